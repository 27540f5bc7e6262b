/*
 * Stand-in for the WeChat SDK (pay; no WeChat app or service here). It answers unpaid: WeChat is
 * never installed and no request is sent. handleIntent reads a pay reply only from an intent that
 * carries the SDK's extras: "_wxapi_command_type" = 5 (pay), "_wxapi_baseresp_errcode" (int) and
 * "_wxapi_payresp_extdata"; any other intent is left alone.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final int COMMAND_PAY = 5;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != COMMAND_PAY
                        || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.extData = intent.getStringExtra("_wxapi_payresp_extdata");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
