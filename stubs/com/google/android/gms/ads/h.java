// Stand-in for the ads library's initialisation under its obfuscated name: there is no ad
// service to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {

    public static void a(Context context, String applicationId) {
    }
}
