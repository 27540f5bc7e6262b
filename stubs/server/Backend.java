/*
 * Stand-in for the app's backend (ServerApi.HOST, http://api.service.example), which can't be had
 * here: the state and endpoints of the API the app calls, the web pages it opens, and the paths of
 * two outside devices: the payment platform's notification (/notify/pay?orderNo=...) and the bike
 * lock's report (/lock/report?bicycleNo=...&lat=...&lng=...&locked=1|0). All state is in memory;
 * MarsServer carries the transport (proxy and TLS).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.codec.digest.DigestUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Simulates the app's backend in memory. handle takes each HTTP exchange and sends it to the
 * signed JSON API, the payment notification, the lock report, or the pages, images and files. An
 * API call is checked against the partner signature and then routed by path to one handler. A
 * handler throws Fail to refuse, or returns a message and data that api wraps as {errcode,
 * message, data}. State that changes is read and written only under this object's monitor. Money
 * moves from a charge order, through notifyPay, into the balance that confirmPay draws on after
 * lockReport ends a ride.
 */
final class Backend {
    /**
     * PARTNER must equal each API request's partner value. PARTNER_KEY is appended before hashing,
     * both to check a request's sign and to sign the payment strings that payOrder hands out.
     */
    static final String BASE = "http://api.service.example", PARTNER = "1000001", PARTNER_KEY = "YOUR_PARTNER_KEY";
    static final String LATEST_VERSION = "1.0.0";
    /**
     * FAIL is the errcode of an ordinary refusal and TOKEN_INVALID that of a lost login. PAGE is
     * the page size used by page(). WITHDRAWALS_A_DAY is reset each calendar day in redPacket.
     * Report types 1 to FAULT_TYPES mark a bike faulty.
     */
    static final int FAIL = 7, TOKEN_INVALID = 77, PAGE = 10, WITHDRAWALS_A_DAY = 3, FAULT_TYPES = 3;
    /**
     * DEPOSIT is the one accepted deposit amount, compared by value, so 199.00 also passes. TWO is
     * the value of the invite coupons and of the WELCOME code.
     */
    static final BigDecimal DEPOSIT = new BigDecimal(199), ZERO = BigDecimal.ZERO, TWO = new BigDecimal("2.00");
    /**
     * DAY is 1440 minutes. CODE_TTL is how long a sent SMS code stays usable.
     */
    static final long MINUTE = 60000L, DAY = 1440 * MINUTE, CODE_TTL = 10 * MINUTE;
    /**
     * Per-kilometre rates for the ride summary: 5 km reads as 150 kcal and 0.75 kg of CO2.
     */
    static final double KCAL_PER_KM = 30, CO2_KG_PER_KM = 0.15;
    /**
     * serializeNulls keeps keys such as data or realPay in the JSON even when they are null.
     * Without HTML escaping, the payment string's & and = are written as they are.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * Draws the SMS codes, invite codes, payment nonces and red-packet amounts.
     */
    private final Random random = new SecureRandom();
    /**
     * One counter hands out the ids of users, orders, unlock logs, rides, coupons, stored files
     * and log entries, so no two of these share an id. The first user gets 100001.
     */
    private long seq = 100000;
    /**
     * byToken gains one entry per login, and earlier tokens stay in it. byInvite and byIdCard keep
     * invite codes and verified ID numbers unique across users.
     */
    private final Map<String, User> byToken = new HashMap<>(), byMobile = new HashMap<>(), byOpenId = new HashMap<>(),
            byInvite = new HashMap<>(), byIdCard = new HashMap<>();
    private final Map<String, long[]> codes = new HashMap<>(); // "mobile/codeType" -> {issued at, used}
    /**
     * Keyed by the 8-digit bike number, e.g. "10000005" for bike 5.
     */
    private final Map<String, Bike> bikes = new HashMap<>();
    /**
     * Unlock logs by logId, polled by unlockStatus.
     */
    private final Map<String, Unlock> unlocks = new HashMap<>();
    /**
     * Every ride started, by id, for ownRide and the shared trip page.
     */
    private final Map<String, Ride> rides = new HashMap<>();
    /**
     * Charge orders by orderNo, which notifyPay looks up.
     */
    private final Map<String, Charge> charges = new HashMap<>();
    /**
     * Uploaded bytes by id, served back under /files/<id>.
     */
    private final Map<Long, byte[]> files = new HashMap<>();
    /**
     * Saved fault reports. The reportId is the list's size after adding, so it counts from 1.
     */
    private final List<Map<String, Object>> reports = new ArrayList<>();

    // seed data, only what the app has no way to create; report types 1 to FAULT_TYPES put a bike out of service
    private final String[] reportTypes = {"车锁坏了", "刹车失灵", "车座或脚踏损坏", "二维码脏污", "违规停车", "其他问题"};
    /**
     * chargeTypes is indexed by chargeTypeId - 1. ads[0] answers the home advertisement and ads[1]
     * the index one.
     */
    private final List<Map<String, Object>> chargeTypes = new ArrayList<>(), activities = new ArrayList<>(), ads = new ArrayList<>();
    private final Map<String, Object[]> couponCodes = new HashMap<>(); // code -> {name, price, count, days valid, active}

    /**
     * Seeds what no API call can create: 20 bikes, four charge types, three coupon codes, three
     * activities with their pages, the static pages and two advertisements.
     */
    Backend() {
        // Bike 1 sits at a latitude offset of (0 - 1.5) * 0.002 = -0.003 and a longitude offset of
        // (0 - 1.5) * 0.0025 = -0.00375. (i - 1) % 4 steps the latitude and (i - 1) / 4 the
        // longitude. Bikes 17 to 20 stand 0.0005 apart in latitude.
        for (int i = 1; i <= 20; i++) {
            // 1-16 on a 4 x 4 grid of about 600 by 750 m in the centre of Beijing; 17-20 by the Summer Palace, 15 km off
            Bike b = new Bike(i, i <= 16 ? 39.90403 + ((i - 1) % 4 - 1.5) * 0.002 : 39.9999 + (i - 17) * 0.0005,
                    i <= 16 ? 116.407525 + ((i - 1) / 4 - 1.5) * 0.0025 : 116.2755);
            bikes.put(b.no, b);
        }
        // Each row is {chargeTypeId, payBalance, giveBalance}: type 3 charges 50 and gives 5 more.
        int[][] charge = {{1, 10, 0}, {2, 20, 0}, {3, 50, 5}, {4, 100, 20}};
        for (int[] t : charge) {
            chargeTypes.add(m("chargeTypeId", t[0], "payBalance", t[1], "giveBalance", t[2]));
        }
        // WELCOME gives two 2.00 coupons valid 30 days. SPRING is inactive, so couponConvert
        // refuses it.
        couponCodes.put("WELCOME", new Object[]{"新用户骑行券", TWO, 2, 30, true});
        couponCodes.put("RIDEFREE", new Object[]{"免费骑行券", new BigDecimal("1.00"), 3, 7, true});
        couponCodes.put("SPRING", new Object[]{"春季骑行券", new BigDecimal("3.00"), 1, 30, false});
        String[] titles = {"新用户骑行礼", "周末骑行送红包", "邀请好友得用车券"};
        // Start and end offsets in days from now: activity 1 runs from a week ago to 30 days
        // ahead.
        int[][] days = {{-7, 30}, {-1, 14}, {-30, 60}};
        for (int i = 1; i <= titles.length; i++) {
            activities.add(m("activityId", String.valueOf(i), "title", titles[i - 1], "imgUrl", BASE + "/img/activity" + i + ".png",
                    "linkUrl", BASE + "/activity/" + i + ".html", "beginTimeStr", date(now() + days[i - 1][0] * DAY),
                    "endTimeStr", date(now() + days[i - 1][1] * DAY)));
        }
        // pages is an instance field declared further down. Field initialisers run before the
        // constructor body wherever they stand in the class, so the map already exists here.
        for (String[] p : PAGES) {
            pages.put(p[0], new String[]{p[1], p[2]});
        }
        // Each activity gets a page at its linkUrl path. The text closes and reopens the <p> that
        // html() wraps around it, so the image sits between two paragraphs.
        for (Map<String, Object> a : activities) {
            pages.put(a.get("linkUrl").toString().substring(BASE.length()), new String[]{a.get("title").toString(), "活动时间："
                    + a.get("beginTimeStr") + " 至 " + a.get("endTimeStr") + "</p><img src=\"" + a.get("imgUrl") + "\" width=\"100%\"><p>"});
        }
        // These link to activities 2 and 1, whose pages the loop above made.
        ads.add(m("imgUrl", BASE + "/img/ad-home.png", "linkUrl", BASE + "/activity/2.html", "title", titles[1], "isShow", 1));
        ads.add(m("imgUrl", BASE + "/img/ad-index.png", "linkUrl", BASE + "/activity/1.html", "title", titles[0], "isShow", 1));
    }

