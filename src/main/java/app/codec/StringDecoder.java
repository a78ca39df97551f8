package app.codec;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
  /**
   * Decodes a byte array from US-ASCII encoding to a String.
   *
   * @param bytes the byte array to decode
   * @return the byte[] as a US-ASCII string, or null if bytes is null.
   */
  public static String toAsciiString(final byte[] bytes) {
    // Bytes above 127 decode to the replacement character.
    return bytes == null ? null : new String(bytes, StandardCharsets.US_ASCII);
  }

  /**
   * Decodes a byte array from UTF-8 to a String.
   *
   * @param bytes the byte array to decode
   * @return the byte[] as a UTF-8 string.
   */
  public static String toUtf8String(final byte[] bytes) {
    // Unlike toAsciiString, a null array is not mapped to null; the String constructor throws
    // NullPointerException.
    return new String(bytes, StandardCharsets.UTF_8);
  }

}
