// Stand-in for the ads library's ad listener: a() is heard when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }
}
