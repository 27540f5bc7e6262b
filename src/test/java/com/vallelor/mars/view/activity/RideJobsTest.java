/*
 * Runs the unlock, ride and pay flows through the real activities, with location permission
 * granted and a last known GPS fix set to Constant.BEIJING before each test. A bike is unlocked
 * either by handing a QR string to the scanner view or by typing its number one character per box.
 * A GET to the server's /lock/report path for a bike stands for its lock reporting, and without
 * locked=0 it ends the ride. Prompts are answered through confirm, which checks the latest
 * dialog's text before tapping it, and tearDown clears the stored position so no test sees the
 * last one's.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.api;
import static com.vallelor.mars.AppTestSupport.data;
import static com.vallelor.mars.AppTestSupport.get;
import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.idCardNo;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.newMobile;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.offline;
import static com.vallelor.mars.AppTestSupport.payDeposit;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelor.mars.R;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.flashlight.CameraManager;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.request.AuthenticateRequest;
import com.vallelor.mars.common.network.request.CouponCodeRequest;
import com.vallelor.mars.common.network.request.CreditListRequest;
import com.vallelor.mars.common.network.request.RidePaySubmitRequest;
import com.vallelor.mars.common.network.request.ThirdPartyLoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Unlocking a bike by scanning or by typing its number, riding, the lock ending the ride, and
 * paying it, from the home screen against the stand-in server; then the server's refusals and the
 * pay screen's error paths. Each test rides its own bikes, so that none is in use by another.
 */
@RunWith(RobolectricTestRunner.class)
public class RideJobsTest {

    /**
     * scan() appends the bike number, so the scanned text carries it in the bicycleNo parameter.
     */
    private static final String QR = "http://api.service.example/qr?bicycleNo=";

    @Before
    public void setUp() throws Exception {
        server();
        // Permission and last known fix are set before any activity starts, so home and the unlock
        // requests have a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Constant.BEIJING.latitude);
        here.setLongitude(Constant.BEIJING.longitude);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        // These static fields hold a position across tests; clearing them makes each test start
        // without one.
        Constant.CURRENT_LAT = "";
        Constant.CURRENT_LNG = "";
    }

    @Test
    public void scanUnlocksAndHomeShowsTheRide() throws Exception {
        loggedInRider();
        MainActivity main = home();
        ScanQRCodeActivity scan = scanner(main);
        scan(scan, "10000001");
        waitUntil(scan::isFinishing);
        // The riding panel is filled once the unlock reply arrives, so the wait is on the bike
        // number text.
        waitUntil(() -> main.tvUseBikeNo.getText().toString().equals("车牌号：10000001"));
        assertEquals(View.VISIBLE, main.llRiding.getVisibility());
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000001");
    }

    @Test
    public void typedNumberUnlocksAndTheButtonSwitchesTheTorch() throws Exception {
        loggedInRider();
        MainActivity main = home();
        ScanQRCodeActivity scan = scanner(main);
        scan.imgInputNum.performClick();
        InputCarNOActivity input = next(InputCarNOActivity.class);

        // The light button drives CameraManager's static camera, read through torch(); a second
        // press turns the flash off, and previewing is only checked after the first press.
        input.inputBtnLight.performClick();
        Camera camera = torch();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        input.inputBtnLight.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // Eight characters, the length the submit accepts.
        type(input, "10000002");
        input.btnInputNoSubmit.performClick();
        waitUntil(input::isFinishing);
        // A typed unlock finishes both the input screen and the scan screen beneath it.
        assertTrue(scan.isFinishing());
        waitUntil(() -> main.tvUseBikeNo.getText().toString().equals("车牌号：10000002"));
        assertEquals(View.VISIBLE, main.llRiding.getVisibility());
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000002");
    }

