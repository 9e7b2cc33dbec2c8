/*
 * Lists every ActionEnum value with its icon and name, and narrows the list as the user types in
 * the search box. Tapping a row saves that action as an ActionBean through ActionBeanSqlUtil and
 * closes the screen. Actions whose isHasDetail is true first open a one-field dialog for a
 * vibration time, a flash count, a phone number or a web address, and the typed text is stored as
 * the bean's jsonDetail. Other actions are saved at once with no detail. mActionList holds the
 * full list, and the adapter shows either it or a filtered copy built from it.
 */
package com.privania.yongautoshortcut.Aciton;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.privania.yongautoshortcut.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FloatEditActivity extends BaseActivity {

    private LmiotTitleBar mIdTitleBar;
    private ListView mIdListview;
    private MySearchView mIdMySearchview;
    /**
     * Last query, already lowercased; it is only read inside the text-change callback.
     */
    private String mSearchName;
    /**
     * Built once in showListView and never changed, so every search filters from the full set and
     * an empty query restores it.
     */
    private List<ActionEnum> mActionList;
    private MyAdapter mMyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);
        initView();

        // Back and menu both close the screen without saving anything.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
            @Override
            public void onMenuClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {

            }
        });

        // initView must run first because the listeners need the views. showListView must run
        // before any text change, since the search callback uses mMyAdapter and mActionList.
        showListView();

        setSearchView();
    }

    private void setSearchView() {
        mIdMySearchview.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String s) {

            }
            @Override
            public void change(String s) {
                // Matching is a substring test; the action name and the query are both lowercased.
                mSearchName = s.toLowerCase();
                // An empty query shows the full list again instead of filtering.
                if (TextUtils.isEmpty(mSearchName)) {
                    mMyAdapter.setData(mActionList);
                } else {
                    List<ActionEnum> list = new ArrayList<>();
                    for (ActionEnum actionEnum : mActionList) {
                        String lowerCase = actionEnum.getActionName().toLowerCase();
                        // Both sides are lowercased, so a query "ab" matches a name "ABc", because
                        // "abc" contains "ab"; an exact match is also a substring match.
                        if (lowerCase.equals(mSearchName)
                                || lowerCase.contains(mSearchName)) {
                            Log.d("TAG", "0000000=" + actionEnum.getActionName());
                            list.add(actionEnum);
                        }
                    }
                    mMyAdapter.setData(list);
                }
            }
        });
    }

    private void showListView() {

        mActionList = new ArrayList<>();
        // values() returns the constants in declaration order, so the list shows them in that
        // order.
        ActionEnum[] values = ActionEnum.values();
        for (ActionEnum value : values) {
            mActionList.add(value);
        }
        // The adapter keeps a reference to mActionList itself, not a copy.
        mMyAdapter = new MyAdapter( mActionList);
        mIdListview.setAdapter(mMyAdapter);

    }

    private class MyAdapter extends BaseAdapter {

        private List<ActionEnum> mList;

        public MyAdapter(List<ActionEnum> groupList) {
            this.mList = groupList;
        }

        @Override
        public int getCount() {
            // Counts whichever list setData last supplied, full or filtered.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads the action straight from mList rather than through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(FloatEditActivity.this, R.layout.item_action, null);
            RoundedImageView icon = view.findViewById(R.id.icon);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView btAdd = view.findViewById(R.id.bt_add);

            // 设置内容
            final ActionEnum actionEnum = mList.get(position);
            icon.setImageResource(actionEnum.getActionImg());
            tvName.setText(actionEnum.getActionName());
            // The row's action is captured as a final local, so the click saves the action shown
            // in that row even after the list is filtered again.
            btAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionEnum.isHasDetail())
                    {
                        // 弹出输入框填写参数
                        switch (actionEnum)
                        {
                            case SysVibrary:
                                // Empty input saves nothing and leaves the screen open. Non-empty
                                // text is stored exactly as typed, with no parsing or range check
                                // here.
                                LayoutDialogUtil.getInstance().edit(FloatEditActivity.this, 2, "手机振动", "请输入时间", "1", new LayoutDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String s) {
                                        if (!TextUtils.isEmpty(s))
                                        {
                                            ActionBean actionBean = new ActionBean();
                                            // Each detailed action gets a new ID from
                                            // TimeUtils.createID, so the same action can be saved
                                            // several times with different parameters.
                                            actionBean.setActionID(TimeUtils.createID());
                                            // The type is stored as the enum constant's
                                            // toString(), while the name is its display name from
                                            // getActionName.
                                            actionBean.setActionType(actionEnum.toString());
                                            actionBean.setActionName(actionEnum.getActionName());
                                            actionBean.setJsonDetail(s);
                                            ActionBeanSqlUtil.getInstance().add(actionBean);
                                            ToastUtil.success("保存成功");
                                            finish();
                                        }
                                    }
                                });
                                break;
                            case OtherShan:
                                // Same save steps as the vibration case; only the dialog title,
                                // hint and prefill differ.
                                LayoutDialogUtil.getInstance().edit(FloatEditActivity.this, 2, "手电筒闪烁", "请输入次数", "1", new LayoutDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String s) {
                                        if (!TextUtils.isEmpty(s))
                                        {
                                            ActionBean actionBean = new ActionBean();
                                            actionBean.setActionID(TimeUtils.createID());
                                            actionBean.setActionType(actionEnum.toString());
                                            actionBean.setActionName(actionEnum.getActionName());
                                            actionBean.setJsonDetail(s);
                                            ActionBeanSqlUtil.getInstance().add(actionBean);
                                            ToastUtil.success("保存成功");
                                            finish();
                                        }
                                    }
                                });
                                break;
                            case TOOL_CALL:
                                // The phone number field starts empty, so nothing is saved until a
                                // number is typed.
                                LayoutDialogUtil.getInstance().edit(FloatEditActivity.this, 3, "拨打电话", "请输入电话", "", new LayoutDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String s) {
                                        if (!TextUtils.isEmpty(s))
                                        {
                                            ActionBean actionBean = new ActionBean();
                                            actionBean.setActionID(TimeUtils.createID());
                                            actionBean.setActionType(actionEnum.toString());
                                            actionBean.setActionName(actionEnum.getActionName());
                                            actionBean.setJsonDetail(s);
                                            ActionBeanSqlUtil.getInstance().add(actionBean);
                                            ToastUtil.success("保存成功");
                                            finish();
                                        }
                                    }
                                });
                                break;
                            case TOOL_WEB:
                                // The web address field is prefilled with "http", so the user
                                // types the rest of the address.
                                LayoutDialogUtil.getInstance().edit(FloatEditActivity.this, 1, "打开网页", "请输入网址", "http", new LayoutDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String s) {
                                        if (!TextUtils.isEmpty(s))
                                        {
                                            ActionBean actionBean = new ActionBean();
                                            actionBean.setActionID(TimeUtils.createID());
                                            actionBean.setActionType(actionEnum.toString());
                                            actionBean.setActionName(actionEnum.getActionName());
                                            actionBean.setJsonDetail(s);
                                            ActionBeanSqlUtil.getInstance().add(actionBean);
                                            ToastUtil.success("保存成功");
                                            finish();
                                        }
                                    }
                                });
                                break;
                            // Any other action with details does nothing when tapped.
                            default:
                                break;
                        }
                    }else
                    {
                        // 直接点击了就添加了
                        ActionBean actionBean = new ActionBean();
                        // Actions without details use the enum constant name as their ID, so every
                        // saved copy of the same action carries the same ID, unlike the generated
                        // IDs above.
                        actionBean.setActionID(actionEnum.toString());
                        actionBean.setActionType(actionEnum.toString());
                        actionBean.setActionName(actionEnum.getActionName());
                        ActionBeanSqlUtil.getInstance().add(actionBean);
                        // No toast is shown on this path; the screen simply closes.
                        finish();
                    }
                }
            });

            return view;
        }

        /**
         * Swaps in the given list, full or filtered, and redraws the rows.
         */
        public void setData(List<ActionEnum> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }
    private void initView() {
        // These views come from activity_float_edit, so this must run after setContentView.
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
        mIdMySearchview = findViewById(R.id.id_my_searchview);
    }
}
