package com.privania.yongautoshortcut.Bean;

/**
 * Posted on EventBus when the settings that views show were reset; names the view to rebuild.
 */
public class ChangViewBean {
    private final String type;

    public ChangViewBean(String type) {
        this.type = type;
    }
}
