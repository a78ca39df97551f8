/*
 * Finds an APK's signing block from the ZIP end records and splits it into id-value pairs.
 * readBlock scans the file's tail for the end-of-central-directory record and takes the central
 * directory's offset from it. It then checks the 24-byte footer just before that offset and
 * returns the whole block with its start. parseBlocks walks that buffer's pairs. Every file access
 * goes through read, which fills a little-endian heap buffer from an absolute file position.
 */
package app.util2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block, which lies just before the ZIP central directory, and its
 * id-value pairs.
 */
public final class ApkBlockParser {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /**
     * @return the whole signing block, in a heap buffer, and its offset in the file
     */
    public static Pair<ByteBuffer, Long> readBlock(FileChannel channel) throws IOException, ApkParseException {
        long fileSize = channel.size();
        if (fileSize < EOCD_SIZE) {
            throw new ApkParseException("not a zip file");
        }
        // The end-of-central-directory record, followed by a comment of up to 65535 bytes.
        int tailSize = (int) Math.min(fileSize, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        int eocd = -1;
        // Scans backwards from the last place a 22-byte record fits. A match also needs its
        // comment length to reach exactly the tail's end, so a signature inside a comment is
        // passed over. A record with no comment is found at the first step.
        for (int i = tailSize - EOCD_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xffff) == tailSize - EOCD_SIZE - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            throw new ApkParseException("no end of central directory");
        }
        // The 4-byte offset is read unsigned, so offsets of 2^31 and above stay positive.
        long centralDirectory = tail.getInt(eocd + 16) & 0xffffffffL;
        // 32 bytes is the least a block can take: its leading 8-byte size plus the 24-byte footer.
        if (centralDirectory < 32) {
            throw new ApkParseException("no room for a signing block");
        }
        ByteBuffer footer = read(channel, centralDirectory - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new ApkParseException("no APK signing block");
        }
        long size = footer.getLong(0);
        // The size counts everything after the leading size field, so the block starts size + 8
        // bytes before the central directory; e.g. size 4096 and a directory at 10000 give offset
        // 5896.
        long offset = centralDirectory - size - 8;
        // Below 24 the footer itself would not fit; the upper bound keeps size + 8 inside an int
        // for the read.
        if (size < 24 || offset < 0 || size > Integer.MAX_VALUE - 8) {
            throw new ApkParseException("bad signing block size");
        }
        ByteBuffer block = read(channel, offset, (int) (size + 8));
        // The leading copy of the size must equal the one in the footer.
        if (block.getLong(0) != size) {
            throw new ApkParseException("signing block sizes differ");
        }
        return new Pair<>(block, offset);
    }

    /**
     * @return each id of the block with its value
     */
    public static Map<Integer, ByteBuffer> parseBlocks(ByteBuffer block) throws ApkParseException {
        // A duplicate shares the bytes but not the byte order, so little-endian is set again. The
        // range skips the leading size and stops before the footer's size and magic.
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new ApkParseException("truncated pair");
            }
            long length = pairs.getLong();
            // The length covers the 4-byte id and the value, so it must hold at least the id and
            // fit in what is left; e.g. length 12 gives an id and an 8-byte value.
            if (length < 4 || length > pairs.remaining()) {
                throw new ApkParseException("bad pair length");
            }
            // The cast cannot overflow, since length is at most the bytes remaining.
            int end = pairs.position() + (int) length;
            int id = pairs.getInt();
            ByteBuffer value = pairs.duplicate();
            value.limit(end);
            // The value is a slice over the block's bytes from after the id to end, not a copy. A
            // repeated id replaces the earlier value in the map.
            result.put(id, value.slice());
            pairs.position(end);
        }
        return result;
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // A positional read may fill only part of the buffer and leaves the channel's own position
        // alone, so it loops with the offset moved on by what has been read.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        // Flipping sets the limit to the bytes read and the position to 0.
        buffer.flip();
        return buffer;
    }
}
