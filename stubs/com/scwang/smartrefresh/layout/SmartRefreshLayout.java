// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for a pull-to-refresh layout around one scrollable child. A vertical drag released more
 * than 60dp down while the child is at its top starts a refresh; one released more than 60dp up
 * while the child is at its end (and load-more is on) starts a load-more. While either runs, a
 * header or footer says so and new drags go to the child, until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView mHeader, mFooter;
    private final int mSlop, mTrigger;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true, mRefreshing, mLoading;
    private float mDownX, mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = label("正在刷新...", Gravity.TOP);
        mFooter = label("正在加载...", Gravity.BOTTOM);
    }

    private TextView label(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Shows the refresh header without telling the listener, until finishRefresh. */
    public void autoRefreshAnimationOnly() {
        if (mRefreshing || mLoading) return;
        mRefreshing = true;
        show(mHeader);
    }

    @Override
    public void finishRefresh(boolean success) {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mLoading = false;
        mFooter.setVisibility(GONE);
    }

    private void refresh() {
        mRefreshing = true;
        show(mHeader);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void show(View view) {
        view.setVisibility(VISIBLE);
        view.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev, mSlop) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev, mTrigger);
            if (pull > 0) {
                refresh();
            } else if (pull < 0) {
                mLoading = true;
                show(mFooter);
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a vertical pull down beyond limit at the top, -1 for one up at the end, else 0. */
    private int pull(MotionEvent ev, int limit) {
        float dy = ev.getY() - mDownY;
        if (mRefreshing || mLoading || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) return 0;
        if (dy > limit && !canScroll(-1)) return 1;
        if (dy < -limit && mLoadMoreEnabled && !canScroll(1)) return -1;
        return 0;
    }

    private boolean canScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter && child.canScrollVertically(direction)) return true;
        }
        return false;
    }
}
