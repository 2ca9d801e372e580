// Stand-in for the support library's FragmentActivity under its obfuscated name: an
// android.app.Activity whose b_() hands out its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class i extends Activity {

    private n fragments;

    public m b_() {
        if (fragments == null) {
            fragments = new n(getFragmentManager());
        }
        return fragments;
    }
}
