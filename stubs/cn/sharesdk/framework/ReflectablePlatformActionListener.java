/*
 * Stand-in for ShareSDK's overridable result listener (social share can't be reached here).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ReflectablePlatformActionListener implements PlatformActionListener {

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
