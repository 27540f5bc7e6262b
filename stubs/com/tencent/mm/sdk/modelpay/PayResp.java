/*
 * Stand-in for the WeChat SDK's pay response (WeChat pay can't be reached here).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String extData;
}
