/*
 * Shows a message as a short toast on the given context.
 */
package com.elvania.horoscope.Utils;

import android.content.Context;
import android.widget.Toast;

public class Utilities {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
