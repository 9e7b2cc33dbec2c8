package com.privania.yongautoshortcut.Bean;

/**
 * An app of the app list that MyApp hands on to LoopUtils.mOnAppListListener.
 */
public class AppBean {
}
