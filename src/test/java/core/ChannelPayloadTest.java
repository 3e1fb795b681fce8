/*
 * Builds minimal APK byte images with one entry in the signing block and points the application's
 * sourceDir at each. It then checks what ChannelUtil reads from them. JSON under id 0x71777777
 * yields its fields. Another id, or a file with no signing block, gives nothing and a null map.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import gf.roundtable.channel.ChannelUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import start.DeviceRunner;

/** The channel written into the APK Signing Block (id 0x71777777), read back from the installed APK. */
@RunWith(DeviceRunner.class)
public class ChannelPayloadTest {

    /** zip entries, the signing block with one id-value pair, an empty central directory, the EOCD. */
    static byte[] apk(int id, String value) {
        byte[] v = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // One pair is its 8-byte length, the 4-byte id and the value; for a 3-byte value, pairs is
        // 15, both size fields hold 39 and the buffer is 79 bytes.
        int pairs = 8 + 4 + v.length;
        ByteBuffer b = ByteBuffer.allocate(10 + 8 + pairs + 24 + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[10]);
        b.putLong(pairs + 24).putLong(4 + v.length).putInt(id).put(v);
        // The block repeats its size after the pairs and ends with two fixed longs; the size
        // counts these 24 bytes but not the leading size field.
        b.putLong(pairs + 24).putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        int cd = b.position();
        // EOCD: signature, 12 zero bytes for disk numbers, entry counts and directory size, then
        // the directory offset cd right after the block, and no comment, 22 bytes in all.
        b.putInt(0x06054b50).put(new byte[12]).putInt(cd).putShort((short) 0);
        return b.array();
    }

    String install(byte[] apk, String key) throws Exception {
        File f = File.createTempFile("app", ".apk");
        Files.write(f.toPath(), apk);
        Context c = RuntimeEnvironment.getApplication();
        // Pointing sourceDir at the temp file makes it the installed APK the reader opens.
        c.getApplicationInfo().sourceDir = f.getPath();
        return ChannelUtil.get(c, key);
    }

    @Test
    public void payloadIsReadFromTheSigningBlock() throws Exception {
        String json = "{\"channel\":\"gp\",\"adCode\":\"ad7\",\"cOfficial\":\"1\"}";
        assertEquals("ad7", install(apk(0x71777777, json), "adCode"));
        // getChannel takes no key; it reads the same file, still set as sourceDir by install.
        assertEquals("gp", ChannelUtil.getChannel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void otherBlocksAndPlainZipsGiveNothing() throws Exception {
        assertEquals("", install(apk(0x7109871a, "{\"adCode\":\"x\"}"), "adCode"));
        // Forty zero bytes hold no EOCD signature, so no block is found.
        assertEquals("", install(new byte[40], "adCode"));
        assertTrue(ChannelUtil.getChannelInfoMap(RuntimeEnvironment.getApplication()) == null);
    }
}
