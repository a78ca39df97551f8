package app.codec;

import java.util.Arrays;

/**
 * Base64 with the standard alphabet, output not divided into lines.
 */
public final class Base64Codec extends BaseNCodec {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /** The value of each alphabet byte, -1 for any other byte. */
    public final byte[] decodeTable = new byte[128];

    public Base64Codec() {
        super(0, 0);
        Arrays.fill(decodeTable, (byte) -1);
        for (int i = 0; i < ALPHABET.length(); i++) {
            decodeTable[ALPHABET.charAt(i)] = (byte) i;
        }
    }
}
