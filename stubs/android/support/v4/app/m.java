// Stand-in for the support library's FragmentManager under its obfuscated name, handing on to
// the framework's android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class m {

    final FragmentManager fragments;

    m(FragmentManager fragments) {
        this.fragments = fragments;
    }

    /** The fragment with that tag. */
    public h a(String tag) {
        return (h) fragments.findFragmentByTag(tag);
    }

    /** Runs the pending transactions. */
    public boolean b() {
        return fragments.executePendingTransactions();
    }

    /** Begins a transaction. */
    public q a() {
        return new q(fragments.beginTransaction());
    }
}
