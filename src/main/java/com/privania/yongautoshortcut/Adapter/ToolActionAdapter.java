/*
 * Fills the rows of a swipe-menu list from a list of ActionBean that it shares with its caller
 * rather than copies. The constructor also gives the list view a vertical LinearLayoutManager.
 * addBean appends a bean and announces the new row; changes made through getData or the caller's
 * own reference are not announced, so the caller has to call the notify methods itself.
 */
package com.privania.yongautoshortcut.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privania.yongautoshortcut.AutoUtils.ToolAutoUtils;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * The actions of the automation being edited, one row each: icon, name and remark
 * (ToolAutoUtils.getRemark), in list order. type names the screen showing it (1: the editor).
 */
public class ToolActionAdapter extends RecyclerView.Adapter<ToolActionAdapter.ActionViewHolder> {
    private final Context mContext;
    private final List<ActionBean> mList;

    public ToolActionAdapter(Context context, int type, SwipeMenuRecyclerView recyclerView, List<ActionBean> list) {
        this.mContext = context;
        this.mList = list;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public List<ActionBean> getData() {
        return mList;
    }

    /**
     * With three rows, for example, the new bean lands at index 3 and only that row is laid out
     * afresh.
     */
    public void addBean(ActionBean actionBean) {
        mList.add(actionBean);
        notifyItemInserted(mList.size() - 1);
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root layout_* attributes are dropped.
        return new ActionViewHolder(View.inflate(mContext, R.layout.item_tool_action, null));
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        ActionBean actionBean = mList.get(position);
        try {
            // A type string that names no ActionEnum constant makes valueOf throw; the catch
            // leaves the icon as the view already had it, and the row still gets its name and
            // remark.
            holder.icon.setImageResource(ActionEnum.valueOf(actionBean.getActionType()).getActionImg());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        holder.name.setText(actionBean.getActionName());
        holder.remark.setText(ToolAutoUtils.getRemark(actionBean));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView remark;

        ActionViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.tv_name);
            remark = view.findViewById(R.id.tv_remark);
        }
    }
}
