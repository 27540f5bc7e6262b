/*
 * Holds one line of the credit point record: the change, its reason and when it was made.
 */
package com.vallelor.mars.common.network.model;

public class CreditPointBean {

    /**
     * Kept as int; a missing value reads 0.
     */
    private int point;//积分变化
    private String reason;//原因
    private String createTimeStr;//创建时间

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
