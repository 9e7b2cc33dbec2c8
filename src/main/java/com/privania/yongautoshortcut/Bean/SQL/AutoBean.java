/*
 * A data holder for one automation, filled through its all-fields constructor. AutoBeanSqlUtil
 * serialises the whole object with Gson, action list included, and rebuilds it from that JSON.
 * Only a few fields have accessors; the rest travel in the JSON alone.
 */
package com.privania.yongautoshortcut.Bean.SQL;

import java.util.List;

/**
 * One automation: its name, icon, colour and the actions it runs. Stored by AutoBeanSqlUtil as
 * JSON, keyed by autoID; id is its row number there.
 */
public class AutoBean {
    /**
     * Not taken from the JSON on read: AutoBeanSqlUtil.search overwrites it with the row's _id,
     * which stays fixed when the automation is saved again under the same autoID.
     */
    private Long id;
    /**
     * The key of AutoBeanSqlUtil's table, copied into every action's autoID when the automation is
     * saved.
     */
    private String autoID;
    private String autoType;
    private String autoName;
    private String autoIcon;
    private String autoDetail;
    private String autoPassword;
    private String autoTag;
    private int autoVersion;
    private boolean isSu;
    private boolean enable;
    private boolean isTop;
    private String createTime;
    private String devID;
    private String autoRemark;
    /**
     * Also written to its own column, which AutoBeanSqlUtil sorts by; a change takes effect on the
     * next add.
     */
    private int sortNum;
    private String startTime;
    private String endTime;
    /**
     * Held as given, so the caller's list and this bean share it; it may be null, which
     * AutoBeanSqlUtil.add skips.
     */
    private List<ActionBean> actionList;
    private boolean isShow;
    private String bgColorRgb;

    public AutoBean(Long id, String autoID, String autoType, String autoName, String autoIcon, String autoDetail,
                    String autoPassword, String autoTag, int autoVersion, boolean isSu, boolean enable, boolean isTop,
                    String createTime, String devID, String autoRemark, int sortNum, String startTime, String endTime,
                    List<ActionBean> actionList, boolean isShow, String bgColorRgb) {
        this.id = id;
        this.autoID = autoID;
        this.autoType = autoType;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.autoDetail = autoDetail;
        this.autoPassword = autoPassword;
        this.autoTag = autoTag;
        this.autoVersion = autoVersion;
        this.isSu = isSu;
        this.enable = enable;
        this.isTop = isTop;
        this.createTime = createTime;
        this.devID = devID;
        this.autoRemark = autoRemark;
        this.sortNum = sortNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.actionList = actionList;
        this.isShow = isShow;
        this.bgColorRgb = bgColorRgb;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoIcon() {
        return autoIcon;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public List<ActionBean> getActionList() {
        return actionList;
    }

    public String getBgColorRgb() {
        return bgColorRgb;
    }
}
