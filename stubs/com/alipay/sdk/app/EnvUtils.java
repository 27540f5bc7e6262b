/*
 * Stand-in for Alipay's environment switch (billing can't be reached here).
 */
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    public static void setEnv(EnvEnum env) {
        // No Alipay environment here: nothing to switch.
    }
}
