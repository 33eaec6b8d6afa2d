/*
 * Holds the event-type names as string constants, from ad availability, expand, collapse, dismiss
 * and refresh to load called, failed and succeeded. Callers read the static fields directly. A
 * single shared instance is also exposed, although the class keeps no state of its own.
 */
package ads.report.event;

import org.jetbrains.annotations.NotNull;

public final class AdEventType {
    @NotNull
    public static final String eventAdAvailable = "EVENT_AD_AVAILABLE";
    @NotNull
    public static final String eventAdCollapse = "EVENT_AD_COLLAPSE";
    @NotNull
    public static final String eventAdDismiss = "EVENT_AD_DISMISS";
    @NotNull
    public static final String eventAdExpand = "EVENT_AD_EXPAND";
    @NotNull
    public static final String eventAdRefresh = "EVENT_AD_REFRESH";
    @NotNull
    public static final String eventAdShowCalled = "EVENT_AD_SHOW_CALLED";
    @NotNull
    public static final String eventLoadCalled = "EVENT_LOAD_CALLED";
    @NotNull
    public static final String eventLoadFailed = "EVENT_LOAD_FAILED";
    @NotNull
    public static final String eventLoadSuccess = "EVENT_LOAD_SUCCESS";
    /**
     * Built eagerly when the class loads. The constructor stays public, so other instances can
     * still be created.
     */
    @NotNull
    public static final AdEventType instance = new AdEventType();
}
