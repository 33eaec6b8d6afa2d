/*
 * Defines two integer status codes, 1 and 2, alongside a stateless INSTANCE singleton.
 */
package ads.report.event;

import org.jetbrains.annotations.NotNull;

public final class ReportStatus {
    @NotNull
    public static final ReportStatus INSTANCE = new ReportStatus();
    public static final int STATUS_CODE_1 = 1;
    public static final int STATUS_CODE_2 = 2;
}