    @Test
    public void ridingPanelShowsTheOrderUntilTheLockEndsTheRide() throws Exception {
        loggedInRider();
        MainActivity main = ride("10000003");
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000003&lat=39.91403&lng=116.407525&locked=0");
        // The report with locked=0 updates the ride without ending it; the order fetched after it
        // supplies the distance, time and calories the panel must show.
        JsonObject order = order();
        waitUntil(() -> main.tvRideDistance.getText().toString().equals(order.get("distance").getAsString()));
        assertEquals(order.get("rideTime").getAsString(), main.tvRideTime.getText().toString());
        assertEquals(order.get("calorie").getAsString(), main.tvRideKcal.getText().toString());
        assertEquals("1.00元", main.tvUseExpense.getText().toString());

        main.llRiding.performClick();
        // Tapping the riding panel opens the ride-over screen, which shows the same bike and cost.
        UseBikeOverActyvity over = next(UseBikeOverActyvity.class);
        assertEquals("车牌号：10000003", over.tvCarNo.getText().toString());
        assertEquals("1.00", over.tvCostCount.getText().toString());

        get(ServerApi.HOST + "/lock/report?bicycleNo=10000003&lat=39.91403&lng=116.407525");
        // The report without locked=0 ends the ride: the pay screen opens for the same rideOrderId
        // and the home panel hides.
        UseBikePayActivity pay = next(UseBikePayActivity.class);
        assertEquals(order.get("rideOrderId").getAsString(), pay.getIntent().getStringExtra("rideOrderId"));
        assertEquals(View.GONE, main.llRiding.getVisibility());
    }

    @Test
    public void payingTheEndedRideWithTheServersCouponLeavesHomeWithoutARide() throws Exception {
        String userId = loggedInRider();
        // The coupon code is redeemed before riding, so the pay screen offers a 2.00 coupon
        // against the 1.00 fee and the amount to pay falls to 0.00.
        api(ServerApi.Api.EXCHANGE_COUPON_CODE, new CouponCodeRequest(userId, ServerApi.TOKEN, "WELCOME"));
        MainActivity main = ride("10000004");
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000004");
        UseBikePayActivity pay = next(UseBikePayActivity.class);
        waitUntil(() -> pay.tvNeedPay.getText().toString().equals("总费用：1.00 元"));
        assertEquals("0.00", pay.tvRidePay.getText().toString());
        assertEquals("用车券：2.00 元", pay.btnUseCoupons.getText().toString());

        pay.rideToPay.performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the check passes only if the pay screen set
        // isUseBike to false.
        assertFalse(home.getBooleanExtra("isUseBike", true));
        assertEquals(View.GONE, main.llRiding.getVisibility());
        // The server must report no open order, and the newest entry of the trip list must be this
        // bike with 0.00 paid.
        assertEquals(0, data(ServerApi.Api.USE_ORDER_DETAILS).get("isHaveOrder").getAsInt());
        JsonObject trip = api(ServerApi.Api.TRAVEL_LIST, new CreditListRequest(userId, ServerApi.TOKEN, 0))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("10000004", trip.get("bicycleNo").getAsString());
        assertEquals("0.00", trip.get("realPay").getAsString());
        assertEquals(1, data(ServerApi.Api.MY_WALLET).get("couponCount").getAsInt());
        assertEquals("55.00", data(ServerApi.Api.MY_WALLET).get("balance").getAsString());
    }

