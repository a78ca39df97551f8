/*
 * Keeps one lazily created instance: getInstance checks the field, then checks again under the
 * class lock, so concurrent callers create only one.
 */
package app.analytics;

public final class LazySingleton {
    public static LazySingleton sharedInstance;

    public static LazySingleton getInstance() {
        if (sharedInstance == null) {
            synchronized (LazySingleton.class) {
                if (sharedInstance == null) {
                    sharedInstance = new LazySingleton();
                }
            }
        }
        return sharedInstance;
    }
}
