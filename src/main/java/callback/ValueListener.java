package callback;

/**
 * Receives a request's result: onResult with the reply and a code saying which request it
 * answers, onMessage with the text of a failure.
 */
public interface ValueListener {
    void onResult(int code, String data);

    default void onMessage(String msg) {
    }
}
