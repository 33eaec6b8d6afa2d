/*
 * Bundles a retry limit, a base interval in milliseconds and a backoff multiplier. The constructor
 * stores the values unchecked, and each getter returns its public field unchanged.
 */
package ads.report.event;

public final class RetryPolicy {
    public final int maxRetries;
    public final int intervalMs;
    public final float backoffFactor;

    public RetryPolicy(int maxRetries, int intervalMs, float backoffFactor) {
        this.maxRetries = maxRetries;
        this.intervalMs = intervalMs;
        this.backoffFactor = backoffFactor;
    }

    public final int getMaxRetries() {
        return this.maxRetries;
    }

    public final float getBackoffFactor() {
        return this.backoffFactor;
    }

    public final int getIntervalMs() {
        return this.intervalMs;
    }
}
