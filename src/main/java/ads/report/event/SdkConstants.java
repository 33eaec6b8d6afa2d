/*
 * Groups string constants used as event field keys and event names into two nested holders. Each
 * holder has a stateless INSTANCE assigned in a static initializer. ErrorFields names the latency,
 * code, error and message fields. SdkEvents names SDK lifecycle events, including initialization,
 * config fetch, ad load and show, and ad network init outcomes such as repeat initialization.
 */
package ads.report.event;

import org.jetbrains.annotations.NotNull;

/**
 * 常量
 */
public final class SdkConstants {
    /**
     * 事件公共字段
     */
    public static final class ErrorFields {
        /**
         * Key for the network latency value among an event's common fields.
         */
        @NotNull
        public static final String NETWORK_LATENCY = "networkLatency";

        // 错误码
        @NotNull
        public static final String CODE = "code";

        // 错误原因
        @NotNull
        public static final String ERROR = "error";

        // 错误信息
        @NotNull
        public static final String MESSAGE = "message";

        @NotNull
        public static final SdkConstants.ErrorFields INSTANCE;

        static {
            ErrorFields errorFields = new ErrorFields();
            INSTANCE = errorFields;
        }
    }

    /**
     * sdk对外事件
     */
    public static final class SdkEvents {
        // sdk 初始化
        @NotNull
        public static final String SDK_INIT = "sdkInit";

        /**
         * Event name for fetching configuration.
         */
        @NotNull
        public static final String FETCH_CONFIGS = "fetchConfigs";

        // 加载广告时
        @NotNull
        public static final String LOAD_AD = "loadAd";

        // 展示广告时
        @NotNull
        public static final String SHOW_AD = "showAd";

        /**
         * Event name for an ad network source that initialised successfully; it is the counterpart
         * of ADN_INIT_FAIL.
         */
        @NotNull
        public static final String ADN_INIT_SUCCESS = "adnInitSuccess";

        // 广告源初始化发生错误
        @NotNull
        public static final String ADN_INIT_FAIL = "adnInitFail";

        // 广告源重复初始化成功
        @NotNull
        public static final String ADN_REPEAT_INIT_SUCCESS = "adnRepeatInitSuccess";

        // 广告源重复初始化发生错误
        @NotNull
        public static final String ADN_REPEAT_INIT_FAIL = "adnRepeatInitFail";

        @NotNull
        public static final SdkConstants.SdkEvents INSTANCE;

        static {
            SdkEvents sdkEvents = new SdkEvents();
            INSTANCE = sdkEvents;
        }
    }
}
