/*
 * Stand-in for the Play Billing library (com.android.billingclient.api): the library is served but speaks only to
 * the Play Store's billing service, which is not here. Told the owned purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
