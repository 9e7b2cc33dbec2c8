/*
 * Gives tap feedback through the vibrator, doing nothing on devices that have none.
 */
package com.privania.yongautoshortcut.Util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class ClickUtils {

    /**
     * A short buzz that confirms a tap.
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // One 50 ms pulse at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
