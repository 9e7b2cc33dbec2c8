/*
 * Fixed catalog of shortcut actions, each constant carrying its group, display name, description,
 * icon resource and flags. Every constant is in GroupEnum.Normal with isAs and isVip false and
 * AndroidOS 26; they differ in text, icon and hasDetail. Stored actions keep the constant's name
 * as a string, and BindFragment turns it back into a constant with valueOf. Renaming or removing a
 * constant therefore makes valueOf throw IllegalArgumentException for rows saved under the old
 * name.
 */
package com.privania.yongautoshortcut.Aciton;

import com.privania.yongautoshortcut.R;

public enum ActionEnum {
    /**
     * An empty remark string means the action has no description text.
     */
    VoListZxing(GroupEnum.Normal, "批量提取二维码", "",R.drawable.s_zxing,false,false,26,false),
    VoOcr(GroupEnum.Normal, "批量提取文字", "", R.drawable.t_ocr,false,false,26,false),
    SysWlan(GroupEnum.Normal, "网络设置", "",R.drawable.t_wifi,false,false,26,false),
    /**
     * hasDetail is true only for TOOL_CALL, TOOL_WEB, OtherShan and SysVibrary.
     */
    TOOL_CALL(GroupEnum.Normal, "快速拨号", "可实现快速给某个号码呼叫功能", R.drawable.t_call,false,false,26,true),
    TOOL_ZFB_SAO(GroupEnum.Normal, "支付宝扫一扫", "可以快速打开支付宝扫描界面", R.drawable.t_zfb_zxing,false,false,26,false),
    TOOL_ZFB01(GroupEnum.Normal, "支付宝付款码", "可以快速打开支付宝付款码界面", R.drawable.t_zfb_fu,false,false,26,false),
    TOOL_ZFB02(GroupEnum.Normal, "支付宝收款码", "可以快速打开支付宝收款码界面", R.drawable.t_zfb_shou,false,false,26,false),
    ToolMsg(GroupEnum.Normal, "快速发信息", "可以快速跳转发送信息界面", R.drawable.t_msg,false,false,26,false),
    TOOL01(GroupEnum.Normal, "通用扫一扫", "可识别提取二维码内容", R.drawable.t_zxing,false,false,26,false),
    TOOL_WEB(GroupEnum.Normal, "打开网页", "可快速打开某个网页", R.drawable.t_web,false,false,26,true),
        SysBLueTooth(GroupEnum.Normal, "蓝牙设置", "",R.drawable.t_bluetooth,false,false,26,false),
        SysLEDOn(GroupEnum.Normal, "手电筒打开", "",R.drawable.t_led_on,false,false,26,false),
        SysLEDOff(GroupEnum.Normal, "手电筒关闭", "",R.drawable.t_led_off,false,false,26,false),
        SysNFC(GroupEnum.Normal, "NFC设置", "",R.drawable.t_nfc,false,false,26,false),
        OtherShan(GroupEnum.Normal, "手电闪烁", "支持设置闪烁时间", R.drawable.t_shan,false,false,26,true),
        SysVibrary(GroupEnum.Normal, "手机振动", "可以自定义振动时长", R.drawable.t_vibrary,false,false,26,true),


/**
 * The semicolon on its own line ends the constant list; Java allows the trailing comma after the
 * last constant.
 */
;
    private GroupEnum groupType;
    private String actionName; //名称
    private String actionRemark;//说明
    private int actionImg;  //图片
    private boolean isAs;
    private boolean isVip;
    /**
     * Every constant passes 26 here.
     */
    private int AndroidOS;//从哪一版本开始有功能
    private boolean hasDetail;//是否有详情配置界面

    /**
     * Arguments must be given in this order; the two boolean pairs around androidOS are easy to
     * swap because they share a type.
     */
    ActionEnum(GroupEnum groupType, String actionName, String actionRemark, int actionImg,boolean isAs,boolean isVip,int androidOS,boolean hasDetail) {
        this.groupType = groupType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.AndroidOS = androidOS;
        this.hasDetail = hasDetail;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    /**
     * Enum constants are single shared instances, so any setter changes the value for every user
     * of that constant in the process until the app restarts, and nothing here persists it.
     */
    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
}
