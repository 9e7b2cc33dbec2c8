// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for a tab strip: a scrollable row with one tab per title. Tapping a tab shows its page;
 * the tab of the current page is blue, bold and underlined.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabs;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The public SlidingTabLayout throws IllegalStateException when the pager or its adapter is
     * null, the titles are empty, or their count differs from the page count. This stub checks
     * none of these.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        mTabs.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            int page = i;
            tab.setOnClickListener(v -> vp.setCurrentItem(page));
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean on = i == position;
            tab.setTextColor(on ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.GRAY);
            tab.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
            tab.setPaintFlags(on ? tab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : tab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        View tab = mTabs.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