    /** No deposit: the deposit page; an empty wallet: the recharge page; a faulty bike: the report screen. */
    @Test
    public void refusalsLeadToTheirRemedies() throws Exception {
        // A fresh account is made through the API with a new mobile as its id, and ServerApi's
        // static user id and token are set by hand so the app's requests use it with no deposit
        // paid.
        JsonObject login = api(ServerApi.Api.LOGIN_WECHAT, new ThirdPartyLoginRequest(newMobile(), "骑友", ""))
                .getAsJsonObject("data");
        ServerApi.USER_ID = login.get("userId").getAsString();
        ServerApi.TOKEN = login.get("token").getAsString();
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        scan(scan, "10000005");
        // The first refusal is the deposit: confirming opens AuthenticateActivity at pageIndex 1
        // and closes the scanner.
        confirm("您还没缴纳押金，请先缴纳押金");
        assertEquals(1, next(AuthenticateActivity.class).getIntent().getIntExtra("pageIndex", 0));
        assertTrue(scan.isFinishing());

        // With the deposit paid and the real-name check passed, the same bike is refused for an
        // empty wallet; the recharge page gets the balance 0.00 as a string extra.
        payDeposit();
        api(ServerApi.Api.AUTHENTICATE, new AuthenticateRequest(ServerApi.USER_ID, ServerApi.TOKEN, "李四",
                idCardNo(newMobile())));
        scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        scan(scan, "10000005");
        confirm("您的钱包里没有余额，请充值");
        assertEquals("0.00", next(RechargeActivity.class).getIntent().getStringExtra("balance"));

        scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // Bike 10000013 gets the fault prompt, and confirming leads to QuestionSubmitActivity
        // while the scanner closes.
        scan(scan, "10000013");
        confirm("很抱歉，此车有故障,");
        next(QuestionSubmitActivity.class);
        assertTrue(scan.isFinishing());
    }

    /** A bike over 1 km away unlocks once the user confirms; then a second ride is refused. */
    @Test
    public void farBikeUnlocksOnConfirmAndARunningRideRefusesAnother() throws Exception {
        loggedInRider();
        MainActivity main = home();
        ScanQRCodeActivity scan = scanner(main);
        scan(scan, "10000017");
        // Bike 10000017 gets the distance prompt; confirming it sends the unlock.
        confirm("此车辆离您1公里外，请确定要开车吗？");
        waitUntil(scan::isFinishing);
        waitUntil(() -> main.tvUseBikeNo.getText().toString().equals("车牌号：10000017"));

        // A new scanner is built directly because home now shows the ride; the second unlock is
        // refused with a toast and the scanner still closes.
        scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        scan(scan, "10000006");
        waitUntil(scan::isFinishing);
        assertEquals("您有正在进行中的订单", ShadowToast.getTextOfLatestToast());
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000017");
    }

