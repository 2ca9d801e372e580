// Stand-in for the ads library's ad request: carries nothing, as no ad is ever served here.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

        public Builder addTestDevice(String testDevice) {
            // Ignores the device id, whereas the library records it.
            return this;
        }
    }
}
