package callback;

/**
 * The listener of AccountLoginContext's requests.
 */
public interface ValueCallback extends ValueListener {
}