    /**
     * The typed number: fewer than eight characters are refused; backspace in an empty box clears
     * the one before; a far bike is confirmed by its number, and the loading dialog goes whether
     * the confirmed request fails or unlocks.
     */
    @Test
    public void typedNumberRules() throws Exception {
        loggedInRider();
        MainActivity main = home();
        ScanQRCodeActivity scan = scanner(main);
        scan.imgInputNum.performClick();
        InputCarNOActivity input = next(InputCarNOActivity.class);
        // Seven characters, one fewer than the eight needed, are refused locally.
        type(input, "1000001");
        input.btnInputNoSubmit.performClick();
        assertEquals("请输入正确的车牌编号", ShadowToast.getTextOfLatestToast());

        // After seven characters the focus sits on the empty eighth box; DEL there clears etPwd7,
        // so typing 18 next fills boxes seven and eight to give 10000018.
        input.getWindow().getDecorView().findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", input.etPwd7.getText().toString());
        type(input, "18");
        input.btnInputNoSubmit.performClick();
        // the prompt: the first request is answered before the server goes out of reach
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirmed request is sent while the server is out of reach, and the wait is for its
        // connection-failure toast.
        offline(() -> {
            confirm("此车辆离您1公里外，请确定要开车吗？");
            waitUntil(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The loading dialog must be gone after the failure; then a second submit and confirm,
        // with the server back, unlock the bike.
        assertFalse(loading());
        input.btnInputNoSubmit.performClick();
        confirm("此车辆离您1公里外，请确定要开车吗？");
        waitUntil(input::isFinishing);
        assertFalse(loading());
        waitUntil(() -> main.tvUseBikeNo.getText().toString().equals("车牌号：10000018"));
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000018");
    }

    /** Restarted with an unpaid ride, the app opens the pay screen; a payment the server refuses keeps it. */
    @Test
    public void splashReopensPayAndARefusedPaymentStays() throws Exception {
        String userId = loggedInRider();
        ride("10000007");
        get(ServerApi.HOST + "/lock/report?bicycleNo=10000007");
        // A new splash with the ride ended but unpaid opens the pay screen rather than home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        UseBikePayActivity pay = next(UseBikePayActivity.class);
        waitUntil(() -> pay.tvRidePay.getText().toString().equals("1.00"));
        assertEquals("用车券不可用", pay.btnUseCoupons.getText().toString());

        // Paying the order through the API first makes the button's payment a second one, which
        // the server refuses, so the pay screen stays open.
        api(ServerApi.Api.RIDE_PAY_SUBMIT, new RidePaySubmitRequest(userId, ServerApi.TOKEN,
                pay.getIntent().getStringExtra("rideOrderId"), 1, null, "", ""));
        pay.rideToPay.performClick();
        waitUntil(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // 54.00 is 1.00 less than the 55.00 left after a ride paid by coupon, since this order was
        // paid from the balance.
        assertEquals("54.00", data(ServerApi.Api.MY_WALLET).get("balance").getAsString());
    }

    /** The scan screen, through home's scan button. */
    private static ScanQRCodeActivity scanner(MainActivity main) {
        main.rlScan.performClick();
        return next(ScanQRCodeActivity.class);
    }

    /** The camera reads the bike's QR code once spotting has started. */
    private static void scan(ScanQRCodeActivity scan, String bicycleNo) {
        // Runs one second of main-looper tasks first, so whatever the scan screen schedules on
        // start has run before the code is delivered.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        scan.mQRCodeView.onScanned(QR + bicycleNo);
    }

    /** Home with the bike unlocked by scanning it. */
    private static MainActivity ride(String bicycleNo) {
        MainActivity main = home();
        ScanQRCodeActivity scan = scanner(main);
        scan(scan, bicycleNo);
        // endsWith matches the panel text whatever label comes before the number.
        waitUntil(() -> main.tvUseBikeNo.getText().toString().endsWith(bicycleNo));
        return main;
    }

    /** Types the characters into whichever box has the focus, one by one. */
    private static void type(InputCarNOActivity input, String text) {
        // Each setText puts one character into the box that has focus; the boxes must move focus
        // on input for the characters to fill successive boxes.
        for (char c : text.toCharArray()) {
            ((EditText) input.getWindow().getDecorView().findFocus()).setText(String.valueOf(c));
        }
    }

    /** Waits for the app's prompt with this text and taps its confirm button. */
    private static void confirm(String prompt) {
        // The wait also needs desposit_text, so a loading dialog shown at the same time is not
        // taken for the prompt.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.desposit_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(prompt, ((TextView) dialog.findViewById(R.id.desposit_text)).getText().toString());
        // The prompt is answered with bg_desposit_cancel; every call in these tests expects the
        // flow to go ahead after it.
        dialog.findViewById(R.id.bg_desposit_cancel).performClick();
    }

    /** Whether an unlock's loading dialog is on screen. */
    private static boolean loading() {
        // Checks every dialog shown so far, not only the latest, since the prompt may be the
        // latest while a loading dialog is still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.open_loading) != null) {
                return true;
            }
        }
        return false;
    }

    private static Camera torch() throws Exception {
        // Reads CameraManager's private static camera by reflection; get(null) works because the
        // field is static.
        Field camera = CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(null);
    }

    private static JsonObject order() throws Exception {
        // The order's figures sit under OrderDetailData inside the USE_ORDER_DETAILS data.
        return data(ServerApi.Api.USE_ORDER_DETAILS).getAsJsonObject("OrderDetailData");
    }
}
