/*
 * Shows the user's saved shortcut actions in a grid and handles add, rename, delete, clear-all and
 * running an action. showListView reads the whole table from ActionBeanSqlUtil and installs a new
 * MyAdapter. It runs on every resume, on each ChangeBean posted to EventBus, after clear-all and
 * after a delete. Tapping a cell runs its action through DoActionUtils, and the more icon offers
 * rename or delete. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, so events reach it only while its view exists.
 */
package com.privania.yongautoshortcut.Aciton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.privania.yongautoshortcut.Bean.ChangeBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ShareFragment";
    private LmiotTitleBar mIdTitleBar;
    private GridView mIdGridview;
    private LinearLayout mIdEmpty;
    private TextView mIdAdd;
    private View mView;
    private Context mContext;
    private Intent mIntent;

    /**
     * The framework recreates fragments through this no-argument constructor; mContext then stays
     * null until onCreateView falls back to the attached activity.
     */
    public BindFragment() {
    }

    public BindFragment(Context context) {
        this.mContext = context;
    }

    Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved as the fallback context for when the fragment was built without one.
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its old parent before a fresh one is
        // inflated, so the same View is never attached to two parents.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }
        if (mContext == null) mContext = getMyActivity();
        // The check is needed because EventBus throws if the same subscriber registers twice,
        // which would happen when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = View.inflate(mContext, R.layout.fragment_bind, null);
        mIdTitleBar = mView.findViewById(R.id.id_title_bar);
        mIdGridview = mView.findViewById(R.id.id_gridview);
        mIdEmpty = mView.findViewById(R.id.id_empty);
        mIdAdd = mView.findViewById(R.id.id_add);
        mIdAdd.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View iv) {
                // The title bar's back icon opens the same FloatEditActivity as the add button.
                mIntent = new Intent(mContext, FloatEditActivity.class);
                mContext.startActivity(mIntent);
            }

            @Override
            public void onMenuClick(View iv) {
                String[] textItems = new String[]{"清空历史", "退出系统"};
                YYSDK.getInstance().showPopup(mContext, textItems, null, iv, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Only the first popup entry, clearing history, acts here: after
                        // confirmation it deletes every stored action and reloads, which shows the
                        // empty view.
                        if (position == 0) {
                            LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示",
                                    "您是否要清空历史记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSucess) {
                                            if (isSucess) {
                                                ActionBeanSqlUtil.getInstance().delAll();
                                                showListView();
                                            }
                                        }
                                    });
                        }
                    }
                });

            }

            @Override
            public void onTitleClick(View iv) {

            }
        });
        return mView;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which showListView needs because it
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeBean changeBean) {
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up actions saved in FloatEditActivity after returning
        // from it.
        showListView();
    }

    private void showListView() {
        List<ActionBean> list = ActionBeanSqlUtil.getInstance().searchAll();
        // An empty table shows the empty layout with its add button and hides the grid; otherwise
        // the reverse.
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);
        }
        // A new adapter over the freshly read list replaces the old one, rather than the old list
        // being updated in place.
        MyAdapter adpter = new MyAdapter(list);
        mIdGridview.setAdapter(adpter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_add) {
            mIntent = new Intent(mContext, FloatEditActivity.class);
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Holds the list read by the last showListView call; rename edits its objects in place, while
     * delete reloads the whole list.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ActionBean> mList;

        public MyAdapter(List<ActionBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call.
            View item = View.inflate(mContext, R.layout.item_auto_gridview, null);
            RoundedImageView auto_icon_photo = item.findViewById(R.id.auto_icon_photo);
            TextView id_name = item.findViewById(R.id.id_name);
            ImageView id_more = item.findViewById(R.id.id_more);
            final ActionBean actionBean = mList.get(position);
            // The stored action type string is resolved with ActionEnum.valueOf; a string matching
            // no constant throws IllegalArgumentException here.
            auto_icon_photo.setImageResource(ActionEnum.valueOf(actionBean.getActionType()).getActionImg());
            id_name.setText(actionBean.getActionName());
            id_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] items = new String[]{"修改名称", "删除动作"};
                    YYSDK.getInstance().showPopup(mContext, items, null, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            if (position == 0) {
                                // Empty input is ignored. Otherwise the name is changed on the
                                // object held in mList, written back through add, and
                                // notifyDataSetChanged redraws it without reading the table again.
                                LayoutDialogUtil.getInstance().edit(mContext, 1, "重命名", "请输入", actionBean.getActionName(), new LayoutDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String value) {
                                        if (!TextUtils.isEmpty(value)) {
                                            actionBean.setActionName(value);
                                            ActionBeanSqlUtil.getInstance().add(actionBean);
                                            ToastUtil.success("修改成功！");
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            } else if (position == 1) {
                                // Deletion asks for confirmation first and uses the action's ID,
                                // so only that row is removed.
                                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示",
                                        "删除后不可恢复" + "\n" + "您确定要删除:" + actionBean.getActionName() + "吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean isSucess) {
                                                if (isSucess) {
                                                    ActionBeanSqlUtil.getInstance().delByID(actionBean.getActionID());
                                                    ToastUtil.success("删除成功！");
                                                    // Reload so the deleted row drops out and the
                                                    // empty view shows once none is left.
                                                    showListView();
                                                }
                                            }
                                        });


                            }
                        }
                    });
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs the stored action through DoActionUtils with the fragment's context.
                    DoActionUtils.getInstance().doActionBean(mContext,actionBean);
                }
            });
            return item;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so a later onCreateView can register again.
        EventBus.getDefault().unregister(this);
    }
}
