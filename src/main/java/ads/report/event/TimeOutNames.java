/*
 * Exposes the fixed name "TimeOutManager" as a constant set in a static initializer, and also
 * through a static getter.
 */
package ads.report.event;

import org.jetbrains.annotations.NotNull;

public final class TimeOutNames {
    public static final String getTimeOutManagerName() {
        return TIME_OUT_MANAGER_NAME;
    }

    @NotNull
    public static final String TIME_OUT_MANAGER_NAME;
    static {
        TIME_OUT_MANAGER_NAME = "TimeOutManager";
    }
}
