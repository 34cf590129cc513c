/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * a full-screen ad. A load gives the ad later on the main thread; show gives shown,
 * impression, the reward for rewarded kinds, then dismissed, each later on the main thread.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };

    protected static <AdT> void deliver(AdT ad, AdLoadCallback<AdT> callback) {
        mainHandler.post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        mainHandler.post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem());
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
