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

    /** Hears a(drawer) when a drawer opens and b(drawer) when it closes. */
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        b(Gravity.START).setVisibility(GONE);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** The lock mode of the drawer at that gravity. */
    public int a(int gravity) {
        return LOCK_MODE_UNLOCKED;
    }

    /** The drawer view at that gravity. */
    public View b(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((childGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    /** Whether that drawer is open. */
    public static boolean f(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** A gravity's name. */
    public static String c(int gravity) {
        return gravity == Gravity.START ? "START" : Integer.toHexString(gravity);
    }

    /** Opens the start drawer. */
    public void b() {
        View drawer = b(Gravity.START);
        if (!f(drawer)) {
            drawer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.a(drawer);
            }
        }
    }

    /** Closes that drawer. */
    public void e(View drawerView) {
        if (f(drawerView)) {
            drawerView.setVisibility(GONE);
            if (listener != null) {
                listener.b(drawerView);
            }
        }
    }

    /** Closes the drawers. */
    public void a() {
        e(b(Gravity.START));
    }

    /** Closes the drawers, at once or not. */
    public void a(boolean immediate) {
        a();
    }
}
