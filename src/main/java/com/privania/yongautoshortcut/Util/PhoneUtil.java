package com.privania.yongautoshortcut.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * The device's ID. Apps may not read the IMEI since Android 10, so this is ANDROID_ID.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
