// Stand-in for the ads library's full-screen ad: it never has an ad loaded, so nothing shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /** Whether an ad is loaded: a() is always false here. */
    public final Loaded a = new Loaded();

    public static final class Loaded {
        public boolean a() {
            return false;
        }
    }

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Shows the ad. */
    public void a() {
    }
}
