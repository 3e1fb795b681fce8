package com.jalvivel.foundation.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the output of the system ping: the address the name resolved to, the round-trip times, and
 * the failure text.
 */
public class PingUtils {

    /** "PING host (1.2.3.4) ..." gives "1.2.3.4"; "" when there is none. */
    public static String getDomainDNS(String pingResult) {
        if (pingResult == null) {
            return "";
        }
        // find() takes the first match. The name runs to the first space, and the address to the
        // first ")".
        Matcher m = Pattern.compile("PING [^ ]+ \\(([^)]+)\\)").matcher(pingResult);
        return m.find() ? m.group(1) : "";
    }

    /** The "time=23.4 ms" values of each reply, without "ms". */
    public static List<String> getPingTime(String pingResult) {
        List<String> times = new ArrayList<>();
        if (pingResult != null) {
            // "time<1 ms" counts too and gives "1". A reply with no time adds nothing, so the list
            // can be shorter than the packets sent.
            Matcher m = Pattern.compile("time[=<]([0-9.]+) ?ms").matcher(pingResult);
            while (m.find()) {
                times.add(m.group(1));
            }
        }
        return times;
    }

    /**
     * The failure text: "N packets transmitted, M received, X% packet loss" when the output has it,
     * else the whole output.
     */
    public static List<String> getPingFaildTime(String pingResult) {
        List<String> failures = new ArrayList<>();
        // Null or blank output gives an empty list. Otherwise the list holds exactly one entry.
        if (pingResult != null && !pingResult.trim().isEmpty()) {
            // "." does not cross a line, so the summary must be on one line. ".*?" stops at the
            // first "% packet loss".
            Matcher m = Pattern.compile("\\d+ packets transmitted.*?[0-9.]+% packet loss").matcher(pingResult);
            failures.add(m.find() ? m.group() : pingResult.trim());
        }
        return failures;
    }
}
