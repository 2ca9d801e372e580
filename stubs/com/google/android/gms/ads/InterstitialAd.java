// Stand-in for the ads library's full-screen ad: it never has an ad loaded, so nothing shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so onAdClosed never fires.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Always false: no ad is ever loaded here. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
