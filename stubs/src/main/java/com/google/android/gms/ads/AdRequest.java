/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * an ad request.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
