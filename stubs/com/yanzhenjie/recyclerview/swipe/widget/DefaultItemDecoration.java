// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for a spacing decoration: each item gets half of width on its left and right and half
 * of height above and below (-1 means no gap), painted in color. Items whose view type is one of
 * excludeViewType get none.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mWidth, mHeight;
    private final int[] mExclude;

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewType) {
        mPaint.setColor(color);
        mWidth = Math.max(width, 0);
        mHeight = Math.max(height, 0);
        mExclude = excludeViewType;
    }

    private boolean excluded(RecyclerView parent, View view) {
        int type = parent.getChildViewHolder(view).getItemViewType();
        for (int t : mExclude) if (t == type) return true;
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excluded(parent, view)) outRect.set(0, 0, 0, 0);
        else outRect.set(mWidth / 2, mHeight / 2, mWidth - mWidth / 2, mHeight - mHeight / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (excluded(parent, child)) continue;
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), mPaint);
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, mPaint);
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), mPaint);
        }
    }
}
