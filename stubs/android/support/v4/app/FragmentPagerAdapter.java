// Stand-in for the support library's FragmentPagerAdapter: gives a ViewPager one fragment per
// page, tagged "android:switcher:<pager's id>:<position>".
package android.support.v4.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The title of a page. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The position of an item. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    private static String tag(int pagerId, int position) {
        return "android:switcher:" + pagerId + ":" + position;
    }

    /**
     * Puts a page's fragment into the page's view, reusing a fragment with its tag that already
     * exists. The page's view id follows from the tag, so a restored fragment finds it again.
     */
    public final void add(ViewGroup page, int pagerId, int position, int current) {
        String tag = tag(pagerId, position);
        page.setId(tag.hashCode() & 0x007fffff | 0x00800000);
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            manager.beginTransaction().add(page.getId(), fragment, tag).commit();
        }
        // Only menu visibility is set, and every page stays added, whereas the library also sets
        // the user-visible hint and detaches the fragments of destroyed pages.
        fragment.setMenuVisibility(position == current);
    }

    /** Lets only the current page's options menu show. */
    public final void select(int pagerId, int current) {
        for (int position = 0; position < getCount(); position++) {
            android.app.Fragment fragment = manager.findFragmentByTag(tag(pagerId, position));
            if (fragment != null) {
                fragment.setMenuVisibility(position == current);
            }
        }
    }
}
