/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * what a full-screen ad tells while it is shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
