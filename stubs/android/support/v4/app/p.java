// Stand-in for the support library's FragmentPagerAdapter under its obfuscated name: gives a
// ViewPager one fragment per page, tagged "android:switcher:<pager's id>:<position>".
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class p {

    private final m manager;

    public p(m manager) {
        this.manager = manager;
    }

    /** The fragment of a page. */
    public abstract h a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of a page. */
    public CharSequence b(int position) {
        return null;
    }

    /** The position of an item. */
    public int c() {
        return -1;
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
        h fragment = manager.a(tag);
        if (fragment == null) {
            fragment = a(position);
            manager.fragments.beginTransaction().add(page.getId(), fragment, tag).commit();
        }
        fragment.setMenuVisibility(position == current);
    }

    /** Lets only the current page's options menu show. */
    public final void select(int pagerId, int current) {
        for (int position = 0; position < b(); position++) {
            h fragment = manager.a(tag(pagerId, position));
            if (fragment != null) {
                fragment.setMenuVisibility(position == current);
            }
        }
    }
}
