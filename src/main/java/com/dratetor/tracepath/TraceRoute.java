/*
 * Traces the network route to a host by running the system ping command with a growing TTL on a
 * background AsyncTask, then hands the hops to a listener. start stores the domain and listener in
 * fields that TracepathTask reads on its worker thread. Each round runs "ping -c 1 -t ttl domain"
 * and matches the output. A "From <ip>" line is a router on the way, which is then pinged once
 * more through execPing to get its time. A "from ...: icmp_seq=1 ttl=" line is the target, which
 * ends the route. onPostExecute passes the list to the listener and then calls stopTraceRoute.
 */
package com.dratetor.tracepath;

import android.os.AsyncTask;

import bjm.traceroute.TraceInfo;

import com.dratetor.proxy.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceRoute {

    /**
     * Called on the main thread from onPostExecute with the hops collected so far. AsyncTask skips
     * onPostExecute for a cancelled task, so a stopped trace never reaches this.
     */
    public interface TracepathListener {
        void end(List<TraceInfo> listTraceInfo);
    }

    /**
     * 1000 * 60 * 2 = 120000 ms. The limit is checked only before each hop, so a hop already under
     * way can run past it.
     */
    private static final long TIME_EXCUTE = 1000 * 60 * 2;
    private String mDomain = "";
    private TracepathListener mListener;
    private final String MATCH_TRACE_IP = "(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}";
    /**
     * Takes everything between "from " and ": icmp_seq=1 ttl=", which is the replying address as
     * ping prints it. That text may be "host (ip)".
     */
    private final String MATCH_PING_IP = "(?<=from ).*(?=: icmp_seq=1 ttl=)";
    /**
     * The lazy match keeps the unit. "time=12.3 ms" yields "12.3 ms", and ceilTime later cuts the
     * last two characters.
     */
    private final String MATCH_PING_TIME = "(?<=time=).*?ms";

    private TracepathTask task;
    /**
     * Caps the number of list entries, one per hop, at 30.
     */
    private static final int PING_NUMBER = 30;

    public TraceRoute() {
    }

    class PingTask {
        private static final String MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))";

        private String host;

        public String getHost() {
            return host;
        }

        public PingTask(String host) {
            this.host = host;

            Pattern p = Pattern.compile(MATCH_PING_HOST_IP);
            Matcher m = p.matcher(host);
            if (m.find()) {
                this.host = m.group();
            }
        }
    }

    /**
     * A running task that is not cancelled makes this call only log. Its domain and listener are
     * dropped and the running trace keeps its own. The fields are set before execute so the worker
     * thread sees them.
     */
    public void start(String domain, TracepathListener l) {
        if (task != null &&
                !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
            LogUtil.e("task already running");
        } else {
            mDomain = domain;
            mListener = l;
            task = new TracepathTask();
            task.execute();
        }
    }

    /**
     * Runs one plain ping and returns all output lines joined with no separator, so the patterns
     * can match across what were separate lines. If reading fails or the thread is interrupted, it
     * returns whatever was read so far, possibly "".
     */
    private String execPing(PingTask task) {
        Process processPing = null;
        BufferedReader brPing = null;
        String inputLine = "";

        try {
            processPing = Runtime.getRuntime().exec("ping -c 1 " + task.getHost());
            brPing = new BufferedReader(new InputStreamReader(processPing.getInputStream()));

            String line;
            while ((line = brPing.readLine()) != null) {
                inputLine += line;
            }

            brPing.close();
            // Waits only after all output has been read, so a full pipe cannot block the child
            // process.
            processPing.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            LogUtil.e("Ping interrupted!");
        } finally {
            try {
                if (brPing != null)
                    brPing.close();

                processPing.destroy();
            } catch (Exception e) {
            }
        }

        return inputLine;
    }

    class TracepathTask extends AsyncTask<Object, String, List<TraceInfo>> {

        @Override
        protected List<TraceInfo> doInBackground(Object... params) {
            // Returns null without pinging when cancel came before the work began.
            if (isCancelled()) {
                return null;
            }

            long timeStart = System.currentTimeMillis();
            String inputLine;
            List<TraceInfo> listTraceInfo = new ArrayList<>();
            Pattern patternTrace = Pattern.compile(MATCH_TRACE_IP);
            Pattern patternIp = Pattern.compile(MATCH_PING_IP);
            Pattern patternTime = Pattern.compile(MATCH_PING_TIME);
            Process processTrace = null;
            BufferedReader brTrace = null;
            // Starts at 1 so the first probe expires at the first router.
            int ttl = 1;

            try {

                boolean flag = false;

                // The loop stops in five cases: at the target, at 30 entries, once two minutes
                // have passed, on empty ping output, or in the round that sees cancellation.
                while (!flag
                        && listTraceInfo.size() < PING_NUMBER
                        && System.currentTimeMillis() - timeStart < TIME_EXCUTE) {
                    // a cancelled task still finishes the current hop, then stops
                    if (isCancelled()) {
                        flag = true;
                    }

                    TraceInfo traceInfo = new TraceInfo();
                    inputLine = "";

                    // each ping with a growing TTL reveals the next hop on the route
                    String strPing = "ping -c 1 -t " + ttl + " " + mDomain;
                    processTrace = Runtime.getRuntime().exec(strPing);
                    brTrace = new BufferedReader(new InputStreamReader(processTrace.getInputStream()));

                    String line;
                    while ((line = brTrace.readLine()) != null) {
                        inputLine += line;
                    }

                    brTrace.close();
                    processTrace.waitFor();

                    Matcher m = patternTrace.matcher(inputLine);
                    // The router that answered in place of the target is stored as this hop. It is
                    // then pinged directly, because the TTL reply carries no usable time.
                    if (m.find()) {
                        String pingIp = m.group();
                        traceInfo.setIp(pingIp);

                        PingTask pingTask = new PingTask(pingIp);

                        inputLine = execPing(pingTask);
                        // Empty output from the direct ping ends the trace. The hop is still
                        // added, with its IP but no time.
                        if (inputLine.length() == 0) {
                            flag = true;
                        } else {
                            Matcher matcherTime = patternTime.matcher(inputLine);
                            if (matcherTime.find()) {
                                String time = matcherTime.group();
                                traceInfo.setTime(ceilTime(time));
                            } else {
                                // The router replied but printed no time, so "0" is stored and the
                                // trace moves to the next TTL.
                                traceInfo.setTime("0");
                            }
                            ttl++;
                        }
                    } else {
                        // An echo reply means the probe reached the target. Its address and time
                        // become the last hop.
                        Matcher matchPingIp = patternIp.matcher(inputLine);
                        if (matchPingIp.find()) {
                            String pingIp = matchPingIp.group();
                            traceInfo.setIp(pingIp);
                            Matcher matcherTime = patternTime.matcher(inputLine);
                            if (matcherTime.find()) {
                                String time = matcherTime.group();
                                traceInfo.setTime(ceilTime(time));
                            }
                            flag = true;
                        } else {
                            if (inputLine.length() == 0) {
                                flag = true;
                            } else {
                                // Output with neither kind of reply is a silent hop. It is
                                // recorded as "*" with time "0" and the trace goes on.
                                traceInfo.setIp("*");
                                traceInfo.setTime("0");
                            }
                        }
                        ttl++;
                    }
                    // Each round adds exactly one entry. That includes the round with empty
                    // output, whose entry has no IP or time, and the round in which cancellation
                    // was seen.
                    listTraceInfo.add(traceInfo);
                }

            } catch (InterruptedException e) {
                LogUtil.e("Ping interrupted");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only the last ping process is handled here. If it is still running, exitValue
                // throws IllegalThreadStateException and the catch destroys the process.
                try {
                    if (brTrace != null) {
                        brTrace.close();
                    }

                    if (processTrace != null) {
                        processTrace.exitValue();
                    }
                } catch (IllegalThreadStateException e) {
                    processTrace.destroy();
                } catch (Exception e) {
                }
            }

            // Returns the partial list even after an exception, so any hops gathered before a
            // failure still reach the listener.
            return listTraceInfo;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (isCancelled()) {
                return;
            }
        }

        @Override
        protected void onPostExecute(List<TraceInfo> listTraceInfo) {
            // mListener is the one given to the start call that created this task.
            mListener.end(listTraceInfo);
            stopTraceRoute();
        }
    }


    /**
     * cancel(true) interrupts the worker thread, so a blocked waitFor throws and the loop ends
     * early. Clearing task lets the next start create a fresh task at once.
     */
    public void stopTraceRoute() {
        if (task != null && !task.isCancelled()
                && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Drops the last two characters, parses the rest and rounds up. "0.045 ms" becomes "0.045 ",
     * which parses to 0.045 and gives "1". Text that does not parse throws NumberFormatException,
     * and the loop's catch turns that into the end of the trace.
     */
    private String ceilTime(String time) {
        if (time == null) {
            return "0";
        }
        float fTime = Float.parseFloat(time.substring(0, time.length() - 2));
        return "" + ((int) Math.ceil(fTime));
    }
}
