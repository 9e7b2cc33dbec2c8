// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary.Bean;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's view library (not served by any registry): an installed app offered by
 * YYSDK.choseAPP.
 */
public class AppBean {
    private final String appName;
    private final Drawable appIcon;
    private final String appPackageName;

    public AppBean(String appName, Drawable appIcon, String appPackageName) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    @Override
    public String toString() {
        return appName;
    }
}
