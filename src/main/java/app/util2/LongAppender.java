/*
 * Returns text followed by the decimal long, so "v" and 42L give "v42".
 */
package app.util2;

public final class LongAppender {
    public static String appendLong(String text, long number) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(number);
        return sb.toString();
    }
}
