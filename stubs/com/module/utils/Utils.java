/*
 * Stand-in for the maker's module: the rate-app and buy-ad-free dialogs. The positive button
 * closes the dialog and hands its view to the caller's listener.
 */
package com.module.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class Utils {

    public static void showRateAppDialog(Context context, View.OnClickListener onRate) {
        show(context, "Rate app", "Enjoying the app? Rate it on the store.", "Rate now", onRate);
    }

    public static void showDialogBuyAdFree(Context context, View.OnClickListener onBuy) {
        show(context, "Go ad-free", "Remove all ads with a one-time purchase.", "Buy", onBuy);
    }

    private static void show(Context context, String title, String message, String positive, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, null)
                .setNegativeButton("Later", null)
                .show();
        View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
    }
}
