package com.privania.yongautoshortcut.Util;

import com.privania.yongautoshortcut.Bean.AppBean;

import java.util.List;

/**
 * Where MyApp hands on each app list it receives.
 */
public class LoopUtils {
    public static OnAppListListener mOnAppListListener;

    public interface OnAppListListener {
        void result(List<AppBean> appBeanList);
    }
}
