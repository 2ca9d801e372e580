// Stand-in for the appcompat library's AppCompatActivity under its obfuscated name: a
// FragmentActivity whose d().a() gives the framework's action bar as an a.
package android.support.v7.a;

import android.app.ActionBar;

public class f extends android.support.v4.app.i {

    /** The activity's delegate: here, the activity itself. */
    public f d() {
        return this;
    }

    /** The action bar, or null when the theme has none. */
    public a a() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }
}
