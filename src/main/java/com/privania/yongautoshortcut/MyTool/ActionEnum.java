package com.privania.yongautoshortcut.MyTool;

import com.privania.yongautoshortcut.R;

/**
 * One constant per kind of automation action. Stored actions keep the constant's name as their
 * type, so renaming a constant orphans the actions saved under the old name. isAs marks the screen
 * actions that need the accessibility service; hasDetail, the actions that ask for a value when
 * picked (its kind is DetailKind).
 */
public enum ActionEnum {
    ACTION_CLICK_PLUS(GroupEnum.SCREEN, "点击", R.drawable.mm_edit, true, DetailKind.POINT),
    ACTION_LONG_CLICK(GroupEnum.SCREEN, "长按", R.drawable.mm_edit, true, DetailKind.POINT),
    TEXT_CLICK(GroupEnum.SCREEN, "点击文字", R.drawable.mm_edit, true, DetailKind.TEXT),
    TEXT_WAIT(GroupEnum.SCREEN, "等待文字", R.drawable.edit_time, true, DetailKind.TEXT),
    TEXT_WAIT_CLICK(GroupEnum.SCREEN, "等待文字并点击", R.drawable.edit_time, true, DetailKind.TEXT),
    TEXT_INPUT(GroupEnum.SCREEN, "输入文字", R.drawable.mm_edit, true, DetailKind.TEXT),
    SYSTEM_WIFI(GroupEnum.SYSTEM, "WiFi开关", R.drawable.t_wifi, false, DetailKind.SWITCH),
    SYSTEM_BLUE(GroupEnum.SYSTEM, "蓝牙开关", R.drawable.t_bluetooth, false, DetailKind.SWITCH),
    SYSTEM_LIGHT(GroupEnum.SYSTEM, "手电筒开关", R.drawable.t_led_on, false, DetailKind.SWITCH),
    SYSTEM_NOTC(GroupEnum.SYSTEM, "通知栏", R.drawable.t_msg, true, DetailKind.SWITCH),
    SYSTEM_VOLUME_NUM(GroupEnum.SYSTEM, "音量大小", R.drawable.group_setting, false, DetailKind.NUMBER),
    SYSTEM_SCREEN_NUM(GroupEnum.SYSTEM, "屏幕亮度", R.drawable.group_setting, false, DetailKind.NUMBER),
    APP_OPEN(GroupEnum.TOOL, "打开应用", R.drawable.group_app, false, DetailKind.APP),
    TOOL_QQ(GroupEnum.TOOL, "QQ聊天", R.drawable.t_msg, false, DetailKind.TEXT),
    TOOL_CALL(GroupEnum.TOOL, "拨打电话", R.drawable.t_call, false, DetailKind.TEXT),
    TOOL_URL_SCHEME(GroupEnum.TOOL, "URL Scheme", R.drawable.t_web, false, DetailKind.TEXT),
    TOOL_SYS_INTENT(GroupEnum.TOOL, "系统intent", R.drawable.group_tool, false, DetailKind.TEXT),
    TOOL_WEB(GroupEnum.TOOL, "打开网页", R.drawable.t_web, false, DetailKind.TEXT),
    TIP_DIALOG_IMG_NEW(GroupEnum.TIP, "显示最新图片", R.drawable.chose_pic, false, DetailKind.NONE),
    TIP_DIALOG_IMG_ONE(GroupEnum.TIP, "显示图片", R.drawable.chose_pic, false, DetailKind.TEXT),
    TIP_SPEAK(GroupEnum.TIP, "语音播报", R.drawable.t_msg, false, DetailKind.TEXT),
    TIP_RING(GroupEnum.TIP, "响铃", R.drawable.t_shan, false, DetailKind.NUMBER),
    TIP_VIBRARY(GroupEnum.TIP, "振动", R.drawable.t_vibrary, false, DetailKind.NUMBER),
    TIP_MUSIC(GroupEnum.TIP, "播放音乐", R.drawable.t_shan, false, DetailKind.TEXT);

    /**
     * What an action asks for when picked: nothing, a text, on or off, a number, a point "x,y" or
     * an app.
     */
    public enum DetailKind {NONE, TEXT, SWITCH, NUMBER, POINT, APP}

    private final GroupEnum groupType;
    private final String actionName;
    private final int actionImg;
    private final boolean isAs;
    private final DetailKind detailKind;

    ActionEnum(GroupEnum groupType, String actionName, int actionImg, boolean isAs, DetailKind detailKind) {
        this.groupType = groupType;
        this.actionName = actionName;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.detailKind = detailKind;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionImg() {
        return actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public DetailKind getDetailKind() {
        return detailKind;
    }

    public boolean isHasDetail() {
        return detailKind != DetailKind.NONE;
    }
}
