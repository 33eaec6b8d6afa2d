/*
 * Holds a server-style set of restriction flags and keyword lists as a plain data holder with no
 * logic of its own. Each int field is read and written only through a matching getter and setter
 * that store and return the value unchanged, so any int, negative ones included, is kept as given
 * and a field never set reads as 0. Two inner classes carry the keyword data: BanInfoKeyword
 * groups a list of LimitAdKeyword entries with a list of strings, and LimitAdKeyword pairs one
 * string key with its own string list. No method calls another, so call order does not matter.
 */
package com.hz.wzsdk.implarchitecture.risk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole object, including any nested keyword objects it
 * references, pass through Java serialization. No serialVersionUID is declared, so the runtime
 * derives one from the class's structure. Adding, removing or retyping a field changes that
 * derived value, and bytes written under the old shape will then fail to read back with an
 * InvalidClassException.
 */
public class BlackInfoBean implements Serializable {

    /**
     * 是否检测广告
     */
    private int isCheckAd;

    /**
     * Account-level flags sit first. Like every int here, they are primitives, so a reader cannot
     * tell a flag that was never set from one explicitly set to 0.
     */
    private int banWithdraw;
    /**
     * Nothing in this class links banLogin to any other flag, so setting it leaves banWithdraw and
     * every ad flag unchanged.
     */
    private int banLogin;
    /**
     * Fields shaped banXxxInfo and banXxxInterstitial, from here through banDmInterstitial, key a
     * flag by a source abbreviation that stands as written, followed by an ad format. They form a
     * separate family from the banAd-prefixed fields further down, and no code here keeps the two
     * families in step.
     */
    private int banTobidInterstitial;
    private int banTobidInfo;
    /**
     * banXlInfo and the banAdXl-prefixed fields below are distinct fields. Writing one never
     * changes the other, so a caller that checks both must read both.
     */
    private int banXlInfo;
    private int banYdInfo;
    private int banMsInfo;
    private int banDmInfo;
    private int banUbixInfo;
    private int banMgInfo;
    private int banHxlyInfo;
    /**
     * The interstitial-format flags repeat, one per source, the sources listed in the info block
     * above. The two blocks are not in the same order, so pair them by name rather than by
     * position.
     */
    private int banUbixInterstitial;
    private int banYdInterstitial;
    private int banMgInterstitial;
    private int banHxlyInterstitial;
    private int banMsInterstitial;
    private int banXlInterstitial;
    private int banDmInterstitial;
    /**
     * These source-wide flags carry no format suffix. They stand beside the banAdMs and banAdDm
     * format fields below and are not derived from them.
     */
    private int banMs;
    private int banDm;
    /**
     * The flags from here to banLivePromotion are keyed by feature or activity rather than by ad
     * source. Each one is set and read on its own, and no grouping or precedence among them is
     * coded here.
     */
    private int banHoverBall;
    private int banSticker;
    private int banInfoFlow;
    /**
     * banAd is a single broad flag. This class does not compute it from, or apply it to, the
     * per-source banAd-prefixed fields, so any precedence between them lives in the code that
     * reads the bean.
     */
    private int banAd;
    private int banChap;
    private int banQuickApp;
    private int banQQMiniGame;
    /**
     * banVideo, banFullVideo and banBanner are format-level flags. They sit apart from the
     * per-source video, full-video and banner fields in the banAd family, and none of these values
     * is derived from another.
     */
    private int banVideo;
    private int banBrowseMoney;
    private int banFullVideo;
    private int banBanner;
    private int banHelpMoney;
    private int banBountyMoney;
    private int banAnswerMoney;
    private int banVoiceRedPacket;
    private int banRedBookMoney;
    private int banHelpHelpMoney;
    private int banIncreaseRevenue;
    private int banStableMoney;
    private int banKtzMoney;
    private int banExperienceMoney;
    private int banCrazyMoney;
    private int banRewardMoney;
    private int banAppletMoney;
    private int banEasyMoney;
    private int banNewbieBag;
    private int banFastPushMoney;
    /**
     * banDraw and banGameMoney are declared here but have their accessors near the end of the
     * class. Declaration order and accessor order differ throughout, which has no effect on
     * behaviour.
     */
    private int banDraw;
    private int banGameMoney;
    private int banLivePromotion;

