package auth;

/**
 * A login screen that loads its configuration once the network is up: it observes
 * NetStateChangeReceiver.
 */
public interface LoginCallback extends netstate.LoginCallback {
    void requestLoginConfig();

    @Override
    default void onConnected() {
        requestLoginConfig();
    }
}
