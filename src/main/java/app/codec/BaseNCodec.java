package app.codec;

import java.util.Arrays;

/**
 * Provides Base N decoding and encoding functions.
 */
public abstract class BaseNCodec {

    /**
     * Holds thread context.
     */
    public static final class Context {

        /**
         * Place holder for the bytes we're dealing with for our based logic. Bitwise operations store and extract the
         * encoding or decoding from this variable.
         */
        public int ibitWorkArea;

        /**
         * Buffer for streaming.
         */
        public byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        public int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        public int readPos;

        /**
         * Boolean flag to indicate the EOF has been reached. Once EOF has been reached, this object becomes useless,
         * and must be thrown away.
         */
        public boolean eof;

        /**
         * Variable tracks how many characters have been written to the current line. Only used when encoding.
         */
        public int currentLinePos;

        /**
         * Tracks the position within the current encoding/decoding block.
         */
        public int modulus;

        /**
         * Returns a String, suitable for debugging.
         *
         * @return a String, suitable for debugging.
         */
        @Override
        public String toString() {
            // lbitWorkArea is always printed as 0, because this context has no such field.
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, " +
                            "modulus=%s, pos=%s, readPos=%s]", Context.class.getSimpleName(), Arrays.toString(buffer),
                    currentLinePos, eof, ibitWorkArea, 0L, modulus, pos, readPos);
        }
    }

    /** Line separator (CR LF). */
    public static final byte[] lineSeparator = {
      (byte) '\r', (byte) '\n'
    };

    /** Padding byte ('='). */
    public final byte padByte;

    /**
     * Length of the line separator; output is only divided into lines when this is greater than zero.
     */
    public final int chunkSeparatorLength;

    /**
     * Line length rounded down to a multiple of 4, or zero if the output is not divided into lines.
     */
    public final int lineLength;

    /**
     * Creates a new codec.
     *
     * @param lineLength      If greater than zero then the codec will split the output into lines of this length. If
     *                        zero or less then the output will not be divided into lines.
     * @param chunkSeparatorLength      Length of the line separator; if zero or less the output will not be divided into lines.
     */
    public BaseNCodec(final int lineLength, final int chunkSeparatorLength) {
        // For example, lineLength 78 with separator length 2 gives 76, and 76 stays 76. A
        // non-positive argument disables line splitting.
        this.lineLength = lineLength > 0 && chunkSeparatorLength > 0 ? lineLength / 4 * 4 : 0;
        this.chunkSeparatorLength = chunkSeparatorLength;
        this.padByte = 61;
    }

    /**
     * Tests whether the given array contains the pad byte or any byte of the alphabet.
     *
     * @param arrayOctet byte array to test.
     * @return {@code true} if any byte is the pad byte or in the alphabet; {@code false} otherwise.
     */
    public final boolean hasAlphabetOrPadByte(final byte[] arrayOctet) {
        for (final byte octet : arrayOctet) {
            if (padByte == octet) {
                return true;
            }
            // This works only when the instance is a Base64Codec. Any other subclass throws
            // ClassCastException here.
            final Base64Codec codec = (Base64Codec) this;
            // Negative bytes cannot index the table, so they count as outside the alphabet. A
            // table entry of -1 marks a byte that is not in the alphabet.
            if (octet >= 0) {
                final byte[] decodeTable = codec.decodeTable;
                if (octet < decodeTable.length && decodeTable[octet] != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ensures that the context buffer has enough capacity for {@code size} more bytes after the current position.
     *
     * @param size to be added to current {@code buffer} position
     * @param context the context to be used
     * @return {@code buffer} with sufficient capacity for size + current pos
     */
    public static byte[] ensureBufferSize(final int size, final Context context){
        final byte[] buffer = context.buffer;
        // First use allocates at least 8192 bytes and resets both positions.
        if (buffer == null) {
            context.buffer = new byte[Math.max(size, DEFAULT_BUFFER_SIZE)];
            context.pos = 0;
            context.readPos = 0;
        } else if (context.pos + size - buffer.length > 0) {
            byte[] newBuffer = new byte[getBufferSize(context.pos + size, buffer.length)];
            // Copies the whole old buffer so that unread bytes keep their readPos and pos offsets.
            System.arraycopy(context.buffer, 0, newBuffer, 0, context.buffer.length);
            context.buffer = newBuffer;
            return newBuffer;
        }
        return context.buffer;
    }

    /** The minimum size of a newly allocated Context buffer. */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Doubles the current size, or uses {@code minCapacity} if that is larger (compared as unsigned values).
     * Sizes above {@code Integer.MAX_VALUE - 8} are limited to that value unless {@code minCapacity} needs more.
     *
     * @param minCapacity     The required capacity
     * @param curSize         The current buffer size
     * @return the new buffer size
     */
    private static int getBufferSize(final int minCapacity, final int curSize) {
        // Doubling may overflow to a negative number, which the unsigned comparisons below treat
        // as large. For example, with curSize 8192, a minCapacity of 9000 gives 16384 and a
        // minCapacity of 20000 gives 20000.
        int newCapacity = curSize * 2;
        // Adding Integer.MIN_VALUE flips the sign bit, which makes this signed compare behave as
        // an unsigned one.
        if (Integer.compare(newCapacity + Integer.MIN_VALUE, minCapacity + Integer.MIN_VALUE) < 0) {
            newCapacity = minCapacity;
        }
        if (Integer.compare(newCapacity + Integer.MIN_VALUE, (Integer.MAX_VALUE - 8) + Integer.MIN_VALUE) > 0) {
            // A negative minCapacity means pos + size overflowed, so no array can be that large.
            if (minCapacity < 0) {
                throw new OutOfMemoryError("Unable to allocate array size: " + (minCapacity & 0xffffffffL));
            }
            // Caps growth at Integer.MAX_VALUE - 8 unless the required capacity is larger still.
            return Math.max(minCapacity, Integer.MAX_VALUE - 8);
        }
        return newCapacity;
    }

}
