// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.xiaoyi.intentsdklibrary;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

/**
 * Stand-in for the maker's intent library (not served by any registry): whether the app may draw
 * over other apps.
 */
public class CheckUtil {

    public static boolean checkOp(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * The vendor's extra permission has no public check, so this asks the app-op of the same
     * overlay permission through AppOpsManager.
     */
    public static boolean checkXiaoMiOP(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
