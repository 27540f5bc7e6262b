/*
 * Runs each login route through the real activities, with AppTestSupport.server() called before
 * every test. Results are read back from MarsApp.isLogin(), from the login preference file under
 * Constant.FILE_NAME, which holds user id and token, and from the "jpush" file, which holds the
 * push alias. The helpers assertLoggedIn and assertLoggedOut poll with waitUntil, because that
 * state is only reached some time after the click that starts it. staleLogin must be called before
 * each screen that is expected to force a logout, since it also clears the queue of started
 * activities.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.api;
import static com.vallelor.mars.AppTestSupport.click;
import static com.vallelor.mars.AppTestSupport.fromDrawer;
import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.homeController;
import static com.vallelor.mars.AppTestSupport.newMobile;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.nextIntent;
import static com.vallelor.mars.AppTestSupport.smsCode;
import static com.vallelor.mars.AppTestSupport.userInfo;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.vallelor.mars.AppTestSupport;
import com.vallelor.mars.MarsApp;
import com.vallelor.mars.R;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.request.EditUserInfoRequest;
import com.vallelor.mars.common.network.request.GetCodeRequest;
import com.vallelor.mars.common.network.request.ThirdPartyLoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs against the stand-in server: SMS code, WeChat or QQ with a phone bound, log out
 * from the profile, and the forced re-login on errcode 77.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The Robolectric application, cast to MarsApp wherever a test needs isLogin or resetLogin.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void smsLoginFromTheScanButton() throws Exception {
        ActivityController<MainActivity> home = homeController();
        // Nobody is logged in yet, so the scan button leads to the login screen, which next
        // returns.
        home.get().rlScan.performClick();
        LoginActivity login = next(LoginActivity.class);
        String mobile = newMobile();
        login.edLoginMobile.setText(mobile);
        login.btnLoginGetCode.performClick();
        // smsCode(login) supplies the code issued for the number typed, so the get-code click must
        // come before it.
        login.edLoginCode.setText(smsCode(login));
        login.btnLogin.performClick();
        assertLoggedIn(mobile);
        // home, logged in: the scan button now asks for the deposit
        home.newIntent(nextIntent(MainActivity.class));
        home.get().rlScan.performClick();
        // The deposit requirement is checked only by which activity the logged-in scan click
        // starts.
        nextIntent(AuthenticateActivity.class);
    }

    @Test
    public void wechatLoginOfANewAccountBindsAPhoneThenGoesHome() throws Exception {
        home().rlScan.performClick();
        next(LoginActivity.class).llLoginWechat.performClick();
        VerifyMobileActivity verify = next(VerifyMobileActivity.class);
        // At the binding step nothing is stored yet; the account counts as logged in only after
        // the phone is verified.
        assertFalse(((MarsApp) app).isLogin());
        String mobile = newMobile();
        verify.etVerifyMobile.setText(mobile);
        verify.btnVerifyGetCode.performClick();
        verify.etVerifyCode.setText(smsCode(verify));
        verify.btnVerify.performClick();
        nextIntent(MainActivity.class);
        assertLoggedIn(mobile);
    }

    @Test
    public void qqAccountWithABoundPhoneGoesStraightHome() throws Exception {
        // Seeds the sharesdk preferences that the login button reads with an id made unique by
        // nanoTime, so each run is a new account on the server.
        app.getSharedPreferences("sharesdk", Context.MODE_PRIVATE).edit()
                .putString("QQ.id", "qq" + System.nanoTime()).putString("QQ.name", "Q").commit();
        String openId = app.getSharedPreferences("sharesdk", Context.MODE_PRIVATE).getString("QQ.id", "");
        // The account is created and given a phone through the API directly, so the later button
        // click finds an account that already has a phone bound.
        JsonObject user = api(ServerApi.Api.LOGIN_QQ, new ThirdPartyLoginRequest(openId, "Q", ""))
                .getAsJsonObject("data");
        String mobile = newMobile();
        // GET_CODE for the new number is sent before UPDATE_USER_INFO binds that number to the
        // account.
        api(ServerApi.Api.GET_CODE, new GetCodeRequest(mobile, 2));
        assertEquals(0, api(ServerApi.Api.UPDATE_USER_INFO, new EditUserInfoRequest(user.get("userId").getAsString(),
                user.get("token").getAsString(), mobile, null, null, null)).get("errcode").getAsInt());

        // Built directly, not from home, so no VerifyMobileActivity is expected between the login
        // and the home screen.
        Robolectric.buildActivity(LoginActivity.class).setup().get().llLoginQq.performClick();
        nextIntent(MainActivity.class);
        assertLoggedIn(mobile);
    }

    @Test
    public void codesAreCheckedBeforeAnyLoginOrBinding() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A ten-digit number is refused by both buttons with the same toast.
        login.edLoginMobile.setText("1391234567");
        login.btnLoginGetCode.performClick();
        assertToast(R.string.inout_correct_mobile);
        login.btnLogin.performClick();
        assertToast(R.string.inout_correct_mobile);

        login.edLoginMobile.setText(newMobile());
        login.btnLoginGetCode.performClick();
        String right = smsCode(login);
        login.btnLogin.performClick(); // no code typed
        assertToast(R.string.login_code_error);
        // Picks a code that surely differs from the issued one: if the right code is 0000 it types
        // 1111, otherwise 0000.
        login.edLoginCode.setText(right.equals("0000") ? "1111" : "0000");
        login.btnLogin.performClick();
        assertToast(R.string.login_code_error);
        // Changing the number after the code was sent checks that a code is tied to the number it
        // was issued for.
        login.edLoginMobile.setText(newMobile()); // the right code, for another number
        login.edLoginCode.setText(right);
        login.btnLogin.performClick();
        assertToast(R.string.login_code_error);

        // Launched with the from extra set to LoginActivity, as the login flow launches it.
        Intent bind = new Intent(app, VerifyMobileActivity.class).putExtra("from", "LoginActivity");
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, bind).setup().get();
        verify.etVerifyMobile.setText(newMobile());
        verify.btnVerifyGetCode.performClick();
        String sent = smsCode(verify);
        verify.etVerifyCode.setText(sent.equals("0000") ? "1111" : "0000");
        verify.btnVerify.performClick();
        assertToast(R.string.login_code_error);
        verify.etVerifyMobile.setText(newMobile());
        verify.etVerifyCode.setText(sent);
        verify.btnVerify.performClick();
        assertToast(R.string.login_code_error);

        // Waits one second of wall time so that any late reply to the refused attempts would have
        // arrived before checking that no login was stored and no activity was started.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(((MarsApp) app).isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logOutFromTheProfileClearsTheLogin() throws Exception {
        String userId = AppTestSupport.loggedInRider();
        // Stores the push alias as a login would, so assertLoggedOut can see it set to an empty
        // string.
        alias().edit().putString("alias", userId).commit();
        MainActivity main = home();
        MineInfoActivity mine = fromDrawer(main, main.getString(R.string.mine_info), MineInfoActivity.class);
        mine.tvLoginOut.performClick();
        // The logout is confirmed through the btn_comment button of the dialog it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comment).performClick();
        assertToast(R.string.mine_info_logout);
        assertTrue(mine.isFinishing());
        assertLoggedOut();

        // After logout, the profile entry in the still-open home drawer must lead to the login
        // screen instead.
        click(main.navigationView, main.getString(R.string.mine_info));
        nextIntent(LoginActivity.class);
    }

    @Test
    public void aRequestAnsweredWith77LogsOutAndHomeOpensAgainEachTime() {
        // Each round stores a stale login, then opens a screen that sends a request with it; the
        // reply must log out and start MainActivity.
        staleLogin();
        Robolectric.buildActivity(SplashActivity.class).setup(); // asks for the order with the token
        nextIntent(MainActivity.class);
        assertLoggedOut();

        staleLogin();
        // Besides starting home, the profile screen finishes itself.
        MineInfoActivity mine = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        nextIntent(MainActivity.class);
        assertTrue(mine.isFinishing());
        assertLoggedOut();

        staleLogin();
        Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(app, MyWalletActivity.class).putExtra("depositStatus", 1)).setup();
        nextIntent(MainActivity.class);
        assertLoggedOut();
    }

    private void assertLoggedIn(String mobile) throws Exception {
        // Polls until both the in-memory login flag and the push alias match ServerApi.USER_ID;
        // the stored id and token and the server's mobileAccount are then checked once.
        waitUntil(() -> ((MarsApp) app).isLogin() && ServerApi.USER_ID.equals(alias().getString("alias", null)));
        assertEquals(ServerApi.USER_ID, login().getString(Constant.USER_ID, ""));
        assertEquals(ServerApi.TOKEN, login().getString(Constant.TOKEN, ""));
        assertEquals(mobile, userInfo().get("mobileAccount").getAsString());
    }

    private void assertLoggedOut() {
        // Logout leaves the alias as an empty string, not a removed key; the null default means a
        // missing key keeps the wait going.
        waitUntil(() -> "".equals(alias().getString("alias", null)));
        assertFalse(((MarsApp) app).isLogin());
        assertFalse(login().contains(Constant.USER_ID) || login().contains(Constant.TOKEN));
    }

    /** A login the server no longer knows, stored as a log-in leaves it, with its push alias. */
    private void staleLogin() {
        // Writes id, token and alias straight to the preference files, then calls resetLogin after
        // the writes; clearing started activities makes nextIntent see only what the following
        // screen starts.
        login().edit().putString(Constant.USER_ID, "1").putString(Constant.TOKEN, "expired").commit();
        alias().edit().putString("alias", "1").commit();
        ((MarsApp) app).resetLogin();
        shadowOf(app).clearNextStartedActivities();
    }

    private SharedPreferences login() {
        return app.getSharedPreferences(Constant.FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences alias() {
        return app.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private void assertToast(int text) {
        // Compares the latest toast with the string resource, then resets the toast record so a
        // later check cannot match a stale toast.
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }
}
