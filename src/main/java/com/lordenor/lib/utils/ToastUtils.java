/*
 * Shows short toasts from any thread: every overload ends in show(Context, CharSequence), which
 * takes the application context and posts to a main-looper Handler when called off the main
 * thread. The overloads without a Context rely on BaseUtils.init.
 */
package com.lordenor.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, shown on the main thread whatever thread asks. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        if (text == null) return;
        // The application context keeps a posted toast from holding on to an Activity, and the
        // caller's own context is the fallback when it has none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(CharSequence text) {
        show(BaseUtils.getContext(), text);
    }

    public static void show(int resId) {
        show(BaseUtils.getContext().getString(resId));
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
