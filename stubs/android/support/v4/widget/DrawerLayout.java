// Stand-in for the support library's DrawerLayout: holds the content and a drawer, the child
// laid out with gravity start, which shows over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findDrawerWithGravity(Gravity.START).setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public int getDrawerLockMode(int gravity) {
        // Always unlocked, whatever the gravity.
        return LOCK_MODE_UNLOCKED;
    }

    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((childGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    public static boolean isDrawerOpen(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    public static String gravityToString(int gravity) {
        return gravity == Gravity.START ? "START" : Integer.toHexString(gravity);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        // If no drawer has that gravity, this throws a NullPointerException, whereas the library
        // throws an IllegalArgumentException.
        if (!isDrawerOpen(drawer)) {
            drawer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void closeDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) {
            drawerView.setVisibility(GONE);
            if (listener != null) {
                listener.onDrawerClosed(drawerView);
            }
        }
    }

    public void closeDrawers() {
        // Closes only the start drawer, whereas the library closes every drawer.
        closeDrawer(findDrawerWithGravity(Gravity.START));
    }
}
