package com.privania.yongautoshortcut.MyTool;

import android.graphics.Rect;

/**
 * The value an action was given when picked (ChoseFragmentDetail), stored as the action's
 * jsonDetail: a text, on/off, a number (progress), a point with its repeat count and press time,
 * or an app. The text-search fields (viewLimitType, rect, viewLimitValue, timeout, cover, value)
 * keep their defaults: the whole screen, no time limit, replacing the field's text.
 */
public class DetailBean {
    private String text;
    private boolean open;
    private int progress;
    private int pointX0;
    private int pointY0;
    private int repeat = 1;
    private int druation;
    private String appName;
    private String packageName;
    private int viewLimitType;
    private Rect rect;
    private int viewLimitValue;
    private int timeout;
    private boolean cover = true;
    private int value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPointX0() {
        return pointX0;
    }

    public int getPointY0() {
        return pointY0;
    }

    public void setPoint(int x, int y) {
        this.pointX0 = x;
        this.pointY0 = y;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getDruation() {
        return druation;
    }

    public void setDruation(int druation) {
        this.druation = druation;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setApp(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public int getViewLimitType() {
        return viewLimitType;
    }

    public Rect getRect() {
        return rect;
    }

    public int getViewLimitValue() {
        return viewLimitValue;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isCover() {
        return cover;
    }

    public int getValue() {
        return value;
    }
}
