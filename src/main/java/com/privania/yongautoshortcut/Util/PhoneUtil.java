package com.privania.yongautoshortcut.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.privania.yongautoshortcut.App.MyApp;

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

    /**
     * The maker in lower case, e.g. "xiaomi".
     */
    public static String getPhoneCompany() {
        return Build.MANUFACTURER.toLowerCase();
    }

    /**
     * The app's version name.
     */
    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
