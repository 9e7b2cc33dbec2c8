/*
 * Converts dp to pixels by screen density, rounding: 10 dp at 2.75 gives 28.
 */
package com.privania.yongautoshortcut.Util;

import android.content.Context;

public class DpUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
