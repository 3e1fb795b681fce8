/*
 * Extracts one id-tagged value from an APK's signing block. getAll opens the file read-only, has
 * ApkUtil locate the block and split it into an id-to-buffer map, and closes what it opened; get
 * then picks the requested id and copies its bytes out. A missing block, an I/O error or an
 * unknown id yields null.
 */
package gf.roundtable.channel.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * APK Signing Block Payload(payload：有效载荷)区段读取
 */
public final class PayloadReader {

    private PayloadReader() {

    }

    /**
     * Get the bytes of payload side.
     *
     * @param apk,APK(zip包格式)File
     * @param id,payload
     * @return payload bytes
     */
    public static byte[] get(File apk, int id) {
        byte[] indexedValue = null;
        final Map<Integer, ByteBuffer> idValues = getAll(apk);
        if (idValues != null) {
            // The map is rebuilt from the file on every call; nothing is cached between lookups of
            // different ids.
            final ByteBuffer value = idValues.get(id);
            if (value != null) {
                indexedValue = getBytes(value);
            }
        }
        return indexedValue;
    }

    private static byte[] getBytes(ByteBuffer value) {
        // Requires an array-backed buffer. The copy spans position to limit shifted by
        // arrayOffset, so a slice sharing a larger array returns only its own bytes: offset 100,
        // position 0 and limit 8 copy array indices 100 to 107.
        final byte[] bytes = value.array();
        final int relativeOffset = value.arrayOffset();
        return Arrays.copyOfRange(
                bytes,
                relativeOffset + value.position(),
                relativeOffset + value.limit()
        );
    }

    private static Map<Integer, ByteBuffer> getAll(File apkFile) {
        Map<Integer, ByteBuffer> idValues = null;

        RandomAccessFile apk = null;
        FileChannel fc = null;
        try {
            apk = new RandomAccessFile(apkFile, "r");

            fc = apk.getChannel();
            // Only IOException and SignatureNotFoundException are caught, and both leave idValues
            // null.
            final Pair<ByteBuffer, Long> signingBlock = ApkUtil.findApkSigningBlock(fc);
            idValues = ApkUtil.findIdValues(signingBlock.getFirst());
        } catch (IOException | SignatureNotFoundException ignored) {
            // no readable signing block: return null
        } finally {
            // The channel is closed before the file it came from; each close error is ignored so
            // the second close still runs.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ignored) {
                    // Ignored异常 ignored!!!
                }
            }
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException ignored) {
                    // Ignored异常 ignored!!!
                }
            }
        }
        return idValues;
    }
}