    /**
     * The banAd-prefixed family starts here with one field per source name, written as it stands.
     * Later fields name a format as well, sometimes format first (banAdBannerTt) and sometimes
     * source first (banAdLxBanner). No mapping between the two orders exists in this class, so a
     * new flag must copy the exact spelling used for its neighbours.
     */
    private int banAdTopon;
    private int banAdOctopus;
    private int banAdMg;
    private int banAdLx;
    private int banAdUbix;
    private int banAdHxly;
    private int banAdXl;
    private int banAdWm;
    private int banAdYd;
    private int banAdBz;
    private int banAdTt;
    private int banAdYdadx;
    private int banAdKs;
    private int banAdTobid;
    private int banAdBd;
    private int banAdMintegral;
    private int banAdSigmob;
    /**
     * banAdTotal is a plain stored value. It is not a count or a combination of the other banAd
     * fields, because nothing here computes it.
     */
    private int banAdTotal;
    /**
     * These two follow the source-then-format order with Info, unlike the banAdInfo-prefixed block
     * further down, which puts the format first.
     */
    private int banAdWmInfo;
    private int banAdBzInfo;
    /**
     * banAdYlh is the source-wide field. Its format-specific counterparts (banAdBannerYlh,
     * banAdDrawYlh, banAdFullVideoYlh, banAdVideoYlh, banAdStickerYlh, banAdInfoYlh,
     * banAdInterstitialYlh) are separate fields that it does not override here.
     */
    private int banAdYlh;
    private int banAdOctopusInfo;
    /**
     * The format-first banner block is one flag per source. Only the sources listed here have a
     * banAdBanner-prefixed field, while other sources use the source-first banner spelling below.
     */
    private int banAdBannerTopon;
    private int banAdBannerKs;
    private int banAdBannerMintegral;
    private int banAdBannerTt;
    private int banAdBannerYdadx;
    private int banAdBannerYlh;
    private int banAdBannerSigmob;
    private int banAdBannerBd;
    /**
     * The Draw format has flags for three sources only. A reader asking about any other source has
     * no Draw field to consult in this bean.
     */
    private int banAdDrawYlh;
    private int banAdDrawKs;
    private int banAdDrawTt;
    /**
     * The format-first full-video block, one field per source. It overlaps in meaning with the
     * source-first banAdXxxFullVideo fields below but is stored independently.
     */
    private int banAdFullVideoYlh;
    private int banAdFullVideoYdadx;
    private int banAdFullVideoKs;
    private int banAdFullVideoTt;
    private int banAdFullVideoSigmob;
    private int banAdFullVideoMintegral;
    private int banAdFullVideoTopon;
    private int banAdFullVideoBd;
    /**
     * The format-first video block continues past the sticker fields. banAdVideoTopon is declared
     * after them but belongs with this group by name.
     */
    private int banAdVideoMintegral;
    private int banAdVideoSigmob;
    private int banAdVideoBd;
    private int banAdVideoTt;
    private int banAdVideoYdadx;
    private int banAdVideoYlh;
    private int banAdVideoKs;
    /**
     * The Sticker format has three per-source flags, declared format first.
     */
    private int banAdStickerYlh;
    private int banAdStickerTt;
    private int banAdStickerKs;
    private int banAdVideoTopon;
    /**
     * From here through banAdMsVideo, fields use source-first order. Each source gets banner,
     * full-video and video flags, and some also get info or interstitial flags. The sets differ:
     * for example, Lx and Octopus have an interstitial field here while Yd has none in this block.
     */
    private int banAdLxBanner;
    private int banAdLxFullVideo;
    private int banAdLxVideo;
    private int banAdLxInfo;
    private int banAdLxInterstitial;
    private int banAdBzBanner;
    private int banAdBzFullVideo;
    private int banAdBzVideo;
    private int banAdBzInterstitial;
    private int banAdWmBanner;
    private int banAdWmFullVideo;
    private int banAdWmVideo;
    private int banAdWmInterstitial;
    private int banAdYdBanner;
    private int banAdYdFullVideo;
    private int banAdYdVideo;
    /**
     * The Dm, Xl, Ubix, Mg, Hxly, Tobid and Ms groups each hold exactly three fields: Banner,
     * FullVideo and Video.
     */
    private int banAdDmBanner;
    private int banAdDmFullVideo;
    private int banAdDmVideo;
    private int banAdXlBanner;
    private int banAdXlFullVideo;
    private int banAdXlVideo;
    private int banAdUbixBanner;
    private int banAdUbixFullVideo;
    private int banAdUbixVideo;
    private int banAdMgBanner;
    private int banAdMgFullVideo;
    private int banAdMgVideo;
    private int banAdHxlyBanner;
    private int banAdHxlyFullVideo;
    private int banAdHxlyVideo;
    private int banAdTobidBanner;
    private int banAdTobidFullVideo;
    private int banAdTobidVideo;
    /**
     * Octopus has four format fields here plus banAdOctopusInfo above, giving it one of the
     * fullest per-format sets in the bean.
     */
    private int banAdOctopusBanner;
    private int banAdOctopusFullVideo;
    private int banAdOctopusVideo;
    private int banAdOctopusInterstitial;
    private int banAdMsBanner;
    private int banAdMsFullVideo;
    private int banAdMsVideo;
    /**
     * The format-first info block. Together with the Info-suffixed fields earlier, it means an
     * info-format restriction for a given source may live under either spelling, depending on the
     * source.
     */
    private int banAdInfoBd;
    private int banAdInfoYlh;
    private int banAdInfoTt;
    private int banAdInfoYdadx;
    private int banAdInfoKs;
    private int banAdInfoMintegral;
    private int banAdInfoSigmob;
    private int banAdInfoTopon;
    /**
     * The last format-first block covers the interstitial format. It stands parallel to the
     * banXxxInterstitial family near the top and to the source-first banAdXxxInterstitial fields,
     * and none of these is derived from the others.
     */
    private int banAdInterstitialBd;
    private int banAdInterstitialYlh;
    private int banAdInterstitialYdadx;
    private int banAdInterstitialKs;
    private int banAdInterstitialTt;
    private int banAdInterstitialTopon;
    private int banAdInterstitialSigmob;
    private int banAdInterstitialMintegral;

    /**
     * Another int flag prefixed with is rather than ban. It is stored and returned like the rest,
     * with no meaning of its values coded here.
     */
    private int isShowAdCollect;

    /**
     * Both keyword holders are object references, so they stay null until a setter assigns them.
     * Readers must check for null before reaching into their lists.
     */
    private BanInfoKeyword banInfoRenderSelfClick;
    /**
     * Kept separate from banInfoRenderSelfClick, although it has the same type. Data put in one is
     * not visible through the other unless the same object is passed to both setters.
     */
    private BanInfoKeyword banInfoRenderSelfShow;

    /**
     * Returns the stored int as is, or 0 if nothing was ever set.
     */
    public int getIsCheckAd() {
        return isCheckAd;
    }

    /**
     * The value is stored without a range check. A later call replaces it, so the last write wins.
     */
    public void setIsCheckAd(int isCheckAd) {
        this.isCheckAd = isCheckAd;
    }

    /**
     * The accessors that follow are bare pass-throughs with no side effects. Reading a flag never
     * changes state, and writing one never touches another field.
     */
    public int getBanTobidInterstitial() {
        return banTobidInterstitial;
    }

    public void setBanTobidInterstitial(int banTobidInterstitial) {
        this.banTobidInterstitial = banTobidInterstitial;
    }

    public int getBanTobidInfo() {
        return banTobidInfo;
    }

    public void setBanTobidInfo(int banTobidInfo) {
        this.banTobidInfo = banTobidInfo;
    }

    public int getBanYdInfo() {
        return banYdInfo;
    }

    public void setBanYdInfo(int banYdInfo) {
        this.banYdInfo = banYdInfo;
    }

    public int getBanMsInfo() {
        return banMsInfo;
    }

    public void setBanMsInfo(int banMsInfo) {
        this.banMsInfo = banMsInfo;
    }

