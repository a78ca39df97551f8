/*
 * Lazily creates one instance under a class lock; the instance holds no state, so getInstance only
 * makes sure the object exists.
 */
package app.util;

public final class Singleton {
    public static Singleton instance;

    public static Singleton getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new Singleton();
                }
            }
        }
        return instance;
    }
}
