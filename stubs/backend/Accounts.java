package backend;

// Stand-in for the app's own server (part of stubs/backend, see BackendServer): the state it keeps
// and every path it answers. Not part of the app.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.raw;

/**
 * Accounts (guest per device, SMS, one-key and WeChat), tokens, gold and reward claims, video
 * counters and unlocks per device, black/white info, version check, stat counters and the config
 * the settings file holds. All state is in memory and guarded by this object's lock.
 */
public final class Accounts {

    static final String ERR_PARAM = "400001";
    static final String ERR_CODE = "400010";
    static final String ERR_TOKEN = "400401";
    static final String ERR_TAKEN = "400030";
    static final String ERR_CANCELLED = "400029";
    static final String ERR_LIMIT = "400040";

    /** One account; guests have no mobile and no openid. */
    public static final class Account {
        public final String userId; public final String memberId; public final String deviceId;
        public String mobile, openid, unionid, nickname = "", avatar = "", gender = "0";
        public long gold, totalGold, todayGold; LocalDate goldDay = LocalDate.now();
        public boolean registered, ended, newUser = true;
        long endedAt, unbindValidatedAt; String dailyWithdrawDay = "";
        final Map<String, Integer> claimsToday = new HashMap<>(); LocalDate claimDay = LocalDate.now();
        Account(String userId, String deviceId) {
            this.userId = userId; this.memberId = hash("member:" + userId, 32); this.deviceId = deviceId;
        }
    }

    /** Per-device ad and video counters; "Day" keys start again each day. */
    static final class Device {
        final Map<String, Double> counters = new HashMap<>(); LocalDate day = LocalDate.now();
        final Map<String, Set<Integer>> unlocked = new HashMap<>();
        final Map<String, Set<Integer>> watched = new HashMap<>();
        final Map<String, Long> viewSeconds = new HashMap<>();
        int loginNum; int episodesToday; String guestUserId;
        void roll() {
            LocalDate now = LocalDate.now();
            if (!now.equals(day)) {
                counters.keySet().removeIf(k -> k.contains("Day"));
                episodesToday = 0; day = now;
            }
        }
        void add(String key, double v) { counters.merge(key, v, Double::sum); }
    }

    private final BackendServer server;
    private final Map<String, Account> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> pendingRewards = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 100001;

    Accounts(BackendServer server) { this.server = server; }

    // ---------------------------------------------------------------- for tests

    /** The last SMS code "sent" to a mobile (null if none is pending). */
    public synchronized String lastSmsCode(String mobile) { String[] c = smsCodes.get(mobile); return c == null ? null : c[0]; }

