package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.api;
import static com.vallelor.mars.AppTestSupport.get;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelor.mars.R;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.api.ServerApi.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Coupons and coupon codes, red packets and withdrawal, credit points and trips, each from the
 * home screen against the stand-in server; then the rules and error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAndTripJobsTest {

    private String userId;

    @Before
    public void setUp() throws Exception {
        server();
        userId = loggedInRider();
    }

    // ---- the jobs

    @Test
    public void redeemedCodeShowsInWalletCoupons() {
        MainActivity home = home();
        CouponCodeActivity coupon = next(drawer(home, R.string.input_coupon_code));
        coupon.etInputCouponXCo.setText("welcome");
        coupon.btnExchange.performClick();
        waitUntil(coupon::isFinishing);
        assertEquals("兑换成功，获得2张用车券", ShadowToast.getTextOfLatestToast());

        MyWalletActivity wallet = next(drawer(home, R.string.menu_wallet));
        waitUntil(() -> wallet.tvCouponNum.getText().toString().equals("2张"));
        wallet.linearWalletTicket.performClick();
        MyTicketListActivity tickets = next(wallet);
        waitUntil(() -> tickets.listTicket.getAdapter().getCount() == 2);
        View row = row(tickets.listTicket, 0);
        assertEquals("新用户骑行券", text(row, R.id.tv_ticket_name));
        assertEquals("¥2.00", text(row, R.id.tv_ticket_price));
        assertEquals("未使用", text(row, R.id.tv_ticket_status));
    }

    @Test
    public void redPacketsFromRidesAreWithdrawn() throws Exception {
        while (new BigDecimal(redPackets()).compareTo(BigDecimal.TEN) < 0) {
            ride("10000005");
        }
        String balance = redPackets();
        MyWalletActivity wallet = next(drawer(home(), R.string.menu_wallet));
        wallet.linearWalletRedEnvelopes.performClick();
        ActivityController<MyRedPacketActivity> screen = nextController(wallet);
        MyRedPacketActivity mine = screen.get();
        waitUntil(() -> mine.tvRedpacketMoney.getText().toString().equals(balance));
        assertEquals("金额超过10元可提现，今天还可以提3次", mine.tvGetRedMoney.getText().toString());

        mine.btnWithdraw.performClick();
        screen.pause().stop();
        WithDrawActivity withdraw = next(mine);
        assertEquals(balance, text(withdraw.getWindow().getDecorView(), R.id.tv_with_draw_money));
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        screen.restart().start().resume();
        waitUntil(() -> mine.tvRedpacketMoney.getText().toString().equals("0.00"));
        assertEquals("金额超过10元可提现，今天还可以提2次", mine.tvGetRedMoney.getText().toString());
        assertFalse(mine.btnWithdraw.isClickable());

        mine.findViewById(R.id.tv_right).performClick();
        RedPacketActivity records = next(mine);
        waitUntil(() -> records.listTouchBalance.getAdapter().getCount() > 1);
        assertEquals("-¥" + balance, text(row(records.listTouchBalance, 0), R.id.tv_red_packet_balance));
        assertEquals("10000005", text(row(records.listTouchBalance, 1), R.id.tv_red_packet_no));
    }

    @Test
    public void creditScoreAndRecordsFromProfile() {
        MineInfoActivity profile = next(drawer(home(), R.string.mine_info));
        waitUntil(() -> profile.infoScoreValue.getText().toString().equals("100"));
        profile.rlCredit.performClick();
        CreditPointActivity credit = next(profile);
        assertEquals("100", credit.tvCreditValue.getText().toString());
        waitUntil(() -> credit.listviewCredit.getAdapter().getCount() == 1);
        assertEquals("注册赠送信用分", text(row(credit.listviewCredit, 0), R.id.tv_credit_reason));
        assertEquals("+100", text(row(credit.listviewCredit, 0), R.id.tv_credit_point));

        credit.findViewById(R.id.tv_right).performClick();
        WebViewActivity rules = next(credit);
        assertEquals("信用规则", text(rules.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(loaded(rules).contains("/role/credit.html?&"));
    }

    @Test
    public void tripOpensItsSharablePageAndDetails() throws Exception {
        String rideOrderId = ride("10000001");
        TravelListAcitivity trips = next(drawer(home(), R.string.travel_title));
        waitUntil(() -> trips.listView.getAdapter().getCount() == 1);
        View row = row(trips.listView, 0);
        assertEquals("10000001", text(row, R.id.tv_travel_no));
        assertEquals("¥1.00", text(row, R.id.tv_travel_cost_value));
        row.findViewById(R.id.cardview).performClick();
        TravelWebViewActivity page = next(trips);
        assertTrue(loaded(page).endsWith(ServerApi.Api.TRAVEL_DETAILS + rideOrderId + "-" + userId));
        page.ivRight.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("QQ", app.getSharedPreferences("sharesdk", 0).getString("share.platform", null));
        assertEquals(1, app.getSharedPreferences("umeng", 0).getInt("travel_share_qq", 0));

        TravelHistoryDetailsActivity details = Robolectric.buildActivity(TravelHistoryDetailsActivity.class,
                new Intent(app, TravelHistoryDetailsActivity.class).putExtra("rideOrderId", rideOrderId)).setup().get();
        waitUntil(() -> details.travelDetailsNo.getText().toString().equals("10000001"));
        assertEquals("¥1.00", details.travelDetailsCost.getText().toString());
        assertEquals(1, details.historyMap.getMap().getPolylines().size());
        assertEquals(2, details.historyMap.getMap().getMapScreenMarkers().size());
    }

    // ---- the rules and error branches they rest on

    @Test
    public void couponCodeRefusedWithItsMessage() {
        CouponCodeActivity coupon = Robolectric.buildActivity(CouponCodeActivity.class).setup().get();
        coupon.etInputCouponXCo.setText("  ");
        coupon.btnExchange.performClick();
        assertEquals("优惠码不能为空哦(⊙o⊙)", ShadowToast.getTextOfLatestToast());
        coupon.etInputCouponXCo.setText("NOPE");
        coupon.btnExchange.performClick();
        waitUntil(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(coupon.isFinishing());
    }

    @Test
    public void emptyListsShowTheirEmptyViewAndRetry() throws Exception {
        RedPacketActivity records = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        TravelListAcitivity trips = Robolectric.buildActivity(TravelListAcitivity.class).setup().get();
        MyTicketListActivity tickets = Robolectric.buildActivity(MyTicketListActivity.class).setup().get();
        waitUntil(() -> records.rlEmpty.isShown() && trips.rlEmpty.isShown() && tickets.rlEmpty.isShown());
        assertFalse(tickets.refreshLayoutTicket.isShown());

        ok(api(Api.EXCHANGE_COUPON_CODE, map("userId", userId, "token", ServerApi.TOKEN, "code", "RIDEFREE")));
        tickets.ivEmpty.performClick();
        waitUntil(() -> tickets.listTicket.getAdapter().getCount() == 3);
        assertTrue(tickets.listTicket.isShown());
        assertFalse(tickets.rlEmpty.isShown());
    }

    @Test
    public void tripsPageByPullingToLoadMoreAndRefresh() throws Exception {
        for (int k = 0; k < 11; k++) {
            ride("10000002");
        }
        TravelListAcitivity trips = Robolectric.buildActivity(TravelListAcitivity.class).setup().get();
        waitUntil(() -> trips.listView.getAdapter().getCount() == 10);
        trips.refreshLayout.startLoadMore();
        waitUntil(() -> trips.listView.getAdapter().getCount() == 11);
        trips.refreshLayout.startRefresh();
        waitUntil(() -> trips.listView.getAdapter().getCount() == 10);
    }

    @Test
    public void withdrawalNeedsTenYuanAndShowsTheRefusal() {
        MyRedPacketActivity mine = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        waitUntil(() -> mine.tvRedpacketMoney.getText().toString().equals("0.00"));
        assertFalse(mine.btnWithdraw.isClickable());

        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class,
                new Intent().putExtra("redPackets", "0.00")).setup().get();
        View button = withdraw.findViewById(R.id.btn_with_draw);
        button.performClick();
        waitUntil(button::isEnabled);
        assertEquals("红包金额满10元才可提现", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void tripDetailsOfAnUnknownRideAreRefused() {
        TravelHistoryDetailsActivity details = Robolectric.buildActivity(TravelHistoryDetailsActivity.class,
                new Intent().putExtra("rideOrderId", "1")).setup().get();
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", details.travelDetailsNo.getText().toString());
    }

    // ---- helpers

    private static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isUseBike", false);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the drawer item with that title. */
    private static Activity drawer(MainActivity home, int title) {
        assertTrue(tap(home.navigationView, home.getString(title)));
        return home;
    }

    private static boolean tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            if (tap(((ViewGroup) v).getChildAt(k), text)) {
                return true;
            }
        }
        return false;
    }

    /** The screen the given one opens next, built as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> nextController(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T next(Activity from) {
        return WalletAndTripJobsTest.<T>nextController(from).get();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private String redPackets() throws Exception {
        return ok(api(Api.MY_RED_PACKET, map("userId", userId, "token", ServerApi.TOKEN))).get("redPackets").getAsString();
    }

    /** A ride on that bike, ended by its lock and paid, through the server's real paths; its rideOrderId. */
    private String ride(String bicycleNo) throws Exception {
        String logId = ok(api(Api.USE_BIKE, map("userId", userId, "token", ServerApi.TOKEN, "bicycleNo", bicycleNo,
                "confirm", "0"))).get("logId").getAsString();
        ok(api(Api.USE_BIKE_RETURN, map("logId", logId, "userId", userId, "token", ServerApi.TOKEN)));
        String end = get(ServerApi.HOST + "/lock/report?bicycleNo=" + bicycleNo + "&lat=39.91&lng=116.41");
        String rideOrderId = end.replaceAll("ok: ride (\\d+) .*", "$1");
        ok(api(Api.RIDE_PAY_SUBMIT, map("userId", userId, "token", ServerApi.TOKEN, "rideOrderId", rideOrderId, "payType", 1)));
        return rideOrderId;
    }

    private static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return m;
    }
}
