// Stand-in for the AdMob request (com.google.android.gms.ads.AdRequest).
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Unlike the AdMob builder, this one takes no settings.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
