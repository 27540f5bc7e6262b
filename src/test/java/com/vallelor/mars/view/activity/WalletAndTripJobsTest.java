/*
 * Walks a logged-in rider through the wallet's coupons, red packets, credit score and trips, each
 * opened from the home screen's drawer, and checks each screen against what the server holds.
 * setUp starts the server before logging in, because the login needs it, and keeps the rider's id
 * for URLs and requests that are built later. The first four tests chain screens by clicking and
 * taking the next activity. The later tests build single screens directly to reach empty lists,
 * paging, failed loads and refusals.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.api;
import static com.vallelor.mars.AppTestSupport.data;
import static com.vallelor.mars.AppTestSupport.fromDrawer;
import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.map;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.nextController;
import static com.vallelor.mars.AppTestSupport.offline;
import static com.vallelor.mars.AppTestSupport.ride;
import static com.vallelor.mars.AppTestSupport.row;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.text;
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
import android.webkit.WebView;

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

/**
 * Coupons and coupon codes, red packets and withdrawal, credit points and trips, each from the
 * home screen against the stand-in server; then the rules and error branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAndTripJobsTest {

    /**
     * The logged-in rider's id: the trip page's URL ends with it, and the direct coupon exchange
     * sends it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        server();
        userId = loggedInRider();
        // Location is granted up front, so every screen these tests open already holds the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // ---- the jobs

    @Test
    public void redeemedCodeShowsInWalletCoupons() {
        MainActivity home = home();
        CouponCodeActivity coupon = fromDrawer(home, home.getString(R.string.input_coupon_code), CouponCodeActivity.class);
        coupon.etInputCouponXCo.setText("welcome");
        coupon.btnExchange.performClick();
        // The coupon screen finishes only after the server's answer, so the toast read next is
        // that answer and not the earlier one.
        waitUntil(coupon::isFinishing);
        assertEquals("兑换成功，获得2张用车券", ShadowToast.getTextOfLatestToast());

        MyWalletActivity wallet = fromDrawer(home, home.getString(R.string.menu_wallet), MyWalletActivity.class);
        // The wallet's count matches the two coupons the code granted; waiting on the text also
        // waits for the wallet's load.
        waitUntil(() -> wallet.tvCouponNum.getText().toString().equals("2张"));
        wallet.linearWalletTicket.performClick();
        MyTicketListActivity tickets = next(MyTicketListActivity.class);
        waitUntil(() -> tickets.listTicket.getAdapter().getCount() == 2);
        // Row 0 of the list is one of the two coupons from the code; the checks below expect its
        // name, value and unused state.
        View row = row(tickets.listTicket, 0);
        assertEquals("新用户骑行券", text(row, R.id.tv_ticket_name));
        assertEquals("¥2.00", text(row, R.id.tv_ticket_price));
        assertEquals("未使用", text(row, R.id.tv_ticket_status));
    }

    @Test
    public void redPacketsFromRidesAreWithdrawn() throws Exception {
        // Each pass rides once and re-reads the balance from the server, until it reaches ten, the
        // withdrawal minimum. BigDecimal compares amounts by value, so "9.50" gives -1 and rides
        // again, while "10.00" gives 0 and stops.
        while (new BigDecimal(redPackets()).compareTo(BigDecimal.TEN) < 0) {
            ride("10000005", true);
        }
        // The balance is read once after the loop; every screen below must show exactly this
        // string.
        String balance = redPackets();
        MainActivity home = home();
        MyWalletActivity wallet = fromDrawer(home, home.getString(R.string.menu_wallet), MyWalletActivity.class);
        wallet.linearWalletRedEnvelopes.performClick();
        // The controller is kept so the screen can be stopped while the withdrawal screen is on
        // top, then brought back.
        ActivityController<MyRedPacketActivity> screen = nextController(MyRedPacketActivity.class);
        MyRedPacketActivity mine = screen.get();
        waitUntil(() -> mine.tvRedpacketMoney.getText().toString().equals(balance));
        assertEquals("金额超过10元可提现，今天还可以提3次", mine.tvGetRedMoney.getText().toString());

        mine.btnWithdraw.performClick();
        // Stopping it mirrors what Android does when another screen covers it; the restart below
        // is what makes it reload the balance.
        screen.pause().stop();
        WithDrawActivity withdraw = next(WithDrawActivity.class);
        // The withdrawal screen shows the balance it was handed, unchanged.
        assertEquals(balance, text(withdraw.getWindow().getDecorView(), R.id.tv_with_draw_money));
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Without this lifecycle pass the screen would keep showing the old balance, and the wait
        // for "0.00" would never end.
        screen.restart().start().resume();
        waitUntil(() -> mine.tvRedpacketMoney.getText().toString().equals("0.00"));
        // The day's remaining withdrawals drop from 3 to 2, and at 0.00 the button is no longer
        // clickable.
        assertEquals("金额超过10元可提现，今天还可以提2次", mine.tvGetRedMoney.getText().toString());
        assertFalse(mine.btnWithdraw.isClickable());

        mine.findViewById(R.id.tv_right).performClick();
        RedPacketActivity records = next(RedPacketActivity.class);
        // More than one row means the withdrawal plus at least one ride; the newest comes first.
        waitUntil(() -> records.listTouchBalance.getAdapter().getCount() > 1);
        // Row 0 is the withdrawal, shown as the whole balance with a minus sign.
        assertEquals("-¥" + balance, text(row(records.listTouchBalance, 0), R.id.tv_red_packet_balance));
        // Row 1 is a ride's red packet, labelled with the vehicle number the loop rode.
        assertEquals("10000005", text(row(records.listTouchBalance, 1), R.id.tv_red_packet_no));
    }

    @Test
    public void creditScoreAndRecordsFromProfile() {
        MainActivity home = home();
        MineInfoActivity profile = fromDrawer(home, home.getString(R.string.mine_info), MineInfoActivity.class);
        // A new rider starts at 100 on the profile, and the credit screen below repeats it.
        waitUntil(() -> profile.infoScoreValue.getText().toString().equals("100"));
        profile.rlCredit.performClick();
        CreditPointActivity credit = next(CreditPointActivity.class);
        assertEquals("100", credit.tvCreditValue.getText().toString());
        // The single record is the registration gift of +100, which is where the 100 comes from.
        waitUntil(() -> credit.listviewCredit.getAdapter().getCount() == 1);
        assertEquals("注册赠送信用分", text(row(credit.listviewCredit, 0), R.id.tv_credit_reason));
        assertEquals("+100", text(row(credit.listviewCredit, 0), R.id.tv_credit_point));

        credit.findViewById(R.id.tv_right).performClick();
        WebViewActivity rules = next(WebViewActivity.class);
        assertEquals("信用规则", text(rules.getWindow().getDecorView(), R.id.tv_title));
        // The rules link opens the in-app web view on the credit rules page, with a query string
        // after it.
        assertTrue(loaded(rules).contains("/role/credit.html?&"));
    }

    @Test
    public void tripOpensItsSharablePageAndDetails() throws Exception {
        // ride returns the order id; the trip page's URL and the details screen are both keyed by
        // it.
        String rideOrderId = ride("10000001", true);
        MainActivity home = home();
        TravelListAcitivity trips = fromDrawer(home, home.getString(R.string.travel_title), TravelListAcitivity.class);
        waitUntil(() -> trips.listView.getAdapter().getCount() == 1);
        View row = row(trips.listView, 0);
        assertEquals("10000001", text(row, R.id.tv_travel_no));
        // The single ride cost ¥1.00, and the details screen below shows the same amount.
        assertEquals("¥1.00", text(row, R.id.tv_travel_cost_value));
        row.findViewById(R.id.cardview).performClick();
        TravelWebViewActivity page = next(TravelWebViewActivity.class);
        // The page URL is built as TRAVEL_DETAILS + order id + "-" + user id.
        assertTrue(loaded(page).endsWith(ServerApi.Api.TRAVEL_DETAILS + rideOrderId + "-" + userId));
        page.ivRight.performClick();
        // The third item of the share dialog is the one the next lines record as QQ.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Running the main looper's queued work lets the share finish writing both preference
        // files before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("QQ", app.getSharedPreferences("sharesdk", 0).getString("share.platform", null));
        assertEquals(1, app.getSharedPreferences("umeng", 0).getInt("travel_share_qq", 0));

        // The details screen is built directly, with only the order id as its extra.
        TravelHistoryDetailsActivity details = Robolectric.buildActivity(TravelHistoryDetailsActivity.class,
                new Intent(app, TravelHistoryDetailsActivity.class).putExtra("rideOrderId", rideOrderId)).setup().get();
        waitUntil(() -> details.travelDetailsNo.getText().toString().equals("10000001"));
        assertEquals("¥1.00", details.travelDetailsCost.getText().toString());
        // The ride's path draws as one polyline with two markers, presumably one at each end.
        assertEquals(1, details.historyMap.getMap().getPolylines().size());
        assertEquals(2, details.historyMap.getMap().getMapScreenMarkers().size());
    }

    // ---- the rules and error branches they rest on

    @Test
    public void couponCodeRefusedWithItsMessage() {
        CouponCodeActivity coupon = Robolectric.buildActivity(CouponCodeActivity.class).setup().get();
        // A blank code is refused on the spot: the toast is checked right after the click, with no
        // wait.
        coupon.etInputCouponXCo.setText("  ");
        coupon.btnExchange.performClick();
        assertEquals("优惠码不能为空哦(⊙o⊙)", ShadowToast.getTextOfLatestToast());
        coupon.etInputCouponXCo.setText("NOPE");
        coupon.btnExchange.performClick();
        // An unknown code goes to the server, so this waits for the server's message; the screen
        // stays open.
        waitUntil(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(coupon.isFinishing());
    }

    @Test
    public void emptyListsShowTheirEmptyViewAndRetry() throws Exception {
        // A rider with no rides, red packets or coupons gets the empty view on all three lists;
        // the ticket list's refresh layout is hidden meanwhile.
        RedPacketActivity records = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        TravelListAcitivity trips = Robolectric.buildActivity(TravelListAcitivity.class).setup().get();
        MyTicketListActivity tickets = Robolectric.buildActivity(MyTicketListActivity.class).setup().get();
        waitUntil(() -> records.rlEmpty.isShown() && trips.rlEmpty.isShown() && tickets.rlEmpty.isShown());
        assertFalse(tickets.refreshLayoutTicket.isShown());

        // The code is redeemed straight through the API, so the open ticket screen knows nothing
        // of it until the empty view's image is tapped to retry.
        data(api(Api.EXCHANGE_COUPON_CODE, map("userId", userId, "token", ServerApi.TOKEN, "code", "RIDEFREE")));
        tickets.ivEmpty.performClick();
        // After the retry the list shows three coupons and the empty view hides.
        waitUntil(() -> tickets.listTicket.getAdapter().getCount() == 3);
        assertTrue(tickets.listTicket.isShown());
        assertFalse(tickets.rlEmpty.isShown());
    }

    @Test
    public void tripsPageByPullingToLoadMoreAndRefresh() throws Exception {
        // Eleven rides, against pages of ten: the first load shows 10, a load-more adds the 11th,
        // and a refresh goes back to page one's 10.
        for (int k = 0; k < 11; k++) {
            ride("10000002", true);
        }
        TravelListAcitivity trips = Robolectric.buildActivity(TravelListAcitivity.class).setup().get();
        waitUntil(() -> trips.listView.getAdapter().getCount() == 10);
        offline(() -> { // a load-more that fails: the next one asks for the same page
            trips.refreshLayout.startLoadMore();
            waitUntil(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Had the failed load-more moved the page on, this one would ask for an empty page and the
        // count would stay at 10.
        trips.refreshLayout.startLoadMore();
        waitUntil(() -> trips.listView.getAdapter().getCount() == 11);
        trips.refreshLayout.startRefresh();
        waitUntil(() -> trips.listView.getAdapter().getCount() == 10);
    }

    @Test
    public void withdrawalNeedsTenYuanAndShowsTheRefusal() {
        MyRedPacketActivity mine = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        // the layout starts at "0.00" and a clickable button: the server's answer turns it off
        waitUntil(() -> !mine.btnWithdraw.isClickable());
        // After the server's answer the balance reads "0.00", below the minimum.
        assertEquals("0.00", mine.tvRedpacketMoney.getText().toString());

        // The withdrawal screen is handed "0.00" directly, so the server must refuse it.
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class,
                new Intent().putExtra("redPackets", "0.00")).setup().get();
        View button = withdraw.findViewById(R.id.btn_with_draw);
        button.performClick();
        // The button comes back enabled once the refusal arrives, which marks when the toast can
        // be read.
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

    private static String loaded(Activity web) {
        // Both web screens load into the view with id web_view; the shadow reports the last URL
        // they asked it to load.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private String redPackets() {
        // Reads the rider's red-packet balance from the server, as the decimal string the screens
        // show.
        return data(Api.MY_RED_PACKET).get("redPackets").getAsString();
    }
}
