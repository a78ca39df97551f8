package app.analytics2;

import app.billing.PurchaseContext;
import app.billing.PurchaseFlow;

/**
 * Singleton holding the billing objects. PayCallback reads purchaseContext from it to launch a
 * purchase.
 */
public final class GooglePlayManager {
    public PurchaseFlow purchaseFlow;
    public PurchaseContext purchaseContext;
    public static GooglePlayManager instance;
    public GooglePlayManager(){

    }
    public static GooglePlayManager getInstance() {
        if (instance == null) {
            // Locks on SdkManager.class, the same monitor SdkManager.getInstance uses.
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new GooglePlayManager();

                }
            }
        }
        return instance;
    }
}
