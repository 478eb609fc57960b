/*
 * Shows short toasts one at a time by cancelling the Toast kept in a static field before making
 * and showing the next one.
 */
package com.myandroid.utils;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a newer text replaces the one showing. */
public class SingleToast {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
