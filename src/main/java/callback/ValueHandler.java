package callback;

/**
 * The listener of AccountAuthenticator's requests.
 */
public interface ValueHandler extends ValueListener {
}
