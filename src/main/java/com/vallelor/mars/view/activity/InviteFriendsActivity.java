/*
 * Shows the user's invite code and description, and lets the user share an invite link to one of
 * five social platforms or open the invite rules page. initData fetches the invite data through
 * HttpUtils. On success the listener stores it in inviteFriendData and fills the two text views.
 * Each share row's click goes through onClick, which needs that stored data, appends the user id
 * to its share URL and passes the fields to shareTofriend, which sets up and shows a share for one
 * platform. Until a fetch succeeds, every share click only shows a failure toast.
 */
package com.vallelor.mars.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ReflectablePlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.HttpUtils;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.InviteFriendBean;
import com.vallelor.mars.common.network.request.UserInfoRequest;
import com.vallelor.mars.common.network.service.InviteFriendService;
import com.vallelor.mars.common.utils.ReLoginUtils;
import com.vallelor.mars.common.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * The view fields below are assigned by InviteFriendsActivity_ViewBinding. onClick dispatches on
 * view id, so a new clickable view needs both a listener in iniListener and a case in onClick.
 */
public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.tv_coupon_code)
    TextView tvCouponCode;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShareWechat;
    @BindView(R.id.ll_share_circle)
    LinearLayout llShareCircle;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_qzone)
    LinearLayout llShareQzone;
    @BindView(R.id.ll_share_sina)
    LinearLayout llShareSina;
    @BindView(R.id.tv_invite_txt)
    TextView tvInviteTxt;

    /**
     * Invite data from the most recent successful fetch, replaced on each success. It is null
     * before then, so every share case must check it first.
     */
    private InviteFriendBean inviteFriendData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.menu_invite));
        // tvRight is inherited from BaseActivity. Giving it the rules label and making it visible
        // exposes the entry handled by the tv_right case in onClick.
        tvRight.setText("邀请规则");
        tvRight.setVisibility(View.VISIBLE);
        iniListener();
    }


    /**
     * Makes this activity the click listener for the five share rows and the description text, so
     * all their clicks arrive in onClick.
     */
    private void iniListener() {
        llShareWechat.setOnClickListener(this);
        llShareCircle.setOnClickListener(this);
        llShareQq.setOnClickListener(this);
        llShareQzone.setOnClickListener(this);
        llShareSina.setOnClickListener(this);

        tvInviteTxt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sends the user id and token held in ServerApi. The result arrives later in getData's
        // listener, not as a return value.
        getData(new UserInfoRequest(ServerApi.USER_ID, ServerApi.TOKEN));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Every share case builds the link the same way, the server's share URL plus the user
            // id as a query; for example, share URL s and user id 7 give s?userId=7.
            case R.id.ll_share_wechat:
                /**
                 * 分享微信好友
                 */
                if (null != inviteFriendData) {
                    shareTofriend(Wechat.NAME, inviteFriendData.getTitle(),
                            inviteFriendData.getContent(), inviteFriendData.getPic(),
                            inviteFriendData.getShareUrl() + "?userId=" + ServerApi.USER_ID);
                } else {
                    // Reached while the invite data has not arrived or after the fetch failed; no
                    // new request is made here.
                    ToastUtils.showToast(getApplicationContext(), "分享失败");
                }
                break;
            case R.id.ll_share_circle:
                /**
                 * 分享朋友圈
                 */
                if (null != inviteFriendData) {
                    shareTofriend(WechatMoments.NAME, inviteFriendData.getTitle(), inviteFriendData.getContent(), inviteFriendData.getPic(), inviteFriendData.getShareUrl() + "?userId=" + ServerApi.USER_ID);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "分享失败");
                }
                break;
            case R.id.ll_share_qq:
                /**
                 * 分享QQ
                 */
                if (null != inviteFriendData) {
                    shareTofriend(QQ.NAME, inviteFriendData.getTitle(),
                            inviteFriendData.getContent(), inviteFriendData.getPic(),
                            inviteFriendData.getShareUrl() + "?userId=" + ServerApi.USER_ID);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "分享失败");
                }
                break;

            case R.id.ll_share_qzone:
                /**
                 * 分享QQ空间
                 */
                if (null != inviteFriendData) {
                    shareTofriend(QZone.NAME, inviteFriendData.getTitle(), inviteFriendData.getContent(),
                            inviteFriendData.getPic(), inviteFriendData.getShareUrl() + "?userId=" + ServerApi.USER_ID);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "分享失败");
                }
                break;
            case R.id.ll_share_sina:
                /**
                 * 分享新浪
                 */
                if (null != inviteFriendData) {
                    shareTofriend(SinaWeibo.NAME, inviteFriendData.getTitle(),
                            inviteFriendData.getContent(), inviteFriendData.getPic(),
                            inviteFriendData.getShareUrl() + "?userId=" + ServerApi.USER_ID);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "分享失败");
                }
                break;
            case R.id.tv_right:
                // Math.random() lies in [0,1), so this is 0 to 99. For example, 0.4237 becomes
                // 42.37, which truncates to 42, and the rules URL then ends in ?&42, so the
                // address differs between openings.
                int randomNum = (int) (Math.random() * 100);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://api.ride.example" + ServerApi.Api.INVITE_RULES +"?&"+randomNum);
                bundle.putString("title", "邀请规则");
                // WebViewActivity receives the page address under the key url and its title under
                // the key title.
                startActivity(WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Runs a GET for INVITE_FRIEND through HttpUtils, which reports back through the listener
     * below. getObservable supplies the actual Retrofit call and hands only the url to
     * InviteFriendService.
     */
    public void getData(UserInfoRequest userInfoRequest) {
        HttpUtils.getRequest(ServerApi.Api.INVITE_FRIEND, userInfoRequest, new HttpUtils.OnResultListener<InviteFriendBean>() {
            @Override
            public void onSuccess(InviteFriendBean bean) {
                // The bean is stored before the views are filled, so share clicks work from this
                // point on. The code is shown after a label reading "your invite code".
                inviteFriendData = bean;
                tvCouponCode.setText("您的邀请码: " + bean.getCode());
                tvInviteTxt.setText(bean.getDesc());
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                ToastUtils.showToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onMeassage(int errorCode, String errorMsg) {
                // Responses carrying an error code are only logged. The user sees nothing, and
                // inviteFriendData keeps its previous value.
                LogUtils.d("====errorCode==" + errorCode + "==msg===========" + errorMsg);
            }

            @Override
            public void onLogOut(int errorCode, String msg) {
                // A logout response sends the user through ReLoginUtils to log in again.
                ReLoginUtils.reLogin(InviteFriendsActivity.this);
            }

            @Override
            public Observable<ResultBean<InviteFriendBean>> getObservable(String url, RequestBody body) {
                return RetrofitHelper.getService(InviteFriendService.class).getData(url);
            }
        });
    }

    /**
     * Builds a single share request. The same url serves as both the link and the title link, and
     * setPlatform fixes the target to plateFormName so that show shares to that one platform. The
     * callback reports each outcome with a toast and a log line naming the platform.
     */
    private void shareTofriend(String plateFormName, String title, String content, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享回调
        oks.setCallback(new ReflectablePlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(getApplicationContext(), "分享成功");
                LogUtils.d("----share----" + platform.getName() + "----onComplete----");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtils.showToast(getApplicationContext(), "分享失败");
                // Prints the stack trace to standard error, in addition to the log line below.
                throwable.printStackTrace();
                LogUtils.d("----share----" + platform.getName() + "----onError----");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showToast(getApplicationContext(), "分享已取消");
                LogUtils.d("----share----" + platform.getName() + "----onCancel----");
            }
        });
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);
        // imageUrl网络图片
        oks.setImageUrl(imgUrl);
        // 分享链接
        oks.setUrl(url);
        //setTitleUrl是标题的网络链接
        oks.setTitleUrl(url);
        //分享平台
        oks.setPlatform(plateFormName);
        // 启动分享GUI
        oks.show(this);
    }
}
