/*
 * Checked exception with a reason message; ApkChannelReader catches it as a parse failure.
 */
package app.util2;

public final class ApkParseException extends Exception {
    private static final long serialVersionUID = 1;

    public ApkParseException(String reason) {
        super(reason);
    }
}
