// Stand-in for the appcompat library's AppCompatActivity: a FragmentActivity whose support action
// bar is the framework's own.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /** The action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
