// Stand-in for the support library's FragmentTransaction under its obfuscated name, handing on
// to the framework's android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class q {

    private final FragmentTransaction transaction;

    q(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Shows the fragment, with that tag, in place of the activity's content. */
    public q b(h fragment, String tag) {
        transaction.replace(android.R.id.content, fragment, tag);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public q a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
