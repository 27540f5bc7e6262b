/*
 * A plain record for one red packet entry: a long id, a bicycle number string, an int type, a
 * double amount and a creation time string. It has no logic beyond its accessors.
 */
package com.vallelor.mars.common.network.model;

public class RedPacketBean {

          /**
           * A long rather than an int, so ids above 2147483647 still fit.
           */
          private long redPacketsLogId;//	红包ID
          private String bicycleNo;//	单车编号
          private int redPacketsType;//	红包类型
          private double balance;//	金额
          /**
           * The time is kept as text exactly as it was set; this class does no parsing and no time
           * zone handling.
           */
          private String createTimeStr;//	创建时间

    public long getRedPacketsLogId() {
        return redPacketsLogId;
    }

    public void setRedPacketsLogId(long redPacketsLogId) {
        this.redPacketsLogId = redPacketsLogId;
    }

    public String getBicycleNo() {
        return bicycleNo;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
    }

    public int getRedPacketsType() {
        return redPacketsType;
    }

    public void setRedPacketsType(int redPacketsType) {
        this.redPacketsType = redPacketsType;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
