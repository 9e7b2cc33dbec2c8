package com.privania.yongautoshortcut.Bean;

import com.privania.yongautoshortcut.Bean.SQL.AutoBean;

/**
 * Posted on EventBus to start, pause, resume or stop an automation run; the type is one of
 * ToolActionData's DOAUTO_TYPE codes.
 */
public class DoAutoBean {
    private final int type;
    private final AutoBean autoBean;

    public DoAutoBean(int type, AutoBean autoBean) {
        this.type = type;
        this.autoBean = autoBean;
    }

    public int getType() {
        return type;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }
}
