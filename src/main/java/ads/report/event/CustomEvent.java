/*
 * Represents one stored event as a mutable record whose retry settings come from RetryConfig, and
 * CustomEventDao moves it to and from the sdk_custom_event table. The four-argument constructor
 * builds a fresh event, while the ten-argument one restores a stored row with its id and report
 * flag. CustomEventDao treats hasReported 0 as not yet sent and 1 as removable.
 */
package ads.report.event;

/**
 * Represents a custom event entity.
 */
public class CustomEvent extends RetryConfig {
    /**
     * Database primary key. It stays 0 for events built by the four-argument constructor, since
     * the DAO matches rows by eventId rather than by this id.
     */
    public int rowId;
    public String eventName;
    public String eventId;
    public String eventMessage;
    public String remark;
    /**
     * A value of 0 means not yet reported: getReportFailedEvents selects rows with 0, and
     * deleteInvalidEvents drops rows with 1.
     */
    public int hasReported = 0;

    public void setHasReported(int hasReported) {
        this.hasReported = hasReported;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRowId() {
        return rowId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public int getHasReported() {
        return hasReported;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public String getRemark() {
        return remark;
    }

    public CustomEvent(String eventId, String eventName, String eventMessage,
                       String remark) {
        // New events start with last attempt 0, retry count 3 and interval 15000, stamped with the
        // current time as created time.
        super(0L, 3, 15000L, System.currentTimeMillis());
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventMessage = eventMessage;
        this.remark = remark;
    }

    public CustomEvent(int rowId, String eventId, String eventName, String eventMessage,
                       String remark, long createdTime, long lastAttemptTime, int retryCount, long retryInterval, int hasReported) {
        // A stored createdTime of 0 or below is replaced by the current time, so a restored event
        // always carries a positive creation stamp.
        super(lastAttemptTime, retryCount, retryInterval, createdTime > 0 ? createdTime : System.currentTimeMillis());
        this.rowId = rowId;
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventMessage = eventMessage;
        this.remark = remark;
        this.hasReported = hasReported;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CustomEvent{");
        sb.append("id=").append(rowId);
        sb.append(", eventId='").append(eventId).append('\'');
        sb.append(", eventName='").append(eventName).append('\'');
        sb.append(", eventMessage='").append(eventMessage).append('\'');
        sb.append(", remark='").append(remark).append('\'');
        sb.append(", hasReported=").append(hasReported);
        sb.append(", lastAttemptedTime=").append(getLastAttemptTime());
        // The retryCount label prints getMaxRetryCount, which is the same value the DAO stores in
        // the retryCount column.
        sb.append(", retryCount=").append(getMaxRetryCount());
        sb.append(", retryInterval=").append(getRetryInterval());
        sb.append(", createdTime = ").append(getCreatedTime());
        sb.append('}');
        return sb.toString();
    }
}
