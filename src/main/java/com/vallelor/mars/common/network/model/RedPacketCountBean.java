/*
 * Pairs an int count with a BigDecimal total, so the decimal amount stays exact instead of being
 * rounded to binary as a double would be.
 */
package com.vallelor.mars.common.network.model;

import java.math.BigDecimal;

public class RedPacketCountBean {
    private int redPacketsCount;//	红包数量
    private BigDecimal redPackets;//	红包总额

    public int getRedPacketsCount() {
        return redPacketsCount;
    }

    public void setRedPacketsCount(int redPacketsCount) {
        this.redPacketsCount = redPacketsCount;
    }

    public BigDecimal getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(BigDecimal redPackets) {
        this.redPackets = redPackets;
    }
}
