// Stand-in for the app's ad wrapper: an ad service is not rebuilt here (named in README.md).
package com.privania.yongautoshortcut.AD;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's ad wrapper: an ad service is not rebuilt here, so no ad is shown and
 * showAD reports at once. HOST is the base of the terms and privacy pages.
 */
public class ADSDK {
    public static final String HOST = "https://www.company.example/privacy/04";
    public static String nowCheckVersion = "";
    /** Set when the ads come from the network that takes no ad chance after saving; not here. */
    public static boolean mIsGDT;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public interface OnADFinishListener {
        void result(boolean isSucess);
    }

    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }
}