    public int getBanDmInfo() {
        return banDmInfo;
    }

    public void setBanDmInfo(int banDmInfo) {
        this.banDmInfo = banDmInfo;
    }

    public int getBanUbixInfo() {
        return banUbixInfo;
    }

    public void setBanUbixInfo(int banUbixInfo) {
        this.banUbixInfo = banUbixInfo;
    }

    public int getBanMgInfo() {
        return banMgInfo;
    }

    public void setBanMgInfo(int banMgInfo) {
        this.banMgInfo = banMgInfo;
    }

    public int getBanHxlyInfo() {
        return banHxlyInfo;
    }

    public void setBanHxlyInfo(int banHxlyInfo) {
        this.banHxlyInfo = banHxlyInfo;
    }

    public int getBanUbixInterstitial() {
        return banUbixInterstitial;
    }

    public void setBanUbixInterstitial(int banUbixInterstitial) {
        this.banUbixInterstitial = banUbixInterstitial;
    }

    public int getBanYdInterstitial() {
        return banYdInterstitial;
    }

    public void setBanYdInterstitial(int banYdInterstitial) {
        this.banYdInterstitial = banYdInterstitial;
    }

    public int getBanMgInterstitial() {
        return banMgInterstitial;
    }

    public void setBanMgInterstitial(int banMgInterstitial) {
        this.banMgInterstitial = banMgInterstitial;
    }

    public int getBanHxlyInterstitial() {
        return banHxlyInterstitial;
    }

    public void setBanHxlyInterstitial(int banHxlyInterstitial) {
        this.banHxlyInterstitial = banHxlyInterstitial;
    }

    public int getBanMsInterstitial() {
        return banMsInterstitial;
    }

    public void setBanMsInterstitial(int banMsInterstitial) {
        this.banMsInterstitial = banMsInterstitial;
    }

    public int getBanXlInfo() {
        return banXlInfo;
    }

    public void setBanXlInfo(int banXlInfo) {
        this.banXlInfo = banXlInfo;
    }

    public int getBanXlInterstitial() {
        return banXlInterstitial;
    }

    public void setBanXlInterstitial(int banXlInterstitial) {
        this.banXlInterstitial = banXlInterstitial;
    }

    public int getBanDmInterstitial() {
        return banDmInterstitial;
    }

    public void setBanDmInterstitial(int banDmInterstitial) {
        this.banDmInterstitial = banDmInterstitial;
    }

    /**
     * Returns only banMs, not any of the banAdMs-prefixed format fields.
     */
    public int getBanMs() {
        return banMs;
    }

    public void setBanMs(int banMs) {
        this.banMs = banMs;
    }

    public int getBanDm() {
        return banDm;
    }

    public void setBanDm(int banDm) {
        this.banDm = banDm;
    }

    /**
     * banWithdraw's accessors appear here, not next to the field's declaration. Search by name
     * rather than by position when editing.
     */
    public int getBanWithdraw() {
        return banWithdraw;
    }

    public void setBanWithdraw(int banWithdraw) {
        this.banWithdraw = banWithdraw;
    }

    /**
     * Returns the stored login flag unchanged.
     */
    public int getBanLogin() {
        return banLogin;
    }

    public void setBanLogin(int banLogin) {
        this.banLogin = banLogin;
    }

    public int getBanHoverBall() {
        return banHoverBall;
    }

    public void setBanHoverBall(int banHoverBall) {
        this.banHoverBall = banHoverBall;
    }

    public int getBanSticker() {
        return banSticker;
    }

    public void setBanSticker(int banSticker) {
        this.banSticker = banSticker;
    }

    public int getBanInfoFlow() {
        return banInfoFlow;
    }

    public void setBanInfoFlow(int banInfoFlow) {
        this.banInfoFlow = banInfoFlow;
    }

    /**
     * Returns the single broad flag. Callers wanting per-source detail must read the
     * banAd-prefixed getters separately.
     */
    public int getBanAd() {
        return banAd;
    }

    public void setBanAd(int banAd) {
        this.banAd = banAd;
    }

    public int getBanChap() {
        return banChap;
    }

    public void setBanChap(int banChap) {
        this.banChap = banChap;
    }

    public int getBanQuickApp() {
        return banQuickApp;
    }

    public void setBanQuickApp(int banQuickApp) {
        this.banQuickApp = banQuickApp;
    }

    public int getBanVideo() {
        return banVideo;
    }

    public void setBanVideo(int banVideo) {
        this.banVideo = banVideo;
    }

    public int getBanFullVideo() {
        return banFullVideo;
    }

    public void setBanFullVideo(int banFullVideo) {
        this.banFullVideo = banFullVideo;
    }

    public int getBanBanner() {
        return banBanner;
    }

    public void setBanBanner(int banBanner) {
        this.banBanner = banBanner;
    }

    public int getBanBrowseMoney() {
        return banBrowseMoney;
    }

    public void setBanBrowseMoney(int banBrowseMoney) {
        this.banBrowseMoney = banBrowseMoney;
    }

    public int getBanHelpMoney() {
        return banHelpMoney;
    }

    public void setBanHelpMoney(int banHelpMoney) {
        this.banHelpMoney = banHelpMoney;
    }

    public int getBanBountyMoney() {
        return banBountyMoney;
    }

    public void setBanBountyMoney(int banBountyMoney) {
        this.banBountyMoney = banBountyMoney;
    }

    public int getBanAnswerMoney() {
        return banAnswerMoney;
    }

    public void setBanAnswerMoney(int banAnswerMoney) {
        this.banAnswerMoney = banAnswerMoney;
    }

    public int getBanVoiceRedPacket() {
        return banVoiceRedPacket;
    }

    public void setBanVoiceRedPacket(int banVoiceRedPacket) {
        this.banVoiceRedPacket = banVoiceRedPacket;
    }

    public int getBanRedBookMoney() {
        return banRedBookMoney;
    }

    public void setBanRedBookMoney(int banRedBookMoney) {
        this.banRedBookMoney = banRedBookMoney;
    }

    public int getBanHelpHelpMoney() {
        return banHelpHelpMoney;
    }

    public void setBanHelpHelpMoney(int banHelpHelpMoney) {
        this.banHelpHelpMoney = banHelpHelpMoney;
    }

