// Stand-in for the ads library's ad request: carries nothing, as no ad is ever served here.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The test device id of an emulator. */
    public static final String a = "emulator";

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

        /** Adds a test device. */
        public Builder a(String testDevice) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return build();
        }
    }
}
