/*
 * Holds wallet figures as BigDecimal amounts plus an int coupon count, with one getter and setter
 * per field and no other logic.
 */
package com.vallelor.mars.common.network.model;

import java.math.BigDecimal;

public class WalletBean {

      private BigDecimal totalCharegeBalance;//	充值部分余额
      private BigDecimal totalGiveBalance;//	赠送部分余额
      /**
       * Kept apart from the two totals above. Nothing here computes or checks balance against
       * totalCharegeBalance plus totalGiveBalance, so callers must not assume the three agree.
       */
      private BigDecimal balance;//	余额
      private BigDecimal deposit;//	押金金额
      private int couponCount;//	优惠券数量

    public BigDecimal getTotalCharegeBalance() {
        return totalCharegeBalance;
    }

    public void setTotalCharegeBalance(BigDecimal totalCharegeBalance) {
        this.totalCharegeBalance = totalCharegeBalance;
    }

    public BigDecimal getTotalGiveBalance() {
        return totalGiveBalance;
    }

    public void setTotalGiveBalance(BigDecimal totalGiveBalance) {
        this.totalGiveBalance = totalGiveBalance;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
