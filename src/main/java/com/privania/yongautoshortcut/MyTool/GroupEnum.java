package com.privania.yongautoshortcut.MyTool;

/**
 * The groups of an automation's actions; ChoseActionActivity shows one tab per group, in this
 * order.
 */
public enum GroupEnum {
    SCREEN("屏幕操作"),
    SYSTEM("系统设置"),
    TOOL("实用工具"),
    TIP("提示");

    private final String groupName;

    GroupEnum(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
