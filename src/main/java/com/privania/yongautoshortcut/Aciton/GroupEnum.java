/*
 * Defines three action groups, each with a display name, an icon resource and a visibility flag.
 */
package com.privania.yongautoshortcut.Aciton;

import com.privania.yongautoshortcut.R;

public enum GroupEnum {
    Normal("常用动作",R.drawable.group_tool,true),
    ZFB("支付宝",R.drawable.group_setting,true),
    TOOL("实用工具",R.drawable.group_tool,true);
    GroupEnum(String groupName, int groupImg, boolean isShow) {
        this.groupName = groupName;
        this.groupImg = groupImg;
        this.isShow = isShow;
    }

    private String groupName;
    private int groupImg;
    private boolean isShow;

    public String getGroupName() {
        return groupName;
    }

    /**
     * Enum constants are single shared instances, so these setters change the group for every user
     * of it until the process ends.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(int groupImg) {
        this.groupImg = groupImg;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