    public int getBanIncreaseRevenue() {
        return banIncreaseRevenue;
    }

    public void setBanIncreaseRevenue(int banIncreaseRevenue) {
        this.banIncreaseRevenue = banIncreaseRevenue;
    }

    public int getBanStableMoney() {
        return banStableMoney;
    }

    public void setBanStableMoney(int banStableMoney) {
        this.banStableMoney = banStableMoney;
    }

    public int getBanKtzMoney() {
        return banKtzMoney;
    }

    public void setBanKtzMoney(int banKtzMoney) {
        this.banKtzMoney = banKtzMoney;
    }

    public int getBanExperienceMoney() {
        return banExperienceMoney;
    }

    public void setBanExperienceMoney(int banExperienceMoney) {
        this.banExperienceMoney = banExperienceMoney;
    }

    public int getBanCrazyMoney() {
        return banCrazyMoney;
    }

    public void setBanCrazyMoney(int banCrazyMoney) {
        this.banCrazyMoney = banCrazyMoney;
    }

    public int getBanRewardMoney() {
        return banRewardMoney;
    }

    public void setBanRewardMoney(int banRewardMoney) {
        this.banRewardMoney = banRewardMoney;
    }

    public int getBanAppletMoney() {
        return banAppletMoney;
    }

    public void setBanAppletMoney(int banAppletMoney) {
        this.banAppletMoney = banAppletMoney;
    }

    public int getBanEasyMoney() {
        return banEasyMoney;
    }

    public void setBanEasyMoney(int banEasyMoney) {
        this.banEasyMoney = banEasyMoney;
    }

    public int getBanNewbieBag() {
        return banNewbieBag;
    }

    public void setBanNewbieBag(int banNewbieBag) {
        this.banNewbieBag = banNewbieBag;
    }

    public int getBanFastPushMoney() {
        return banFastPushMoney;
    }

    public void setBanFastPushMoney(int banFastPushMoney) {
        this.banFastPushMoney = banFastPushMoney;
    }

    public int getBanLivePromotion() {
        return banLivePromotion;
    }

    public void setBanLivePromotion(int banLivePromotion) {
        this.banLivePromotion = banLivePromotion;
    }

    /**
     * Getters for the source-wide banAd family begin here. Each reads just its own field.
     */
    public int getBanAdTopon() {
        return banAdTopon;
    }

    public void setBanAdTopon(int banAdTopon) {
        this.banAdTopon = banAdTopon;
    }

    public int getBanAdOctopus() {
        return banAdOctopus;
    }

    public void setBanAdOctopus(int banAdOctopus) {
        this.banAdOctopus = banAdOctopus;
    }

    public int getBanAdMg() {
        return banAdMg;
    }

    public void setBanAdMg(int banAdMg) {
        this.banAdMg = banAdMg;
    }

    public int getBanAdLx() {
        return banAdLx;
    }

    public void setBanAdLx(int banAdLx) {
        this.banAdLx = banAdLx;
    }

    public int getBanAdUbix() {
        return banAdUbix;
    }

    public void setBanAdUbix(int banAdUbix) {
        this.banAdUbix = banAdUbix;
    }

    public int getBanAdHxly() {
        return banAdHxly;
    }

    public void setBanAdHxly(int banAdHxly) {
        this.banAdHxly = banAdHxly;
    }

    public int getBanAdXl() {
        return banAdXl;
    }

    public void setBanAdXl(int banAdXl) {
        this.banAdXl = banAdXl;
    }

    public int getBanAdWm() {
        return banAdWm;
    }

    public void setBanAdWm(int banAdWm) {
        this.banAdWm = banAdWm;
    }

    public int getBanAdYd() {
        return banAdYd;
    }

    public void setBanAdYd(int banAdYd) {
        this.banAdYd = banAdYd;
    }

    public int getBanAdBz() {
        return banAdBz;
    }

    public void setBanAdBz(int banAdBz) {
        this.banAdBz = banAdBz;
    }

    public int getBanAdTt() {
        return banAdTt;
    }

    public void setBanAdTt(int banAdTt) {
        this.banAdTt = banAdTt;
    }

    public int getBanAdYdadx() {
        return banAdYdadx;
    }

    public void setBanAdYdadx(int banAdYdadx) {
        this.banAdYdadx = banAdYdadx;
    }

    public int getBanAdKs() {
        return banAdKs;
    }

    public void setBanAdKs(int banAdKs) {
        this.banAdKs = banAdKs;
    }

    public int getBanAdTobid() {
        return banAdTobid;
    }

    public void setBanAdTobid(int banAdTobid) {
        this.banAdTobid = banAdTobid;
    }

    public int getBanAdBd() {
        return banAdBd;
    }

    public void setBanAdBd(int banAdBd) {
        this.banAdBd = banAdBd;
    }

    public int getBanAdMintegral() {
        return banAdMintegral;
    }

    public void setBanAdMintegral(int banAdMintegral) {
        this.banAdMintegral = banAdMintegral;
    }

    public int getBanAdSigmob() {
        return banAdSigmob;
    }

    public void setBanAdSigmob(int banAdSigmob) {
        this.banAdSigmob = banAdSigmob;
    }

    /**
     * Returns exactly what setBanAdTotal stored. It does not total or combine other flags.
     */
    public int getBanAdTotal() {
        return banAdTotal;
    }

    /**
     * Setting this value leaves every per-source banAd field unchanged.
     */
    public void setBanAdTotal(int banAdTotal) {
        this.banAdTotal = banAdTotal;
    }

    public int getBanAdWmInfo() {
        return banAdWmInfo;
    }

    public void setBanAdWmInfo(int banAdWmInfo) {
        this.banAdWmInfo = banAdWmInfo;
    }

    public int getBanAdBzInfo() {
        return banAdBzInfo;
    }

    public void setBanAdBzInfo(int banAdBzInfo) {
        this.banAdBzInfo = banAdBzInfo;
    }

    public int getBanAdYlh() {
        return banAdYlh;
    }

    public void setBanAdYlh(int banAdYlh) {
        this.banAdYlh = banAdYlh;
    }

