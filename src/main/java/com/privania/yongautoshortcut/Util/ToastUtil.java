package com.privania.yongautoshortcut.Util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privania.yongautoshortcut.App.MyApp;

/**
 * Short toasts on the app context, one call per kind of message.
 */
public class ToastUtil {

    public static void success(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    /**
     * Shown from the main thread; a call from another thread is handed to it.
     */
    private static void show(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(msg));
            return;
        }
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