    /**
     * Serves one exchange. /api/ paths go to the JSON API, /notify/pay and /lock/report to the two
     * outside devices' endpoints, and any other path to pages and files.
     */
    void handle(HttpExchange ex) throws IOException {
        Object[] response; // content type, body, status
        try {
            URI uri = ex.getRequestURI(); // absolute (proxy) form or path form alike
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            // Query parameters are decoded here. The API reads partner, data and sign from them,
            // not from the body.
            Map<String, String> q = query(uri.getRawQuery());
            // The body is read in full even though only multipart uploads use it.
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                byte[] json = api(path, q, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
                response = new Object[]{"application/json; charset=utf-8", json, 200};
            } else if (path.equals("/notify/pay")) {
                response = text(notifyPay(String.valueOf(q.get("orderNo"))));
            } else if (path.equals("/lock/report")) {
                response = text(lockReport(q));
            } else {
                response = file(path, q);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            response = new Object[]{"text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 500};
        }
        // A null result becomes a 404 with the text "not found". Such a result comes from an
        // unknown path, order or bike, or a missing file.
        response = response == null || response[1] == null ? text(null) : response;
        ex.getResponseHeaders().set("Content-Type", (String) response[0]);
        // For the JDK's HttpServer a length of -1 means no body, while 0 would mean chunked, so an
        // empty body is announced as -1.
        ex.sendResponseHeaders((Integer) response[2], ((byte[]) response[1]).length == 0 ? -1 : ((byte[]) response[1]).length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write((byte[]) response[1]);
        }
    }

    /**
     * Refuses the call unless partner matches and sign equals md5(data + PARTNER_KEY). It then
     * parses data and routes it under the lock. A data value that is not a JSON object is routed
     * as an empty object.
     */
    private byte[] api(String path, Map<String, String> q, List<Part> parts) {
        Object[] reply;
        try {
            String data = q.get("data");
            refuse(!PARTNER.equals(q.get("partner")) || data == null || !md5(data + PARTNER_KEY).equals(q.get("sign")), "签名校验失败");
            JsonElement json;
            try {
                json = GSON.fromJson(data, JsonElement.class);
            } catch (JsonParseException x) {
                throw new Fail(FAIL, "参数格式错误");
            }
            synchronized (this) {
                // "/api/loginUser/sendCode.do" becomes "loginUser/sendCode": substring(5) drops
                // "/api/" and ".do" is removed.
                reply = route(path.substring(5).replace(".do", ""), json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(), parts);
            }
            // A handler's {message, data} becomes {0, message, data}. A null from route, meaning
            // no case for the path, becomes errcode 404.
            reply = reply == null ? new Object[]{404, "接口不存在", null} : new Object[]{0, reply[0], reply[1]};
        } catch (Fail f) {
            // A Fail from any check, the signature included, gives its own code and message with
            // null data.
            reply = new Object[]{f.code, f.getMessage(), null};
        }
        return GSON.toJson(m("errcode", reply[0], "message", reply[1], "data", reply[2])).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Each case is one endpoint. Handlers that call user(d) refuse before doing anything when the
     * token is missing or unknown, so the user is never null inside them.
     */
    private Object[] route(String path, JsonObject d, List<Part> parts) {
        switch (path) {
            case "loginUser/sendCode": return sendCode(d);
            case "loginUser/mobileLogin": return mobileLogin(d);
            case "loginUser/wechatLogin": return thirdLogin(d, "wechat");
            case "loginUser/qqLogin": return thirdLogin(d, "qq");
            case "version/getVersionInfo": return version(s(d, "versionName"));
            // Both advertisement endpoints return one fixed entry, not a list.
            case "advertisement/getAdvertisement": return ok(ads.get(0));
            case "advertisement/getIndexAdvertisement": return ok(ads.get(1));
            case "charge/getChargeTypeList": return ok(chargeTypes);
            case "user/report/getReportTypeList": return reportTypes();
            case "activity/getActivityList": return ok(page(activities, d));
            case "user/message/getUserMessage": return userMessage(user(d));
            case "user/message/updateUserMessage": return updateUserMessage(user(d), d);
            case "user/message/updateUserImage": return updateUserImage(user(d), parts);
            case "loginUser/getPointList": return ok(page(user(d).credits, d));
            case "charge/getDeposit": return ok(m("price", user(d) == null ? null : DEPOSIT));
            case "charge/aliChargeDeposit": return depositOrder(user(d), d, 1);
            case "charge/wxChargeDeposit": return depositOrder(user(d), d, 2);
            case "charge/refundDeposit": return refundDeposit(user(d));
            case "user/message/userVerified": return verify(user(d), d);
            case "wallet/getWalletInfo": return wallet(user(d));
            case "charge/aliChargeBalance": return rechargeOrder(user(d), d, 1);
            case "charge/wxChargeBalance": return rechargeOrder(user(d), d, 2);
            // This and location/getLocationList page through the same paidRides list, which
            // confirmPay fills.
            case "wallet/getRideOrder": return ok(page(user(d).paidRides, d)); // expense records
            case "wallet/getChargeOrder": return ok(page(user(d).recharges, d));
            case "ride/beginRide": return beginRide(user(d), d);
            case "ride/beginRideReturn": return unlockStatus(user(d), d);
            case "orderDetail/getOrderDetail": return orderDetail(user(d));
            case "orderDetail/getPayDetail": return payInfo(user(d), d);
            case "orderDetail/confirmPay": return confirmPay(user(d), d);
            case "location/getLocationList": return ok(page(user(d).paidRides, d)); // trip records
            case "location/getLocationDetail": return travelDetail(user(d), d);
            case "user/message/getCouponList": return coupons(user(d), d);
            case "user/message/couponConvert": return couponConvert(user(d), d);
            case "user/message/getUserRedPacket": return redPacket(user(d));
            case "user/message/getUserRedPacketsList": return ok(page(user(d).redLog, d));
            case "withdraw/redPacketWithdraw": return withdraw(user(d), d);
            case "loginUser/getShareInfo": return shareInfo(user(d));
            case "user/report/saveUserReportImage": return reportImages(user(d), parts);
            case "user/report/saveUserReport": return saveReport(user(d), d);
            default: return null;
        }
    }

    /**
     * Issues a 4-digit code for a number and codeType (mobile login uses 1, binding a number uses
     * 2), at most once a minute per pair. The code itself is only printed to the console. The
     * reply carries md5(md5(code)).
     */
    private Object[] sendCode(JsonObject d) {
        String mobile = mobile(s(d, "mobileAccount"));
        int type = i(d, 1, "codeType");
        refuse(type != 1 && type != 2, "验证码类型错误");
        long[] old = codes.get(mobile + "/" + type);
        refuse(old != null && now() - old[0] < MINUTE, "验证码已发送，请60秒后再试");
        // %04d keeps leading zeros: 42 becomes "0042".
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        // A new code replaces the old entry and resets its used flag.
        codes.put(mobile + "/" + type, new long[]{now(), 0});
        System.out.println("[MarsServer] SMS to " + mobile + " (codeType " + type + "): your Mars code is " + code);
        return ok("验证码已发送", m("code", md5(md5(code))));
    }

    /** The app checks the typed code itself; the server asks for one issued to the number lately, and uses it up. */
    private void useCode(String mobile, int type) {
        long[] c = codes.get(mobile + "/" + type);
        // Refused when no code was sent, when it was already used, or when more than CODE_TTL has
        // passed since sending.
        refuse(c == null || c[1] != 0 || now() - c[0] > CODE_TTL, "请先获取验证码");
        // Marking it used makes a second login or binding need a fresh code.
        c[1] = 1;
    }

    private Object[] mobileLogin(JsonObject d) {
        String mobile = mobile(s(d, "mobileAccount"));
        useCode(mobile, 1);
        User u = byMobile.get(mobile);
        if (u == null) {
            // A number seen for the first time makes a new account named after its last four
            // digits: a number ending in 5678 gives 骑友5678.
            u = newUser("骑友" + mobile.substring(7), "");
            u.mobile = mobile;
            byMobile.put(mobile, u);
        }
        return ok("登录成功", loginReply(u));
    }

    /**
     * Accounts are keyed as provider:openId, so the same openId under the two providers makes two
     * accounts. A blank name falls back to the prefix plus seq + 1, which is the id newUser is
     * about to assign.
     */
    private Object[] thirdLogin(JsonObject d, String provider) {
        String openId = s(d, "openId"), name = s(d, "userName"), avatar = s(d, "avatar");
        refuse(blank(openId), "授权信息缺失");
        String key = provider + ":" + openId;
        User u = byOpenId.get(key);
        if (u == null) {
            u = newUser(blank(name) ? "骑友" + (seq + 1) : name.trim(), avatar == null ? "" : avatar);
            u.openIds.add(key);
            byOpenId.put(key, u);
        }
        return ok("登录成功", loginReply(u));
    }

    /**
     * Each login gets a fresh token. moblieStatus is 1 only once a number is bound.
     */
    private Map<String, Object> loginReply(User u) {
        return m("userId", u.id, "token", token(u), "nickName", u.nickName, "moblieStatus", u.mobile == null ? 0 : 1);
    }

    /**
     * Registers the account under byInvite and gives it 100 credit points. Callers add the mobile
     * or openId index themselves.
     */
    private User newUser(String nickName, String avatar) {
        User u = new User();
        u.id = ++seq;
        u.nickName = nickName;
        u.avatar = avatar;
        do {
            // Any value from 100000000 to 999999999 is six base-36 digits, because 36^5 = 60466176
            // and 36^6 = 2176782336. For example, 100000000 gives "1NJCHS". The loop draws again
            // on a clash.
            u.inviteCode = Long.toString(100000000L + random.nextInt(900000000), 36).toUpperCase(Locale.US);
        } while (byInvite.containsKey(u.inviteCode));
        byInvite.put(u.inviteCode, u);
        credit(u, 100, "注册赠送信用分");
        return u;
    }

    /**
     * Tokens are 32 hex characters. Earlier tokens of the same user are not removed, so they stay
     * valid.
     */
    private String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        byToken.put(t, u);
        return t;
    }

    /** The user the request's token names; 77 when a given token is unknown or not userId's. */
    private User user(JsonObject d) {
        String token = s(d, "token"), userId = s(d, "userId");
        refuse(blank(token), "请先登录");
        User u = byToken.get(token);
        // userId is optional. When given, it must match the token's user after trimming, else it
        // is answered with the same 77 as an unknown token.
        refuse(u == null || !blank(userId) && !userId.trim().equals(String.valueOf(u.id)), TOKEN_INVALID, "登录状态已失效，请重新登录");
        return u;
    }

    /**
     * isHaveOrder is 1 while a ride is running or has ended unpaid.
     */
    private Object[] userMessage(User u) {
        return ok(m("userAvatar", u.avatar, "nickName", u.nickName, "userPoint", u.point, "birthday", u.birthday,
                "mobileAccount", u.mobile == null ? "" : u.mobile, "gender", u.gender, "isAuthenticate", u.isAuthenticate,
                "depositStatus", u.depositStatus, "isHaveOrder", openRide(u) == null ? 0 : 1));
    }

    /** Changes the fields given; a number bound to a third-party account that has none may join the account it belongs to. */
    private Object[] updateUserMessage(User u, JsonObject d) {
        String gender = s(d, "gender"), birthday = s(d, "birthday"), nickName = s(d, "nickName"), mobile = s(d, "mobileAccount");
        // null means the field was absent. An empty string counts as present and is then checked.
        refuse(gender == null && birthday == null && nickName == null && mobile == null, "没有要修改的内容");
        if (gender != null) {
            // Only a single digit from 0 to 3 is taken.
            refuse(!gender.trim().matches("[0-3]"), "性别不正确");
            u.gender = Integer.parseInt(gender.trim());
        }
        if (birthday != null) {
            // parseDate is strict, so 2001-02-30 and 2001-2-3 both fail. A future date is refused.
            Date day = parseDate("yyyy-MM-dd", birthday.trim());
            refuse(day == null || day.getTime() > now(), "生日不正确");
            u.birthday = birthday.trim();
        }
        if (nickName != null) {
            refuse(blank(nickName) || nickName.trim().length() > 20, "昵称须为1到20个字");
            u.nickName = nickName.trim();
        }
        // A free number moves to this account. A number owned by another account is allowed only
        // when this account has none, and then this account's third-party logins move onto the
        // owner.
        if (mobile != null) {
            mobile = mobile(mobile);
            User owner = byMobile.get(mobile);
            refuse(owner == u, "新手机号与当前手机号相同");
            refuse(owner != null && u.mobile != null, "该手机号已被其他账号绑定");
            // The code is used up only after both refusals have passed, so a refused attempt keeps
            // it.
            useCode(mobile, 2);
            if (owner != null) {
                // Each openId key now resolves to the owner. This account keeps its other data but
                // loses its third-party logins.
                for (String key : u.openIds) {
                    byOpenId.put(key, owner);
                    owner.openIds.add(key);
                }
                u.openIds.clear();
                owner.avatar = owner.avatar.isEmpty() ? u.avatar : owner.avatar;
                // The reply carries the owner's id and a fresh token for the owner, not the
                // caller's.
                return ok("手机号绑定成功", m("userId", String.valueOf(owner.id), "token", token(owner)));
            }
            // When the account had no number, u.mobile is null and remove(null) finds nothing.
            byMobile.remove(u.mobile);
            u.mobile = mobile;
            byMobile.put(mobile, u);
        }
        // Echoes the request's token, which stays valid.
        return ok("修改成功", m("userId", String.valueOf(u.id), "token", s(d, "token")));
    }

    /**
     * The part named avatar is taken, the last one if there are several. Without one, the first
     * part with a filename is taken.
     */
    private Object[] updateUserImage(User u, List<Part> parts) {
        Part p = null;
        for (Part x : parts) {
            p = p == null && x.filename != null || "avatar".equals(x.name) ? x : p;
        }
        refuse(p == null || p.data.length == 0, "请选择头像图片");
        u.avatar = BASE + "/files/" + store(p.data);
        // store() has just advanced seq to the new file's id, so seq here is that id.
        return ok("头像上传成功", m("avatar_img_url", u.avatar, "avatar_file_id", String.valueOf(seq)));
    }

    /**
     * Keeps the bytes under the next seq value and returns that id.
     */
    private long store(byte[] data) {
        files.put(++seq, data);
        return seq;
    }

    /**
     * Checks run in order: both fields given, not yet verified, name length 2 to 30, a valid ID
     * number, and the number not used by another account. The ID is kept trimmed and upper-cased,
     * so a trailing lower-case x still matches.
     */
    private Object[] verify(User u, JsonObject d) {
        String name = s(d, "realName"), card = s(d, "idCardNo");
        refuse(blank(name) || blank(card), "请填写姓名和身份证号");
        card = card.trim().toUpperCase(Locale.US);
        refuse(u.isAuthenticate == 1, "您已完成实名认证");
        refuse(name.trim().length() < 2 || name.trim().length() > 30, "请填写真实姓名");
        refuse(!validIdCard(card), "身份证号码不正确");
        refuse(byIdCard.containsKey(card), "该身份证已被其他账号认证");
        u.isAuthenticate = 1;
        byIdCard.put(card, u);
        return ok("实名认证成功", m("status", 1));
    }

    /** 18 characters: area, a real birth date (yyyyMMdd, from 1900), sequence, and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String card) {
        // The shape must be 6 digits, a year starting 19 or 20, 9 more digits, then a digit or X.
        if (!card.matches("\\d{6}(19|20)\\d{9}[0-9X]")) {
            return false;
        }
        // Characters 6 to 13 are the birth date, parsed strictly, so 20010230 fails. It must also
        // lie in the past.
        Date birth = parseDate("yyyyMMdd", card.substring(6, 14));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits. sum % 11 indexes "10X98765432" for the expected
        // last character: remainder 0 wants '1' and remainder 2 wants 'X'.
        for (int k = 0; k < 17; k++) {
            sum += (card.charAt(k) - '0') * weights[k];
        }
        return birth != null && birth.getTime() < now() && "10X98765432".charAt(sum % 11) == card.charAt(17);
    }

    /**
     * Refused once a deposit is paid. The price sent must equal DEPOSIT in value. The order
     * credits nothing until notifyPay.
     */
    private Object[] depositOrder(User u, JsonObject d, int payType) {
        refuse(u.depositStatus == 1, "您已缴纳押金");
        refuse(decimal(s(d, "price")).compareTo(DEPOSIT) != 0, "押金金额有误");
        return payOrder(new Charge(String.valueOf(++seq), u, true, payType, DEPOSIT, ZERO), "Mars-deposit");
    }

    /**
     * chargeTypeId 1 to 4 picks a row: 3 makes an order paying 50 that, once notified, adds 50 to
     * the charged balance and 5 to the given balance.
     */
    private Object[] rechargeOrder(User u, JsonObject d, int payType) {
        int type = i(d, 0, "chargeTypeId");
        refuse(type < 1 || type > chargeTypes.size(), "充值金额不存在");
        Map<String, Object> t = chargeTypes.get(type - 1);
        return payOrder(new Charge(String.valueOf(++seq), u, false, payType, new BigDecimal((Integer) t.get("payBalance")),
                new BigDecimal((Integer) t.get("giveBalance"))), "Mars-recharge");
    }

    /** The order as the payment SDK takes it; it stays unpaid until the platform's notification comes. */
    private Object[] payOrder(Charge c, String subject) {
        charges.put(c.orderNo, c);
        if (c.payType == 1) {
            // payType 1 gets one query string, with its amount as text such as 50.00 and the
            // notify path. It is followed by &sign=, the md5 of that string plus PARTNER_KEY.
            String info = "app_id=" + PARTNER + "&out_trade_no=" + c.orderNo + "&total_amount=" + str(c.pay)
                    + "&subject=" + subject + "&notify_url=" + BASE + "/notify/pay";
            return ok("订单已生成，请在支付宝中完成支付", m("result", info + "&sign=" + md5(info + PARTNER_KEY)));
        }
        // Any other payType gets the fields as a map, with the orderNo passed as prepayid.
        Map<String, Object> wx = m("appid", "wx" + PARTNER, "noncestr", Long.toHexString(random.nextLong()), "package", "Sign=WXPay",
                "partnerid", PARTNER, "prepayid", c.orderNo, "timestamp", String.valueOf(now() / 1000));
        // The sign covers the map's toString with the braces dropped and ", " turned into "&", so
        // the pairs come in insertion order. &key= and PARTNER_KEY are added, and the hex is
        // upper-cased.
        wx.put("sign", md5(wx.toString().replaceAll("[{}]", "").replace(", ", "&") + "&key=" + PARTNER_KEY).toUpperCase(Locale.US));
        // packageX is added after signing, so sign does not cover it. It repeats package under
        // another key.
        wx.put("packageX", wx.get("package"));
        return ok("订单已生成，请在微信中完成支付", wx);
    }

    /** The payment platform's notification: the order is paid and so credited, once. */
    private synchronized String notifyPay(String orderNo) {
        // orderNo comes from String.valueOf of the query value, so a missing one is "null" and
        // matches no order.
        Charge c = charges.get(orderNo.trim());
        // A repeated notification finds paid set and credits nothing more, but still answers
        // success.
        if (c != null && !c.paid) {
            c.paid = true;
            User u = c.user;
            if (c.deposit) {
                // The deposit is recorded as the amount paid, which refundDeposit later reports.
                u.deposit = c.pay;
                u.depositStatus = 1;
            } else {
                u.charged = u.charged.add(c.pay);
                u.given = u.given.add(c.give);
                // Recharge records are kept newest first.
                u.recharges.add(0, m("chargeOrderId", c.orderNo, "payBalance", c.pay, "giveBalance", c.give,
                        "payType", c.payType, "createTimeStr", time(now())));
            }
        }
        // An unknown order gives null, which handle turns into a 404.
        return c == null ? null : "success";
    }

    /**
     * Refused without a paid deposit, or while a ride is running or unpaid. The reply carries the
     * amount and the deposit drops to zero, so the next ride needs a new one.
     */
    private Object[] refundDeposit(User u) {
        refuse(u.depositStatus != 1, "您还没有缴纳押金");
        refuse(openRide(u) != null, "您有未完成的订单，暂不能退还押金");
        Map<String, Object> refund = m("deposit", u.deposit);
        u.deposit = ZERO;
        u.depositStatus = 0;
        return ok("押金退还成功，将原路退回", refund);
    }

    /**
     * balance is charged plus given, and may be negative after confirmPay. couponCount counts only
     * unused, unexpired coupons.
     */
    private Object[] wallet(User u) {
        return ok(m("totalCharegeBalance", money(u.charged), "totalGiveBalance", money(u.given),
                "balance", money(u.charged.add(u.given)), "deposit", u.deposit, "couponCount", usableCoupons(u).size()));
    }

    /**
     * Checks run in a fixed order, each with its own errcode: 10 ride running, 11 ride unpaid, 4
     * QR names no bike, 1 number names no bike, 5 faulty, 2 in use, 8 no deposit, 6 not verified,
     * 9 balance at or below zero, and 3 more than 1 km away without confirm=1.
     */
    private Object[] beginRide(User u, JsonObject d) {
        Ride open = openRide(u);
        refuse(open != null && "0".equals(open.status), 10, "您有正在进行中的订单");
        refuse(open != null, 11, "您有未支付的订单，请先支付");
        String qr = s(d, "qrCode");
        // A QR text wins over bicycleNo. A missing bicycleNo becomes "null" and finds no bike.
        Bike b = bikes.get(blank(qr) ? String.valueOf(s(d, "bicycleNo")).trim() : bikeNoFromQr(qr.trim()));
        refuse(b == null && !blank(qr), 4, "无法识别的二维码");
        refuse(b == null, 1, "车辆编号不存在");
        refuse(b.faulty, 5, "很抱歉，此车有故障");
        refuse(b.ride != null, 2, "该车辆正在使用中");
        refuse(u.depositStatus != 1, 8, "您还没缴纳押金");
        refuse(u.isAuthenticate != 1, 6, "请先完成实名认证");
        refuse(u.charged.add(u.given).signum() <= 0, 9, "您的钱包里没有余额，请充值");
        // Without a usable position the distance check is skipped and the unlock is placed at the
        // bike.
        double[] at = position(s(d, "lat"), s(d, "lng"));
        refuse(at != null && !"1".equals(s(d, "confirm")) && meters(at, b.at) > 1000,
                3, "此车辆离您1公里外，请确定要开车吗？");
        // No bike is reserved yet. Two unlocks of one bike can both be logged, and the first poll
        // in unlockStatus takes it.
        Unlock unlock = new Unlock(String.valueOf(++seq), u, b, at == null ? b.at : at);
        unlocks.put(unlock.logId, unlock);
        return ok("正在开锁", m("logId", unlock.logId));
    }

    /** A QR text names its bike by an 8-digit number in its last query value or path segment, else by itself. */
    static String bikeNoFromQr(String qr) {
        // With a '?' the text after the last '=' is taken, otherwise the text after the last '/'.
        // "x/?b=10000005" gives "10000005". A text with neither mark is taken whole, because
        // lastIndexOf gives -1 and the cut starts at 0.
        String last = qr.substring((qr.indexOf('?') >= 0 ? qr.lastIndexOf('=') : qr.lastIndexOf('/')) + 1);
        // Anything but exactly 8 digits falls back to the whole text, which then has to be a bike
        // number itself.
        return last.matches("\\d{8}") ? last : qr;
    }

    /** The unlock poll: the lock opens on the first one and the ride begins, unless the bike was taken meanwhile. */
    private Object[] unlockStatus(User u, JsonObject d) {
        Unlock unlock = unlocks.get(String.valueOf(s(d, "logId")).trim());
        // Another user's logId is refused like an unknown one.
        refuse(unlock == null || unlock.user != u, "开锁记录不存在");
        // Status 1 is pending. The first poll turns it into 2 (opened) or 3 (failed), and later
        // polls only repeat that answer.
        if ("1".equals(unlock.status)) {
            // It fails when, since beginRide, the bike was taken or reported faulty, or the user
            // started another ride.
            unlock.status = unlock.bike.ride != null || unlock.bike.faulty || openRide(u) != null ? "3" : "2";
            if ("2".equals(unlock.status)) {
                // The new ride starts now, holds the bike and goes first in the user's rides, with
                // the unlock position as its first route point.
                Ride r = new Ride(String.valueOf(++seq), u, unlock.bike);
                r.route.add(unlock.at);
                unlock.bike.ride = r;
                u.rides.add(0, r);
                rides.put(r.id, r);
            }
        }
        return ok("2".equals(unlock.status) ? "开锁成功" : "开锁失败", m("status", unlock.status));
    }

    /** The bike lock's report: its position, and unless locked=0 the end of the ride on it. */
    private synchronized String lockReport(Map<String, String> q) {
        // An unknown bike gives null and so a 404. A known bike answers "ok" even when nothing
        // else changes.
        Bike b = bikes.get(String.valueOf(q.get("bicycleNo")).trim());
        double[] at = position(q.get("lat"), q.get("lng"));
        Ride r = b == null ? null : b.ride;
        // A valid position moves the bike and extends the running ride's route, even when
        // locked=0.
        if (b != null && at != null) {
            b.at = at;
            if (r != null) {
                r.route.add(at);
            }
        }
        // A locked value that is absent, or anything other than "0", ends the ride.
        if (r == null || "0".equals(q.get("locked"))) {
            return b == null ? null : "ok";
        }
        // Ending fixes needPay at the cost of the elapsed minutes and frees the bike. Status 1
        // means ended and unpaid until confirmPay.
        r.end = now();
        r.needPay = cost(r);
        r.status = "1";
        b.ride = null;
        return "ok: ride " + r.id + " ended after " + minutes(r) + " min, needPay " + str(r.needPay);
    }

    /**
     * Whole minutes rounded up, at least 1. An open ride counts up to now. 61 seconds give (61000
     * + 59999) / 60000 = 2.
     */
    private static long minutes(Ride r) {
        return Math.max(1, ((r.end > 0 ? r.end : now()) - r.start + MINUTE - 1) / MINUTE);
    }

    /** 1.00 yuan for each started half hour. */
    private static BigDecimal cost(Ride r) {
        // 31 minutes give (31 + 29) / 30 = 2, i.e. 2.00. 30 minutes give 59 / 30 = 1.
        return money(new BigDecimal((minutes(r) + 29) / 30));
    }

    /**
     * Sums the great-circle length of each leg of the route. A route of fewer than two points is 0
     * km.
     */
    private static double km(Ride r) {
        double m = 0;
        for (int k = 1; k < r.route.size(); k++) {
            m += meters(r.route.get(k - 1), r.route.get(k));
        }
        return m / 1000;
    }

    /**
     * Scans newest first for status 0 (riding) or 1 (ended, unpaid). beginRide and unlockStatus
     * allow only one such ride at a time.
     */
    private Ride openRide(User u) {
        for (Ride r : u.rides) {
            if ("0".equals(r.status) || "1".equals(r.status)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Another user's ride id is refused like an unknown one.
     */
    private Ride ownRide(User u, JsonObject d) {
        Ride r = rides.get(String.valueOf(s(d, "rideOrderId")).trim());
        refuse(r == null || r.user != u, "订单不存在");
        return r;
    }

    /** The ride as the order, pay and trip screens read it: time, distance, calories and cost so far. */
    private static Map<String, Object> ride(Ride r) {
        double km = km(r);
        // needPay is fixed once the lock ends the ride, and before that it is the live cost.
        // realPay is null until the ride is paid.
        return m("rideOrderId", r.id, "bicycleId", String.valueOf(r.bike.id), "bicycleNo", r.bike.no,
                "startRideTime", time(r.start), "beginTime", time(r.start), "rideTime", String.valueOf(minutes(r)),
                "needPay", str(r.needPay != null ? r.needPay : cost(r)), "realPay", r.realPay == null ? null : str(r.realPay),
                "orderStatus", r.status, "distance", fixed(km), "displacement", fixed(km * CO2_KG_PER_KM),
                "calorie", String.valueOf(Math.round(km * KCAL_PER_KM)), "isRedPackets", r.bike.redPacket ? 1 : 0);
    }

    private Object[] orderDetail(User u) {
        Ride r = openRide(u);
        return ok(r == null ? m("isHaveOrder", 0) : m("isHaveOrder", 1, "OrderDetailData", ride(r)));
    }

    /**
     * A preview that changes nothing. An unpaid ride gets the best coupon proposed, and a paid one
     * shows the coupon it used.
     */
    private Object[] payInfo(User u, JsonObject d) {
        Ride r = ownRide(u, d);
        refuse("0".equals(r.status), "骑行尚未结束");
        Coupon c = "1".equals(r.status) ? bestCoupon(u, r.needPay) : r.coupon;
        Map<String, Object> info = ride(r);
        info.put("userCouponId", c == null ? null : String.valueOf(c.id));
        info.put("price", c == null ? null : str(c.price));
        // The discount is capped at needPay, so realPay never goes below zero: needPay 1.00 with a
        // 2.00 coupon gives 0.00.
        info.put("realPay", str(r.needPay.subtract(c == null ? ZERO : c.price.min(r.needPay))));
        return ok(info);
    }

    /** The usable coupon that takes the most off; on a tie the smaller one, then the one ending sooner. */
    private Coupon bestCoupon(User u, BigDecimal needPay) {
        Coupon best = null;
        for (Coupon c : usableCoupons(u)) {
            // cmp compares discounts capped by needPay, and size compares face values. With
            // needPay 1.00, coupons of 1.00 and 2.00 both take 1.00 off, so the 1.00 coupon wins.
            int cmp = best == null ? 1 : c.price.min(needPay).compareTo(best.price.min(needPay));
            int size = best == null ? 0 : c.price.compareTo(best.price);
            best = cmp > 0 || cmp == 0 && (size < 0 || size == 0 && c.end < best.end) ? c : best;
        }
        return best;
    }

    /** Pays from the balance, the given part first; a short balance goes below zero, which stops the next ride. */
    private Object[] confirmPay(User u, JsonObject d) {
        Ride r = ownRide(u, d);
        // Only status 1 can be paid. Status 2 and status 0 each get their own message.
        refuse(!"1".equals(r.status), "2".equals(r.status) ? "订单已支付" : "骑行尚未结束");
        // payType must be 1, and an absent one counts as 1.
        refuse(i(d, 1, "payType") != 1, "请使用余额支付");
        String couponId = s(d, "userCouponId");
        // The loop sets r.coupon to the usable coupon whose id matches userCouponId, and leaves it
        // as it was for the others.
        for (Coupon x : usableCoupons(u)) {
            r.coupon = String.valueOf(x.id).equals(couponId) ? x : r.coupon;
        }
        refuse(r.coupon == null && !blank(couponId), "用车券不可用");
        // Example: needPay 3.00, a 2.00 coupon and a given balance of 0.50. That gives discount
        // 2.00, pay 1.00 and fromGiven 0.50, and the remaining 0.50 comes off the charged balance.
        BigDecimal discount = r.coupon == null ? ZERO : r.coupon.price.min(r.needPay), pay = r.needPay.subtract(discount);
        // max(ZERO) keeps a negative given balance from being drawn on. The rest of pay comes from
        // charged, which may go below zero.
        BigDecimal fromGiven = pay.min(u.given.max(ZERO));
        u.given = u.given.subtract(fromGiven);
        u.charged = u.charged.subtract(pay.subtract(fromGiven));
        r.coupon = r.coupon == null ? null : r.coupon.use();
        r.status = "2";
        double[] at = position(s(d, "lat"), s(d, "lng"));
        if (at != null && r.route.size() < 2) { // the lock gave no end point
            r.route.add(at);
        }
        r.realPay = pay;
        // Each paid ride adds one credit point.
        credit(u, 1, "完成骑行");
        // Red-packet bikes (ids 5, 10, 15 and 20) pay 100 to 500 cents at random, i.e. 1.00 to
        // 5.00.
        BigDecimal redPacket = r.bike.redPacket ? BigDecimal.valueOf(100 + random.nextInt(401), 2) : ZERO;
        if (r.bike.redPacket) {
            u.redPackets = u.redPackets.add(redPacket);
            u.redLog.add(0, m("redPacketsLogId", ++seq, "bicycleNo", r.bike.no, "redPacketsType", 1, "balance", redPacket,
                    "createTimeStr", time(now())));
        }
        Map<String, Object> paid = ride(r); // the payment's answer, and the expense and trip records
        paid.put("createTimeStr", time(now()));
        paid.put("couponPay", str(discount));
        paid.put("redPacketsPrice", str(redPacket));
        paid.put("title", "我的Mars骑行：" + paid.get("distance") + "公里");
        paid.put("subTitle", "骑行" + paid.get("rideTime") + "分钟，消耗" + paid.get("calorie") + "大卡");
        paid.put("shareImage", BASE + "/img/share.png");
        // Stored newest first, and read as both the expense list and the trip list.
        u.paidRides.add(0, paid);
        return ok(r.bike.redPacket ? "支付成功，获得红包" + str(redPacket) + "元" : "支付成功", paid);
    }

    private Object[] travelDetail(User u, JsonObject d) {
        Ride r = ownRide(u, d);
        List<Map<String, Object>> points = new ArrayList<>();
        for (double[] p : r.route.size() >= 2 ? r.route : new ArrayList<double[]>()) { // one point alone has no end
            points.add(m("lat", String.valueOf(p[0]), "lng", String.valueOf(p[1])));
        }
        Map<String, Object> detail = ride(r);
        // For an unpaid ride, realPay falls back to the live needPay.
        detail.put("realPay", detail.get(r.realPay == null ? "needPay" : "realPay"));
        detail.put("avatarUrl", u.avatar);
        detail.put("locationList", points);
        return ok(detail);
    }

    /**
     * Status 0 means neither used nor past its end.
     */
    private List<Coupon> usableCoupons(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (c.status() == 0) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Lists every coupon a page at a time, used and expired ones included. beginTimeStr is the
     * issue day, recovered as end minus its days.
     */
    private Object[] coupons(User u, JsonObject d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : page(u.coupons, d)) {
            list.add(m("userCouponId", String.valueOf(c.id), "price", str(c.price), "name", c.name,
                    "beginTimeStr", date(c.end - c.days * DAY), "endTimeStr", date(c.end), "status", c.status()));
        }
        return ok(list);
    }

    /** A seeded coupon code, or another user's invite code, which rewards both. */
    private Object[] couponConvert(User u, JsonObject d) {
        // Codes are matched trimmed and upper-cased, so "welcome " redeems WELCOME. A seeded code
        // is tried before an invite code.
        String code = String.valueOf(s(d, "code")).trim().toUpperCase(Locale.US);
        Object[] cc = couponCodes.get(code);
        User inviter = byInvite.get(code);
        if (cc != null) {
            refuse(!(Boolean) cc[4], "兑换码已失效");
            // Set.add returns false for a code this user already redeemed.
            refuse(!u.redeemed.add(code), "您已兑换过该兑换码");
            // One coupon per count: WELCOME adds two, each valid 30 days from now.
            for (int k = 0; k < (Integer) cc[2]; k++) {
                u.coupons.add(0, new Coupon(++seq, (String) cc[0], (BigDecimal) cc[1], (Integer) cc[3]));
            }
            return ok("兑换成功，获得" + cc[2] + "张用车券", m("couponCount", usableCoupons(u).size()));
        }
        refuse(inviter == null, "兑换码不存在");
        refuse(inviter == u, "不能使用自己的邀请码");
        // Each user may take one invite code ever. Both sides get a 2.00 coupon for 30 days.
        refuse(u.invited, "您已使用过邀请码");
        u.invited = true;
        u.coupons.add(0, new Coupon(++seq, "好友邀请券", TWO, 30));
        inviter.coupons.add(0, new Coupon(++seq, "邀请好友奖励券", TWO, 30));
        return ok("兑换成功，您和好友各得一张2元用车券", m("couponCount", usableCoupons(u).size()));
    }

    /** redPacketsCount is what the screen shows: the withdrawals left today. */
    private Object[] redPacket(User u) {
        // The day is an epoch day in the JVM's default zone. On the first call of a new day
        // withdrawLeft resets to WITHDRAWALS_A_DAY. withdrawDay = -1 makes the very first call
        // reset it too.
        long day = LocalDate.now().toEpochDay();
        u.withdrawLeft = u.withdrawDay == day ? u.withdrawLeft : WITHDRAWALS_A_DAY;
        u.withdrawDay = day;
        return ok(m("redPacketsCount", u.withdrawLeft, "redPackets", money(u.redPackets)));
    }

    /** Takes the given amount (else the whole red-packet balance) out to the user's payment account. */
    private Object[] withdraw(User u, JsonObject d) {
        // Called first so that the daily allowance is reset before it is checked.
        redPacket(u);
        String given = s(d, "price");
        // The amount must be at least 10 and at most the balance, with a withdrawal left today:
        // 12.50 out of 15.00 leaves 2.50.
        BigDecimal amount = blank(given) ? u.redPackets : decimal(given);
        refuse(amount.compareTo(BigDecimal.TEN) < 0, "红包金额满10元才可提现");
        refuse(amount.compareTo(u.redPackets) > 0, "红包余额不足");
        refuse(u.withdrawLeft <= 0, "今天的提现次数已用完");
        u.withdrawLeft--;
        u.redPackets = u.redPackets.subtract(amount);
        u.redLog.add(0, m("redPacketsLogId", ++seq, "bicycleNo", "", "redPacketsType", 2, "balance", money(amount),
                "createTimeStr", time(now())));
        return ok("提现成功，" + str(amount) + "元将转入您的支付账户", str(amount));
    }

    /**
     * Adds to the score and logs the reason newest first.
     */
    private void credit(User u, int point, String reason) {
        u.point += point;
        u.credits.add(0, m("point", point, "reason", reason, "createTimeStr", time(now())));
    }

    private Object[] shareInfo(User u) {
        return ok(m("code", u.inviteCode, "desc", "好友兑换你的邀请码后，你们各得一张2元用车券", "title", "一起骑Mars单车",
                "content", "输入我的邀请码" + u.inviteCode + "，你我各得2元用车券", "pic", BASE + "/img/invite.png",
                "shareUrl", BASE + "/role/Invitation.html"));
    }

    /**
     * Ids run from 1 to 6 in array order, the same range saveReport checks.
     */
    private Object[] reportTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 0; k < reportTypes.length; k++) {
            list.add(m("reportCategoryId", k + 1L, "reportCategoryName", reportTypes[k]));
        }
        return ok(list);
    }

    /**
     * Stores every part that has a filename and bytes, and ignores plain fields. If no part is
     * stored, the call is refused.
     */
    private Object[] reportImages(User u, List<Part> parts) {
        List<String> urls = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (Part p : parts) {
            if (p.filename != null && p.data.length > 0) {
                ids.add(store(p.data));
                // seq is the id store() just returned.
                urls.add(BASE + "/files/" + seq);
            }
        }
        refuse(ids.isEmpty(), "请选择图片");
        return ok("图片上传成功", m("picUrls", urls, "picIds", ids));
    }

    /**
     * Type ids must lie in 1 to 6, and every picId must be a stored file from any upload.
     * bicycleNo is optional, but when given it must name a bike.
     */
    private Object[] saveReport(User u, JsonObject d) {
        List<Long> types = longs(d, "reportCategoryIds"), pics = longs(d, "picIds");
        refuse(types.isEmpty(), "请选择问题类型");
        refuse(Collections.max(types) > reportTypes.length || Collections.min(types) < 1, "问题类型不存在");
        refuse(!files.keySet().containsAll(pics), "图片不存在，请重新上传");
        String no = s(d, "bicycleNo"), note = s(d, "note");
        Bike b = bikes.get(String.valueOf(no).trim());
        refuse(!blank(no) && b == null, "车辆编号不存在");
        // The smallest type decides. Any type from 1 to FAULT_TYPES marks the bike faulty, which
        // beginRide and unlockStatus then refuse. No code here sets faulty back to false.
        if (b != null && Collections.min(types) <= FAULT_TYPES) {
            b.faulty = true;
        }
        reports.add(m("userId", u.id, "bicycleNo", no, "note", note, "types", types, "picIds", pics, "time", time(now())));
        return ok("感谢您的反馈", m("reportId", reports.size()));
    }

    /** Versions compare number by number: 1.0.10 is newer than 1.0.9. */
    private Object[] version(String current) {
        // A blank current version compares equal to the latest, so no update is offered.
        String[] x = LATEST_VERSION.split("\\."), y = blank(current) ? x : current.trim().split("\\.");
        int c = 0;
        // Missing parts count as 0, so 1.0 against 1.0.0 compares equal. The first unequal part
        // decides.
        for (int k = 0; k < Math.max(x.length, y.length) && c == 0; k++) {
            c = Long.compare(number(k < x.length ? x[k] : ""), number(k < y.length ? y[k] : ""));
        }
        return ok(m("isUpdate", c > 0 ? "1" : "0", "downloadUrl", BASE + "/download/mars-" + LATEST_VERSION + ".apk",
                "versionCode", LATEST_VERSION));
    }

    /**
     * Keeps only the leading digits: "3beta" gives 3 and "beta" gives 0. More than 18 digits give
     * 0 rather than overflowing a long.
     */
    private static long number(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() || digits.length() > 18 ? 0 : Long.parseLong(digits);
    }

    /**
     * Filled by the constructor from PAGES and the activities. It is read without the lock,
     * because nothing writes it after construction.
     */
    private final Map<String, String[]> pages = new HashMap<>(); // path -> {title, text}
    /**
     * Each row is {path, title, text}, and html() places the text inside a paragraph.
     */
    private static final String[][] PAGES = {
            {"/regist/private.html", "用户协议", "使用Mars单车即同意按计费规则支付骑行费用，爱护车辆，规范停放。"},
            {"/ride/service.html", "用车服务条款", "用车前须缴纳押金、完成实名认证，且钱包余额大于0。锁上车锁，行程即结束。"},
            {"/role/pay.html", "计费规则", "每30分钟1元，不足30分钟按30分钟计。行程结束后从钱包余额支付，赠送余额优先，并自动选用最优惠的用车券。"},
            {"/role/credit.html", "信用积分规则", "注册得100分，每完成并支付一次骑行加1分。"},
            {"/role/Invitation.html", "邀请规则", "好友兑换你的邀请码，你们各得一张2元用车券，30天有效。每人只能兑换一次邀请码，不能兑换自己的。"},
            {"/charge/private.html", "充值协议", "充值和赠送金额在支付完成后存入钱包，用于支付骑行费用。"},
            {"/redpackets/raiders.html", "红包攻略", "骑行红包车并完成支付，随机获得1至5元红包。"},
            {"/redpackets/questions.html", "红包常见问题", "红包满10元可提现，每天最多3次。"},
            {"/redpackets/private.html", "红包协议", "红包提现转入您的支付账户。"},
            {"/ride/use.html", "用车说明", "扫描车身二维码或输入8位车辆编号开锁，骑行结束后锁上车锁。"},
            {"/ride/age.html", "用车年龄", "用车须以本人身份证完成实名认证。"},
    };

    /**
     * Static and activity pages come first, then generated images, then the package download. Only
     * after these, and under the lock, come uploaded files and the shared trip page. Any other
     * path gives null.
     */
    private Object[] file(String path, Map<String, String> q) throws IOException {
        // kind is group 1 plus the optional .png, so only "img.png" and "files" are served from
        // this match. An unmatched path is kept whole.
        Matcher matcher = Pattern.compile("/(files|img)/(\\w[\\w-]*)(\\.png|)").matcher(path);
        String kind = matcher.matches() ? matcher.group(1) + matcher.group(3) : path;
        if (pages.containsKey(path)) {
            return html(pages.get(path)[0], pages.get(path)[1]);
        } else if (kind.equals("img.png")) {
            return new Object[]{"image/png", image(matcher.group(2)), 200};
        } else if (path.equals("/download/mars-" + LATEST_VERSION + ".apk")) {
            return new Object[]{"application/vnd.android.package-archive", apk(), 200};
        }
        synchronized (this) {
            if (kind.equals("files")) {
                // A non-numeric name gives id 0, which no file has. A missing file gives null data
                // and so a 404.
                byte[] data = files.get(number(matcher.group(2)));
                // PNG data starts with 0x89 then 'P', so byte 1 tells a PNG from the JPEG assumed
                // otherwise.
                return new Object[]{data != null && data.length > 1 && data[1] == 'P' ? "image/png" : "image/jpeg", data, 200};
            }
            return path.equals("/share/shareLocation.html") ? ridePage(String.valueOf(q.get("key"))) : null;
        }
    }

    /** The shared trip page; its key is rideOrderId-userId. */
    private Object[] ridePage(String key) {
        // replaceAll drops everything from the first '-', leaving the ride id. The whole key must
        // then equal rideId-userId, so a ride id alone is not enough.
        Ride r = rides.get(key.replaceAll("-.*", ""));
        if (r == null || !key.equals(r.id + "-" + r.user.id)) {
            return html("骑行详情", "未找到这次骑行。");
        }
        Map<String, Object> trip = ride(r);
        // The text closes html()'s opening <p> to list the route points, and reopens one at the
        // end.
        StringBuilder text = new StringBuilder("单车 " + trip.get("bicycleNo") + "，" + trip.get("startRideTime") + " 出发，骑行 " + trip.get("rideTime")
                + " 分钟，" + trip.get("distance") + " 公里，消耗 " + trip.get("calorie") + " 大卡，费用 " + trip.get(r.realPay == null ? "needPay" : "realPay") + " 元。</p><ol>");
        for (double[] p : r.route) {
            text.append("<li>").append(p[0]).append(", ").append(p[1]).append("</li>");
        }
        return html("骑行详情", text.append("</ol><p>").toString());
    }

    /**
     * title and text are inserted as written, without escaping.
     */
    private static Object[] html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
        return new Object[]{"text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), 200};
    }

    /**
     * null means not found and gives a 404.
     */
    private static Object[] text(String s) {
        return new Object[]{"text/plain; charset=utf-8", (s == null ? "not found" : s).getBytes(StandardCharsets.UTF_8), s == null ? 404 : 200};
    }

    /** A plain placeholder picture: one solid colour that its name picks. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[640 * 320];
        // The hue comes from the low byte of the name's hashCode, so the same name always gives
        // the same colour.
        Arrays.fill(pixels, Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f).getRGB());
        img.setRGB(0, 0, 640, 320, pixels, 0, 640);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The package offered for download: a placeholder archive, as no release build is published here. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("README.txt");
            entry.setTime(0L); // the same bytes on every download, as a stored file
            zip.putNextEntry(entry);
            zip.write(("Mars " + LATEST_VERSION + ": placeholder package of the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /**
     * Throws Fail with the generic code FAIL. The other overload takes its own code.
     */
    private static void refuse(boolean refused, String message) {
        refuse(refused, FAIL, message);
    }

    private static void refuse(boolean refused, int code, String message) {
        if (refused) {
            throw new Fail(code, message);
        }
    }

    private static Object[] ok(Object data) {
        return ok("操作成功", data);
    }

    private static Object[] ok(String message, Object data) {
        return new Object[]{message, data};
    }

    /**
     * Takes alternating keys and values and keeps their order, so the JSON fields come out in the
     * order given.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            map.put((String) kv[k], kv[k + 1]);
        }
        return map;
    }

    /**
     * index counts from 0, and a negative index counts as 0. With 25 items, index 2 gives items 20
     * to 24 and index 3 an empty list. The long product keeps a huge index from overflowing, and
     * the copy keeps the reply from sharing the live list.
     */
    private static <T> List<T> page(List<T> all, JsonObject d) {
        long from = Math.max(0, i(d, 0, "index")) * (long) PAGE;
        return new ArrayList<>(all.subList((int) Math.min(from, all.size()), (int) Math.min(from + PAGE, all.size())));
    }

    /** The request's value under that key, as text; null when missing. */
    private static String s(JsonObject d, String key) {
        // Numbers and booleans come back as their text. Arrays, objects and JSON null give null.
        return d.get(key) != null && d.get(key).isJsonPrimitive() ? d.get(key).getAsString() : null;
    }

    /**
     * A blank or missing value gives def. Anything that is not an integer is refused with code 7.
     */
    private static int i(JsonObject d, int def, String key) {
        String v = s(d, key);
        try {
            return blank(v) ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, "参数格式错误");
        }
    }

    /**
     * A missing key gives an empty list. A value that is not an array of numbers is refused with
     * code 7.
     */
    private static List<Long> longs(JsonObject d, String key) {
        List<Long> list = new ArrayList<>();
        try {
            for (JsonElement x : d.has(key) ? d.getAsJsonArray(key) : new JsonArray()) {
                list.add(x.getAsLong());
            }
        } catch (RuntimeException e) {
            throw new Fail(FAIL, "参数格式错误");
        }
        return list;
    }

    /**
     * A null or malformed amount is refused with code 7 rather than ending as a 500.
     */
    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(FAIL, "金额格式错误");
        }
    }

