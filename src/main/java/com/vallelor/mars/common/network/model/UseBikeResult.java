/*
 * Unlock status of a bike, kept as text, so it must be compared with string values such as "2".
 */
package com.vallelor.mars.common.network.model;

public class UseBikeResult {

    private String status;//开锁状态 1开锁中 2成功 3失败

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
