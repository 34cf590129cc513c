/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads, not served here; ad services are not rebuilt):
 * the state of the SDK once it is initialised.
 */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
