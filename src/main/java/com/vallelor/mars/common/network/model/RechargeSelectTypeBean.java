/*
 * Holds three ints for one selectable recharge choice. The constructor sets all three together,
 * and the setters change them one at a time.
 */
package com.vallelor.mars.common.network.model;

public class RechargeSelectTypeBean {

       private int chargeTypeId;//	充值类型id
       /**
        * Amounts are plain ints, so they cannot hold fractional values; whoever fills them must
        * already express them in whole units.
        */
       private int payBalance;//	支付余额
       private int giveBalance;//	赠送余额


    public RechargeSelectTypeBean(int chargeTypeId, int payBalance, int giveBalance) {
        this.chargeTypeId = chargeTypeId;
        this.payBalance = payBalance;
        this.giveBalance = giveBalance;
    }

    public int getChargeTypeId() {
        return chargeTypeId;
    }

    public void setChargeTypeId(int chargeTypeId) {
        this.chargeTypeId = chargeTypeId;
    }

    public int getPayBalance() {
        return payBalance;
    }

    public void setPayBalance(int payBalance) {
        this.payBalance = payBalance;
    }

    public int getGiveBalance() {
        return giveBalance;
    }

    public void setGiveBalance(int giveBalance) {
        this.giveBalance = giveBalance;
    }
}
