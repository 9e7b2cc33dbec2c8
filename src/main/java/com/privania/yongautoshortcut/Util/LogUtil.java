/*
 * Writes debug log lines; a null message is logged as the text "null".
 */
package com.privania.yongautoshortcut.Util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
