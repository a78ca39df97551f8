/*
 * Reads a channel string stored inside the installed package file. The file is opened read-only,
 * and ApkBlockParser reads a block from it and splits that block into buffers keyed by integer id.
 * The buffer under the fixed id is then decoded as UTF-8. Any I/O or parse failure, or a missing
 * entry, yields null instead of an exception.
 */
package app.util2;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkChannelReader {

    public static String readApkChannel(Context context) {
        String apkpath = context.getApplicationContext().getPackageResourcePath();
        File file = new File(apkpath);

        Map<Integer, ByteBuffer> blocks = null;

        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(file, "r");
            channel = raf.getChannel();
            Pair<ByteBuffer, Long> pair = ApkBlockParser.readBlock(channel);
            blocks = ApkBlockParser.parseBlocks(pair.first);
        } catch (IOException | ApkParseException e) {
        } finally {
            // The channel and then the file are closed in separate try blocks, so a failing close
            // does not skip the other; this runs on success and on failure.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
        byte[] bytes = null;
        if (blocks != null) {
            // id of the block holding the channel string
            ByteBuffer buffer = blocks.get(1903654775);
            if (buffer != null) {
                // Copies only the readable bytes, from position to limit, shifted by arrayOffset
                // because the buffer can view part of a larger array; array() needs a buffer
                // backed by an accessible array.
                bytes = Arrays.copyOfRange(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.arrayOffset() + buffer.limit());
            }
        }
        String result = null;
        try {
            if (bytes != null) {
                result = new String(bytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
