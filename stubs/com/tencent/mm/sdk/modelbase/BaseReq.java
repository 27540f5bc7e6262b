/*
 * Stand-in for the WeChat SDK's request base (WeChat pay can't be reached here).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