    public int getBanAdOctopusInfo() {
        return banAdOctopusInfo;
    }

    public void setBanAdOctopusInfo(int banAdOctopusInfo) {
        this.banAdOctopusInfo = banAdOctopusInfo;
    }

    /**
     * The format-first banner getters follow. They mirror the field block one to one.
     */
    public int getBanAdBannerTopon() {
        return banAdBannerTopon;
    }

    public void setBanAdBannerTopon(int banAdBannerTopon) {
        this.banAdBannerTopon = banAdBannerTopon;
    }

    public int getBanAdBannerKs() {
        return banAdBannerKs;
    }

    public void setBanAdBannerKs(int banAdBannerKs) {
        this.banAdBannerKs = banAdBannerKs;
    }

    public int getBanAdBannerMintegral() {
        return banAdBannerMintegral;
    }

    public void setBanAdBannerMintegral(int banAdBannerMintegral) {
        this.banAdBannerMintegral = banAdBannerMintegral;
    }

    public int getBanAdBannerTt() {
        return banAdBannerTt;
    }

    public void setBanAdBannerTt(int banAdBannerTt) {
        this.banAdBannerTt = banAdBannerTt;
    }

    public int getBanAdBannerYdadx() {
        return banAdBannerYdadx;
    }

    public void setBanAdBannerYdadx(int banAdBannerYdadx) {
        this.banAdBannerYdadx = banAdBannerYdadx;
    }

    public int getBanAdBannerYlh() {
        return banAdBannerYlh;
    }

    public void setBanAdBannerYlh(int banAdBannerYlh) {
        this.banAdBannerYlh = banAdBannerYlh;
    }

    public int getBanAdBannerSigmob() {
        return banAdBannerSigmob;
    }

    public void setBanAdBannerSigmob(int banAdBannerSigmob) {
        this.banAdBannerSigmob = banAdBannerSigmob;
    }

    public int getBanAdBannerBd() {
        return banAdBannerBd;
    }

    public void setBanAdBannerBd(int banAdBannerBd) {
        this.banAdBannerBd = banAdBannerBd;
    }

    public int getBanAdDrawYlh() {
        return banAdDrawYlh;
    }

    public void setBanAdDrawYlh(int banAdDrawYlh) {
        this.banAdDrawYlh = banAdDrawYlh;
    }

    public int getBanAdDrawKs() {
        return banAdDrawKs;
    }

    public void setBanAdDrawKs(int banAdDrawKs) {
        this.banAdDrawKs = banAdDrawKs;
    }

    public int getBanAdDrawTt() {
        return banAdDrawTt;
    }

    public void setBanAdDrawTt(int banAdDrawTt) {
        this.banAdDrawTt = banAdDrawTt;
    }

    public int getBanAdFullVideoYlh() {
        return banAdFullVideoYlh;
    }

    public void setBanAdFullVideoYlh(int banAdFullVideoYlh) {
        this.banAdFullVideoYlh = banAdFullVideoYlh;
    }

    public int getBanAdFullVideoYdadx() {
        return banAdFullVideoYdadx;
    }

    public void setBanAdFullVideoYdadx(int banAdFullVideoYdadx) {
        this.banAdFullVideoYdadx = banAdFullVideoYdadx;
    }

    public int getBanAdFullVideoKs() {
        return banAdFullVideoKs;
    }

    public void setBanAdFullVideoKs(int banAdFullVideoKs) {
        this.banAdFullVideoKs = banAdFullVideoKs;
    }

    public int getBanAdFullVideoTt() {
        return banAdFullVideoTt;
    }

    public void setBanAdFullVideoTt(int banAdFullVideoTt) {
        this.banAdFullVideoTt = banAdFullVideoTt;
    }

    public int getBanAdFullVideoSigmob() {
        return banAdFullVideoSigmob;
    }

    public void setBanAdFullVideoSigmob(int banAdFullVideoSigmob) {
        this.banAdFullVideoSigmob = banAdFullVideoSigmob;
    }

    public int getBanAdFullVideoMintegral() {
        return banAdFullVideoMintegral;
    }

    public void setBanAdFullVideoMintegral(int banAdFullVideoMintegral) {
        this.banAdFullVideoMintegral = banAdFullVideoMintegral;
    }

    public int getBanAdFullVideoTopon() {
        return banAdFullVideoTopon;
    }

    public void setBanAdFullVideoTopon(int banAdFullVideoTopon) {
        this.banAdFullVideoTopon = banAdFullVideoTopon;
    }

    public int getBanAdFullVideoBd() {
        return banAdFullVideoBd;
    }

    public void setBanAdFullVideoBd(int banAdFullVideoBd) {
        this.banAdFullVideoBd = banAdFullVideoBd;
    }

    public int getBanAdVideoMintegral() {
        return banAdVideoMintegral;
    }

    public void setBanAdVideoMintegral(int banAdVideoMintegral) {
        this.banAdVideoMintegral = banAdVideoMintegral;
    }

    public int getBanAdVideoSigmob() {
        return banAdVideoSigmob;
    }

    public void setBanAdVideoSigmob(int banAdVideoSigmob) {
        this.banAdVideoSigmob = banAdVideoSigmob;
    }

    public int getBanAdVideoBd() {
        return banAdVideoBd;
    }

    public void setBanAdVideoBd(int banAdVideoBd) {
        this.banAdVideoBd = banAdVideoBd;
    }

    public int getBanAdVideoTt() {
        return banAdVideoTt;
    }

    public void setBanAdVideoTt(int banAdVideoTt) {
        this.banAdVideoTt = banAdVideoTt;
    }

    public int getBanAdVideoYdadx() {
        return banAdVideoYdadx;
    }

    public void setBanAdVideoYdadx(int banAdVideoYdadx) {
        this.banAdVideoYdadx = banAdVideoYdadx;
    }

    public int getBanAdVideoYlh() {
        return banAdVideoYlh;
    }

    public void setBanAdVideoYlh(int banAdVideoYlh) {
        this.banAdVideoYlh = banAdVideoYlh;
    }

    public int getBanAdVideoKs() {
        return banAdVideoKs;
    }

    public void setBanAdVideoKs(int banAdVideoKs) {
        this.banAdVideoKs = banAdVideoKs;
    }

