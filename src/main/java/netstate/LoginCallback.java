package netstate;

/**
 * An observer of NetStateChangeReceiver, told when the network comes up or goes down.
 */
public interface LoginCallback {
    void onConnected();

    void onDisconnected();
}
