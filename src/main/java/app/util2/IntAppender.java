/*
 * Returns text followed by the decimal number, so "id" and 7 give "id7".
 */
package app.util2;

public final class IntAppender {
    public static String appendInt(String text, int number) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(number);
        return sb.toString();
    }
}
