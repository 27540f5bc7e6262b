/*
 * Stand-in for a ShareSDK platform. Sign-in services can't be reached here: showUser answers on
 * the main thread with a plain local account of the platform, made once per device and kept in
 * the preferences file "sharesdk" (keys "<NAME>.id", "<NAME>.name", "<NAME>.icon").
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        // No single sign-on app here: nothing changes.
    }

    public void showUser(String account) {
        final PlatformActionListener actionListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
                String name = getName();
                String id = sp.getString(name + ".id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString(name + ".id", id)
                            .putString(name + ".name", name + "_" + id.substring(0, 6))
                            .putString(name + ".icon", "http://avatar.invalid/" + name + "/" + id + ".png")
                            .apply();
                }
                db.set(id, sp.getString(name + ".name", ""), sp.getString(name + ".icon", ""));
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", db.getUserId());
                res.put("nickname", db.getUserName());
                res.put("icon", db.getUserIcon());
                if (actionListener != null) {
                    actionListener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.set("", "", "");
    }
}
