/*
 * Pulls one id-tagged value out of an APK file. getAll opens the file read-only and hands its
 * channel to ApkUtil, which locates the signing block and splits it into id-to-buffer entries. get
 * then copies out the bytes of the requested id. Any IO or signature-lookup failure yields null
 * instead of an exception.
 */
package sdk.roundtable.channel.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class PayloadReader {

    private PayloadReader() {

    }

    /**
     * 根据id获取当前值内容
     */
    public static byte[] get(File apk, int id) {
        byte[] idValues = null;
        Map<Integer, ByteBuffer> localMap = getAll(apk);
        if (localMap != null) {
            ByteBuffer localByteBuffer = localMap.get(id);
            if (localByteBuffer != null)
                idValues = getBytes(localByteBuffer);
        }
        return idValues;
    }

    /**
     * 将ByteBuffer转为字节数组
     */
    private static byte[] getBytes(ByteBuffer buffer) {
        byte[] arrayOfByte = buffer.array();
        int off = buffer.arrayOffset();
        // Copies only the window between position and limit, shifted by arrayOffset, so a buffer
        // that shares a larger backing array yields just its own bytes; with arrayOffset 8,
        // position 0 and limit 4, the copy is elements 8 to 11.
        return Arrays.copyOfRange(arrayOfByte, off + buffer.position(),
                off + buffer.limit());
    }

    /**
     * 将所有id-value读取出来存到map中，并返回
     */
    private static Map<Integer, ByteBuffer> getAll(File apkFile) {
        Map<Integer, ByteBuffer> localMap = null;
        RandomAccessFile apk = null;
        FileChannel apkChannel = null;

        try {
            apk = new RandomAccessFile(apkFile, "r");
            apkChannel = apk.getChannel();

            ByteBuffer localByteBuffer = ApkUtil.findApkSigningBlock(apkChannel).getFirst();
            localMap = ApkUtil.findIdValues(localByteBuffer);
        } catch (IOException e1) {
        } catch (SignatureNotFoundException e1) {
        } finally {
            if (apkChannel != null)
                try {
                    apkChannel.close();
                } catch (IOException e) {
                }
            if (apk != null)
                try {
                    apk.close();
                } catch (IOException e) {
                }
        }
        return localMap;
    }
}
