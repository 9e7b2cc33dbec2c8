/*
 * Mutable holder for one selectable action, carrying the same attributes as an ActionEnum constant
 * together with the constant itself in actionType. It adds autoIconString and a Drawable that the
 * constructor leaves null; they are filled only through their setters. Unlike the shared enum
 * constants, each instance can be changed without affecting any other.
 */
package com.privania.yongautoshortcut.Aciton;

import android.graphics.drawable.Drawable;

public class ChoseActionBean {
    private GroupEnum groupType;
    /**
     * The ActionEnum constant this entry stands for; the other fields copy its attributes but can
     * be changed on their own.
     */
    private ActionEnum actionType;
    private String actionName;
    private String autoIconString;
    private String actionRemark;
    private int actionImg;
    /**
     * Null until setDrawable is called; this object itself has only the int resource in actionImg
     * to fall back on.
     */
    private android.graphics.drawable.Drawable mDrawable;
    private boolean isAs;
    private boolean isVip;
    private int AndroidOS;
    private boolean hasDetail;

    /**
     * After actionType, the arguments follow the same order as the ActionEnum constructor.
     */
    public ChoseActionBean(GroupEnum groupType, ActionEnum actionType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.AndroidOS = androidOS;
        this.hasDetail = hasDetail;
    }


    public String getAutoIconString() {
        return autoIconString;
    }

    public void setAutoIconString(String autoIconString) {
        this.autoIconString = autoIconString;
    }

    public android.graphics.drawable.Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupEnum groupType) {
        this.groupType = groupType;
    }

    public ActionEnum getActionType() {
        return actionType;
    }

    public void setActionType(ActionEnum actionType) {
        this.actionType = actionType;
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
