/*
 * Drives Unity's Pay entry through order creation on the local server, the billing flow and the
 * pay callback, and checks what reaches the server, the shared preferences and Unity. Each test
 * starts the game through the base class, calls Pay with a JSON string built by pay, then settles
 * so every request finishes before the assertions. The billing outcome is chosen by the static
 * BillingClient.store: left as it is, the purchase fails. One test swaps in a store that reports a
 * paid purchase and restores the previous one afterwards. Orders are looked up on the server by
 * the game's order id.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.junit.Test;

import java.util.List;

import server.Event;
import server.Order;

/** Unity's Pay: order/create, Google Play Billing, order/payCallback. */
public class PayTest extends SdkTestCase {

    /**
     * Builds the JSON that Pay receives. Only the game's order id and the product id vary, and
     * order_id is derived from the first, so cp-2 gives unity-cp-2, which the paid test expects
     * back through OnPaySuccessHandle.
     */
    private static String pay(String cpOrderId, String productId) {
        return "{\"cp_role_id\":\"r1\",\"server_id\":\"s1\",\"cp_order_id\":\"" + cpOrderId + "\",\"product_price\":\"0.99\","
                + "\"product_id\":\"" + productId + "\",\"amount\":\"0.99\",\"product_cnt\":\"1\",\"product_name\":\"60 Diamonds\","
                + "\"product_desc\":\"A pouch\",\"order_id\":\"unity-" + cpOrderId + "\",\"server_name\":\"S1\",\"role_name\":\"Hero\","
                + "\"role_level\":\"1\",\"role_vip\":\"0\"}";
    }

    /**
     * Finds the server's order by the game's order id; get throws if no such order was created,
     * which fails the test.
     */
    private Order order(String cpOrderId) {
        return server.orders.values().stream().filter(o -> o.cpOrderId.equals(cpOrderId)).findFirst().get();
    }

    @Test
    public void unpaidPurchaseReachesTheGameAsAFailure() {
        startGame();
        activity.Pay(pay("cp-1", "diamond_60"));
        settle();
        assertEquals("created", order("cp-1").status);
        assertTrue(logged(CALLBACKS).contains("googlePlay失败，onGooglePlayFailure: 1"));
        // With the default store the purchase fails, so the order stays created, no token is kept
        // for a later retry and Unity hears no success.
        assertEquals("", prefs().getString("play_token", ""));
        assertTrue(unity("OnPaySuccess").isEmpty());
    }

    @Test
    public void paidPurchaseIsConfirmedAndReported() {
        // Kept so the finally block can restore it; the store is static, so leaving the
        // replacement in place would make later tests see paid purchases.
        BillingClient.PlayStore unpaid = BillingClient.store;
        // Answers every launch at once with OK and one purchase whose order id and token the
        // assertions below compare with the server's order.
        BillingClient.store = (params, listener) -> {
            try {
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                        List.of(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"play-token-1\"}", "signature")));
            } catch (JSONException e) {
                // The Purchase constructor declares JSONException, which this lambda cannot throw
                // as it is.
                throw new IllegalStateException(e);
            }
        };
        try {
            startGame();
            activity.Pay(pay("cp-2", "diamond_300"));
            settle();
        } finally {
            BillingClient.store = unpaid;
        }
        Order order = order("cp-2");
        assertEquals("paid", order.status);
        assertEquals("play-token-1", order.purchaseToken);
        assertEquals("GPA.1", order.googleOrderId);
        // After the server confirms, the kept token is overwritten with an empty string rather
        // than removed, so the null default is not returned.
        assertEquals("", prefs().getString("play_token", null));
        assertEquals(List.of(""), unity("OnPaySuccess"));
        assertEquals(List.of("unity-cp-2"), unity("OnPaySuccessHandle"));
        // The purchase event's value is JSON that ties the game's, the billing's and the server's
        // order ids together.
        Event purchase = server.events.stream().filter(e -> "purchase".equals(e.name)).findFirst().get();
        JsonObject value = JsonParser.parseString(purchase.value).getAsJsonObject();
        assertEquals("cp-2", value.get("cp_order_id").getAsString());
        assertEquals("GPA.1", value.get("google_order_id").getAsString());
        assertEquals(order.orderId, value.get("zw_order_id").getAsString());
    }

    @Test
    public void refusedOrderReachesThePayListener() {
        startGame();
        activity.Pay(pay("cp-3", "no_such_product"));
        settle();
        // The server refuses the unknown product, so no order exists and the refusal's message
        // reaches the pay listener's onFailure.
        assertTrue(server.orders.isEmpty());
        assertTrue(logged(CALLBACKS).contains("googlePlay失败，onFailure: Unknown product: no_such_product"));
    }

    @Test
    public void unconfirmedPurchaseIsPostedAgainAtTheNextStart() {
        startGame();
        activity.Pay(pay("cp-4", "monthly_card"));
        settle();
        Order order = order("cp-4");
        // The purchase was made, but the app stopped before the server confirmed it.
        prefs().edit().putString("play_token", "play-token-4").putString("google_order_id", "GPA.4")
                .putString("game_order_id", order.orderId).commit();

        // The second start finds the stored token and posts it to the server, which marks the
        // order paid; the kept token is then cleared.
        startGame();
        assertEquals("paid", order.status);
        assertEquals("play-token-4", order.purchaseToken);
        assertEquals("", prefs().getString("play_token", null));
    }
}
