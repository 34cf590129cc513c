/*
 * Stand-in for the Play Billing library (com.android.billingclient.api): the library is served but speaks only to
 * the Play Store's billing service, which is not here. The store's side, one per app: the purchases
 * that the app owns until they are consumed. A purchase flow answers unpaid (the user cancels) unless a test
 * has set the store to paid; nothing outside the tests does.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class PlayStore {
    private static final Map<Context, PlayStore> stores = new WeakHashMap<>();

    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private boolean paid = false;

    private PlayStore() {
    }

    public static synchronized PlayStore of(Context context) {
        return stores.computeIfAbsent(context.getApplicationContext(), app -> new PlayStore());
    }

    /** For tests alone: makes purchase flows paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    synchronized BillingResult buy(String productId, List<Purchase> bought) {
        if (!paid) {
            return new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED);
        }
        for (Purchase purchase : owned.values()) {
            if (purchase.getProducts().contains(productId)) {
                return new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
            }
        }
        Purchase purchase = new Purchase(productId, "token-" + UUID.randomUUID(), false);
        owned.put(purchase.getPurchaseToken(), purchase);
        bought.add(purchase);
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }

    synchronized BillingResult acknowledge(String purchaseToken) {
        Purchase purchase = owned.get(purchaseToken);
        if (purchase == null) {
            return new BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED);
        }
        owned.put(purchaseToken, new Purchase(purchase.getProducts().get(0), purchaseToken, true));
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }

    synchronized BillingResult consume(String purchaseToken) {
        return new BillingResult(owned.remove(purchaseToken) != null
                ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.ITEM_NOT_OWNED);
    }

    synchronized List<Purchase> owned(String productType) {
        return BillingClient.ProductType.INAPP.equals(productType) ? new ArrayList<>(owned.values()) : new ArrayList<>();
    }
}
