// Stand-in for the appcompat library's ActionBarDrawerToggle: ties the action bar's home button
// to a DrawerLayout's start drawer.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    public final DrawerLayout drawerLayout;
    public Drawable homeAsUpIndicator;
    /** The drawer indicator is on, so the home button toggles the drawer. */
    public boolean drawerIndicatorEnabled = true;
    public boolean hasCustomUpIndicator;
    private final Activity activity;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        homeAsUpIndicator = getThemeUpIndicator();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    public Drawable getThemeUpIndicator() {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = attributes.getDrawable(0);
        attributes.recycle();
        return indicator;
    }

    /** Syncs the action bar's home indicator with the drawer. */
    public void syncState() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            // Always sets the theme's up indicator and ignores drawerIndicatorEnabled, whereas the
            // library shows its drawer icon while the indicator is enabled.
            bar.setHomeAsUpIndicator(homeAsUpIndicator);
            bar.setHomeActionContentDescription(DrawerLayout.isDrawerOpen(drawerLayout.findDrawerWithGravity(Gravity.START))
                    ? "Close drawer" : "Open drawer");
        }
    }
}
