package com.hz.wzsdk.ad;

public final class R {

        public static final class string {
                private string() {}
                public static int no_ad_retry_later = 2131886926;

                public static int today_ad_limit = 2131887059;
                public static int life_ad_limit = 2131886746;
                public static int device_ad_disable = 2131886326;

                public static int no_ad_now = 2131886925;

        }
        public static final class layout {
                private layout() {}
                public static int window_layout_float_ad = 2131559501;
                public static int wz_dialog_ad_loading = 2131559506;
                public static int dialog_click_video_tips = 2131558599;

        }
        public static final class drawable {
                private drawable() {}
                public static int shape_btmr7_solid_ffffff = 2131232321;
        }
        public static final class id {
                private id() {}
                public static int progressAnim = 2131364995;
                public static int adLayout = 2131361884;
                public static int dialogBgAnim = 2131362498;
                public static int tv_loading_tips = 2131366150;
                public static int tv_again = 2131366084;
        }
}
