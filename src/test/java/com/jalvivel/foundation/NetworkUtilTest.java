package com.jalvivel.foundation;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvivel.foundation.utils.NetworkUtil;
import com.jalvivel.foundation.utils.PingUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Device;
import start.DeviceRunner;

/** The network helpers the domain check of collection reads: network type and the ping's output. */
@RunWith(DeviceRunner.class)
public class NetworkUtilTest {

    @Test
    public void networkTypeAndPingResults() {
        Context app = new Device().launch(null).app();
        // the device is on mobile data (Robolectric's default network)
        assertEquals(NetworkUtil.NOWIFI, NetworkUtil.getNetWorkType(app));

        // pingDomain's output, its lines joined, as collection reads it
        String ok = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data."
                + "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.045 ms"
                + "64 bytes from 127.0.0.1: icmp_seq=2 ttl=64 time=0.061 ms"
                + "--- 127.0.0.1 ping statistics ---2 packets transmitted, 2 received, 0% packet loss, time 1001ms";
        assertEquals("127.0.0.1", PingUtils.getDomainDNS(ok));
        // Each reply's time is pulled out in order, as a string without "ms".
        assertEquals(Arrays.asList("0.045", "0.061"), PingUtils.getPingTime(ok));
        String lost = "PING 127.0.0.2 (127.0.0.2) 56(84) bytes of data."
                + "--- 127.0.0.2 ping statistics ---2 packets transmitted, 0 received, 100% packet loss, time 1010ms";
        // The summary is cut before ", time 1010ms".
        assertEquals("2 packets transmitted, 0 received, 100% packet loss", PingUtils.getPingFaildTime(lost).get(0));
        // Output with no address in brackets gives "", not null.
        assertEquals("", PingUtils.getDomainDNS("ping: unknown host"));

        // where the device has a ping, 127.0.0.1 answers
        List<String> result = NetworkUtil.pingDomain("127.0.0.1");
        if (!result.isEmpty()) {
            // Element 0 is "0" and element 1 is the ping's output.
            assertEquals("0", result.get(0));
            assertEquals("127.0.0.1", PingUtils.getDomainDNS(result.get(1)));
        }
    }
}
