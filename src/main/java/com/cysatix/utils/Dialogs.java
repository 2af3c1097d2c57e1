/*
 * Shows a two-button confirmation alert with the given title resource. Only OK runs the listener;
 * Cancel has a null listener, so it just dismisses the dialog.
 */
package com.cysatix.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import style.popart.R;

public class Dialogs {
    public static void showConfirmDialog(Context context, @StringRes int title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, listener)
                .show();
    }
}
