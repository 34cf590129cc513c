/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * an error of an ad.
 */
package com.google.android.gms.ads;

public class AdError {
    protected AdError() {
    }
}
