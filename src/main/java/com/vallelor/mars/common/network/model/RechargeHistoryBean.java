/*
 * Holds one top-up record: order id, paid and bonus sums as BigDecimal, how it was paid and when.
 */
package com.vallelor.mars.common.network.model;

import java.math.BigDecimal;

public class RechargeHistoryBean {

    private String chargeOrderId;//充值订单ID
    private BigDecimal payBalance;//支付金额
    /**
     * Paid and bonus sums are kept apart; with payBalance 100 and giveBalance 20 nothing here adds
     * them to 120.
     */
    private BigDecimal giveBalance;//赠送金额
    /**
     * A missing payType reads 0, which matches neither 1 nor 2.
     */
    private int payType;//支付方式 1支付宝 2微信
    private String createTimeStr;//创建时间

    public String getChargeOrderId() {
        return chargeOrderId;
    }

    public void setChargeOrderId(String chargeOrderId) {
        this.chargeOrderId = chargeOrderId;
    }

    public BigDecimal getPayBalance() {
        return payBalance;
    }

    public void setPayBalance(BigDecimal payBalance) {
        this.payBalance = payBalance;
    }

    public BigDecimal getGiveBalance() {
        return giveBalance;
    }

    public void setGiveBalance(BigDecimal giveBalance) {
        this.giveBalance = giveBalance;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
