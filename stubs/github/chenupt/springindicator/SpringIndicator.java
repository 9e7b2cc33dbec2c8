// Stand-in for a UI library served only for the old Android support library (listed in README.md).
package github.chenupt.springindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for a page indicator: a row with one label per page (the adapter's page title). Tapping
 * a label shows its page; the label of the current page is blue and bold.
 */
public class SpringIndicator extends LinearLayout {

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView label = new TextView(getContext());
            label.setText(adapter.getPageTitle(i));
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding, padding, padding);
            int page = i;
            label.setOnClickListener(v -> viewPager.setCurrentItem(page));
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean on = i == position;
            label.setTextColor(on ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.GRAY);
            label.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
