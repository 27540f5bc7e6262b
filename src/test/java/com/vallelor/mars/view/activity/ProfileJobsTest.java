/*
 * Works through the profile screen and the invitation screen as a logged-in rider, both opened
 * from the home drawer by their visible labels through fromDrawer. Each change is made through the
 * UI and then checked against the server's copy from userInfo() or the API, with waitUntil
 * covering the time until replies land. The static pick helper taps a row of the latest dialog's
 * list and is used for the photo and gender sheets.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.click;
import static com.vallelor.mars.AppTestSupport.data;
import static com.vallelor.mars.AppTestSupport.first;
import static com.vallelor.mars.AppTestSupport.fromDrawer;
import static com.vallelor.mars.AppTestSupport.get;
import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.newMobile;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.smsCode;
import static com.vallelor.mars.AppTestSupport.userInfo;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelor.mars.R;
import com.vallelor.mars.common.network.api.ServerApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile and the invitations, from the home screen's drawer, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    /** Picks the item of the action sheet now shown. */
    static void pick(int position) {
        // Takes the first ListView in the latest dialog's window; populateItems creates its child
        // views, without which getChildAt(position) would return null before layout.
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, v -> true);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void profile() throws Exception {
        loggedInRider();
        MineInfoActivity mine = fromDrawer(home(), "个人信息", MineInfoActivity.class);
        JsonObject user = userInfo();
        // Waiting for the server's mobile to appear shows that the user info has loaded; the other
        // fields are then compared once.
        waitUntil(() -> user.get("mobileAccount").getAsString().equals(mine.tvInfoMobile.getText().toString()));
        assertEquals(user.get("nickName").getAsString(), mine.tvEditName.getText().toString());
        assertEquals("已认证", mine.tvInfoAuthenticate.getText().toString());
        assertEquals("100", mine.infoScoreValue.getText().toString());

        // avatar from the camera, uploaded, shown from the server's URL
        mine.ivInfoLogo.performClick();
        // Row 0 of the photo sheet takes the camera route; the upload is done once the server
        // reports a non-empty userAvatar.
        pick(0);
        waitUntil(() -> !userInfo().get("userAvatar").getAsString().isEmpty());
        // A drawable of any other width, such as a placeholder, keeps the wait going until the
        // uploaded picture is shown.
        waitUntil(() -> mine.ivInfoLogo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) mine.ivInfoLogo.getDrawable()).getBitmap().getWidth() == 64); // the camera's picture

        // gender from the action sheet
        mine.linearSex.performClick();
        // Row 1 of the gender sheet is stored by the server as gender 2.
        pick(1);
        waitUntil(() -> "女".equals(mine.tvInfoSex.getText().toString()));
        assertEquals(2, userInfo().get("gender").getAsInt());

        // birthday from the date picker
        mine.linearBirthday.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 here shows as 06 in the expected text
        // 1995-06-15.
        first(picker.getWindow().getDecorView(), DatePicker.class, v -> true).updateDate(1995, 5, 15);
        click(picker.getWindow().getDecorView(), "确定");
        waitUntil(() -> "1995-06-15".equals(mine.tvInfoBirthday.getText().toString()));

        // nickname: empty refused, then saved
        mine.linearName.performClick();
        EditUserNameActivity edit = next(EditUserNameActivity.class);
        // A single space gets the empty-input toast, so the name is checked after trimming.
        edit.etInfoName.setText(" ");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("输入内容不能为空哦(⊙o⊙)", ShadowToast.getTextOfLatestToast());
        edit.etInfoName.setText("骑手小王");
        edit.findViewById(R.id.tv_right).performClick();
        // The editor finishing marks a successful save; the server's nickName is checked after
        // that.
        waitUntil(edit::isFinishing);
        assertEquals("骑手小王", userInfo().get("nickName").getAsString());

        // my phone, changed with a code sent to the new number
        mine.linearMobile.performClick();
        MyMobileActivity mobile = next(MyMobileActivity.class);
        assertEquals(user.get("mobileAccount").getAsString(), mobile.tvCurrentMobile.getText().toString());
        mobile.btnChangeMobile.performClick();
        VerifyMobileActivity verify = next(VerifyMobileActivity.class);
        // The agreement link is followed before the number changes; get fetches the URL the web
        // view loaded, to check that the served page holds the terms heading.
        verify.verifyAgreement.performClick(); // the service terms, a page the server serves
        WebViewActivity terms = next(WebViewActivity.class);
        assertEquals("用车服务条款", ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(get(shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("<h2>用车服务条款</h2>"));
        String newMobile = newMobile();
        verify.etVerifyMobile.setText(newMobile);
        verify.btnVerifyGetCode.performClick();
        verify.etVerifyCode.setText(smsCode(verify));
        verify.btnVerify.performClick();
        waitUntil(verify::isFinishing);
        // A successful change finishes both the verify screen and the phone screen under it.
        assertTrue(mobile.isFinishing());
        assertEquals(newMobile, userInfo().get("mobileAccount").getAsString());
        // Built with only mobileAccount and gender extras and no avatar, to check the number still
        // shows.
        MyMobileActivity noAvatar = Robolectric.buildActivity(MyMobileActivity.class, // for a user who never set one
                new Intent().putExtra("mobileAccount", newMobile).putExtra("gender", 1)).setup().get();
        assertEquals(newMobile, noAvatar.tvCurrentMobile.getText().toString());

        // the credit score and real-name rows
        mine.rlCredit.performClick();
        assertEquals("100", next(CreditPointActivity.class).tvCreditValue.getText().toString());
        mine.linearAuthentication.performClick();
        // The real-name row must pass pageIndex 3; the default 0 would show if the extra were
        // missing.
        assertEquals(3, next(AuthenticateActivity.class).getIntent().getIntExtra("pageIndex", 0));
    }

    /** A name the server refuses, a wrong or short number, a wrong code and a number that is another's: each is refused and the screen stays. */
    @Test
    public void profileRefusals() throws Exception {
        loggedInRider();
        // Two riders log in one after the other: the first one's mobile becomes the number already
        // taken, and the second stays logged in for the rest of the test.
        String taken = userInfo().get("mobileAccount").getAsString();
        loggedInRider();
        String mine = userInfo().get("mobileAccount").getAsString();

        EditUserNameActivity edit = Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent().putExtra("nickName", "骑友")).setup().get();
        // A 21-character name passes the local check and is refused by the server, so the toast is
        // awaited rather than read at once.
        edit.etInfoName.setText("一二三四五六七八九十一二三四五六七八九十一");
        edit.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "昵称须为1到20个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class,
                new Intent().putExtra("mobileAccount", mine).putExtra("from", "MyMobileActivity")).setup().get();
        // Dropping the first digit gives a number too short, refused locally at the get-code step.
        verify.etVerifyMobile.setText(taken.substring(1));
        verify.btnVerifyGetCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        verify.etVerifyMobile.setText(taken);
        verify.btnVerifyGetCode.performClick();
        String code = smsCode(verify);
        verify.etVerifyCode.setText(code.equals("0000") ? "1111" : "0000");
        verify.btnVerify.performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        verify.etVerifyCode.setText(code);
        verify.btnVerify.performClick();
        // With the right code the request reaches the server, which refuses because the first
        // rider owns the number; the screen stays open and the stored mobile is unchanged.
        waitUntil(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertEquals(mine, userInfo().get("mobileAccount").getAsString());
    }

    @Test
    public void invitation() throws Exception {
        String userId = loggedInRider();
        InviteFriendsActivity invite = fromDrawer(home(), "邀请好友", InviteFriendsActivity.class);
        SharedPreferences shared = invite.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);

        // The expected texts come from INVITE_FRIEND directly, so the screen is checked against
        // the server's answer, not fixed text.
        JsonObject info = data(ServerApi.Api.INVITE_FRIEND);
        waitUntil(() -> invite.tvCouponCode.getText().toString().equals("您的邀请码: " + info.get("code").getAsString()));
        assertEquals(info.get("desc").getAsString(), invite.tvInviteTxt.getText().toString());
        // buttons and platforms are parallel arrays: the button at index k must record the
        // platform at the same index.
        View[] buttons = {invite.llShareWechat, invite.llShareCircle, invite.llShareQq, invite.llShareQzone, invite.llShareSina};
        String[] platforms = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
        for (int k = 0; k < buttons.length; k++) {
            buttons[k].performClick();
            waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
            // Each share is read back from the sharesdk preferences, where platform, title, text,
            // image URL and link are recorded.
            assertEquals(platforms[k], shared.getString("share.platform", null));
            assertEquals(info.get("title").getAsString(), shared.getString("share.title", null));
            assertEquals(info.get("content").getAsString(), shared.getString("share.text", null));
            assertEquals(info.get("pic").getAsString(), shared.getString("share.imageUrl", null));
            // The shared link is the server's shareUrl with the inviter's userId added as a query
            // parameter.
            assertEquals(info.get("shareUrl").getAsString() + "?userId=" + userId, shared.getString("share.url", null));
            // Resetting the toast record makes the next round wait for its own success toast, not
            // the previous one.
            ShadowToast.reset();
        }
    }
}
