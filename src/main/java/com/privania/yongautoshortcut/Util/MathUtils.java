package com.privania.yongautoshortcut.Util;

public class MathUtils {

    /**
     * The number in the text, or 0 when it is no number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
