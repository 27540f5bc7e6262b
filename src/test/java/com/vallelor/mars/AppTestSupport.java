package com.vallelor.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SignUtil;

import org.apache.commons.codec.digest.DigestUtils;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.MarsServer;

/**
 * What the job tests share: the stand-in server (one per JVM, reached as the app reaches it, through
 * the proxy settings), a way to let the app run until something holds, and the server's real paths
 * for what happens outside the app (an SMS read by the user, a payment platform's notification, a
 * bike lock's report).
 */
public final class AppTestSupport {

    private static final Gson GSON = new Gson();
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server once per JVM and points the JVM at it. A sandbox that a test's own
     * @Config makes loads this class anew: it finds the port in a system property.
     */
    public static synchronized void server() throws Exception {
        if (System.getProperty("mars.server.port") == null) {
            System.setProperty("mars.server.port", String.valueOf(MarsServer.start(0).port()));
        }
        // Set each time: another test may have pointed the JVM elsewhere.
        MarsServer.useAsProxy(Integer.getInteger("mars.server.port"));
    }

    /** Runs the main looper and its clock until the condition holds, while requests are answered. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no other test has used. */
    public static String newMobile() {
        return String.format("139%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** The code of the SMS the server sent, as its reader sees it: the one whose md5(md5) the app got. */
    public static String smsCode(String doubleMd5) {
        for (int i = 0; i < 10000; i++) {
            String code = String.format("%04d", i);
            if (DigestUtils.md5Hex(DigestUtils.md5Hex(code)).equals(doubleMd5)) {
                return code;
            }
        }
        throw new AssertionError("no code for " + doubleMd5);
    }

    /** A request as the app sends it (signed data in the query); the reply's envelope. */
    public static JsonObject api(ServerApi.Api api, Object request) throws Exception {
        String data = GSON.toJson(request);
        return GSON.fromJson(get(ServerApi.HOST + api + "?partner=1000001&sign=" + SignUtil.dataDealWith(data)
                + "&data=" + URLEncoder.encode(data, "utf-8")), JsonObject.class);
    }

    /** A plain GET through the proxy, e.g. the payment platform's or a lock's report. */
    public static String get(String url) throws Exception {
        server();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * A user the server holds with a paid deposit, a real-name check and a balance, logged in on
     * the device as LoginActivity leaves it. Returns the user id.
     */
    public static String loggedInRider() throws Exception {
        String mobile = newMobile();
        data(api(ServerApi.Api.GET_CODE, map("mobileAccount", mobile, "codeType", 1)));
        JsonObject login = data(api(ServerApi.Api.LOGIN_MOBILE, map("mobileAccount", mobile)));
        String userId = login.get("userId").getAsString();
        String token = login.get("token").getAsString();
        pay(data(api(ServerApi.Api.DESPOSIT_RECHARGE_ALI, map("userId", userId, "token", token, "price", "199"))));
        data(api(ServerApi.Api.AUTHENTICATE, map("userId", userId, "token", token, "realName", "张三",
                "idCardNo", idCardNo(mobile))));
        pay(data(api(ServerApi.Api.ALI_PAY_BALANCE, map("userId", userId, "token", token, "chargeTypeId", 3))));
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "user_id", userId);
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "nickname", login.get("nickName").getAsString());
        ((MarsApp) RuntimeEnvironment.getApplication()).resetLogin();
        return userId;
    }

    /** The payment platform's notification for an Alipay order string the server made. */
    public static void pay(JsonObject aliPayOrder) throws Exception {
        String orderNo = aliPayOrder.get("result").getAsString().replaceAll(".*out_trade_no=([^&]*).*", "$1");
        assertEquals("success", get(ServerApi.HOST + "/notify/pay?orderNo=" + orderNo));
    }

    /** A valid 18-character ID number, distinct per phone number. */
    public static String idCardNo(String mobile) {
        String base = "11010519900307" + mobile.substring(8);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (base.charAt(k) - '0') * weights[k];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    private static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private static JsonObject map(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            o.add((String) keysAndValues[k], GSON.toJsonTree(keysAndValues[k + 1]));
        }
        return o;
    }
}
