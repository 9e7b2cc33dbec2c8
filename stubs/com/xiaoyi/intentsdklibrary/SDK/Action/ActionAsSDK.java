// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the maker's intent library (not served by any registry): whether an accessibility
 * service of this app is enabled. The app ships none, so it reports false.
 */
public class ActionAsSDK {
    private static final ActionAsSDK ourInstance = new ActionAsSDK();

    public static ActionAsSDK getInstance() {
        return ourInstance;
    }

    public boolean checkAs(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && enabled.contains(context.getPackageName() + "/");
    }
}
