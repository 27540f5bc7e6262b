/*
 * Wraps a single mobile account string; the constructor sets it, and the getter and setter read or
 * replace it.
 */
package com.vallelor.mars.common.network.request;

public class LoginRequest  {

    /**
     * mobileAccount : String
     */

    private String mobileAccount;

    public   LoginRequest(String mobileAccount)
    {
        this.mobileAccount =mobileAccount;
    }
    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }
}