    /** The live account a token names, or null. */
    public synchronized Account byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        Account a = id == null ? null : users.get(id);
        return a == null || a.ended ? null : a;
    }

    /** A device's ad/video counter (see /ad/api/wz/pad/video-watch-num), 0 if never counted. */
    public synchronized double deviceCounter(String deviceId, String key) {
        Device d = device(deviceId); return d.counters.getOrDefault(key, 0.0);
    }

    // ---------------------------------------------------------------- routes

    void register(Map<String, BackendServer.Handler> r) {
        // accounts
        r.put("/user/api/wz/user/sendcode", this::sendCode);
        r.put("/user/api/wz/user/sms-register", this::smsRegister);
        r.put("/user/api/wz/user/onekey-register", this::oneKeyRegister);
        r.put("/user/api/wz/user/wx-bind", this::wxBind);
        r.put("/user/api/wz/user/change-mobile", this::changeMobile);
        r.put("/user/api/wz/user/user-info", q -> withUser(q, a -> ok(userInfo(a))));
        r.put("/user/api/wz/user/logout", this::logout);
        r.put("/user/api/wz/user/deregistration", this::deregister);
        r.put("/user/api/wz/wechat/unbind/check", q -> withUser(q, this::unbindCheck));
        r.put("/user/api/wz/wechat/unbind/validatePhone", this::validatePhone);
        r.put("/user/api/wz/wechat/unbind", q -> withUser(q, this::unbind));
        r.put("/user/api/wz/user/activity", this::deviceToken);
        r.put("/user/api/wz/user/aliyunDevice/deviceToken", this::deviceToken);
        r.put("/user/api/wz/user/device/check", this::deviceCheck);
        // WeChat sign-in service
        r.put("/sns/oauth2/access_token", this::wxAccessToken);
        r.put("/sns/userinfo", this::wxUserInfo);
        // config from the settings file
        r.put("/app/api/wz/dynamic/cfg", q -> ok(server.setting("dynamicConfig")));
        r.put("/app/api/wz/app/channel-type", q -> ok(server.setting("channel")));
        r.put("/app/api/wz/risk/cfg", q -> ok(server.setting("riskConfig")));
        r.put("/app/api/wz/risk/tips", q -> ok(server.setting("riskTips")));
        r.put("/user/api/wz/ddi/risk", q -> { count(q, 1); return ok(server.setting("ddiRisk")); });
        r.put("/user/api/wz/package/type", q -> ok(server.setting("packageInfo")));
        r.put("/user/api/wz/package/version", q -> ok(server.setting("packageInfo")));
        r.put("/user/api/wz/user/tracking/nature", q -> ok(server.setting("trackingNature")));
        r.put("/ad/api/wz/pad/provider-configs", q -> ok(server.setting("adProviders")));
        r.put("/ad/api/wz/pad/provider-data", q -> ok(server.section("adProviderData").get(q.str("providerId", ""))));
        r.put("/ad/api/wz/pad/share-placements", q -> ok(server.setting("adSharePlacements")));
        r.put("/ad/api/wz/flowPolicy/segment", this::segment);
        r.put("/app/api/wz/videoRedPacket/cfg", q -> ok(server.setting("videoRedPacket")));
        r.put("/app/api/wz/float/ball/cfg", q -> ok(server.setting("floatBall")));
        r.put("/app/api/wz/recApp/checkProductStatus", q -> ok(server.setting("productStatus")));
        r.put("/app/api/wz/recApp/infoList", this::promoteList);
        r.put("/app/api/wz/recApp/detail", this::appDetail);
        r.put("/app/api/wz/recApp/nodes/cfg", q -> ok(server.setting("recommendNodesCfg")));
        r.put("/app/api/wz/recApp/nodes", q -> ok(listOf(server.setting("recommendApps"))));
        r.put("/user/api/wz/user/userWzFake/fakeList", q -> ok(listOf(server.setting("fakeList"))));
        r.put("/app/api/wz/share/cfg", q -> ok(pick("share", q.str("loc", q.str("shareAppId", "default")))));
        r.put("/app/api/wz/customer/service", q -> ok(pick("customerService", q.str("type", "default"))));
        r.put("/app/api/wz/app/version/check", this::versionCheck);
        // risk and black lists
        r.put("/user/api/wz/blackUser/black-info", this::blackInfo);
        r.put("/user/api/wz/whiteUser/white-info", this::whiteInfo);
        r.put("/app/api/wz/risk/login-num", this::loginNum);
        // rewards
        r.put("/user/api/wz/reward/info", q -> withUser(q, a -> rewardInfo(a, q.str("sceneParam", "default"))));
        r.put("/user/api/wz/reward/notice", q -> withUser(q, a -> rewardInfo(a, q.str("sceneParam", "default"))));
        r.put("/user/api/wz/reward/claim", q -> withUser(q, a -> claim(a, q)));
        r.put("/user/api/wz/reward/withdrawal-cfg", q -> ok(server.setting("withdrawal")));
        r.put("/app/api/wz/app/app_logout", q -> withUser(q, this::exitTip));
        r.put("/app/api/wz/voice/reward-rate", q -> ok(obj("rate", server.section("voice").has("rate") ? server.section("voice").get("rate").getAsDouble() : 1.0)));
        r.put("/app/api/wz/voice/get-reward", q -> withUser(q, a -> voiceReward(a, q)));
        // video
        r.put("/user/api/wz/user/app/shortPlay/unlockReport", q -> shortPlay(q, true));
        r.put("/user/api/wz/user/app/shortPlay/detailReport", q -> shortPlay(q, false));
        r.put("/app/api/wechat/activity/daily", q -> withUser(q, a -> dailyWithdraw(a, q, false)));
        r.put("/app/api/wechat/activity/dailyReport", q -> withUser(q, a -> dailyWithdraw(a, q, true)));
        r.put("/ad/api/wz/pad/video-watch-num", this::videoWatchNum);
        r.put("/ad/api/wz/pad/device-clear", this::deviceClear);
        r.put("/ad/api/wz/pad/v2/ad-act-stat", this::adActStat);
        r.put("/ad/api/wz/pad/capt/check", this::captCheck);
        // statistics and reports: counted
        for (String p : new String[]{"/ad/api/wz/pad/fill-stat", "/ad/api/wz/pad/global-fill-stat",
                "/ad/api/wz/pad/v2/ad-info-material", "/ad/api/wz/pad/ad-show-stat", "/ad/api/wz/pad/error-report",
                "/ad/api/wz/pad/budgetCollection", "/ad/api/wz/voice/ad-voice-stat"}) {
            r.put(p, q -> { count(q, Math.max(1, q.array("stats").size())); return ok(null); });
        }
        for (String p : new String[]{"/ad/api/wz/pad/error-stat", "/ad/api/wz/pad/v2/ad-click-close",
                "/app/api/wz/app/act/stat", "/app/api/wz/risk/stat", "/user/api/wz/user/activity/stat",
                "/app/api/wz/app/upgrade/stat", "/user/api/wz/user/device/extra", "/user/api/wz/package/openBarrierFree",
                "/user/api/wz/package/install"}) {
            r.put(p, q -> { count(q, 1); return ok(null); });
        }
        r.put("/app/api/wz/event/record", q -> { count(q, Math.max(1, q.array("eventList").size())); return ok(null); });
        // the bundled mediation SDK
        r.put("/mediation/sdk/getPlacementMapping", this::placementMapping);
        r.put("/mediation/sdk/event", q -> {
            count(q, Math.max(1, Math.max(q.array("events").size(), q.array("eventList").size())));
            return raw(obj("code", 0));
        });
    }

    // ---------------------------------------------------------------- helpers

    interface UserOp { BackendServer.Reply run(Account a) throws Exception; }

    private BackendServer.Reply withUser(BackendServer.Req q, UserOp op) throws Exception {
        synchronized (this) {
            Account a = byToken(q.token());
            if (a == null) return fail(ERR_TOKEN, "请先登录");
            rollDay(a);
            return op.run(a);
        }
    }

    private void count(BackendServer.Req q, int n) { server.addRecords(q.path, n); }

    private Device device(String id) { Device d = devices.computeIfAbsent(id, k -> new Device()); d.roll(); return d; }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static JsonObject listOf(JsonElement list) { return obj("list", list.isJsonArray() ? list : new JsonArray()); }

    private JsonElement pick(String section, String key) {
        JsonObject s = server.section(section);
        JsonElement e = s.get(key);
        return e != null ? e : s.get("default");
    }

    private static String hash(String s, int len) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.substring(0, len);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private int intSetting(JsonObject o, String key, int def) {
        try { return o.get(key).getAsInt(); } catch (Exception e) { return def; }
    }

    private double dblSetting(JsonObject o, String key, double def) {
        try { return o.get(key).getAsDouble(); } catch (Exception e) { return def; }
    }

    private Account newAccount(String deviceId) {
        Account a = new Account(String.valueOf(nextUserId++), deviceId);
        a.gold = intSetting(server.section("account"), "newUserGold", 0);
        users.put(a.userId, a);
        return a;
    }

    private String issueToken(Account a) {
        String t = "hz" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.userId);
        return t;
    }

    private void endTokens(Account a) { tokens.values().removeIf(a.userId::equals); }

    /** The device's guest account (made on first use) with a new token. */
    private String guestToken(String deviceId) {
        Device d = device(deviceId);
        Account g = d.guestUserId == null ? null : users.get(d.guestUserId);
        if (g == null || g.ended || g.registered) { g = newAccount(deviceId); d.guestUserId = g.userId; }
        return issueToken(g);
    }

    private Account liveByMobile(String mobile) {
        for (Account a : users.values()) if (!a.ended && mobile.equals(a.mobile)) return a;
        return null;
    }

    private boolean recentlyEnded(String mobile) {
        long cool = intSetting(server.section("account"), "deregisterCooldownSeconds", 0) * 1000L;
        long now = System.currentTimeMillis();
        for (Account a : users.values()) if (a.ended && mobile.equals(a.mobile) && now - a.endedAt < cool) return true;
        return false;
    }

    private void rollDay(Account a) {
        LocalDate now = LocalDate.now();
        if (!now.equals(a.goldDay)) { a.todayGold = 0; a.goldDay = now; }
        if (!now.equals(a.claimDay)) { a.claimsToday.clear(); a.claimDay = now; }
    }

    private void credit(Account a, long gold) { rollDay(a); a.gold += gold; a.totalGold += gold; a.todayGold += gold; }

    private String yuan(long gold) {
        int perYuan = Math.max(1, intSetting(server.section("account"), "goldPerYuan", 10000));
        return String.format(java.util.Locale.ROOT, "%.2f", gold / (double) perYuan);
    }

    // ---------------------------------------------------------------- accounts

    private synchronized BackendServer.Reply sendCode(BackendServer.Req q) {
        String mobile = q.str("mobile", "");
        if (!mobile.matches("1\\d{10}")) return fail(ERR_PARAM, "手机号格式不正确");
        String fixed = server.section("sms").has("fixedCode") ? server.section("sms").get("fixedCode").getAsString() : "";
        String code = fixed.isEmpty() ? String.format("%06d", random.nextInt(1_000_000)) : fixed;
        smsCodes.put(mobile, new String[]{code, q.str("opt", ""), String.valueOf(System.currentTimeMillis())});
        System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    /** Checks and uses up the code sent to a mobile. */
    private boolean takeCode(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || code == null || !c[0].equals(code)) return false;
        long valid = intSetting(server.section("sms"), "validSeconds", 300) * 1000L;
        smsCodes.remove(mobile);
        return System.currentTimeMillis() - Long.parseLong(c[2]) <= valid;
    }

    private JsonObject login(Account a, BackendServer.Req q, boolean isNew) {
        a.registered = true;
        device(q.deviceId()).loginNum++;
        String t = issueToken(a);
        return obj("hzToken", t, "token", t, "userId", a.userId, "memberId", a.memberId, "mobile", a.mobile,
                "isNewUser", isNew ? 1 : 0);
    }

    /** Logs the mobile in: its live account, else the caller's guest account, else a new one. */
    private JsonObject loginMobile(BackendServer.Req q, String mobile) {
        Account a = liveByMobile(mobile);
        boolean isNew = a == null;
        if (a == null) {
            Account cur = byToken(q.token());
            a = cur != null && cur.mobile == null ? cur : newAccount(q.deviceId());
            a.mobile = mobile;
        }
        a.newUser = isNew;
        return login(a, q, isNew);
    }

    private synchronized BackendServer.Reply smsRegister(BackendServer.Req q) {
        String mobile = q.str("mobile", "");
        if (!takeCode(mobile, q.str("code"))) return fail(ERR_CODE, "验证码错误或已过期");
        if (recentlyEnded(mobile)) return fail(ERR_CANCELLED, "该账号已注销");
        return ok(loginMobile(q, mobile));
    }

    private synchronized BackendServer.Reply oneKeyRegister(BackendServer.Req q) {
        String token = q.str("token", "");
        if (token.isEmpty()) return fail(ERR_PARAM, "一键登录token为空");
        JsonObject numbers = server.section("oneKey").has("numbers") ? server.section("oneKey").getAsJsonObject("numbers") : new JsonObject();
        String mobile = numbers.has(token) ? numbers.get(token).getAsString()
                : "19" + String.format("%09d", Long.parseLong(hash(token, 12), 16) % 1_000_000_000L);
        if (recentlyEnded(mobile)) return fail(ERR_CANCELLED, "该账号已注销");
        return ok(loginMobile(q, mobile));
    }

    private synchronized BackendServer.Reply wxBind(BackendServer.Req q) {
        String openid = q.str("openid", "");
        if (openid.isEmpty()) return fail(ERR_PARAM, "openid为空");
        Account a = byToken(q.token());
        if (a == null) {
            String t = guestToken(q.deviceId());
            a = byToken(t);
        }
        for (Account o : users.values()) {
            if (o != a && !o.ended && openid.equals(o.openid)) return fail(ERR_TAKEN, "该微信已绑定其他账号");
        }
        a.openid = openid; a.unionid = q.str("unionid", ""); a.nickname = q.str("nickname", "");
        a.avatar = q.str("avatar", ""); a.gender = q.str("gender", "0"); a.registered = true;
        return ok(null);
    }

    private synchronized BackendServer.Reply changeMobile(BackendServer.Req q) throws Exception {
        return withUser(q, a -> {
            String mobile = q.str("mobile", "");
            if (!takeCode(mobile, q.str("code"))) return fail(ERR_CODE, "验证码错误或已过期");
            Account other = liveByMobile(mobile);
            if (other != null && other != a) return fail(ERR_TAKEN, "该手机号已绑定其他账号");
            a.mobile = mobile;
            return ok(null);
        });
    }

    private JsonObject userInfo(Account a) {
        return obj("userId", a.userId, "memberId", a.memberId, "devId", a.deviceId, "mobile", a.mobile,
                "userName", a.nickname.isEmpty() ? (a.mobile != null ? a.mobile : "游客" + a.userId) : a.nickname,
                "nickname", a.nickname, "avatar", a.avatar, "wxBind", a.openid != null ? 1 : 0, "alipayBind", 0,
                "gold", a.gold, "showGold", String.valueOf(a.gold), "exchangeGold", a.gold,
                "showExchangeGold", String.valueOf(a.gold), "amount", yuan(a.gold), "showAmount", yuan(a.gold),
                "checkAmount", yuan(a.gold), "reward", yuan(a.totalGold), "totalReward", Double.parseDouble(yuan(a.totalGold)),
                "platTotalReward", Double.parseDouble(yuan(a.totalGold)), "showTodayRewardGold", String.valueOf(a.todayGold),
                "exchangeRule", intSetting(server.section("account"), "goldPerYuan", 10000) + "金币=1元",
                "isNewUser", a.newUser ? 1 : 0, "grade", 1, "levelDesc", "", "userLevelName", "",
                "chUuid", a.userId, "extUuid", a.userId);
    }

    private synchronized BackendServer.Reply logout(BackendServer.Req q) throws Exception {
        return withUser(q, a -> {
            tokens.remove(q.token());
            return ok(obj("hzToken", guestToken(q.deviceId())));
        });
    }

    private synchronized BackendServer.Reply deregister(BackendServer.Req q) throws Exception {
        return withUser(q, a -> {
            a.ended = true; a.endedAt = System.currentTimeMillis();
            endTokens(a);
            return ok(obj("hzToken", guestToken(q.deviceId())));
        });
    }

    private BackendServer.Reply unbindCheck(Account a) {
        if (a.openid == null) return fail(ERR_PARAM, "未绑定微信");
        return ok(obj("mobile", a.mobile == null ? "" : a.mobile, "nickname", a.nickname, "openid", a.openid,
                "needValidate", a.mobile == null ? 0 : 1));
    }

    private synchronized BackendServer.Reply validatePhone(BackendServer.Req q) throws Exception {
        return withUser(q, a -> {
            if (a.mobile == null || !takeCode(a.mobile, q.str("code"))) return fail(ERR_CODE, "验证码错误或已过期");
            a.unbindValidatedAt = System.currentTimeMillis();
            return ok(null);
        });
    }

    private BackendServer.Reply unbind(Account a) {
        if (a.openid == null) return fail(ERR_PARAM, "未绑定微信");
        if (a.mobile != null && System.currentTimeMillis() - a.unbindValidatedAt > 600_000L) return fail(ERR_CODE, "请先验证手机号");
        a.openid = null; a.unionid = null; a.unbindValidatedAt = 0;
        return ok(null);
    }

    /** Guest token for the device (the start-up token request); a live token sent along is kept. */
    private synchronized BackendServer.Reply deviceToken(BackendServer.Req q) {
        Account cur = byToken(q.token());
        String t = cur != null ? q.token() : guestToken(q.deviceId());
        Account a = byToken(t);
        boolean isNew = a.newUser;
        a.newUser = false;
        return ok(obj("token", t, "hzToken", t, "deviceToken", t, "userId", a.userId, "memberId", a.memberId,
                "deviceId", q.deviceId(), "isNewUser", isNew ? 1 : 0));
    }

    /** Plain (unencrypted) obj: the client parses it as DecryptResult. */
    private synchronized BackendServer.Reply deviceCheck(BackendServer.Req q) {
        String id = q.str("deviceId", "");
        boolean known = !id.isEmpty() && devices.containsKey(id);
        if (id.isEmpty()) id = "dev" + hash(UUID.randomUUID().toString(), 24);
        device(id);
        return raw(obj("errCode", BackendServer.OK, "msg", "success",
                "obj", obj("deviceId", id, "exist", known ? 1 : 0, "isNew", known ? 0 : 1)));
    }

    // ---------------------------------------------------------------- WeChat sign-in service

    private synchronized BackendServer.Reply wxAccessToken(BackendServer.Req q) {
        String code = q.str("code", "");
        if (code.isEmpty()) return raw(obj("errcode", 40029, "errmsg", "invalid code"));
        String openid = "o" + hash("openid:" + code, 27);
        String at = "wxat" + hash(code + System.nanoTime(), 32);
        wxTokens.put(at, openid);
        wxCodes.put(openid, code);
        return raw(obj("errcode", 0, "errmsg", "ok", "access_token", at, "expires_in", 7200,
                "refresh_token", "wxrt" + hash(at, 32), "openid", openid, "scope", "snsapi_userinfo",
                "unionid", "u" + hash("unionid:" + openid, 27)));
    }

    private synchronized BackendServer.Reply wxUserInfo(BackendServer.Req q) {
        String openid = wxTokens.get(q.str("access_token", ""));
        if (openid == null || !openid.equals(q.str("openid", openid))) {
            return raw(obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest"));
        }
        return raw(obj("errcode", 0, "errmsg", "ok", "openid", openid, "nickname", "微信用户" + openid.substring(1, 7),
                "sex", 0, "province", "", "city", "", "country", "CN", "headimgurl", "", "privilege", new JsonArray(),
                "unionid", "u" + hash("unionid:" + openid, 27)));
    }

    // ---------------------------------------------------------------- config with per-request work

    private BackendServer.Reply versionCheck(BackendServer.Req q) {
        JsonObject v = server.section("version");
        int latest = intSetting(v, "versionCode", 0);
        String h = q.header("appVersionCode");
        int mine;
        try { mine = Integer.parseInt(h != null && !h.isEmpty() ? h : q.str("appVersionCode", q.str("versionCode", "0"))); }
        catch (NumberFormatException e) { mine = 0; }
        boolean update = mine < latest;
        JsonObject o = v.deepCopy();
        o.addProperty("isUpdate", update ? 1 : 0);
        o.addProperty("isForceUpdate", update ? intSetting(v, "isForceUpdate", 0) : 0);
        return ok(o);
    }

    private BackendServer.Reply segment(BackendServer.Req q) {
        int adType = q.num("adType", -1);
        JsonElement all = server.setting("segments");
        if (adType < 0 || !all.isJsonArray()) return ok(all.isJsonArray() && all.getAsJsonArray().size() > 0 ? all.getAsJsonArray().get(0) : new JsonObject());
        for (JsonElement e : all.getAsJsonArray()) {
            if (e.getAsJsonObject().has("adType") && e.getAsJsonObject().get("adType").getAsInt() == adType) return ok(e);
        }
        return ok(obj("adType", adType, "segmentName", "", "isFrontEndRec", 0, "limitCfgId", 0));
    }

    private BackendServer.Reply promoteList(BackendServer.Req q) {
        JsonElement all = server.setting("recommendApps");
        JsonArray list = all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
        int page = Math.max(1, q.num("pageNum", 1)), size = Math.max(1, q.num("pageSize", 50));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(list.get(i));
        JsonObject o = listOf(out);
        o.addProperty("total", list.size());
        return ok(o);
    }

    private BackendServer.Reply appDetail(BackendServer.Req q) {
        String id = q.str("targetAppId", q.str("appId", ""));
        JsonElement all = server.setting("recommendApps");
        if (all.isJsonArray()) for (JsonElement e : all.getAsJsonArray()) {
            JsonElement aid = e.getAsJsonObject().get("appId");
            if (aid != null && aid.getAsString().equals(id)) return ok(e);
        }
        return fail(ERR_PARAM, "应用不存在");
    }

    private synchronized BackendServer.Reply blackInfo(BackendServer.Req q) {
        JsonObject b = server.section("black");
        JsonObject o = b.has("default") ? b.getAsJsonObject("default").deepCopy() : new JsonObject();
        JsonObject dev = b.has("devices") ? b.getAsJsonObject("devices") : new JsonObject();
        JsonElement mine = dev.get(q.deviceId());
        if (mine != null && mine.isJsonObject()) mine.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("deviceId", q.deviceId());
        return ok(o);
    }

    private BackendServer.Reply whiteInfo(BackendServer.Req q) {
        JsonObject w = server.section("white");
        boolean white = w.has("devices") && w.getAsJsonArray("devices").contains(new com.google.gson.JsonPrimitive(q.deviceId()));
        return ok(obj("whiteInfo", white ? 1 : 0));
    }

    private synchronized BackendServer.Reply loginNum(BackendServer.Req q) {
        int n = device(q.deviceId()).loginNum;
        int limit = intSetting(server.section("riskConfig"), "loginNumLimit", 0);
        return ok(obj("loginNum", n, "limit", limit, "overLimit", limit > 0 && n > limit ? 1 : 0));
    }

    // ---------------------------------------------------------------- rewards

    private JsonObject rewardRule(String scene) {
        JsonObject r = server.section("rewards");
        JsonElement e = r.get(scene);
        JsonObject rule = e != null && e.isJsonObject() ? e.getAsJsonObject() : r.has("default") ? r.getAsJsonObject("default") : new JsonObject();
        if (!scene.startsWith("IncreaseRevenue")) return rule;
        // income-up: held to the daily limit of the dynamic config the server hands out
        JsonObject up = rule.deepCopy();
        try {
            up.add("dailyLimit", server.section("dynamicConfig").getAsJsonObject("appIn").getAsJsonObject("increaserevenue").get("increaserevenueDailtuUpperLimit"));
        } catch (Exception ignored) { }
        return up;
    }

    /** Offers the scene's reward under a one-use sign; limitFlag 1 once the day's limit is reached. */
    private BackendServer.Reply rewardInfo(Account a, String scene) {
        JsonObject rule = rewardRule(scene);
        int gold = intSetting(rule, "gold", 0), limit = intSetting(rule, "dailyLimit", 0);
        int done = a.claimsToday.getOrDefault(scene, 0);
        boolean limited = limit > 0 && done >= limit;
        String sign = "rs" + hash(a.userId + scene + System.nanoTime(), 24);
        if (!limited) pendingRewards.put(sign, obj("userId", a.userId, "scene", scene, "gold", gold));
        int multiple = intSetting(rule, "videoMultiple", 1);
        return ok(obj("limitFlag", limited ? 1 : 0, "gold", a.gold, "showRewardGold", String.valueOf(gold), "rewardGold", gold,
                "currencyType", 1, "rewardAmount", yuan(gold), "btnAmount", String.valueOf(gold * multiple), "rewardSign", limited ? "" : sign,
                "balanceGold", a.gold, "todayCount", done, "dailyLimit", limit));
    }

    /** rewardBeh 2: claimed after a reward video, the gold times the scene's videoMultiple (1: a direct claim). */
    private BackendServer.Reply claim(Account a, BackendServer.Req q) {
        JsonObject p = pendingRewards.get(q.str("rewardSign", ""));
        if (p == null || !a.userId.equals(p.get("userId").getAsString())) return fail(ERR_PARAM, "奖励已领取或不存在");
        String scene = p.get("scene").getAsString();
        JsonObject rule = rewardRule(scene);
        int limit = intSetting(rule, "dailyLimit", 0);
        if (limit > 0 && a.claimsToday.getOrDefault(scene, 0) >= limit) return fail(ERR_LIMIT, "今日奖励已达上限");
        pendingRewards.remove(q.str("rewardSign", ""));
        long gold = p.get("gold").getAsLong() * (q.num("rewardBeh", 0) == 2 ? Math.max(1, intSetting(rule, "videoMultiple", 1)) : 1);
        credit(a, gold);
        a.claimsToday.merge(scene, 1, Integer::sum);
        return ok(obj("gold", a.gold, "showRewardGold", String.valueOf(gold), "balanceGold", a.gold,
                "amount", yuan(a.gold)));
    }

    private BackendServer.Reply exitTip(Account a) {
        JsonObject t = server.section("exitTip");
        return ok(obj("availableGold", a.gold, "todayGetGold", a.todayGold,
                "withdrawalTargetAmount", t.has("withdrawalTargetAmount") ? t.get("withdrawalTargetAmount").getAsString() : ""));
    }

    private BackendServer.Reply voiceReward(Account a, BackendServer.Req q) {
        JsonObject v = server.section("voice");
        long gold = Math.max(1, Math.round(q.dbl("icpm", 0) * dblSetting(v, "goldPerIcpm", 1.0) * dblSetting(v, "rate", 1.0)));
        credit(a, gold);
        return ok(obj("gold", gold, "stageNum", q.num("stageNum", 0), "balanceGold", a.gold));
    }

    // ---------------------------------------------------------------- video

    private synchronized BackendServer.Reply shortPlay(BackendServer.Req q, boolean unlock) {
        Device d = device(q.deviceId());
        String id = q.str("shortPlayId", "");
        if (id.isEmpty()) return fail(ERR_PARAM, "shortPlayId为空");
        Set<Integer> unlocked = d.unlocked.computeIfAbsent(id, k -> new TreeSet<>());
        Set<Integer> watched = d.watched.computeIfAbsent(id, k -> new TreeSet<>());
        if (unlock) {
            for (String s : q.str("unlockEpisodes", "").replaceAll("[\\[\\]\\s]", "").split(",")) {
                try { if (!s.isEmpty()) unlocked.add(Integer.parseInt(s)); } catch (NumberFormatException ignored) { }
            }
            count(q, 1);
        } else {
            int ep = q.num("curEpisodeCount", 0);
            if (ep > 0 && watched.add(ep)) d.episodesToday++;
            d.viewSeconds.merge(id, (long) q.num("curViewingDuration", 0), Long::sum);
            count(q, 1);
        }
        JsonArray ul = new JsonArray(); unlocked.forEach(ul::add);
        return ok(obj("shortPlayId", id, "unlockEpisodes", ul, "unlockCount", unlocked.size(),
                "watchCount", watched.size(), "episodesNum", q.num("episodesNum", 0),
                "totalViewingDuration", d.viewSeconds.getOrDefault(id, 0L), "todayWatchCount", d.episodesToday));
    }

    /** status 0: not reached yet, 1: can be claimed, 2: claimed today (the report claims it). */
    private BackendServer.Reply dailyWithdraw(Account a, BackendServer.Req q, boolean claimNow) {
        JsonObject cfg = server.section("dailyWithdraw");
        int need = intSetting(cfg, "videoNum", 0);
        float amount = (float) dblSetting(cfg, "amount", 0);
        String today = LocalDate.now().toString();
        int watched = device(q.deviceId()).episodesToday;
        int status = today.equals(a.dailyWithdrawDay) ? 2 : watched >= need ? 1 : 0;
        if (claimNow) {
            if (status != 1) return fail(ERR_LIMIT, status == 2 ? "今日已领取" : "观看数量不足");
            a.dailyWithdrawDay = today;
            credit(a, Math.round(amount * intSetting(server.section("account"), "goldPerYuan", 10000)));
            status = 2;
        }
        return ok(obj("status", status, "amount", amount, "videoNum", need, "watchNum", watched));
    }

    private synchronized BackendServer.Reply videoWatchNum(BackendServer.Req q) {
        Device d = device(q.deviceId());
        JsonObject o = new JsonObject();
        d.counters.forEach((k, v) -> { if (v == Math.rint(v) && !k.endsWith("Ecpm")) o.addProperty(k, v.longValue()); else o.addProperty(k, v); });
        o.addProperty("adType", q.num("adType", 0));
        return ok(o);
    }

    private synchronized BackendServer.Reply deviceClear(BackendServer.Req q) {
        if (q.num("isClear", 0) == 1) device(q.deviceId()).counters.clear();
        count(q, 1);
        return ok(null);
    }

    private static final Map<Integer, String> TYPE_SUFFIX = new HashMap<>();
    static {
        TYPE_SUFFIX.put(1, "Video"); TYPE_SUFFIX.put(2, "FullVideo"); TYPE_SUFFIX.put(4, "Banner");
        TYPE_SUFFIX.put(5, "interstitial"); TYPE_SUFFIX.put(6, "infoad"); TYPE_SUFFIX.put(7, "DrawVideo");
        TYPE_SUFFIX.put(8, "PrerollAd");
    }

    /** Shows counted into the device's day/life counters that video-watch-num hands back. */
    private synchronized BackendServer.Reply adActStat(BackendServer.Req q) {
        Device d = device(q.deviceId());
        JsonArray stats = q.array("stats");
        for (JsonElement e : stats) {
            JsonObject s = e.getAsJsonObject();
            int shows = s.has("showNum") ? s.get("showNum").getAsInt() : 0;
            if (shows <= 0) continue;
            String suffix = TYPE_SUFFIX.get(s.has("adType") ? s.get("adType").getAsInt() : 0);
            double ecpm = 0;
            try { ecpm = s.get("ecpm").getAsDouble(); } catch (Exception ignored) { }
            String provider = s.has("adProviderKey") && !s.get("adProviderKey").isJsonNull() ? s.get("adProviderKey").getAsString() : "";
            if (suffix != null) {
                for (String scope : new String[]{"oneProductDay", "oneProductLife", "platformDay", "platformLife"}) d.add(scope + suffix, shows);
                if ("Banner".equals(suffix)) for (String scope : new String[]{"oneProductDay", "oneProductLife", "platformDay", "platformLife"}) d.add(scope + "banner", shows);
                if (!provider.isEmpty()) d.add(provider.toLowerCase() + "Day" + suffix, shows);
            }
            d.add("platformLifeTotal", shows);
            for (String scope : new String[]{"oneProductDayEcpm", "oneProductLifeEcpm", "platformDayEcpm", "platformLifeEcpm"}) d.add(scope, ecpm * shows);
        }
        count(q, Math.max(1, stats.size()));
        return ok(null);
    }

    /** A challenge first (no x/y), then a pass for a tap inside the image. */
    private BackendServer.Reply captCheck(BackendServer.Req q) {
        count(q, 1);
        if (!q.params.has("x")) return ok(obj("errorsFlag", 0, "img", "", "word", "金", "sign", q.str("uuid", "")));
        boolean inside = q.num("x", -1) >= 0 && q.num("y", -1) >= 0;
        return ok(obj("errorsFlag", inside ? 0 : 1, "img", "", "word", "", "sign", q.str("uuid", "")));
    }

    // ---------------------------------------------------------------- mediation SDK

    private BackendServer.Reply placementMapping(BackendServer.Req q) {
        count(q, 1);
        // The bundled SDK decrypts with its own key (ads.report.event.EncryptUtils.SECRET_KEY).
        String data = com.hz.lib.xutil.security.AesUtils.encrypt(BackendServer.GSON.toJson(server.setting("mediation")), "REPLACE_WITH_KEY");
        JsonObject o = obj("code", 0, "msg", "success", "data", data);
        return raw(o);
    }

    /** Device ids the server has seen. */
    public synchronized Set<String> deviceIds() { return new HashSet<>(devices.keySet()); }
}
