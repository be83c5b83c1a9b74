/*
 * Builds and shows the app's modal dialogs from layout resources: an update prompt, an
 * update-available notice, a no-connection notice, a pending purchase notice and a delete
 * confirmation. Each gives its window a transparent background so the layout's own shape shows.
 * All but the delete dialog size the window to the screen width minus a tenth, so
 * AppConstants.screenWidth must be set first. Each method wires its buttons to close the dialog
 * and run any caller callback, then shows it.
 */
package com.cyvelia.contactbackup.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvelia.contactbackup.R;

public class AppDialogs {

    public static void showUpdateCheckDialog(final Context context) {
        // A new Dialog is created on each call and no reference to it is kept, so only its buttons
        // or the user can close it.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Overrides the MATCH_PARENT width set just above; integer division leaves 90% of the
            // screen, for example 1080 - 108 = 972.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView textViewUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView textViewLater = dialog.findViewById(R.id.tvLater);

        // Calls AppUtils.openInPlayStore, then cancels the dialog.
        textViewUpdateNow.setOnClickListener(view -> {
            AppUtils.openInPlayStore(context);
            dialog.cancel();
        });

        textViewLater.setOnClickListener(view -> dialog.cancel());

        // Touching outside does nothing, but the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showAppUpdateDialog(Context context, String newVersionName, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView textViewUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView textViewLater = dialog.findViewById(R.id.tvLater);
        // The version name is appended directly after the new_version string, so any separator
        // must be part of that resource.
        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(newVersionName));
        // The caller's listener gets no handle on the dialog and does not close it here; Later or
        // the back key close it.
        textViewUpdateNow.setOnClickListener(onClickListener);
        textViewLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    public static void showInternetDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        // The close icon is the only button; the back key or a touch outside also dismiss the
        // dialog, since cancelable stays at its default.
        AppCompatImageView appCompatImageViewClose = dialog.findViewById(R.id.ivClose);
        appCompatImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void showAdFreePendingDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        // Back and outside touches are ignored, so the tvBuy button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        AppCompatTextView appCompatTextView = dialog.findViewById(R.id.tvBuy);
        appCompatTextView.setOnClickListener(view -> dismissOnClick(dialog, view));

        dialog.show();
    }

    private static void dismissOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void showDeleteDialog(Context context, Drawable icon, String title, final View.OnClickListener onYesClick) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete);
        // No width is set here, so the window keeps the layout's own size.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textView = dialog.findViewById(R.id.dialogTitle);
        LinearLayout llYes = dialog.findViewById(R.id.llYes);
        LinearLayout llNo = dialog.findViewById(R.id.llNo);
        AppCompatImageView ivIcon = dialog.findViewById(R.id.ivAppIcon);

        ivIcon.setImageDrawable(icon);

        textView.setText(title);

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the callback, so the work in onYesClick starts with the
                // dialog already closed.
                dialog.dismiss();
                onYesClick.onClick(v);
            }
        });
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
