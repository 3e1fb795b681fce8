package bjm.traceroute;

/**
 * One hop of a trace: its address ("*" when it did not answer) and its time in ms.
 */
public class TraceInfo {
    private String ip;
    private String time;

    /**
     * Both fields stay null until set.
     */
    public TraceInfo() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
