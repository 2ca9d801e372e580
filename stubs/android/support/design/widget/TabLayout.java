// Stand-in for the design library's TabLayout: one tab per page of a ViewPager, with the
// adapter's titles; a tap selects the page, and the selected page's tab is marked.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    public static final int GRAVITY_FILL = 0;
    public static final int MODE_FIXED = 1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(position));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(Color.BLACK);
            final int page = position;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mark(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mark(pager.getCurrentItem());
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundColor(i == position ? Color.rgb(0x9e, 0xd8, 0xf5) : Color.TRANSPARENT);
        }
    }

    /**
     * Ignored here; the design library's TabLayout lays its tabs out by this gravity, whereas this
     * stub always gives each tab an equal share of the width.
     */
    public void setTabGravity(int gravity) {
    }

    /**
     * Ignored here; the real TabLayout switches between fixed and scrollable tabs with this mode.
     */
    public void setTabMode(int mode) {
    }
}
