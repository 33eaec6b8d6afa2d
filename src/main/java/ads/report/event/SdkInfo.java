package ads.report.event;

import org.jetbrains.annotations.NotNull;

public final class SdkInfo extends ComponentInfo {
    @NotNull
    public static final SdkInfo instance;

    public SdkInfo() {
        super("CyleLinAds", "2.9.0");
    }

    static {
        // Built once when the class loads. Name and version are fixed.
        instance = new SdkInfo();
    }
}
