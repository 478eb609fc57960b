/*
 * Reorders the Handler constructor's arguments so callers pass the callback first and the looper
 * second.
 */
package com.myjava.utils;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the given looper that hands each message to the callback. */
public class InnerClassHandler extends Handler {
    public InnerClassHandler(Handler.Callback callback, Looper looper) {
        super(looper, callback);
    }
}
