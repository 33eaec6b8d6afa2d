/*
 * Holds one ad placement's display and interaction settings: switches, timings, gesture
 * thresholds, reward options and popup options, each with a default set where the field is
 * declared. Most members are plain getter and setter pairs. A few setters check or parse their
 * input: the exposure percent, shake delay, shake random, multi-angle list and the joyful JSON. A
 * few getters derive values: the exposure fraction, the rounded shake and slide triggers, and the
 * hot-area Rect, which is parsed from stored JSON text on every call. JoyfulConfig is a non-static
 * inner class that setJoyfulConfig fills from JSON, or that getJoyfulConfig creates lazily.
 */
package com.evvolin.ssp.ad.config;

import android.graphics.Rect;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AdConfig2 {
    private boolean tbCheckSwitch = false;//开关
    private boolean exposeAdvanceSwitch = false;//提前上报开关
    private int exposeAdvanceInterval = 100;//时间间隔/毫秒
    private int exposeAdvanceMaxTime = -1;//最大提前上报时间/毫秒
    /**
     * Kept as a whole percent from 0 to 100 once it passes the setter; getExposeAdvancePercent
     * turns it into the remaining fraction, not into this percent.
     */
    private int exposeAdvancePercent = 50; ///< 默认是50%

    private int autoPlayCondition = 2;
    private int bannerRefreshTime = 30;
    private boolean adSourceShow; ///< 广告来源标识是否显示
    private boolean replySwitch = true;
    private boolean volumeOn;//< 静音开关 默认开启
    private boolean videoClickConfirmSwitch=false;
    private boolean videoConfirmSwitch = true;
    private boolean skipDelaySwitch =false; /// 是否延迟跳出
    private boolean touchFromOutside = false;///< true: 点击自喃区域同样出发点击事件
    private boolean clickCallbackRestriction = false; ///< 是否可以多次重复回调OnAdClick(点击事件),默认false:不能;
  
    private int countDownClickable=0;    ///< 视频播放过程点击可以穿过视频，点击跳转,0:只有读秒过后才可点击穿透，1：一直可点击穿透，2：URL为空不可点击穿透
    private int skipDelayTime =0;
    private int skipStyle =3; //可跳过
    private int interactionType = 1; //插屏类型
    private int nativeInteractionType=0;///<图片互动广告版式
    /**
     * The default matches the floor that setShakeTriggerDelay enforces, so the value never drops
     * below 150 ms.
     */
    private int shakeTriggerDelay = 150;///< 感知灵敏度，默认 150 ms，最小 150 ms
    /**
     * Holds one random draw made in setShakeTriggerRandom, not the range passed to it; it is
     * either 0 or at least 50.
     */
    private int shakeTriggerRandom=0;///< 感知灵敏度，随机区间0-x,
    private int shakeMaxWait=5000;//摇一摇最大等待时间,毫秒
    private int popupType=0;///< 插屏弹窗类型,默认为0,居中 1：居上，2：居下
    private int rewardType=0;///< 奖励翻倍类型  0:默认 1：翻倍 2：刮刮乐
    private int rewardDuration=-999;///< 立即执行? 等待时间;
    private int dpFailOption=0;
    
    private int danceDelay =100; ///切换图片延迟,单位ms
    private int shakeAngle =35;
    /**
     * Replaced as a whole by setMultiAngle; getMultiAngle returns this same array object, so a
     * caller who writes into it changes this config.
     */
    private int[] multiAngle={35,35};
    private int slideAngle =5;
    private int shakeType=0;///< 摇一摇类型:0:摇一摇(默认) 1:多指摇 2:X轴摇动 3:Y轴摇动 4: Z轴摇动
    private boolean instantReward=true; ///< 奖励翻倍区分模式,默认立即发奖励 false:等待视频播放完毕后 true:立即
    private int confirmCloseAction=0;//< 视频播放出现确认弹窗，选择关闭的策略 0: 走原来逻辑 1:继续播放 2:关闭广告
    private int confirmDownloadAction=0;//< 视频播放出现确认弹窗（下载/打开app），选择取消的策略 0: 关闭广告 1:继续播放
    private String interactionTitle="";
    private String interactionSubTitle="";
    private String rewardDescription="";///< 奖励描述;

    private boolean oneKeyDown=true;///< 实时激活下载监听是否关闭， 默认打开 true
    private boolean letsDance=false;  ///<相册播放结束模式,默认false: 播放完后最后一张图,true:播放第一张图

    /**
     * Raw JSON text with keys l, t, r and b; getHotArea parses it on demand and may clear it.
     */
    private String hotArea="";
    private double slideTrigger=0.2;
    private double shakeTrigger =3;  ///<  摇一摇视频停止范围,默认为3
    /**
     * Read only through useDefaultTriVal and written through setDefaultTriVal.
     */
    private double defaultTriVal=1;
    private double horizontalSlideTrigger=0.2;


    /**
     * Stays null until getJoyfulConfig or a non-empty setJoyfulConfig runs; isSupportJoyfulWidget
     * relies on that null to report false.
     */
    private JoyfulConfig joyfulConfig;

    /**
     * A non-static inner class, so every instance belongs to an AdConfig2; here it is only created
     * inside setJoyfulConfig and getJoyfulConfig. Its setters are static, take the target instance
     * and return the value they assigned.
     */
    public class JoyfulConfig {
        /// "joyful":{
        //        "enable":true,  是否开启
        //        "style":1,  样式：1，2，3 用于阉割功能
        //        "url":  跳转链接，可为空
        //        "duration":5,  持续时间
        //        "clickable":true,可点击
        //        "times":3,  出现几轮
        //        "interval":30 出现间隔，单位s
        private boolean enable;
        /**
         * Fields without an initializer start from Java defaults: enable and clickable false,
         * times and interval 0, url null; style starts at 1 and duration at 5.
         */
        private int style=1;
        private String url;
        private int duration=5;
        private boolean clickable;
        private int times;
        private int interval;

        public boolean isEnable() {
            return enable;
        }

        /**
         * Throws NullPointerException if instance is null, because it writes the field directly.
         */
        public static boolean setEnable(JoyfulConfig instance, boolean enable) {
            return instance.enable = enable;
        }

        public int getStyle() {
            return style;
        }

        /**
         * 实时支持的样式最大是3
         */
        public boolean isSupportStyle(){
            // Accepts only styles 1 to 3; for example 0 or 4 returns false, while the default 1
            // returns true.
            if(style < 1 || style> 3){
                return false;
            }
            return true;
        }

        public static int setStyle(JoyfulConfig instance , int style) {
            return instance.style = style;
        }

        public String getUrl() {
            return url;
        }

        public static String setUrl(JoyfulConfig instance , String url) {
            return instance.url = url;
        }

        public int getDuration() {
            return duration;
        }

        public static int setDuration(JoyfulConfig instance , int duration) {
            return instance.duration = duration;
        }

        public boolean isClickable() {
            return clickable;
        }

        public static boolean setClickable(JoyfulConfig instance , boolean clickable) {
            return instance.clickable = clickable;
        }

        public int getTimes() {
            return times;
        }

        public static int setTimes(JoyfulConfig instance , int times) {
            return instance.times = times;
        }

        public int getInterval() {
            return interval;
        }

        /**
         * The parameter is named times but it is stored in interval.
         */
        public static int setInterval(JoyfulConfig instance , int times) {
            return instance.interval = times;
        }
    }

    public double useDefaultTriVal() {
        return defaultTriVal;
    }

    /**
     *
     * * 命中范围 : l(left): r(right): t(top): b(bottom)
     *   @Nullable 获取命中范围
     * */
    public Rect getHotArea() {
       // Parses on every call, reading l, t, r and b in that order, and each must be present and
       // non-negative. For example {"l":10,"t":20,"r":300,"b":400} gives Rect(10, 20, 300, 400).
       // Input that is not valid JSON throws inside the try, so it returns null but keeps the
       // text, and the next call parses it again.
       try {
        if (!TextUtils.isEmpty(hotArea)) {
                JSONObject jsonObject = new JSONObject(hotArea);
                int left = jsonObject.optInt("l", -1);
                if (left >= 0) {
                    int top = jsonObject.optInt("t", -1);
                    if (top >= 0) {
                        int right = jsonObject.optInt("r", -1);
                        if (right >= 0) {
                            int bottom = jsonObject.optInt("b", -1);
                            if (bottom >= 0) {
                                return new Rect(left, top, right, bottom);
                            }
                        }
                    }
                }
                // Reached when any coordinate is missing or negative, such as {"l":10,"t":-1}. The
                // text is cleared so later calls skip parsing and return null until setHotArea
                // stores new text.
                this.hotArea = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否可以敞开了点
     */
    public boolean canTouchFromOutside() {
        return touchFromOutside;
    }

    public JoyfulConfig getJoyfulConfig() {
        // Creating the object here changes state: afterwards isSupportJoyfulWidget sees a default
        // instance whose enable is false, instead of a null field.
        if(joyfulConfig == null){
            joyfulConfig = new JoyfulConfig();
        }
        return joyfulConfig;
    }

    public boolean getAdSourceShow() {
        return adSourceShow;
    }

    public int getAutoPlayCondition() {
        return autoPlayCondition;
    }

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public int getConfirmCloseAction() {
        return confirmCloseAction;
    }

    public int getConfirmDownloadAction() {
        return confirmDownloadAction;
    }

    public int getCountDownClickable() {
        return countDownClickable;
    }

    public int getDanceDelay() {
        return danceDelay;
    }

    public int getDpFailOption() {
        return dpFailOption;
    }

    public int getExposeAdvanceInr() {
        return exposeAdvanceInterval;
    }

    public int getExposeAdvanceMaxTme() {
        return exposeAdvanceMaxTime;
    }

    public float getExposeAdvancePercent() {
        // Returns the share left after the threshold: 50 gives 0.5, 30 gives 0.7, 100 gives 0.0
        // and 0 gives 1.0.
        return (100 - this.exposeAdvancePercent)/100.0f;
    }

    public double getHorizontalSlideTrigger() {
        return horizontalSlideTrigger;
    }

    public String getInteractionSubTitle() {
        return interactionSubTitle;
    }

    public String getInteractionTitle() {
        return interactionTitle;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int[] getMultiAngle() {
        return multiAngle;
    }

    public int getNativeInteractionType() {
        return nativeInteractionType;
    }

    public int getPopupType() {
        return popupType;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public int getRewardDuration() {
        return rewardDuration;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getShakeAngle() {
        return shakeAngle;
    }

    public int getShakeMaxWait() {
        return shakeMaxWait;
    }

    /**
     * 摇一摇灵敏度
     */
    public double getShakeTrigger() {
        // new BigDecimal(double) takes the exact binary value, which is then rounded half-up to 3
        // decimals; for example 3.14159 becomes 3.142 and the default 3 stays 3.0. NaN or infinity
        // makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal dataDecimal = new BigDecimal(this.shakeTrigger);
        return dataDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public int getShakeTriggerDelay() {
        return shakeTriggerDelay;
    }

    public int getShakeTriggerRandom() {
        return shakeTriggerRandom;
    }

    public int getShakeType() {
        return shakeType;
    }

    public int getSkipDelayTime() {
        return skipDelayTime;
    }

    public int getSkipStyle() {
        return skipStyle;
    }

    public int getSlideAngle() {
        return slideAngle;
    }

    /**
     * 图片滑动触发欧式空间
     */
    public double getSlideTrigger() {
        // Rounds the same way as getShakeTrigger: the default 0.2 returns 0.2 and 0.12345 returns
        // 0.123.
        BigDecimal scl = new BigDecimal(this.slideTrigger);
        return scl.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public boolean isClickCallbackRestriction() {
        return clickCallbackRestriction;
    }

    public boolean isExposeAdvanceSwitchON() {
        return this.exposeAdvanceSwitch;
    }

    public boolean isInstantReward() {
        return instantReward;
    }

    public boolean isLetsDance() {
        return letsDance;
    }

    public boolean isOneKeyDown() {
        return oneKeyDown;
    }

    public boolean isReplySwitch() {
        return replySwitch;
    }

    public boolean isSkipDelaySwitch() {
        return skipDelaySwitch;
    }

    public boolean isSupportJoyfulWidget() {
        // Unlike getJoyfulConfig, this does not create an instance, so it returns false until a
        // config is set or created.
        return joyfulConfig != null ? joyfulConfig.isEnable() : false;
    }

    public boolean isTbCheckSwitch() {
        return tbCheckSwitch;
    }

    public boolean isVideoClickConfirmSwitch() {
        return videoClickConfirmSwitch;
    }

    public boolean isVideoConfirmSwitch() {
        return videoConfirmSwitch;
    }

    public boolean isVolumeON() {
        return volumeOn;
    }

    public void setAdSourceShow(boolean adSourceShow) {
        this.adSourceShow = adSourceShow;
    }

    public void setAutoPlayCondition(int autoPlayCondition) {
        this.autoPlayCondition = autoPlayCondition;
    }

    public void setBannerRefreshTime(int bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
    }

    public void setClickCallbackRestriction(boolean clickCallbackRestriction) {
        this.clickCallbackRestriction = clickCallbackRestriction;
    }

    public void setConfirmCloseAction(int confirmCloseAction) {
        this.confirmCloseAction = confirmCloseAction;
    }

    public void setConfirmDownloadAction(int confirmDownloadAction) {
        this.confirmDownloadAction = confirmDownloadAction;
    }

    public void setCountDownClickable(int countDownClickable) {
        this.countDownClickable = countDownClickable;
    }

    public void setDanceDelay(int danceDelay) {
        this.danceDelay = danceDelay;
    }

    public void setDefaultTriVal(double defaultTriggerVal) {
        this.defaultTriVal = defaultTriggerVal;
    }

    public void setDpFailOption(int dpFailOption) {
        this.dpFailOption = dpFailOption;
    }

    public void setExposeAdvanceInr(int exposeAdvanceInr) {
        this.exposeAdvanceInterval = exposeAdvanceInr;
    }

    public void setExposeAdvanceMaxTme(int exposeAdvanceMaxTme) {
        this.exposeAdvanceMaxTime = exposeAdvanceMaxTme;
    }

    /**
     *
     * @param exposeAdvancePercent
     * \上报时机控制参数（视频播放暂停，滑动，滑动播放连刷，摇一摇场景生效）：上报触发条件播放百分比阈值
     * 取值范围[0-100]，表示在视频播放到此配置百分比时上报，非法取值进行默认处理（默认值：50）
     */
    public void setExposeAdvancePercent(int exposeAdvancePercent) {
        // Values outside 0 to 100 fall back to 50: for example 120 or -5 store 50, while 0 and 100
        // are kept as they are.
        if (exposeAdvancePercent > 100 || exposeAdvancePercent < 0) {
            this.exposeAdvancePercent = 50;
        } else {
            this.exposeAdvancePercent = exposeAdvancePercent;
        }
    }

    public void setExposeAdvanceSwitch(boolean exposeAdvanceSwitch) {
        this.exposeAdvanceSwitch = exposeAdvanceSwitch;
    }

    public void setHorizontalSlideTrigger(double horizontalSlideTrigger) {
        this.horizontalSlideTrigger = horizontalSlideTrigger;
    }

    /***
     * 命中范围 : l(left): r(right): t(top): b(bottom)
     */
    public void setHotArea(String hotArea) {
        this.hotArea = hotArea;
    }

    public void setInstantReward(boolean instantReward) {
        this.instantReward = instantReward;
    }

    public void setInteractionSubTitle(String interactionSubTitle) {
        this.interactionSubTitle = interactionSubTitle;
    }

    public void setInteractionTitle(String interactionTitle) {
        this.interactionTitle = interactionTitle;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    /**
     * Null or empty text returns early and keeps any existing config. If the text is not valid
     * JSON, the constructor throws before the field is replaced, so the old config also stays.
     * With org.json, a key that is present but has the wrong type reads as false or 0 through
     * optBoolean and optInt.
     */
    public void setJoyfulConfig(String joyfulConfig) {
        //        "enable":true,  是否开启
        //        "style":1,  样式：1，2，3 用于阉割功能
        //        "url":  跳转链接，可为空
        //        "duration":5,  持续时间
        //        "clickable":true,可点击
        //        "times":3,  出现几轮
        //        "interval":30 出现间隔，单位s
        if(TextUtils.isEmpty(joyfulConfig))
            return;

        try{
            JSONObject jsonObject = new JSONObject(joyfulConfig);
            // A fresh instance is created before any key is read, so keys missing from the new
            // JSON fall back to the field defaults, not to the values from an earlier call.
            this.joyfulConfig = new JoyfulConfig();
            if(jsonObject.has("enable")) {
                JoyfulConfig.setEnable(this.joyfulConfig, jsonObject.optBoolean("enable"));
            }
            if(jsonObject.has("style")) {
                JoyfulConfig.setStyle(this.joyfulConfig, jsonObject.optInt("style"));
            }
            if(jsonObject.has("url")) {
                JoyfulConfig.setUrl(this.joyfulConfig, jsonObject.optString("url"));
            }
            if(jsonObject.has("duration")) {
                JoyfulConfig.setDuration(this.joyfulConfig, jsonObject.optInt("duration"));
            }
            if(jsonObject.has("clickable")) {
                JoyfulConfig.setClickable(this.joyfulConfig, jsonObject.optBoolean("clickable"));
            }
            if(jsonObject.has("times")) {
                JoyfulConfig.setTimes(this.joyfulConfig, jsonObject.optInt("times"));
            }
            if(jsonObject.has("interval")) {
                JoyfulConfig.setInterval(this.joyfulConfig, jsonObject.optInt("interval"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLetsDance(boolean letsDance) {
        this.letsDance = letsDance; ///<相册播放结束模式,默认false: 播放完后最后一张图,true:播放第一张图
    }

    /**
     * Expects comma-separated integers: "30,45,60" becomes {30, 45, 60}. Integer.parseInt does not
     * trim, so a token such as " 45" throws; the exception is caught and the earlier array stays,
     * because the field is assigned only after the whole loop succeeds. String.split drops
     * trailing empty strings, so "30,45," yields two entries, and ",," yields an empty array that
     * the length check skips.
     */
    public void setMultiAngle(String multiAngle) {
        try{
            if(!TextUtils.isEmpty(multiAngle)){
               String[] angles =  multiAngle.split(",");
               if(angles.length > 0){
                   int[] angles_result = new int[angles.length];
                   for(int i = 0;i< angles.length;i++){
                       angles_result[i] = Integer.parseInt(angles[i]);
                   }
                   this.multiAngle = angles_result;
               }
            }
        } catch (Exception e){
           e.printStackTrace();
        }
    }

    public void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    public void setOneKeyDown(boolean oneKeyDown) {
        this.oneKeyDown = oneKeyDown;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public void setReplySwitch(boolean replySwitch) {
        this.replySwitch = replySwitch;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription; ///< 奖励描述;
    }

    public void setRewardDuration(int rewardDuration) {
        this.rewardDuration = rewardDuration; ///< 立即执行? 等待时间;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;///< 奖励翻倍类型  0:默认 1：翻倍 2：刮刮乐
    }

    public void setShakeAngle(int shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeMaxWait(int shakeMaxWait) {
        this.shakeMaxWait = shakeMaxWait;
    }

    /**
     * 摇一摇灵敏度
     */
    public void setShakeTrigger(double shakeTrigger) {
        this.shakeTrigger = shakeTrigger;
    }

    public void setShakeTriggerDelay(int shakeTriggerDelay) {
        // Enforces a floor of 150 ms: 100 is stored as 150, and 200 is stored as 200.
        if (shakeTriggerDelay < 150) {
            this.shakeTriggerDelay = 150;
        } else {
            this.shakeTriggerDelay = shakeTriggerDelay;
        }
    }

    public void setShakeTriggerRandom(int triggerRandomRange) {
        // Draws a value in [0, triggerRandomRange) and truncates it to int. Any draw below 50
        // becomes 0: with a range of 200, a random 0.2 gives 40 and stores 0, while 0.6 gives 120
        // and stores 120. A range of 50 or less, including a negative one, always stores 0, and
        // each call draws again.
        int pr = (int) (Math.random()*triggerRandomRange);
        if (pr < 50) {
            this.shakeTriggerRandom = 0;
        } else {
            this.shakeTriggerRandom = pr;
        }
    }

    public void setShakeType(int shakeType) {
        this.shakeType = shakeType;
    }

    public void setSkipDelaySwitch(boolean skipDelaySwitch) {
        this.skipDelaySwitch = skipDelaySwitch;
    }

    public void setSkipDelayTime(int skipDelayTime) {
        this.skipDelayTime = skipDelayTime;
    }

    public void setSkipStyle(int skipStyle) {
        this.skipStyle = skipStyle;
    }

    public void setSlideAngle(int slideAngle) {
        this.slideAngle = slideAngle;
    }

    /**
     * 图片滑动触发欧式空间
     */
    public void setSlideTrigger(double slideTrigger) {
        this.slideTrigger = slideTrigger;
    }

    public void setTbCheckSwitch(boolean tbCheckSwitch) {
        this.tbCheckSwitch = tbCheckSwitch;
    }

    public void setTouchFromOutside(boolean touchFromOutside) {
        this.touchFromOutside = touchFromOutside;
    }

    public void setVideoClickConfirmSwitch(boolean videoClickConfirmSwitch) {
        this.videoClickConfirmSwitch = videoClickConfirmSwitch;
    }

    public void setVideoConfirmSwitch(boolean videoConfirmSwitch) {
        this.videoConfirmSwitch = videoConfirmSwitch;
    }

    /**
     * 设置静音开关 包括原生和视频
     */
    public void setVolumeSwitch(boolean volume) {
        // The field starts as false, the Java default for boolean, until this setter runs.
        this.volumeOn = volume;
    }
}
