/*
 * Imports every raw resource bundled with the app as a JSON list of automations and stores each
 * list through AutoBeanSqlUtil. It then posts one ChangeAutoBean on EventBus, after all files are
 * done. It reads MyApp's context, so that context must be available before the call.
 */
package com.privania.yongautoshortcut.Util;

import android.content.Context;

import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.ChangeAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RawUtils {

    /**
     * Imports the automations that the app ships in res/raw: each file there is a .tsm backup, a
     * JSON list of automations.
     */
    public static void getAllRawFile() {
        Context context = MyApp.getContext();
        // Reflection over the fields of the generated R.raw class lists all raw resource IDs; each
        // ID is a static int, so it is read with a null receiver.
        for (Field field : R.raw.class.getFields()) {
            try (InputStream in = context.getResources().openRawResource(field.getInt(null))) {
                List<AutoBean> list = new ArrayGson().fromJsonList(new String(in.readAllBytes(), StandardCharsets.UTF_8), AutoBean.class);
                // A file that parses to null adds nothing and does not stop the import.
                if (list != null) {
                    AutoBeanSqlUtil.getInstance().addList(list);
                }
            } catch (IOException | IllegalAccessException e) {
                // A file that cannot be read is skipped, and the remaining files still import.
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(new ChangeAutoBean());
    }
}
