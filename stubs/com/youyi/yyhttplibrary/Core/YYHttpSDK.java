// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

/**
 * Stand-in for the maker's HTTP library (not served by any registry). The app only initialises
 * it; the maker's server is not rebuilt, so init does nothing.
 */
public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context, String checkVersion, String deviceID) {
    }
}