    public int getBanAdStickerYlh() {
        return banAdStickerYlh;
    }

    public void setBanAdStickerYlh(int banAdStickerYlh) {
        this.banAdStickerYlh = banAdStickerYlh;
    }

    public int getBanAdStickerTt() {
        return banAdStickerTt;
    }

    public void setBanAdStickerTt(int banAdStickerTt) {
        this.banAdStickerTt = banAdStickerTt;
    }

    public int getBanAdStickerKs() {
        return banAdStickerKs;
    }

    public void setBanAdStickerKs(int banAdStickerKs) {
        this.banAdStickerKs = banAdStickerKs;
    }

    public int getBanAdVideoTopon() {
        return banAdVideoTopon;
    }

    public void setBanAdVideoTopon(int banAdVideoTopon) {
        this.banAdVideoTopon = banAdVideoTopon;
    }

    /**
     * Source-first getters begin here. The name of each accessor matches its field's spelling
     * exactly, format position included.
     */
    public int getBanAdLxBanner() {
        return banAdLxBanner;
    }

    public void setBanAdLxBanner(int banAdLxBanner) {
        this.banAdLxBanner = banAdLxBanner;
    }

    public int getBanAdLxFullVideo() {
        return banAdLxFullVideo;
    }

    public void setBanAdLxFullVideo(int banAdLxFullVideo) {
        this.banAdLxFullVideo = banAdLxFullVideo;
    }

    public int getBanAdLxVideo() {
        return banAdLxVideo;
    }

    public void setBanAdLxVideo(int banAdLxVideo) {
        this.banAdLxVideo = banAdLxVideo;
    }

    public int getBanAdLxInfo() {
        return banAdLxInfo;
    }

    public void setBanAdLxInfo(int banAdLxInfo) {
        this.banAdLxInfo = banAdLxInfo;
    }

    public int getBanAdLxInterstitial() {
        return banAdLxInterstitial;
    }

    public void setBanAdLxInterstitial(int banAdLxInterstitial) {
        this.banAdLxInterstitial = banAdLxInterstitial;
    }

    public int getBanAdBzBanner() {
        return banAdBzBanner;
    }

    public void setBanAdBzBanner(int banAdBzBanner) {
        this.banAdBzBanner = banAdBzBanner;
    }

    public int getBanAdBzFullVideo() {
        return banAdBzFullVideo;
    }

    public void setBanAdBzFullVideo(int banAdBzFullVideo) {
        this.banAdBzFullVideo = banAdBzFullVideo;
    }

    public int getBanAdBzVideo() {
        return banAdBzVideo;
    }

    public void setBanAdBzVideo(int banAdBzVideo) {
        this.banAdBzVideo = banAdBzVideo;
    }

    public int getBanAdBzInterstitial() {
        return banAdBzInterstitial;
    }

    public void setBanAdBzInterstitial(int banAdBzInterstitial) {
        this.banAdBzInterstitial = banAdBzInterstitial;
    }

    public int getBanAdWmBanner() {
        return banAdWmBanner;
    }

    public void setBanAdWmBanner(int banAdWmBanner) {
        this.banAdWmBanner = banAdWmBanner;
    }

    public int getBanAdWmFullVideo() {
        return banAdWmFullVideo;
    }

    public void setBanAdWmFullVideo(int banAdWmFullVideo) {
        this.banAdWmFullVideo = banAdWmFullVideo;
    }

    public int getBanAdWmVideo() {
        return banAdWmVideo;
    }

    public void setBanAdWmVideo(int banAdWmVideo) {
        this.banAdWmVideo = banAdWmVideo;
    }

    public int getBanAdWmInterstitial() {
        return banAdWmInterstitial;
    }

    public void setBanAdWmInterstitial(int banAdWmInterstitial) {
        this.banAdWmInterstitial = banAdWmInterstitial;
    }

    public int getBanAdYdBanner() {
        return banAdYdBanner;
    }

    public void setBanAdYdBanner(int banAdYdBanner) {
        this.banAdYdBanner = banAdYdBanner;
    }

    public int getBanAdYdFullVideo() {
        return banAdYdFullVideo;
    }

    public void setBanAdYdFullVideo(int banAdYdFullVideo) {
        this.banAdYdFullVideo = banAdYdFullVideo;
    }

    public int getBanAdYdVideo() {
        return banAdYdVideo;
    }

    public void setBanAdYdVideo(int banAdYdVideo) {
        this.banAdYdVideo = banAdYdVideo;
    }

    public int getBanAdDmBanner() {
        return banAdDmBanner;
    }

    public void setBanAdDmBanner(int banAdDmBanner) {
        this.banAdDmBanner = banAdDmBanner;
    }

    public int getBanAdDmFullVideo() {
        return banAdDmFullVideo;
    }

    public void setBanAdDmFullVideo(int banAdDmFullVideo) {
        this.banAdDmFullVideo = banAdDmFullVideo;
    }

    public int getBanAdDmVideo() {
        return banAdDmVideo;
    }

    public void setBanAdDmVideo(int banAdDmVideo) {
        this.banAdDmVideo = banAdDmVideo;
    }

    public int getBanAdXlBanner() {
        return banAdXlBanner;
    }

    public void setBanAdXlBanner(int banAdXlBanner) {
        this.banAdXlBanner = banAdXlBanner;
    }

    public int getBanAdXlFullVideo() {
        return banAdXlFullVideo;
    }

    public void setBanAdXlFullVideo(int banAdXlFullVideo) {
        this.banAdXlFullVideo = banAdXlFullVideo;
    }

    public int getBanAdXlVideo() {
        return banAdXlVideo;
    }

    public void setBanAdXlVideo(int banAdXlVideo) {
        this.banAdXlVideo = banAdXlVideo;
    }

    public int getBanAdUbixBanner() {
        return banAdUbixBanner;
    }

    public void setBanAdUbixBanner(int banAdUbixBanner) {
        this.banAdUbixBanner = banAdUbixBanner;
    }

    public int getBanAdUbixFullVideo() {
        return banAdUbixFullVideo;
    }

    public void setBanAdUbixFullVideo(int banAdUbixFullVideo) {
        this.banAdUbixFullVideo = banAdUbixFullVideo;
    }

