/*
 * Each getter and setter pair reads or writes one key of the private preferences file named by
 * FILE. Every write uses apply(), so the value is visible at once in memory and reaches disk
 * later, with no result to check. A key never written returns the default given in its getter, so
 * those defaults are the app's settings on first run. The static fields last only as long as the
 * process, so a screen reading them depends on another screen having set them in the same run.
 */
package com.privania.yongautoshortcut.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.MyTool.ChoseActionBean;
import com.privania.yongautoshortcut.MyTool.DetailBean;

/**
 * First-run flags and the settings, kept in SharedPreferences; each first-run flag is true until
 * set. The static fields hand things from one screen to the next.
 */
public class DataUtil {
    /**
     * Changing this name opens a new, empty file, and every setting falls back to its default.
     */
    private static final String FILE = "DataUtil";

    /** The shared file that ShareDetailActivity shows. */
    public static FileBean mFileBean;
    /** The store's file of the automation that ShareUploadActivity uploads, null when it is new. */
    public static FileBean scriptBean;
    /** Hears the action that ChoseActionActivity picked. */
    public static OnChoseActionLitener mOnChoseActionLitener;

    /**
     * In the shown code only ChoseFragmentDetail.done calls it, always with isSuccess true, right
     * before the picker closes.
     */
    public interface OnChoseActionLitener {
        void result(boolean isSuccess, DetailBean bean, ChoseActionBean choseActionBean);
    }

    /**
     * Android keeps one cached instance per file name, so opening it on each access does not
     * reread the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The key strings are what is stored; changing one loses the value saved under the old string.
     */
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

    public static void setHasShowGuide(Context context, boolean value) {
        sp(context).edit().putBoolean("HasShowGuide", value).apply();
    }

    /**
     * Defaults to false, unlike the first-run flags, so it reads true only after
     * setHasReadShareDown(true).
     */
    public static boolean getHasReadShareDown(Context context) {
        return sp(context).getBoolean("HasReadShareDown", false);
    }

    public static void setHasReadShareDown(Context context, boolean value) {
        sp(context).edit().putBoolean("HasReadShareDown", value).apply();
    }

    /** The float button shows unless the settings hide it. */
    public static boolean getShowFloatButton(Context context) {
        // Has no key of its own: setHideFloat(true) makes this false.
        return !getHideFloat(context);
    }

    public static boolean getHideFloat(Context context) {
        return sp(context).getBoolean("HideFloat", false);
    }

    public static void setHideFloat(Context context, boolean value) {
        sp(context).edit().putBoolean("HideFloat", value).apply();
    }

    public static boolean getPowerSet(Context context) {
        return sp(context).getBoolean("PowerSet", false);
    }

    public static void setPowerSet(Context context, boolean value) {
        sp(context).edit().putBoolean("PowerSet", value).apply();
    }

    public static boolean getCloseAllVibrate(Context context) {
        return sp(context).getBoolean("CloseAllVibrate", false);
    }

    public static void setCloseAllVibrate(Context context, boolean value) {
        sp(context).edit().putBoolean("CloseAllVibrate", value).apply();
    }

    public static boolean getLockStop(Context context) {
        return sp(context).getBoolean("LockStop", false);
    }

    public static void setLockStop(Context context, boolean value) {
        sp(context).edit().putBoolean("LockStop", value).apply();
    }

    /**
     * Defaults to true, as ClickView does; the other settings flags start false.
     */
    public static boolean getPauseCall(Context context) {
        return sp(context).getBoolean("PauseCall", true);
    }

    public static void setPauseCall(Context context, boolean value) {
        sp(context).edit().putBoolean("PauseCall", value).apply();
    }

    public static boolean getClickView(Context context) {
        return sp(context).getBoolean("ClickView", true);
    }

    public static void setClickView(Context context, boolean value) {
        sp(context).edit().putBoolean("ClickView", value).apply();
    }

    /** Seconds. */
    public static int getNormalDelayTime(Context context) {
        // Stored as given, with no range check here; 1 until set.
        return sp(context).getInt("NormalDelayTime", 1);
    }

    public static void setNormalDelayTime(Context context, int value) {
        sp(context).edit().putInt("NormalDelayTime", value).apply();
    }

    /** 1, 2 or 3: the run-tip choice. */
    public static int getRunTip(Context context) {
        // The range is not checked here; 1 until set.
        return sp(context).getInt("RunTip", 1);
    }

    public static void setRunTip(Context context, int value) {
        sp(context).edit().putInt("RunTip", value).apply();
    }

    public static void setFloatPoint(Context context, int value) {
        sp(context).edit().putInt("FloatPoint", value).apply();
    }
}
