/*
 * Checks and requests Android runtime permissions and shows a custom explanation dialog with Allow
 * and Skip buttons. The dialog is held in one static field that showPermissionDialog, its delayed
 * dismiss and hidePermissionDialog all share, so only the most recent dialog can be hidden from
 * outside. shouldShowRationale asks the platform about the first permission that is still denied,
 * on Android 6.0 and later.
 */
package com.cyvelia.contactbackup.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.util.logging.Logger;

public class PermissionHelper {

    private static Dialog permissionDialog;

    /**
     * Returns true only if every permission is granted; an empty array counts as granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void showPermissionDialog(Activity activity, String title, String message, View.OnClickListener allow, View.OnClickListener skip) {
        // Replaces any earlier dialog in the shared field without dismissing it.
        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_external_permisions_custom);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer division leaves 80% of the screen width, for example 1080 - 216 = 864; the
            // height fills the screen and the window is centered vertically.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 5);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            window.setAttributes(layoutParams);
        }

        CardView cardView = permissionDialog.findViewById(R.id.cvMain);
        TextView textViewAllow = permissionDialog.findViewById(R.id.tvAllow);
        TextView textViewSkip = permissionDialog.findViewById(R.id.tvSkip);
        TextView tvPermissionTitle = permissionDialog.findViewById(R.id.tvPermissionTitle);
        TextView tvPermissionMessage = permissionDialog.findViewById(R.id.tvPermissionMessage);
        tvPermissionTitle.setText(title);
        tvPermissionMessage.setText(message);
        cardView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom_coustom));
        // Back and outside touches are ignored, so one of the two buttons must be pressed.
        permissionDialog.setCancelable(false);
        textViewAllow.setOnClickListener(v -> {
            // Allow closes the dialog at once, then runs the caller's handler.
            permissionDialog.dismiss();
            allow.onClick(v);
        });
        textViewSkip.setOnClickListener(v -> {
            // Skip plays a fade and dismisses the dialog 206 ms later so the animation can run,
            // while the skip handler runs right away.
            cardView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out_transit));
            new Handler().postDelayed(PermissionHelper::dismissDialog, 206);
            skip.onClick(v);
        });

        permissionDialog.show();
    }

    private static void dismissDialog() {
        // Reads the shared field when the delay ends, so it closes whichever dialog is stored at
        // that moment.
        permissionDialog.dismiss();
    }

    public static void hidePermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Logs whether or not a dialog was showing; clearing the field lets the dialog be
            // garbage-collected.
            Logger.logError("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first permission that is not granted, or an empty string when all are granted.
     */
    private static String findDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean shouldShowRationale = false;

        // Permission rationale exists only on API 23 and later, so earlier versions always get
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String deniedPermission = findDeniedPermission(activity, permissions);

            // Only the first denied permission is checked, so later denied permissions do not
            // affect the answer.
            if (!TextUtils.isEmpty(deniedPermission) && activity.shouldShowRequestPermissionRationale(deniedPermission)) {
                shouldShowRationale = true;
            }
        }

        return shouldShowRationale;
    }
}
