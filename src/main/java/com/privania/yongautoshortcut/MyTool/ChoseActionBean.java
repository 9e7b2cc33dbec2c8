/*
 * Holds one selectable action: its ActionEnum, a name, a detail text and an icon drawable. The
 * constructor sets all four, and the setters can change them. AddToolActivity reads the enum, name
 * and detail when it turns a choice into an ActionBean.
 */
package com.privania.yongautoshortcut.MyTool;

import android.graphics.drawable.Drawable;

/**
 * 动作选择Bean
 */
public class ChoseActionBean {
    /*
    * 动作枚举类
    * */
    private ActionEnum mActionEnum;

    /*
    * 动作名称
    * */
    private String actionName;

    /*
    * 动作描述
    * */
    private String actionDetail;
    /**
     * Icon drawable for the action; AddToolActivity does not copy it into the saved ActionBean.
     */
    private Drawable mDrawable;

    public ChoseActionBean(ActionEnum actionEnum,String actionName,String actionDetail,Drawable mDrawable){
        this.mActionEnum = actionEnum;
        this.actionName = actionName;
        this.actionDetail = actionDetail;
        this.mDrawable = mDrawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public ActionEnum getActionEnum() {
        return mActionEnum;
    }

    public void setActionEnum(ActionEnum actionEnum) {
        mActionEnum = actionEnum;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionDetail() {
        return actionDetail;
    }

    public void setActionDetail(String actionDetail) {
        this.actionDetail = actionDetail;
    }
}
