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

    public AppBean(String appName, Drawable appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    @Override
    public String toString() {
        return appName;
    }
}
