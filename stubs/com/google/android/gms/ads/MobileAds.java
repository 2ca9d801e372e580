// Stand-in for the ads library's initialisation: there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
