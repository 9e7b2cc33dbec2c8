package com.privania.yongautoshortcut.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long sLastID;

    /**
     * The time of day as "HH:mm:ss".
     */
    public static String getCurrentHour() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * A time-based ID, unique within the process even for calls in the same millisecond.
     */
    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }

    /**
     * The time as "yyyyMMddHHmmss", which also serves in file names.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String createAutoID() {
        return "auto" + createID();
    }

    public static String createActionID() {
        return "action" + createID();
    }
}
