package ads.report.event;

/**
 * One SDK event kept in the sdk_event table until the server has taken it: what happened
 * (eventType, adnName, error, networkLatency), where it goes (url) and its retry state.
 */
public class SdkEvent {
    public final int id;
    public final String eventId;
    public final String eventType;
    public final String requestId;
    public final String url;
    public final long networkLatency;
    public final int hasReported;
    public final String adnName;
    public final String error;
    private final long lastAttemptTs;
    private final int retryCount;
    private final long retryInterval;
    private final long eventCreatedTs;

    public SdkEvent(int id, String eventId, String eventType, String requestId, String url, long lastAttemptTs,
                    int retryCount, long retryInterval, long networkLatency, int hasReported, String adnName,
                    String error, long eventCreatedTs) {
        this.id = id;
        this.eventId = eventId;
        this.eventType = eventType;
        this.requestId = requestId;
        this.url = url;
        this.lastAttemptTs = lastAttemptTs;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
        this.networkLatency = networkLatency;
        this.hasReported = hasReported;
        this.adnName = adnName;
        this.error = error;
        this.eventCreatedTs = eventCreatedTs;
    }

    public String getEventId() { return eventId; }

    public long getLastAttemptTs() { return lastAttemptTs; }

    public int getRetryCount() { return retryCount; }

    public long getRetryInterval() { return retryInterval; }

    public long getEventCreatedTs() { return eventCreatedTs; }
}
