/*
 * Keeps at most one non-cancelable progress dialog in a static field. showDialog first dismisses
 * any dialog still showing and then shows a new one. hideDialog dismisses it and clears the field.
 */
package com.elvania.horoscope.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog the screens show while they wait for the server. */
public class ShowDialog {
    private static ProgressDialog progressDialog;

    public static void showDialog(Context context, String message) {
        hideDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second hideDialog does
        // nothing.
        progressDialog = null;
    }
}
