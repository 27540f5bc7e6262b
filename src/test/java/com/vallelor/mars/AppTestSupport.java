package com.vallelor.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.utils.SharedPreferencesUtils;
import com.vallelor.mars.common.utils.SignUtil;
import com.vallelor.mars.view.activity.MainActivity;

import org.apache.commons.codec.digest.DigestUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.MarsServer;

/**
 * What the job tests share: the stand-in server (one per JVM, reached as the app reaches it, through
 * the proxy settings), a way to let the app run until something holds, the server's real paths
 * for what happens outside the app (an SMS read by the user, a payment platform's notification, a
 * bike lock's report), users and rides set up through them, and the steps that tests take through
 * the screens (home, a tap on a text, the next screen started).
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

    /**
     * Runs the step with the server out of reach, as when the network drops: the app's requests go
     * to a port nothing listens on, and no connection already open is reused.
     */
    public static void offline(Runnable step) throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        throughProxy(port, step);
    }

    /** Runs the step with the app's requests sent to the proxy at that port, no connection already open reused. */
    public static void throughProxy(int proxyPort, Runnable step) {
        OkHttpClient client = (OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(RetrofitHelper.class, "RETROFIT")).callFactory();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        try {
            client.connectionPool().evictAll();
            step.run();
        } finally {
            client.connectionPool().evictAll();
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A phone number no other test has used. */
    public static String newMobile() {
        return String.format("139%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** The code of the SMS the server sent, as its reader sees it, once the screen holds the md5(md5) it got. */
    public static String smsCode(Activity screen) {
        waitUntil(() -> ReflectionHelpers.getField(screen, "code") != null);
        String doubleMd5 = ReflectionHelpers.getField(screen, "code");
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
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** A new user, logged in on the device as LoginActivity leaves it, with no deposit. Returns the phone number. */
    public static String loggedInUser() throws Exception {
        String mobile = newMobile();
        data(api(ServerApi.Api.GET_CODE, map("mobileAccount", mobile, "codeType", 1)));
        JsonObject login = data(api(ServerApi.Api.LOGIN_MOBILE, map("mobileAccount", mobile)));
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "user_id", login.get("userId").getAsString());
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "token", login.get("token").getAsString());
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "nickname", login.get("nickName").getAsString());
        ((MarsApp) RuntimeEnvironment.getApplication()).resetLogin();
        return mobile;
    }

    /** As loggedInUser, with a paid deposit, a real-name check and a balance. Returns the user id. */
    public static String loggedInRider() throws Exception {
        String mobile = loggedInUser();
        payDeposit();
        data(api(ServerApi.Api.AUTHENTICATE, map("userId", ServerApi.USER_ID, "token", ServerApi.TOKEN,
                "realName", "张三", "idCardNo", idCardNo(mobile))));
        pay(data(api(ServerApi.Api.ALI_PAY_BALANCE, map("userId", ServerApi.USER_ID, "token", ServerApi.TOKEN,
                "chargeTypeId", 3))));
        return ServerApi.USER_ID;
    }

    /** The logged-in user's deposit, paid through the payment platform. */
    public static void payDeposit() throws Exception {
        pay(data(api(ServerApi.Api.DESPOSIT_RECHARGE_ALI, map("userId", ServerApi.USER_ID, "token", ServerApi.TOKEN,
                "price", "199"))));
    }

    /**
     * A ride of the logged-in user on that bike, through the server's real paths: unlocked, ended
     * by its lock at 39.91/116.41, and paid from the balance if asked. Returns its rideOrderId.
     */
    public static String ride(String bicycleNo, boolean paid) throws Exception {
        String logId = data(api(ServerApi.Api.USE_BIKE, map("userId", ServerApi.USER_ID, "token", ServerApi.TOKEN,
                "bicycleNo", bicycleNo, "confirm", "0"))).get("logId").getAsString();
        data(api(ServerApi.Api.USE_BIKE_RETURN, map("logId", logId, "userId", ServerApi.USER_ID, "token", ServerApi.TOKEN)));
        String rideOrderId = get(ServerApi.HOST + "/lock/report?bicycleNo=" + bicycleNo + "&lat=39.91&lng=116.41")
                .replaceAll("ok: ride (\\d+) .*", "$1");
        if (paid) {
            data(api(ServerApi.Api.RIDE_PAY_SUBMIT, map("userId", ServerApi.USER_ID, "token", ServerApi.TOKEN,
                    "rideOrderId", rideOrderId, "payType", 1)));
        }
        return rideOrderId;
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

    /** The data of a reply that must succeed; null unless it is an object. */
    public static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
    }

    /** The data of the logged-in user's request, with only the user id and token, to that API; it must succeed. */
    public static JsonObject data(ServerApi.Api api) {
        try {
            return data(api(api, new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the server holds of the logged-in user. */
    public static JsonObject userInfo() {
        return data(ServerApi.Api.USER_INFO);
    }

    /** A request's JSON object from its keys and values. */
    public static JsonObject map(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            json.add((String) keysAndValues[k], GSON.toJsonTree(keysAndValues[k + 1]));
        }
        return json;
    }

    /** The home screen with no ride under way (isUseBike=false), as the app opens it. */
    public static ActivityController<MainActivity> homeController() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("isUseBike", false)).setup();
    }

    public static MainActivity home() {
        return homeController().get();
    }

    /**
     * Waits until one of the app's own activities has been started and checks it is of that class.
     * Robolectric hands out the latest start first; the system's (such as the permission request)
     * have no component and are dropped.
     */
    public static Intent nextIntent(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** The next screen, as nextIntent finds it, built and set up as Android would. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup();
    }

    public static <T extends Activity> T next(Class<T> cls) {
        return nextController(cls).get();
    }

    /** Taps the home screen's drawer item with that title; the screen it opens. */
    public static <T extends Activity> T fromDrawer(MainActivity home, String item, Class<T> screen) {
        click(home.findViewById(R.id.nav_view), item);
        return next(screen);
    }

    /** Taps the view within root that shows that text; it must be there and take the tap. */
    public static void click(View root, String text) {
        TextView view = shown(root, text);
        assertNotNull(text, view);
        assertTrue(text, view.performClick());
    }

    /** The view within root showing that text, or null. */
    public static TextView shown(View root, String text) {
        return first(root, TextView.class, v -> text.equals(v.getText().toString()));
    }

    /** The row that the list's adapter makes for that position. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the TextView with that id within root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of that type within root (root first, then its children in order) that passes the test, or null. */
    public static <V extends View> V first(View root, Class<V> type, Predicate<V> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            V found = first(((ViewGroup) root).getChildAt(k), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
