/*
 * Helpers for the action records of an auto: building a short readable remark for an action,
 * opening the add-action screen, sorting actions by sort number, and finding an action within its
 * auto. A stored remark is used when present; otherwise the remark is generated from the action's
 * enum type and its JSON detail, which is decoded with Gson. The membership check and the position
 * lookup both load the owning auto through AutoBeanSqlUtil, using the action's autoID.
 */
package com.privania.yongautoshortcut.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.MyTool.AddToolActivity;
import com.privania.yongautoshortcut.MyTool.DetailBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ToolAutoUtils {

    /**
     * Always builds the generated remark from the type and detail. It never looks at stored remark
     * text.
     */
    public static String getRemark(ActionEnum ae, DetailBean db) {
        return remarkMethod(ae, db);
    }

    public static String getRemark(ActionBean actionBean) {
        try {
            // The stored actionType string must exactly match an ActionEnum constant name.
            // Otherwise valueOf throws, and the catch block returns the stored remark instead.
            ActionEnum ae=Enum.valueOf(ActionEnum.class,actionBean.getActionType());
            DetailBean db =new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
            String remark=actionBean.getActionRemark();
            // A stored remark wins. Only a null or empty remark falls back to the generated text.
            if(TextUtils.isEmpty(remark)){
                return remarkMethod(ae,db);
            }else{
                return remark;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Concatenating with an empty string turns a null remark into the text "null" rather
            // than returning null.
            return ""+actionBean.getActionRemark();
        }
    }

    /**
     * Maps each action type to text built only from the detail fields that type uses. Types
     * without detail, and types not listed below, get the same placeholder text.
     */
    private static String remarkMethod(ActionEnum ae, DetailBean db) {
        // This check comes before the switch, so db is never dereferenced for types without
        // detail.
        if(!ae.isHasDetail()){
            return "点击此处可备注";
        }
        switch (ae){
            case ACTION_CLICK_PLUS:
            case ACTION_LONG_CLICK:
                // Example: point (100,200), repeat 3 and duration 50 give "位置100,200,3次,50ms".
                return "位置"+db.getPointX0()+","+db.getPointY0()+","+db.getRepeat()+"次,"+db.getDruation()+"ms";
            case TEXT_CLICK:{
                // viewLimitType 1 appends the rect and 2 appends viewLimitValue. Type 0 and any
                // other value give the plain text and repeat count.
                switch (db.getViewLimitType()){
                    case 0:
                        return "点击文字："+db.getText()+","+db.getRepeat()+"次";
                    case 1:
                        return "点击文字："+db.getText()+","+db.getRepeat()+"次,区域:"+getRectString(db.getRect());
                    case 2:
                        return "点击文字："+db.getText()+","+db.getRepeat()+"次,限制第:"+db.getViewLimitValue()+"个";
                }
                return "点击文字："+db.getText()+","+db.getRepeat()+"次";
            }
            case TEXT_WAIT:{
                // Type 1 switches to the region wording but does not print the rect. Every other
                // value uses the full-screen wording.
                switch (db.getViewLimitType()){
                    case 0:
                        return "全屏等待文字："+db.getText()+",超时时间:"+db.getTimeout()+"ms";
                    case 1:
                        return "区域等待文字："+db.getText()+",超时时间:"+db.getTimeout()+"ms";
                }
                return "全屏等待文字："+db.getText()+",超时时间:"+db.getTimeout()+"ms";
            }
            case TEXT_WAIT_CLICK:{
                // Follows the same viewLimitType rule as TEXT_WAIT, with the click-after-appearing
                // wording added.
                if(db.getViewLimitType()==0){
                    return "全屏等待文字："+db.getText()+"出现后马上点击,超时时间:"+db.getTimeout()+"ms";
                }
                if(db.getViewLimitType()==1){
                    return "区域等待文字："+db.getText()+"出现后马上点击,超时时间:"+db.getTimeout()+"ms";
                }
                return "全屏等待文字："+db.getText()+"出现后马上点击,超时时间:"+db.getTimeout()+"ms";
            }
            case TEXT_INPUT:{
                StringBuilder sb=new StringBuilder();
                sb.append("输入文字："+db.getText());
                // The input-box index from getValue is appended only when cover is false.
                if(db.isCover()){
                    sb.append("(覆盖)");
                }else{
                    sb.append("(不覆盖)"+",第"+db.getValue()+"个输入框");
                }
                return sb.toString();
            }
            case APP_OPEN:{
                return "打开应用【"+db.getAppName()+"】";
            }
            case TOOL_QQ:
            {
                return "QQ号码："+db.getText();
            }
            case TOOL_CALL:
            {
                return "电话号码："+db.getText();
            }
            case TOOL_URL_SCHEME:
            {
                return "URL Scheme："+db.getText();
            }
            case TOOL_SYS_INTENT:
            {
                return "系统intent："+db.getText();
            }
            case TOOL_WEB:
            {
                return "打开网页："+db.getText();
            }
            case SYSTEM_WIFI:
            {
                return db.isOpen()?"打开wiif":"关闭wifi";
            }
            case SYSTEM_BLUE:
            {
                return db.isOpen()?"打开蓝牙":"关闭蓝牙";
            }
            case SYSTEM_LIGHT:
            {
                return db.isOpen()?"打开手电筒":"关闭手电筒";
            }
            case SYSTEM_NOTC:{
                return db.isOpen()?"下拉通知栏":"收取通知栏";
            }
            case SYSTEM_VOLUME_NUM:{
                return "音量大小："+db.getProgress();
            }
            case SYSTEM_SCREEN_NUM:{
                return  "屏幕亮度："+db.getProgress();
            }
            // Uses the enum's own display name, not any detail field.
            case TIP_DIALOG_IMG_NEW:{
                return  ActionEnum.TIP_DIALOG_IMG_NEW.getActionName();
            }
            case TIP_DIALOG_IMG_ONE:{
                return  "显示图片："+db.getText();
            }
            case TIP_SPEAK:{
                return  "播报内容："+db.getText();
            }
            case TIP_RING:{
                return "响铃时间："+db.getProgress()+"秒";
            }
            case TIP_VIBRARY:{
                return "振动时间："+db.getProgress()+"秒";
            }
            case TIP_MUSIC:{
                return "播放音乐："+db.getText();
            }

            default:
                return "点击此处可备注";
        }
    }

    /**
     * Formats the rect as (left,top,right,bottom), e.g. (0,0,540,960). A null rect gives fixed
     * placeholder text.
     */
    private static String getRectString(Rect rect) {
        if(rect!=null){
            return "("+rect.left+","+rect.top+","+rect.right+","+rect.bottom+")";
        }else{
            return "区域为null";
        }
    }

    /**
     * actionName is sent under the extra key autoName. Starting an activity from the application
     * context needs FLAG_ACTIVITY_NEW_TASK, so the flag is added when context is MyApp.
     */
    public static void gotAddActionActivity(Context context,String autoID,String actionName) {
        Intent intent=new Intent(context,AddToolActivity.class);
        intent.putExtra("autoID",autoID);
        intent.putExtra("autoName",actionName);
        if(context instanceof MyApp){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Sorts the list in place, ascending by sortNum. Collections.sort is stable, so actions with
     * equal sortNum keep their relative order.
     */
    public static void sortList(List<ActionBean> actionBeans) {
        Collections.sort(actionBeans, new Comparator<ActionBean>() {
            @Override
            public int compare(ActionBean bean1, ActionBean bean2) {
                // Example: sortNums 5 and 2 compare as 1, so the action with 2 comes first.
                if(bean1.getSortNum()>bean2.getSortNum()){
                    return 1;
                }
                if(bean1.getSortNum()==bean2.getSortNum()){
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * When SDK.nowAutoID is empty, every action counts as belonging. Otherwise the action's auto
     * is loaded and its ID is compared with nowAutoID. An auto missing from storage gives false.
     */
    public static boolean isInsignAction(ActionBean actionBean) {
        if(TextUtils.isEmpty(SDK.nowAutoID)){
            return true;
        }
        AutoBean autoBean= AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        if(autoBean==null){
            return false;
        }
        if(autoBean.getAutoID().equals(SDK.nowAutoID)){
            return true;
        }
        return false;
    }

    /**
     * Returns the position of the action in its auto's list, matched by actionID. It returns 0
     * both for the first action and when there is no match, the list is empty or the auto is not
     * found.
     */
    public static int getActionNum(ActionBean actionBean) {
        AutoBean autoBean= AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        if(autoBean==null){
            return 0;
        }
        List<ActionBean> actionBeans=autoBean.getActionList();
        if(actionBeans!=null&&actionBeans.size()>0){
            // The index is zero-based. Example: an action that is third in the list returns 2.
            for(int i=0;i<actionBeans.size();i++){
                if(actionBeans.get(i).getActionID().equals(actionBean.getActionID())){
                    return i;
                }
            }
        }
        return 0;
    }
}
