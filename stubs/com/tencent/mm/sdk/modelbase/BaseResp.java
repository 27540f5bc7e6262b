/*
 * Stand-in for the WeChat SDK's response base (WeChat pay can't be reached here).
 * errCode: 0 done, -1 failed, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
