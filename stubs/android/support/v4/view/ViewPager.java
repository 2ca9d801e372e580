// Stand-in for the support library's ViewPager: shows one page of its adapter at a time and
// turns the page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private FragmentPagerAdapter adapter;
    private int current;
    private float downX, downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            FrameLayout page = new FrameLayout(getContext());
            addView(page);
            // Every page's fragment is created at once, whereas the library's ViewPager creates
            // only the current page and its neighbours within the offscreen limit.
            adapter.add(page, getId(), position, current);
        }
        showCurrent();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Selects a page, held to the pages there are. */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        current = item;
        showCurrent();
        adapter.select(getId(), current);
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(current);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop
                && dx > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                for (OnPageChangeListener listener : listeners) {
                    listener.onPageScrolled(current, Math.abs(dx) / Math.max(1, getWidth()), (int) Math.abs(dx));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Any release past touch slop turns one page, with no fling-velocity or distance
                // threshold as in the library.
                if (dx < -touchSlop) {
                    setCurrentItem(current + 1);
                } else if (dx > touchSlop) {
                    setCurrentItem(current - 1);
                }
                for (OnPageChangeListener listener : listeners) {
                    // Only state 0, idle, is ever reported, whereas the library also reports
                    // dragging and settling.
                    listener.onPageScrollStateChanged(0);
                }
                break;
        }
        return true;
    }
}
