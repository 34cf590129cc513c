/*
 * Stand-in for the Play Billing library (com.android.billingclient.api): the library is served but speaks only to
 * the Play Store's billing service, which is not here. Told when a purchase is acknowledged.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