    public int getBanAdUbixVideo() {
        return banAdUbixVideo;
    }

    public void setBanAdUbixVideo(int banAdUbixVideo) {
        this.banAdUbixVideo = banAdUbixVideo;
    }

    public int getBanAdMgBanner() {
        return banAdMgBanner;
    }

    public void setBanAdMgBanner(int banAdMgBanner) {
        this.banAdMgBanner = banAdMgBanner;
    }

    public int getBanAdMgFullVideo() {
        return banAdMgFullVideo;
    }

    public void setBanAdMgFullVideo(int banAdMgFullVideo) {
        this.banAdMgFullVideo = banAdMgFullVideo;
    }

    public int getBanAdMgVideo() {
        return banAdMgVideo;
    }

    public void setBanAdMgVideo(int banAdMgVideo) {
        this.banAdMgVideo = banAdMgVideo;
    }

    public int getBanAdHxlyBanner() {
        return banAdHxlyBanner;
    }

    public void setBanAdHxlyBanner(int banAdHxlyBanner) {
        this.banAdHxlyBanner = banAdHxlyBanner;
    }

    public int getBanAdHxlyFullVideo() {
        return banAdHxlyFullVideo;
    }

    public void setBanAdHxlyFullVideo(int banAdHxlyFullVideo) {
        this.banAdHxlyFullVideo = banAdHxlyFullVideo;
    }

    public int getBanAdHxlyVideo() {
        return banAdHxlyVideo;
    }

    public void setBanAdHxlyVideo(int banAdHxlyVideo) {
        this.banAdHxlyVideo = banAdHxlyVideo;
    }

    public int getBanAdTobidBanner() {
        return banAdTobidBanner;
    }

    public void setBanAdTobidBanner(int banAdTobidBanner) {
        this.banAdTobidBanner = banAdTobidBanner;
    }

    public int getBanAdTobidFullVideo() {
        return banAdTobidFullVideo;
    }

    public void setBanAdTobidFullVideo(int banAdTobidFullVideo) {
        this.banAdTobidFullVideo = banAdTobidFullVideo;
    }

    public int getBanAdTobidVideo() {
        return banAdTobidVideo;
    }

    public void setBanAdTobidVideo(int banAdTobidVideo) {
        this.banAdTobidVideo = banAdTobidVideo;
    }

    public int getBanAdOctopusBanner() {
        return banAdOctopusBanner;
    }

    public void setBanAdOctopusBanner(int banAdOctopusBanner) {
        this.banAdOctopusBanner = banAdOctopusBanner;
    }

    public int getBanAdOctopusFullVideo() {
        return banAdOctopusFullVideo;
    }

    public void setBanAdOctopusFullVideo(int banAdOctopusFullVideo) {
        this.banAdOctopusFullVideo = banAdOctopusFullVideo;
    }

    public int getBanAdOctopusVideo() {
        return banAdOctopusVideo;
    }

    public void setBanAdOctopusVideo(int banAdOctopusVideo) {
        this.banAdOctopusVideo = banAdOctopusVideo;
    }

    public int getBanAdOctopusInterstitial() {
        return banAdOctopusInterstitial;
    }

    public void setBanAdOctopusInterstitial(int banAdOctopusInterstitial) {
        this.banAdOctopusInterstitial = banAdOctopusInterstitial;
    }

    public int getBanAdMsBanner() {
        return banAdMsBanner;
    }

    public void setBanAdMsBanner(int banAdMsBanner) {
        this.banAdMsBanner = banAdMsBanner;
    }

    public int getBanAdMsFullVideo() {
        return banAdMsFullVideo;
    }

    public void setBanAdMsFullVideo(int banAdMsFullVideo) {
        this.banAdMsFullVideo = banAdMsFullVideo;
    }

    public int getBanAdMsVideo() {
        return banAdMsVideo;
    }

    public void setBanAdMsVideo(int banAdMsVideo) {
        this.banAdMsVideo = banAdMsVideo;
    }

    /**
     * Format-first info getters. A source's info flag may also sit in a Info-suffixed field, so
     * check which spelling exists before relying on one.
     */
    public int getBanAdInfoBd() {
        return banAdInfoBd;
    }

    public void setBanAdInfoBd(int banAdInfoBd) {
        this.banAdInfoBd = banAdInfoBd;
    }

    public int getBanAdInfoYlh() {
        return banAdInfoYlh;
    }

    public void setBanAdInfoYlh(int banAdInfoYlh) {
        this.banAdInfoYlh = banAdInfoYlh;
    }

    public int getBanAdInfoTt() {
        return banAdInfoTt;
    }

    public void setBanAdInfoTt(int banAdInfoTt) {
        this.banAdInfoTt = banAdInfoTt;
    }

    public int getBanAdInfoYdadx() {
        return banAdInfoYdadx;
    }

    public void setBanAdInfoYdadx(int banAdInfoYdadx) {
        this.banAdInfoYdadx = banAdInfoYdadx;
    }

    public int getBanAdInfoKs() {
        return banAdInfoKs;
    }

    public void setBanAdInfoKs(int banAdInfoKs) {
        this.banAdInfoKs = banAdInfoKs;
    }

    public int getBanAdInfoMintegral() {
        return banAdInfoMintegral;
    }

    public void setBanAdInfoMintegral(int banAdInfoMintegral) {
        this.banAdInfoMintegral = banAdInfoMintegral;
    }

    public int getBanAdInfoSigmob() {
        return banAdInfoSigmob;
    }

    public void setBanAdInfoSigmob(int banAdInfoSigmob) {
        this.banAdInfoSigmob = banAdInfoSigmob;
    }

    public int getBanAdInfoTopon() {
        return banAdInfoTopon;
    }

    public void setBanAdInfoTopon(int banAdInfoTopon) {
        this.banAdInfoTopon = banAdInfoTopon;
    }

    /**
     * Interstitial getters, format first. They are independent of the getBanXxxInterstitial
     * methods near the top.
     */
    public int getBanAdInterstitialBd() {
        return banAdInterstitialBd;
    }

