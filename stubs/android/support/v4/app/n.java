// Stand-in for the support library's fragment manager implementation under its obfuscated
// name: the m that a fragment's field B holds.
package android.support.v4.app;

import android.app.FragmentManager;

public class n extends m {

    n(FragmentManager fragments) {
        super(fragments);
    }
}
