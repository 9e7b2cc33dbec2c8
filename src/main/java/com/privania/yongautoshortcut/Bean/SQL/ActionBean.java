/*
 * Holds one action as plain fields with no logic. ActionBeanSqlUtil saves and restores only its
 * ID, name, type, JSON detail and icon; the other fields survive only in memory or inside the
 * automation JSON that AutoBeanSqlUtil writes with Gson.
 */
package com.privania.yongautoshortcut.Bean.SQL;

/**
 * One saved action: a row of ActionBeanSqlUtil's table, keyed by actionID. An automation
 * (AutoBean) holds a list of them; the fields from autoID on are theirs.
 */
public class ActionBean {
    /**
     * Key of ActionBeanSqlUtil's table, whose column is UNIQUE, so saving a second bean with the
     * same ID overwrites the first.
     */
    private String actionID;
    private String actionName;
    /**
     * ToolActionAdapter looks this up with ActionEnum.valueOf, so it must be a constant's exact
     * name for the row to get an icon.
     */
    private String actionType;
    private String jsonDetail;
    private String actionIcon;
    /**
     * Overwritten by AutoBeanSqlUtil.add with the owning automation's ID each time that automation
     * is saved.
     */
    private String autoID;
    private String actionRemark;
    private int delayTime;
    private boolean msUnit;
    /**
     * ActionBeanSqlUtil neither stores this nor orders by it; its rows come back in insertion
     * order.
     */
    private int sortNum;
    /**
     * Only a setter exists, as for caseValue; the value is read back only through Gson's JSON.
     */
    private String createTime;
    private boolean enable;
    private boolean as;
    private String caseValue;

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isMsUnit() {
        return msUnit;
    }

    public void setMsUnit(boolean msUnit) {
        this.msUnit = msUnit;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAs() {
        return as;
    }

    public void setAs(boolean as) {
        this.as = as;
    }

    public void setCaseValue(String caseValue) {
        this.caseValue = caseValue;
    }
}
