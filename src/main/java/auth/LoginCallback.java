package auth;

/**
 * A login screen that loads its configuration once the network is up: it observes
 * NetStateChangeReceiver.
 */
public interface LoginCallback extends netstate.LoginCallback {
    void requestLoginConfig();

    void onLoginCancelled();

    @Override
    default void onConnected() {
        requestLoginConfig();
    }

    @Override
    default void onDisconnected() {
        onLoginCancelled();
    }
}
