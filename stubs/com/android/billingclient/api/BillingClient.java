// Stand-in for Google Play Billing: connects at once, finds every product asked for, and the store answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The Play store's answer to a launched billing flow. */
    public interface PlayStore {
        void answer(BillingFlowParams params, PurchasesUpdatedListener listener);
    }

    /** Unpaid: the user leaves the flow without buying. Only tests replace it. */
    public static PlayStore store = (params, listener) -> listener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED)
                    .setDebugMessage("Purchase not paid").build(), null);

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers OK with one ProductDetails per requested product, unchecked and even when not
     * connected; Play Billing returns only products set up in Play and reports a disconnected
     * service.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            found.add(new ProductDetails(product.productId, product.productType));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(ok(), found));
    }

    /**
     * Returns OK whether or not connected, where Play Billing reports a disconnected service.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> store.answer(params, listener));
        return ok();
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }
}