    private static String mobile(String s) {
        refuse(s == null || !s.trim().matches("\\d{11}"), "请输入正确的手机号");
        return s.trim();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Gives null on a missing or unparseable value, on coordinates out of range, and on 0,0, which
     * counts as no position.
     */
    private static double[] position(String lat, String lng) {
        try {
            double a = Double.parseDouble(lat.trim()), b = Double.parseDouble(lng.trim());
            return Math.abs(a) <= 90 && Math.abs(b) <= 180 && (a != 0 || b != 0) ? new double[]{a, b} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Haversine distance on a sphere of radius 6371 km: 0.001 degree of latitude is about 111 m.
     */
    static double meters(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * Two decimals, half up: 2.345 becomes 2.35.
     */
    private static BigDecimal money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP);
    }

    private static String str(BigDecimal b) {
        return money(b).toPlainString();
    }

    private static String fixed(double x) {
        return String.format(Locale.US, "%.2f", x);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /**
     * A new formatter on each call, because SimpleDateFormat is not thread-safe. Times are in the
     * JVM's default zone.
     */
    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(t));
    }

    /**
     * Non-lenient, and the text must be exactly as long as the pattern. So 2001-2-3 is refused for
     * yyyy-MM-dd, and 2001-02-30 fails to parse.
     */
    private static Date parseDate(String pattern, String s) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return s.length() == pattern.length() ? f.parse(s) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    static String md5(String s) {
        return DigestUtils.md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Form-style decoding: the app's data values go through URLEncoder. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body (read as ISO-8859-1, one char a byte). */
    static List<Part> multipart(String contentType, byte[] bytes) {
        List<Part> parts = new ArrayList<>();
        // The boundary is taken from the Content-Type, quoted or not. A missing or different
        // header gives no delimiter and no parts.
        Matcher boundary = Pattern.compile("(?i)^multipart/.*boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        String body = new String(bytes, StandardCharsets.ISO_8859_1), delimiter = boundary.find() ? "\r\n--" + boundary.group(1) : null;
        // The first boundary is searched without the delimiter's leading CRLF, since the body may
        // begin with the boundary.
        for (int pos = delimiter == null ? -1 : body.indexOf(delimiter.substring(2)); pos >= 0; ) {
            // head skips the boundary line and its CRLF, data is where the part's headers end, and
            // next is the following delimiter. The closing boundary, or a part with no blank line
            // or no end, stops the loop.
            int head = pos + delimiter.length(), data = body.indexOf("\r\n\r\n", head), next = data < 0 ? -1 : body.indexOf(delimiter, data);
            if (next < 0) {
                break;
            }
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(body.substring(head, data));
            Matcher file = Pattern.compile("[;\\s]filename=\"([^\"]*)\"").matcher(body.substring(head, data));
            parts.add(new Part(name.find() ? name.group(1) : null, file.find() ? file.group(1) : null,
                    body.substring(data + 4, next).getBytes(StandardCharsets.ISO_8859_1)));
            // +2 steps over the CRLF, leaving pos on the next boundary's dashes.
            pos = next + 2;
        }
        return parts;
    }

    /**
     * code becomes the reply's errcode. api catches Fail, so the message goes out as an ordinary
     * reply.
     */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /**
     * Coupons, rides and the record lists are kept newest first. charged and given can go negative
     * after a ride. withdrawDay starts at -1 so the first redPacket call resets the allowance.
     */
    static final class User {
        long id, withdrawDay = -1;
        String mobile, nickName, avatar = "", birthday = "", inviteCode;
        /**
         * isAuthenticate and depositStatus are 0 or 1, and gender is 0 to 3.
         */
        int gender, point, isAuthenticate, depositStatus, withdrawLeft;
        boolean invited;
        BigDecimal charged = ZERO, given = ZERO, deposit = ZERO, redPackets = ZERO;
        final List<String> openIds = new ArrayList<>();
        final Set<String> redeemed = new HashSet<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Ride> rides = new ArrayList<>();
        final List<Map<String, Object>> credits = new ArrayList<>(), redLog = new ArrayList<>(), paidRides = new ArrayList<>(),
                recharges = new ArrayList<>();
    }

    /**
     * ride is set once an unlock succeeds and cleared when the lock reports locked. The number is
     * 10000000 plus the id. Every fifth bike carries red packets, and bike 13 starts faulty.
     */
    static final class Bike {
        final int id;
        final String no;
        final boolean redPacket;
        boolean faulty;
        double[] at;
        Ride ride;

        Bike(int id, double lat, double lng) {
            this.id = id;
            this.no = String.valueOf(10000000 + id);
            this.at = new double[]{lat, lng};
            this.redPacket = id % 5 == 0;
            this.faulty = id == 13;
        }
    }

    /**
     * status is "1" pending, "2" opened and "3" failed. at is where the rider stood, or the bike's
     * spot when no position came.
     */
    static final class Unlock {
        final String logId;
        final User user;
        final Bike bike;
        final double[] at;
        String status = "1";

        Unlock(String logId, User user, Bike bike, double[] at) {
            this.logId = logId;
            this.user = user;
            this.bike = bike;
            this.at = at;
        }
    }

    /**
     * status "0" is riding, "1" ended unpaid and "2" paid. end stays 0 while riding, and start is
     * the moment the unlock succeeded.
     */
    static final class Ride {
        final String id;
        final User user;
        final Bike bike;
        final long start = now();
        final List<double[]> route = new ArrayList<>();
        String status = "0";
        long end;
        BigDecimal needPay, realPay;
        Coupon coupon;

        Ride(String id, User user, Bike bike) {
            this.id = id;
            this.user = user;
            this.bike = bike;
        }
    }

    /**
     * pay is what the user pays and give the bonus credited with it. paid turns true on the first
     * notification only.
     */
    static final class Charge {
        final String orderNo;
        final User user;
        final boolean deposit;
        final int payType;
        final BigDecimal pay, give;
        boolean paid;

        Charge(String orderNo, User user, boolean deposit, int payType, BigDecimal pay, BigDecimal give) {
            this.orderNo = orderNo;
            this.user = user;
            this.deposit = deposit;
            this.payType = payType;
            this.pay = pay;
            this.give = give;
        }
    }

    static final class Coupon {
        final long id, end;
        final int days;
        final String name;
        final BigDecimal price;
        boolean used;

        /**
         * Valid from now for the given number of days: 30 days end 30 * 1440 minutes later. days *
         * DAY is computed as a long.
         */
        Coupon(long id, String name, BigDecimal price, int days) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.days = days;
            this.end = now() + days * DAY;
        }

        Coupon use() {
            used = true;
            return this;
        }

        /**
         * 1 is used, 2 expired and 0 usable. Used wins over expired.
         */
        int status() {
            return used ? 1 : now() > end ? 2 : 0;
        }
    }
}
