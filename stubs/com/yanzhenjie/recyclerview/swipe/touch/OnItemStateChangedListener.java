// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/** Told when an item starts or ends being dragged or swiped (actionState as ItemTouchHelper's). */
public interface OnItemStateChangedListener {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
