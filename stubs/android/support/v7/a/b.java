// Stand-in for the appcompat library's ActionBarDrawerToggle under its obfuscated name: ties the
// action bar's home button to a DrawerLayout's start drawer.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class b implements DrawerLayout.DrawerListener {

    /** The drawer layout. */
    public final DrawerLayout a;
    /** The up indicator. */
    public Drawable b;
    /** The drawer indicator is on, so the home button toggles the drawer. */
    public boolean c_3 = true;
    /** A custom up indicator was set. */
    public boolean d;
    private final Activity activity;

    public b(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        a = drawerLayout;
        b = b();
    }

    /** The drawer opened. */
    @Override
    public void a(View drawerView) {
        a();
    }

    /** The drawer closed. */
    @Override
    public void b(View drawerView) {
        a();
    }

    /** The theme's up indicator. */
    public Drawable b() {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = attributes.getDrawable(0);
        attributes.recycle();
        return indicator;
    }

    /** Syncs the action bar's home indicator with the drawer. */
    public void a() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(b);
            bar.setHomeActionContentDescription(DrawerLayout.f(a.b(Gravity.START)) ? "Close drawer" : "Open drawer");
        }
    }
}
