/*
 * Holds the ID check status the server returns; a missing status reads 0.
 */
package com.vallelor.mars.common.network.model;

public class AuthenticateResultBean {

    private int status;//认证状态 1已认证

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
