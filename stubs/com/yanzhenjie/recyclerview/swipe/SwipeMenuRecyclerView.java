// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * Stand-in for a RecyclerView with drag and swipe: an ItemTouchHelper drags an item after a long
 * press (when enabled) and swipes it sideways (when enabled), telling the listeners.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private boolean mSwipeEnabled, mDragEnabled;
    private OnItemMoveListener mMoveListener;
    private OnItemStateChangedListener mStateListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
                // The flags are fixed here, whatever the layout manager: drag in all four
                // directions and swipe left or right. The library instead chooses them by layout
                // manager and orientation, so that a horizontal list, for one, swipes up and down.
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(drag, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mDragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return mSwipeEnabled;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder src, ViewHolder target) {
                return mMoveListener != null && mMoveListener.onItemMove(src, target);
            }

            @Override
            public void onSwiped(ViewHolder holder, int direction) {
                if (mMoveListener != null) mMoveListener.onItemDismiss(holder);
            }

            @Override
            public void onSelectedChanged(ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (mStateListener != null) mStateListener.onSelectedChanged(holder, actionState);
            }
        }).attachToRecyclerView(this);
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mStateListener = listener;
    }
}
