// Stand-in for Google Play Billing: a purchase read from the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String purchaseToken;

    public Purchase(String originalJson, String signature) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        this.originalJson = originalJson;
        this.signature = signature;
        this.orderId = json.optString("orderId", null);
        // Reads only purchaseToken; Play Billing's Purchase tries the token key first, then this
        // one.
        this.purchaseToken = json.optString("purchaseToken", null);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
