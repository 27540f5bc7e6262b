/*
 * Drives AuthenticateActivity, opened by scan() from the home screen's scan button, through the
 * deposit and real-name steps. It checks the pager position, the toasts, and the user flags that
 * userInfo() reads back. setUp calls server() and AuthencateFragmentFactory.remove() before each
 * test. One test swaps Alipay's PayTask for PaidPayTask to reach the paid branch. The others leave
 * the deposit unpaid, or call payDeposit() first so the activity opens straight on the real-name
 * step.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.idCardNo;
import static com.vallelor.mars.AppTestSupport.loggedInUser;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.pay;
import static com.vallelor.mars.AppTestSupport.payDeposit;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.userInfo;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.vallelor.mars.R;
import com.vallelor.mars.common.factory.AuthencateFragmentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The deposit and real-name steps, reached from the home screen's scan button.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositJobsTest {

    /** Alipay set to paid, for the paid branch only: the platform is told the order is paid, and the app gets 9000. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Robolectric runs this instead of PayTask.payV2 only where a test's Config lists this
         * shadow and instruments com.alipay. The order string the app passes is wrapped as
         * "result" and handed to pay() before the status is returned.
         */
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
            JsonObject order = new JsonObject();
            order.addProperty("result", orderInfo);
            pay(order);
            Map<String, String> result = new HashMap<>();
            // With this status the app shows 支付成功 and moves on, as the paid test asserts.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        server();
        AuthencateFragmentFactory.remove();
    }

    @Test
    public void scanWithoutDepositOffersItsPriceAndPaymentStaysUnpaid() throws Exception {
        loggedInUser();
        AuthenticateActivity auth = scan();
        TextView price = (TextView) auth.findViewById(R.id.desposit_value);
        // The price arrives asynchronously, so the test polls until ¥199 is shown.
        waitUntil(() -> "¥199".equals(price.getText().toString()));
        auth.findViewById(R.id.btn_desposit_submit).performClick();
        // Without the PaidPayTask shadow, the Alipay path ends in this cancel toast.
        waitForToast("取消支付");

        // Adding a package named com.tencent.mm to the shadow package manager makes WeChat count
        // as installed for the WeChat option selected next.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(auth.getPackageManager()).installPackage(weChat);
        auth.findViewById(R.id.rl_recharge_wechat).performClick();
        auth.findViewById(R.id.btn_desposit_submit).performClick();
        waitForToast("订单已生成，请在微信中完成支付");
        // showedToast matches any toast shown so far, not just the latest. Both the order-created
        // toast and this one are expected, and the deposit still reads 0.
        assertTrue(ShadowToast.showedToast("无法使用微信支付"));
        assertEquals(0, userInfo().get("depositStatus").getAsInt());
        // Item 1 is the deposit step; without payment the pager does not move past it.
        assertEquals(1, auth.ahVpContent.getCurrentItem());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidDepositMovesToTheRealNameStepAndTheServerHoldsIt() throws Exception {
        loggedInUser();
        AuthenticateActivity auth = scan();
        // Waits for any price to load, so submit acts on a loaded amount.
        waitUntil(() -> ((TextView) auth.findViewById(R.id.desposit_value)).getText().length() > 0);
        auth.findViewById(R.id.btn_desposit_submit).performClick();
        // Item 2 is the real-name step; its title is checked next.
        waitUntil(() -> auth.ahVpContent.getCurrentItem() == 2);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("实名认证", ((TextView) auth.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, userInfo().get("depositStatus").getAsInt());
    }

    @Test
    public void realNameCheckMovesToTheLastStepWhoseButtonLeaves() throws Exception {
        String mobile = loggedInUser();
        // With the deposit already paid, scan() opens directly on item 2, which the next assertion
        // confirms.
        payDeposit();
        AuthenticateActivity auth = scan();
        assertEquals(2, auth.ahVpContent.getCurrentItem());
        ((EditText) auth.findViewById(R.id.et_authenticate_name)).setText("李四");
        ((EditText) auth.findViewById(R.id.et_authenticate_card)).setText(idCardNo(mobile));
        auth.findViewById(R.id.btn_submit_authenticate).performClick();
        // Item 3 is the last step, and the server now records the user as authenticated.
        waitUntil(() -> auth.ahVpContent.getCurrentItem() == 3);
        assertEquals(1, userInfo().get("isAuthenticate").getAsInt());

        auth.findViewById(R.id.btn_to_use_car).performClick();
        // The last step's button starts ScanQRCodeActivity and finishes the authenticate screen.
        assertEquals(ScanQRCodeActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void realNameFormRefusesEmptyFieldsAndAnInvalidIdNumber() throws Exception {
        loggedInUser();
        payDeposit();
        AuthenticateActivity auth = scan();
        EditText name = (EditText) auth.findViewById(R.id.et_authenticate_name);
        EditText card = (EditText) auth.findViewById(R.id.et_authenticate_card);
        auth.findViewById(R.id.btn_submit_authenticate).performClick();
        // An empty name is refused locally with a toast before anything else is checked.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        // The button's clickability follows the fields: with a name but no card number it stays
        // disabled, and typing a number enables it.
        assertFalse(auth.findViewById(R.id.btn_submit_authenticate).isClickable());
        card.setText("110105199003071234");
        assertTrue(auth.findViewById(R.id.btn_submit_authenticate).isClickable());
        auth.findViewById(R.id.btn_submit_authenticate).performClick();
        // This number passes the form but fails the check with 身份证号码不正确. The pager stays on item 2
        // and isAuthenticate stays 0.
        waitForToast("身份证号码不正确");
        assertEquals(2, auth.ahVpContent.getCurrentItem());
        assertEquals(0, userInfo().get("isAuthenticate").getAsInt());
    }

    /** The home screen's scan button, as a logged-in user taps it; the deposit or real-name step it opens. */
    private static AuthenticateActivity scan() {
        home().rlScan.performClick();
        // next returns the AuthenticateActivity that the tap started.
        return next(AuthenticateActivity.class);
    }

    static void waitForToast(String text) {
        // An earlier toast with the same text also satisfies this, since showedToast looks at
        // every toast since the last reset.
        waitUntil(() -> ShadowToast.showedToast(text));
    }
}
