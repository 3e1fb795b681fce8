package bjm.traceroute;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A traceroute over the system ping: "ping -c 1 -t ttl host" for ttl 1, 2, ... names each hop
 * ("From ip"), whose time a plain ping then gives, until the host itself answers or 30 hops. Each
 * hop is one line to the listener. (The app has no native tracepath library, so isCTrace only
 * changes how the listener formats the lines.)
 */
public class BJMTraceRoute {
    private static final int MAX_HOPS = 30;
    private static final Pattern HOP_IP = Pattern.compile("(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");
    /**
     * Takes all text between "from " and ": icmp_seq=1 ttl=", so whatever ping prints for the
     * answering host comes through whole.
     */
    private static final Pattern HOST_IP = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
    /**
     * e.g. "time=12.3 ms" gives "12.3 ms"; the space before "ms" is optional.
     */
    private static final Pattern TIME = Pattern.compile("(?<=time=)[0-9.]+ ?ms");

    private static BJMTraceRoute instance;

    public boolean isCTrace = true;
    private LDNetTraceRouteListener listener;
    /**
     * Volatile so that a stop set on another thread is seen by the loop at its next ttl.
     */
    private volatile boolean stopped;

    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String log);

        void OnNetTraceFinished();
    }

    private BJMTraceRoute() {
    }

    public static synchronized BJMTraceRoute getInstance() {
        if (instance == null) {
            instance = new BJMTraceRoute();
        }
        return instance;
    }

    public void initListenter(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        // A new trace clears an earlier stop.
        stopped = false;
        for (int ttl = 1; ttl <= MAX_HOPS && !stopped; ttl++) {
            String output = exec(new String[]{"ping", "-c", "1", "-t", String.valueOf(ttl), host});
            Matcher hop = HOP_IP.matcher(output);
            // A router answered. Its time comes from a second, plain ping to that address, not
            // from this reply.
            if (hop.find()) {
                String ip = hop.group();
                Matcher time = TIME.matcher(exec(new String[]{"ping", "-c", "1", ip}));
                update(ttl + "\t" + ip + "\t" + (time.find() ? time.group() : "*"));
                continue;
            }
            // No router line: a reply from the host means the target was reached, so this is the
            // last hop.
            Matcher end = HOST_IP.matcher(output);
            if (end.find()) {
                Matcher time = TIME.matcher(output);
                update(ttl + "\t" + end.group() + "\t" + (time.find() ? time.group() : "*"));
                break;
            }
            // exec swallows its errors and returns only what it read. Empty output ends the trace
            // rather than listing "***" up to 30 hops.
            if (output.isEmpty()) {
                break;
            }
            // Output with neither a router nor a host reply: the hop gave no answer.
            update(ttl + "\t***");
        }
        // Sent also after a stop or after 30 hops, but not after resetInstance, which clears the
        // listener.
        if (listener != null) {
            listener.OnNetTraceFinished();
        }
    }

    private void update(String line) {
        if (listener != null) {
            listener.OnNetTraceUpdated(line);
        }
    }

    private static String exec(String[] command) {
        StringBuilder out = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator.
                out.append(line);
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Ends ping even when reading failed part way.
                process.destroy();
            }
        }
        return out.toString();
    }

    /** Stops a running trace and lets a new instance be made. */
    public void resetInstance() {
        // The running loop stops at its next ttl. Its current ping still finishes.
        stopped = true;
        listener = null;
        synchronized (BJMTraceRoute.class) {
            instance = null;
        }
    }
}
