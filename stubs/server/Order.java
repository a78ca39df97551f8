// Stand-in for the SDK's server: one order kept in memory by SdkServer.
package server;

public final class Order {
    public final String orderId;
    /** The game's product id and the Google Play product id it maps to. */
    public final String productId;
    public final String playProductId;
    public final String cpOrderId;
    /** "created", then "paid". */
    public volatile String status = "created";
    public volatile String purchaseToken;
    public volatile String googleOrderId;

    Order(String orderId, String productId, String playProductId, String cpOrderId) {
        this.orderId = orderId;
        this.productId = productId;
        this.playProductId = playProductId;
        this.cpOrderId = cpOrderId;
    }
}
