/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * an error of an ad load. The stand-in's loads never fail, so none is made.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private LoadAdError() {
    }
}
