/*
 * Stand-in for ShareSDK's one-key share (the share services can't be reached here). show()
 * records what it was given in the preferences file "sharesdk" (keys "share.platform",
 * "share.title", "share.titleUrl", "share.text", "share.imageUrl", "share.url", "share.comment",
 * "share.site", "share.siteUrl") and answers onComplete on the main thread. With no known platform
 * set, it first lets the user pick one from a plain list; closing the list answers nothing.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final HashMap<String, String> params = new HashMap<>();
    private PlatformActionListener callback;

    /**
     * ShareSDK's one-key share uses this to stop authorization from going through the platform's
     * own installed app; this stub ignores the call.
     */
    public void disableSSOWhenAuthorize() {
        // No single sign-on app here: nothing changes.
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        if (Arrays.asList(PLATFORMS).contains(params.get("platform"))) {
            share(context, params.get("platform"));
            return;
        }
        new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(context, PLATFORMS[which]);
            }
        }).show();
    }

    /**
     * ShareSDK hands the content to the chosen platform and can answer onError or onCancel; this
     * stub only stores the fields and always answers onComplete with an empty map. A field never
     * set is put as null, which SharedPreferences treats as removing that key.
     */
    private void share(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE).edit();
        editor.putString("share.platform", name);
        for (String key : new String[]{"title", "titleUrl", "text", "imageUrl", "url", "comment", "site", "siteUrl"}) {
            editor.putString("share." + key, params.get(key));
        }
        editor.apply();
        final Platform platform = platform(context, name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private static Platform platform(Context context, String name) {
        switch (name) {
            case WechatMoments.NAME:
                return new WechatMoments(context);
            case QQ.NAME:
                return new QQ(context);
            case QZone.NAME:
                return new QZone(context);
            case SinaWeibo.NAME:
                return new SinaWeibo(context);
            default:
                return new Wechat(context);
        }
    }
}
