/*
 * Carries the Alipay order text that the server returns for a payment.
 */
package com.vallelor.mars.common.network.model;

public class AliPayBean {

    private String result;//支付宝订单信息

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
