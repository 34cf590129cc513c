/*
 * Stand-in for the Play Billing library (com.android.billingclient.api): the library is served but speaks only to
 * the Play Store's billing service, which is not here. The result of a billing call.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
