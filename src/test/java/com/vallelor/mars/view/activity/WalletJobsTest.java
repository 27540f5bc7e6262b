/*
 * Checks the wallet screen a logged-in user reaches from the drawer and what it leads to: recharge
 * by each pay route, the two tabs of balance details, and returning the deposit. The wallet helper
 * opens it from the drawer, checks the deposit status it was started with, and waits for its load.
 * Later steps build on that screen. setUp clears TouchBalanceFragmentFactory, so the fragments a
 * test reads through createFragment are the ones its own balance screen shows. Several tests run a
 * ride or a payment through the API first, then check how the screens reflect it.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.api;
import static com.vallelor.mars.AppTestSupport.click;
import static com.vallelor.mars.AppTestSupport.data;
import static com.vallelor.mars.AppTestSupport.get;
import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.loggedInUser;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.nextIntent;
import static com.vallelor.mars.AppTestSupport.offline;
import static com.vallelor.mars.AppTestSupport.pay;
import static com.vallelor.mars.AppTestSupport.ride;
import static com.vallelor.mars.AppTestSupport.row;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.text;
import static com.vallelor.mars.AppTestSupport.userInfo;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static com.vallelor.mars.view.activity.DepositJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.vallelor.mars.R;
import com.vallelor.mars.common.factory.TouchBalanceFragmentFactory;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.request.CouponCodeRequest;
import com.vallelor.mars.common.network.request.RechargePayRequest;
import com.vallelor.mars.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet, opened from the home screen's drawer, and what it leads to: recharge, balance
 * details, coupons and the deposit's return.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() throws Exception {
        server();
        // Without this, createFragment could return a page left over from an earlier test, whose
        // views belong to another screen.
        TouchBalanceFragmentFactory.remove();
    }

    @Test
    public void walletShowsWhatTheServerHoldsAndOpensItsLinks() throws Exception {
        loggedInRider();
        // Redeeming a code through the API before the wallet opens gives it two coupons to count.
        api(ServerApi.Api.EXCHANGE_COUPON_CODE, new CouponCodeRequest(ServerApi.USER_ID, ServerApi.TOKEN, "WELCOME"));
        MyWalletActivity wallet = wallet(1);
        assertEquals("55.00", wallet.tvWalletMoney.getText().toString());
        assertEquals("2张", wallet.tvCouponNum.getText().toString());
        assertEquals("199元，押金退款", wallet.tvWalletDeposit.getText().toString());

        wallet.btnToRecharge.performClick();
        // The recharge screen gets the balance as a string extra and shows it instead of loading
        // it again.
        assertEquals("55.00", nextIntent(RechargeActivity.class).getStringExtra("balance"));
        wallet.findViewById(R.id.tv_right).performClick();
        nextIntent(TouchBalanceActivity.class);
        wallet.linearWalletTicket.performClick();
        nextIntent(MyTicketListActivity.class);
    }

    @Test
    public void rechargeOfAChosenTypeStaysUnpaid() throws Exception {
        loggedInRider();
        RechargeActivity recharge = recharge(wallet(1));
        assertEquals("我的余额：55.00元", recharge.tvRechargeLeft.getText().toString());
        // The recharge types come from the server, so this waits for all four cells; cell 2 is the
        // 50-yuan type with 5 extra.
        waitUntil(() -> recharge.gridRechargeSelect.getChildCount() == 4);
        assertEquals("50元\n送5元", ((TextView) recharge.gridRechargeSelect.getChildAt(2)
                .findViewById(R.id.tv_recharge_select_type)).getText().toString());
        recharge.gridRechargeSelect.performItemClick(recharge.gridRechargeSelect.getChildAt(2), 2, 2);
        // With the default pay route, submitting ends in the cancel toast and pays nothing.
        recharge.btnRechargeSubmit.performClick();
        waitForToast("取消支付");

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the WeChat package lets the app choose WeChat as its pay route.
        shadowOf(recharge.getPackageManager()).installPackage(weChat);
        recharge.rlRechargeWechat.performClick();
        recharge.btnRechargeSubmit.performClick();
        waitForToast("订单已生成，请在微信中完成支付");
        // The screen also showed that WeChat could not be used; either way the balance is still
        // 55.00.
        assertTrue(ShadowToast.showedToast("无法使用微信支付"));
        assertEquals("55.00", data(ServerApi.Api.MY_WALLET).get("balance").getAsString());
    }

    @Test
    public void weChatPayAnswersCancelFailOrCloseTheRechargeScreen() throws Exception {
        loggedInRider();
        MyWalletActivity wallet = wallet(1);
        RechargeActivity recharge = recharge(wallet);
        // Answers -2 and -1 each toast and leave the recharge screen open.
        assertEquals("取消支付", weChatAnswer(-2, "balance"));
        assertEquals("支付失败", weChatAnswer(-1, "balance"));
        assertFalse(recharge.isFinishing());

        // the platform's notification reaches the server before WeChat answers the app
        get(ServerApi.HOST + "/notify/pay?orderNo=" + api(ServerApi.Api.WECHAT_PAY_BALANCE,
                new RechargePayRequest(ServerApi.USER_ID, "1", ServerApi.TOKEN)).getAsJsonObject("data").get("prepayid").getAsString());
        // Success closes the recharge screen, and the wallet reloads 55.00 + 10 = 65.00.
        assertEquals("支付成功", weChatAnswer(0, "balance"));
        assertTrue(recharge.isFinishing());
        waitUntil(() -> wallet.tvWalletMoney.getText().toString().equals("65.00"));
    }

    @Test
    @Config(shadows = DepositJobsTest.PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidRechargeCreditsTheChosenTypeAndClosesTheRechargeScreen() throws Exception {
        loggedInRider();
        MyWalletActivity wallet = wallet(1);
        RechargeActivity recharge = recharge(wallet);
        waitUntil(() -> recharge.gridRechargeSelect.getChildCount() == 4);
        // Choosing type 3 and paying raises the balance from 55.00 to 175.00, a credit of 120.
        recharge.gridRechargeSelect.performItemClick(recharge.gridRechargeSelect.getChildAt(3), 3, 3);
        recharge.btnRechargeSubmit.performClick();
        waitUntil(recharge::isFinishing);
        waitUntil(() -> wallet.tvWalletMoney.getText().toString().equals("175.00"));
    }

    @Test
    public void balanceDetailsListExpensesAndPagedRecharges() throws Exception {
        loggedInRider();
        // One ride gives the expenses tab its single row; ten paid type-"1" recharges each add a
        // +¥10.00 row.
        ride("10000014", true);
        for (int i = 0; i < 10; i++) {
            pay(api(ServerApi.Api.ALI_PAY_BALANCE, new RechargePayRequest(ServerApi.USER_ID, "1", ServerApi.TOKEN)).getAsJsonObject("data"));
        }
        TouchBalanceActivity details = details(wallet(1));
        ListView expenses = list(0);
        waitUntil(() -> expenses.getAdapter().getCount() == 1);
        assertEquals("车辆编号 10000014", text(row(expenses, 0), R.id.tv_balance_type));

        details.mViewpager.setCurrentItem(1);
        // The second tab's fragment has no view until its page has been selected and laid out,
        // hence the wait before reading its list.
        waitUntil(() -> TouchBalanceFragmentFactory.createFragment(1).getView() != null);
        ListView recharges = list(1);
        waitUntil(() -> recharges.getAdapter().getCount() == 10);
        assertEquals("+¥10.00", text(row(recharges, 0), R.id.tv_balance_money));
        TwinklingRefreshLayout pull = (TwinklingRefreshLayout) TouchBalanceFragmentFactory.createFragment(1).getView()
                .findViewById(R.id.refreshLayout);
        pull.startLoadMore();
        // An 11th row appears only through the second page, so the first page holds 10; a refresh
        // drops back to page one.
        waitUntil(() -> recharges.getAdapter().getCount() == 11);
        pull.startRefresh();
        waitUntil(() -> recharges.getAdapter().getCount() == 10);
    }

    @Test
    public void balanceDetailsWithoutRecordsShowTheEmptyView() throws Exception {
        // A user who has not paid the deposit opens the wallet with status 0 and has no balance
        // records.
        loggedInUser();
        details(wallet(0));
        View page = TouchBalanceFragmentFactory.createFragment(0).getView();
        waitUntil(() -> page.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // The empty view replaces the refresh layout, which is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void depositReturnRefundsThePaidDeposit() throws Exception {
        loggedInRider();
        MyWalletActivity wallet = wallet(1);
        // The result screen shows the 199 that was paid. The wallet then reloads to "0元", and the
        // server's user record goes back to status 0.
        returnDeposit(wallet);
        DespositReturnActivity returned = next(DespositReturnActivity.class);
        assertEquals("199", returned.tvRdespositMoney.getText().toString());
        waitUntil(() -> wallet.tvWalletDeposit.getText().toString().equals("0元"));
        assertEquals(0, userInfo().get("depositStatus").getAsInt());
        wallet.linearWalletDeposit.performClick();
        // With no deposit, tapping the deposit row opens the authentication screen at page 1
        // instead of the refund dialog.
        assertEquals(1, nextIntent(AuthenticateActivity.class).getIntExtra("pageIndex", 0));
    }

    /** The wallet's first load fails (nothing answers at the proxy's port); the refund still opens its result. */
    @Test
    public void depositReturnBeforeTheWalletHasLoaded() throws Exception {
        loggedInRider();
        MainActivity main = home();
        click(main.navigationView, main.getString(R.string.menu_wallet));
        Intent intent = nextIntent(MyWalletActivity.class);
        // A one-slot array, because the lambda can only assign into a captured array, not a local.
        MyWalletActivity[] wallet = new MyWalletActivity[1];
        offline(() -> {
            wallet[0] = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
            waitUntil(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Even with no wallet data loaded, the refund request still goes out and its result screen
        // opens.
        returnDeposit(wallet[0]);
        next(DespositReturnActivity.class);
        assertEquals(0, userInfo().get("depositStatus").getAsInt());
    }

    @Test
    public void depositReturnIsRefusedWhileARideIsUnpaid() throws Exception {
        loggedInRider();
        // A ride left unpaid blocks the refund; the server keeps status 1.
        ride("10000014", false);
        MyWalletActivity wallet = wallet(1);
        returnDeposit(wallet);
        waitForToast("您有未完成的订单，暂不能退还押金");
        assertEquals(1, userInfo().get("depositStatus").getAsInt());
    }

    /** The wallet, from the home screen's drawer; its balance loaded. */
    private static MyWalletActivity wallet(int depositStatus) {
        MainActivity main = home();
        click(main.navigationView, main.getString(R.string.menu_wallet));
        Intent intent = nextIntent(MyWalletActivity.class);
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(depositStatus, intent.getIntExtra("depositStatus", -1));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        // The deposit text is empty until the load completes, so a non-empty value marks the
        // wallet as loaded.
        waitUntil(() -> wallet.tvWalletDeposit.getText().length() > 0);
        return wallet;
    }

    private static RechargeActivity recharge(MyWalletActivity wallet) {
        wallet.btnToRecharge.performClick();
        return next(RechargeActivity.class);
    }

    private static TouchBalanceActivity details(MyWalletActivity wallet) {
        wallet.findViewById(R.id.tv_right).performClick();
        return next(TouchBalanceActivity.class);
    }

    private static ListView list(int tab) {
        // The tab's fragment must already have a view, or getView() returns null.
        return (ListView) TouchBalanceFragmentFactory.createFragment(tab).getView().findViewById(R.id.list_touch_balance);
    }

    private static void returnDeposit(MyWalletActivity wallet) {
        wallet.linearWalletDeposit.performClick();
        // Tapping the deposit row opens a dialog; its return button is what sends the refund.
        ShadowDialog.getLatestDialog().findViewById(R.id.bg_desposit_return).performClick();
    }

    /** WeChat's answer to a pay request, as the WeChat app hands it to WXPayEntryActivity; the toast it shows. */
    private static String weChatAnswer(int errCode, String extData) {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_payresp_extdata", extData);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The entry screen finishes as soon as it has handled the answer, so its toast is already
        // shown.
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
