/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * the reward of a rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
