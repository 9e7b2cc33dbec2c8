/*
 * Lists one group's actions and, on a tap, gets the action's value through the dialog that fits
 * its DetailKind, fills a DetailBean with it and passes it on through done(). mContext comes from
 * the constructor or, failing that, from the host activity, and done() casts it to Activity to
 * finish it, so it has to be that activity.
 */
package com.privania.yongautoshortcut.MyTool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of ChoseActionActivity: the actions of one group. Tapping an action asks for its value
 * when it has one (an empty or unreadable answer adds nothing), then hands the pick to
 * DataUtil.mOnChoseActionLitener and closes the screen.
 */
public class ChoseFragmentDetail extends Fragment {
    private Context mContext;
    private GroupEnum mGroupEnum = GroupEnum.SCREEN;

    /**
     * The system rebuilds the fragment through this constructor; it then has no context or group
     * until onCreateView fills them in.
     */
    public ChoseFragmentDetail() {
    }

    public ChoseFragmentDetail(Context context, GroupEnum groupEnum) {
        this.mContext = context;
        this.mGroupEnum = groupEnum;
        Bundle args = new Bundle();
        args.putSerializable("group", groupEnum);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null after a rebuild through the empty constructor.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Kept in the arguments, so a page that the system recreates lists the same group.
        if (getArguments() != null) mGroupEnum = (GroupEnum) getArguments().getSerializable("group");
        // Rows follow the enum's declaration order; SYSTEM, for example, gives six rows, from WiFi
        // to screen brightness.
        final List<ActionEnum> list = new ArrayList<>();
        for (ActionEnum actionEnum : ActionEnum.values()) {
            if (actionEnum.getGroupType() == mGroupEnum) {
                list.add(actionEnum);
            }
        }
        ListView listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<ActionEnum>(mContext, R.layout.item_action, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated for every position, showing the icon and name of the
                // same list entry that the click listener picks.
                View view = View.inflate(mContext, R.layout.item_action, null);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(list.get(position).getActionImg());
                ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(position).getActionName());
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> choseAction(list.get(position)));
        return listView;
    }

    private void choseAction(final ActionEnum actionEnum) {
        // A new bean for each tap, so a dismissed dialog leaves no value behind for the next pick.
        final DetailBean bean = new DetailBean();
        switch (actionEnum.getDetailKind()) {
            case NONE:
                done(actionEnum, bean);
                break;
            case TEXT:
                LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, actionEnum.getActionName(), "请输入内容", "", value -> {
                    // A blank answer adds nothing and leaves the screen open, so the user can pick
                    // again.
                    if (!value.trim().isEmpty()) {
                        bean.setText(value.trim());
                        done(actionEnum, bean);
                    }
                });
                break;
            case NUMBER:
                LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_NUMBER, actionEnum.getActionName(), "请输入数字", "", value -> {
                    try {
                        // " 80 " gives 80; empty text or a number beyond int range throws, is
                        // caught, and adds nothing.
                        bean.setProgress(Integer.parseInt(value.trim()));
                        done(actionEnum, bean);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                });
                break;
            case POINT:
                LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, actionEnum.getActionName(), "位置：x,y", "", value -> {
                    // "120, 340" gives x 120 and y 340; text without a comma fails on xy[1] and
                    // non-digits fail to parse, both caught as RuntimeException, while any parts
                    // after the second are ignored.
                    String[] xy = value.split(",");
                    try {
                        bean.setPoint(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
                        // A long click holds the press for 1000, every other point action for 50.
                        bean.setDruation(actionEnum == ActionEnum.ACTION_LONG_CLICK ? 1000 : 50);
                        done(actionEnum, bean);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                });
                break;
            case SWITCH:
                new AlertDialog.Builder(mContext).setTitle(actionEnum.getActionName())
                        .setItems(new String[]{"打开", "关闭"}, (dialog, which) -> {
                            // which is the tapped row's index, so 0, the first item, means on.
                            bean.setOpen(which == 0);
                            done(actionEnum, bean);
                        }).show();
                break;
            case APP:
                YYSDK.getInstance().choseAPP(mContext, "请选择一个应用", (isSuccess, appBean) -> {
                    // A cancelled app pick adds nothing and keeps the screen open.
                    if (isSuccess) {
                        bean.setApp(appBean.getAppName(), appBean.getAppPackageName());
                        done(actionEnum, bean);
                    }
                });
                break;
        }
    }

    private void done(ActionEnum actionEnum, DetailBean bean) {
        // With no listener set the pick is dropped, yet the screen still closes.
        if (DataUtil.mOnChoseActionLitener != null) {
            DataUtil.mOnChoseActionLitener.result(true, bean,
                    new ChoseActionBean(actionEnum, actionEnum.getActionName(), "", mContext.getDrawable(actionEnum.getActionImg())));
        }
        ((Activity) mContext).finish();
    }
}
