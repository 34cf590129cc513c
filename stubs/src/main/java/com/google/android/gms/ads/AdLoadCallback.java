/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * what an ad load answers.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
