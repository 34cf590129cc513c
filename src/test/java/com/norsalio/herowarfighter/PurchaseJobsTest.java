/*
 * Robolectric tests for in-app billing through naomic, run against the store that PlayStore
 * simulates and a local TokenServer that issues access tokens for receipt checks. A second
 * BillingClient, elsewhere, buys items outside naomic and lists what the account still owns. Each
 * test can therefore check both what the game was granted, as Purchases(n) calls in received(),
 * and that no purchase is left unconsumed. Purchases are made paid with setPaid(true); without it
 * a buy is expected to be cancelled.
 */
package com.norsalio.herowarfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import host.TokenServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Billing start, buy, receipt check, restore, event premium pack, voided purchases. */
public class PurchaseJobsTest extends LaunchedGame {
    /**
     * The product ids naomic sells; tests pick items by index, for example ITEMS[3] is the item
     * that HANDLER_ITEM04 buys.
     */
    private static final String[] ITEMS = naomic.c_strGameStoreItemID;

    private TokenServer tokenServer;
    private BillingClient elsewhere;

    @Before
    public void startStore() throws Exception {
        // Each test starts its own server on the key file's token_uri port and stops it in @After;
        // a server left running would keep holding that port when the next test binds it.
        tokenServer = TokenServer.start(Path.of("src/main/assets/pc-api-0000000000000000000-000-000000000000.json"));
        // The listener ignores updates; elsewhere's results are read in the callbacks of
        // buyElsewhere and owned instead.
        elsewhere = BillingClient.newBuilder(app).setListener((result, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
    }

    @After
    public void stopTokenServer() {
        tokenServer.stop();
    }

    private void initBilling() throws InterruptedException {
        naomic.OnInitInAppBillingService();
        // Waits until the details for ITEM1012 are in, which stands as the sign that the product
        // query finished; idle then runs any handling of owned purchases posted after it.
        await(() -> activity.GetProductDetails(naomic.ITEM1012) != null);
        idle();
    }

    /** A paid purchase of item made outside naomic (another device); the store is paid from then on. */
    private void buyElsewhere(String item) {
        PlayStore.of(app).setPaid(true);
        // Details are queried first because the billing flow is built from the ProductDetails
        // object, so the flow is launched inside that callback; idle lets both steps complete.
        elsewhere.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId(item)
                        .setProductType(BillingClient.ProductType.INAPP).build())).build(),
                (result, details) -> elsewhere.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(List.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details.getProductDetailsList().get(0)).build())).build()));
        idle();
    }

    private List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        // The callback fills the list, and the list is read only after idle; an empty list means
        // every purchase has been consumed.
        elsewhere.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> owned.addAll(purchases));
        idle();
        return owned;
    }

    @Test
    public void billingStartFetchesEveryProductAndHandlesOwnedPurchases() throws Exception {
        // ITEMS[4] is already owned before billing starts. Startup is expected to fetch details
        // for every id, grant that purchase once as Purchases(4), and consume it.
        buyElsewhere(ITEMS[4]);
        // Tests that call OnUsingPurchaseToken(0) expect a direct Purchases grant; tests that skip
        // it expect the SendPurchaseToken receipt check to come first.
        naomic.OnUsingPurchaseToken(0);
        initBilling();
        for (String item : ITEMS) {
            assertEquals(item, activity.GetProductDetails(item).getProductId());
        }
        assertEquals(List.of("Purchases(4)"), received());
        assertEquals(List.of(), owned());
    }

    @Test
    public void unpaidBuyIsCancelledAndGrantsNothing() throws Exception {
        initBilling();
        // Without setPaid(true) the buy does not complete: nothing is granted and nothing is owned
        // afterwards.
        naomic.OnRequest(naomic.eGameInBillingItem.HANDLER_ITEM03.ordinal());
        idle();
        assertEquals(List.of(), received());
        assertEquals(List.of(), owned());
    }

    @Test
    public void paidBuyIsAcknowledgedConsumedAndGranted() throws Exception {
        initBilling();
        PlayStore.of(app).setPaid(true);
        naomic.OnUsingPurchaseToken(0);
        // HANDLER_ITEM1005 is reported as Purchases(42), so the reported number is not always the
        // item's index in ITEMS.
        naomic.OnRequest(naomic.eGameInBillingItem.HANDLER_ITEM1005.ordinal());
        idle();
        assertEquals(List.of("Purchases(42)"), received());
        assertEquals(List.of(), owned());
    }

    @Test
    public void buyingAnOwnedItemConsumesAndGrantsTheOwnedPurchase() throws Exception {
        initBilling();
        // The item is already owned when naomic tries to buy it; the owned purchase is expected to
        // be granted as Purchases(0) and consumed.
        buyElsewhere(ITEMS[0]);
        naomic.OnUsingPurchaseToken(0);
        naomic.OnRequest(naomic.eGameInBillingItem.HANDLER_ITEM01.ordinal());
        idle();
        assertEquals(List.of("Purchases(0)"), received());
        assertEquals(List.of(), owned());
    }

    @Test
    public void restoreConsumesProcessedPurchasesAndGrantsNewOnes() throws Exception {
        initBilling();
        naomic.OnUsingPurchaseToken(0);
        buyElsewhere(ITEMS[0]);
        // Marks the owned purchase's token as already processed in BillingPrefs, so the restore
        // must consume it without a grant. commit() writes synchronously, so the value is stored
        // before OnResetConsumeItem reads it.
        app.getSharedPreferences("BillingPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean(owned().get(0).getPurchaseToken(), true).commit();
        naomic.OnResetConsumeItem();
        idle();
        assertEquals(List.of(), received());
        assertEquals(List.of(), owned());

        // A second, unmarked purchase counts as new, so the history pass grants it as Purchases(1)
        // and consumes it.
        buyElsewhere(ITEMS[1]);
        naomic.OnPurchasesHistory();
        idle();
        assertEquals(List.of("Purchases(1)"), received());
        assertEquals(List.of(), owned());
    }

    private static String argument(int call) {
        String received = received().get(call);
        // Returns the text between the first '(' and the final character of entry number call, so
        // Purchases(3) gives 3 and SendPurchaseToken(url) gives url.
        return received.substring(received.indexOf('(') + 1, received.length() - 1);
    }

    /** The receipt check's URL for item, whose access token the token server issued; returns the URL's purchase token. */
    private String checkReceiptUrl(String url, String item) {
        // Pattern.quote keeps the item id literal. Group 1 is the purchase token, up to the '?';
        // group 2 is the access token.
        Matcher matcher = Pattern.compile("https://androidpublisher\\.googleapis\\.com/androidpublisher/v3/applications/"
                + "com\\.norsalio\\.herowarfighter/purchases/products/" + Pattern.quote(item)
                + "/tokens/([^?]+)\\?access_token=(.+)").matcher(url);
        assertTrue(url, matcher.matches());
        // The access token must be one that this test's server issued, which shows it was fetched
        // through the key file's token_uri.
        assertTrue(tokenServer.issued(matcher.group(2)));
        return matcher.group(1);
    }

    @Test
    public void receiptCheckSendsTheReceiptUrlThenGrants() throws Exception {
        initBilling();
        PlayStore.of(app).setPaid(true);
        naomic.OnRequest(naomic.eGameInBillingItem.HANDLER_ITEM04.ordinal());
        idle();
        // With a receipt check the grant waits: only SendPurchaseToken has arrived, carrying the
        // URL for ITEMS[3], and its purchase token is expected to start with token-.
        assertEquals(1, received().size());
        assertTrue(received().get(0).startsWith("SendPurchaseToken("));
        String token = checkReceiptUrl(argument(0), ITEMS[3]);
        assertTrue(token.startsWith("token-"));

        // OnPurchaseToken then completes the grant as Purchases(3), the second call received.
        naomic.OnPurchaseToken();
        assertEquals("Purchases(3)", received().get(1));
    }

    @Test
    public void receiptCheckWithTheTokenServerDownToastsAndSendsNothing() throws Exception {
        // With the server stopped before the buy, fetching an access token is expected to fail;
        // the buy must toast the IOException message and send nothing to the game.
        tokenServer.stop();
        initBilling();
        PlayStore.of(app).setPaid(true);
        naomic.OnRequest(naomic.eGameInBillingItem.HANDLER_ITEM04.ordinal());
        idle();
        assertEquals(List.of(), received());
        assertEquals("Error IOException Purchase.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventPremiumPackBuysTheRemappedItemAndReportsTheRequestedHandler() throws Exception {
        // With the event premium pack on, a buy of HANDLER_ITEM13 is expected to reach the store
        // as ITEMS[39] (checked in the receipt URL), while the grant reports 8.
        naomic.SetEventPremiumPack();
        initBilling();
        PlayStore.of(app).setPaid(true);
        naomic.OnRequest(naomic.eGameInBillingItem.HANDLER_ITEM13.ordinal());
        idle();
        checkReceiptUrl(argument(0), ITEMS[39]);
        naomic.OnPurchaseToken();
        assertEquals("Purchases(8)", received().get(1));
    }

    @Test
    public void voidedPurchasesUrlCarriesAnIssuedAccessToken() {
        // Needs no billing start: the voided-purchases URL is sent at once, with a freshly issued
        // access token after the fixed prefix.
        naomic.GetVoidedPurchases();
        assertTrue(received().get(0).startsWith("SendVoidedPurchases("));
        String url = argument(0);
        String prefix = "https://www.googleapis.com/androidpublisher/v3/applications/com.norsalio.herowarfighter"
                + "/purchases/voidedpurchases?access_token=";
        assertTrue(url, url.startsWith(prefix));
        assertTrue(tokenServer.issued(url.substring(prefix.length())));
    }
}
