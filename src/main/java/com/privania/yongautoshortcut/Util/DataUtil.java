package com.privania.yongautoshortcut.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags, kept in SharedPreferences; each is true until set.
 */
public class DataUtil {
    private static final String FILE = "DataUtil";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean("FisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtTip", value).apply();
    }

    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtData", value).apply();
    }
}
