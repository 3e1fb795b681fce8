/*
 * Returns the wlan0 hardware address as an upper-case, colon-separated string. It tries the sysfs
 * file first and falls back to the NetworkInterface list.
 */
package com.zaltador.collect.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi MAC address: from /sys/class/net/wlan0/address, else from the wlan0 interface; ""
 * when neither gives it.
 */
public class MacUtils {

    public static String getMac() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            // A blank first line falls through to the interface lookup instead of returning an
            // empty address.
            if (line != null && !line.trim().isEmpty()) {
                return line.trim().toUpperCase();
            }
        } catch (Exception e) {
            // no such file: ask the interface
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                // Once wlan0 is found but reports no address, returns "" without looking at other
                // interfaces.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Prints each byte as two upper-case hex digits from its low eight bits, so
                    // the byte -1 gives FF.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface is named wlan0 or the lookup threw.
        return "";
    }
}
