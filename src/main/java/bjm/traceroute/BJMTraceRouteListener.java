package bjm.traceroute;

/**
 * Told each line of a network diagnosis (BJMTraceRouteService).
 */
public interface BJMTraceRouteListener {
    /**
     * Each call carries one line of the diagnosis.
     */
    void OnNetDiagnoUpdated(String log);
}