    public void setBanAdInterstitialBd(int banAdInterstitialBd) {
        this.banAdInterstitialBd = banAdInterstitialBd;
    }

    public int getBanAdInterstitialYlh() {
        return banAdInterstitialYlh;
    }

    public void setBanAdInterstitialYlh(int banAdInterstitialYlh) {
        this.banAdInterstitialYlh = banAdInterstitialYlh;
    }

    public int getBanAdInterstitialYdadx() {
        return banAdInterstitialYdadx;
    }

    public void setBanAdInterstitialYdadx(int banAdInterstitialYdadx) {
        this.banAdInterstitialYdadx = banAdInterstitialYdadx;
    }

    public int getBanAdInterstitialKs() {
        return banAdInterstitialKs;
    }

    public void setBanAdInterstitialKs(int banAdInterstitialKs) {
        this.banAdInterstitialKs = banAdInterstitialKs;
    }

    public int getBanAdInterstitialTt() {
        return banAdInterstitialTt;
    }

    public void setBanAdInterstitialTt(int banAdInterstitialTt) {
        this.banAdInterstitialTt = banAdInterstitialTt;
    }

    public int getBanAdInterstitialTopon() {
        return banAdInterstitialTopon;
    }

    public void setBanAdInterstitialTopon(int banAdInterstitialTopon) {
        this.banAdInterstitialTopon = banAdInterstitialTopon;
    }

    public int getBanAdInterstitialSigmob() {
        return banAdInterstitialSigmob;
    }

    public void setBanAdInterstitialSigmob(int banAdInterstitialSigmob) {
        this.banAdInterstitialSigmob = banAdInterstitialSigmob;
    }

    public int getBanAdInterstitialMintegral() {
        return banAdInterstitialMintegral;
    }

    public void setBanAdInterstitialMintegral(int banAdInterstitialMintegral) {
        this.banAdInterstitialMintegral = banAdInterstitialMintegral;
    }

    /**
     * Returns the stored value, 0 when unset.
     */
    public int getIsShowAdCollect() {
        return isShowAdCollect;
    }

    public void setIsShowAdCollect(int isShowAdCollect) {
        this.isShowAdCollect = isShowAdCollect;
    }

    /**
     * banDraw's accessors sit here even though the field is declared among the feature flags.
     */
    public int getBanDraw() {
        return banDraw;
    }

    public void setBanDraw(int banDraw) {
        this.banDraw = banDraw;
    }

    public int getBanGameMoney() {
        return banGameMoney;
    }

    public void setBanGameMoney(int banGameMoney) {
        this.banGameMoney = banGameMoney;
    }

    /**
     * The QQ mini-game flag follows the same plain store-and-return pattern as the others.
     */
    public int getBanQQMiniGame() {
        return banQQMiniGame;
    }

    public void setBanQQMiniGame(int banQQMiniGame) {
        this.banQQMiniGame = banQQMiniGame;
    }

    /**
     * Returns the stored reference itself, not a copy, so a caller that modifies the returned
     * object or its lists changes this bean's data. Returns null if never set.
     */
    public BanInfoKeyword getBanInfoRenderSelfClick() {
        return banInfoRenderSelfClick;
    }

    /**
     * Stores the reference given. Later changes to that object through other references show up
     * here, and passing null clears the field.
     */
    public void setBanInfoRenderSelfClick(BanInfoKeyword banInfoRenderSelfClick) {
        this.banInfoRenderSelfClick = banInfoRenderSelfClick;
    }

    /**
     * Same sharing as the click getter. The returned object is the one held by this bean, or null.
     */
    public BanInfoKeyword getBanInfoRenderSelfShow() {
        return banInfoRenderSelfShow;
    }

    /**
     * Replaces the held reference. The previous object is not cleared or changed, only no longer
     * held.
     */
    public void setBanInfoRenderSelfShow(BanInfoKeyword banInfoRenderSelfShow) {
        this.banInfoRenderSelfShow = banInfoRenderSelfShow;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BlackInfoBean and needs
     * one to be created. When serialized, it carries a reference to that enclosing object.
     */
    public class BanInfoKeyword implements Serializable {
        /**
         * Per-key entries, each a LimitAdKeyword. The list is null until set, and nothing here
         * prevents two entries from having the same adKey.
         */
        private List<LimitAdKeyword> limitAds;
        /**
         * A plain string list held alongside limitAds. No code here merges it with the per-key
         * lists or checks it for duplicates or empty strings.
         */
        private List<String> limitKeyword;

        /**
         * Returns the held list itself, so additions or removals by the caller show up in this
         * object. Null if never set.
         */
        public List<LimitAdKeyword> getLimitAds() {
            return limitAds;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setLimitAds(List<LimitAdKeyword> limitAds) {
            this.limitAds = limitAds;
        }

        /**
         * Returns the held list directly, or null if never set.
         */
        public List<String> getLimitKeyword() {
            return limitKeyword;
        }

        /**
         * The list is stored as given. Null, empty and duplicate-containing lists are all accepted
         * unchanged.
         */
        public void setLimitKeyword(List<String> limitKeyword) {
            this.limitKeyword = limitKeyword;
        }
    }

    /**
     * Also a non-static inner class, so an instance needs an enclosing BlackInfoBean and
     * serializes a reference to it.
     */
    public class LimitAdKeyword implements Serializable {
        /**
         * A string key naming the entry. Nothing here checks it for null, emptiness or uniqueness
         * across entries.
         */
        private String adKey;
        /**
         * The strings tied to adKey. This field is separate from BanInfoKeyword's own limitKeyword
         * list of the same name.
         */
        private List<String> limitKeyword;

        /**
         * Returns the stored key unchanged, or null if never set.
         */
        public String getAdKey() {
            return adKey;
        }

        /**
         * Overwrites the key with no validation. An empty string is stored the same as any other
         * value.
         */
        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        /**
         * Returns the held list reference, so changes made through it affect this entry. Null when
         * unset.
         */
        public List<String> getLimitKeyword() {
            return limitKeyword;
        }

        /**
         * Stores the given list reference unchanged. The caller and this entry then share the same
         * list.
         */
        public void setLimitKeyword(List<String> limitKeyword) {
            this.limitKeyword = limitKeyword;
        }
    }
}
