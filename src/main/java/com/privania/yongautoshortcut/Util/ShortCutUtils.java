/*
 * Pins a home-screen shortcut for an automation and handles its launch. Both public addShortcut
 * overloads build an icon, either the bundled small icon or the given bitmap, and pass it to the
 * private one. The private one requests a pin whose intent opens RunActivity with the automation
 * ID as an extra. RunActivity looks that ID up and posts a start event on EventBus.
 */
package com.privania.yongautoshortcut.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.privania.yongautoshortcut.AutoUtils.ToolActionData;
import com.privania.yongautoshortcut.Bean.DoAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Pins an automation to the home screen; the shortcut opens RunActivity, which runs it.
 */
public class ShortCutUtils {

    public static void addShortcut(Context context, String name, String autoID) {
        addShortcut(context, name, autoID, IconCompat.createWithResource(context, R.drawable.icon_small));
    }

    public static void addShortcut(Context context, String name, String autoID, Bitmap bitmap) {
        addShortcut(context, name, autoID, IconCompat.createWithBitmap(bitmap));
    }

    private static void addShortcut(Context context, String name, String autoID, IconCompat icon) {
        Intent intent = new Intent(context, RunActivity.class).setAction(Intent.ACTION_VIEW).putExtra("autoID", autoID);
        // The automation ID also serves as the shortcut ID, so each automation maps to a single
        // shortcut ID.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, autoID)
                .setShortLabel(name).setIcon(icon).setIntent(intent).build();
        // The null callback means nothing is reported back when the user accepts or declines the
        // pin.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /**
     * The shortcut's target: starts the run of its automation and closes.
     */
    public static class RunActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The key "autoID" must match the extra put on the intent above. An unknown or deleted
            // ID finds nothing, and then nothing is posted.
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(getIntent().getStringExtra("autoID"));
            if (autoBean != null) {
                EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_START, autoBean));
            }
            // Finishes right away whether or not the automation was found, so this activity never
            // shows a screen of its own.
            finish();
        }
    }
}
