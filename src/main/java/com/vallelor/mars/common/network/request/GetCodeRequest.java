/*
 * Holds a mobile account string and an int code type as one request value; the constructor sets
 * both, and the accessors read or replace each.
 */
package com.vallelor.mars.common.network.request;

public class GetCodeRequest  {

    /**
     * mobileAccount : String
     */
    private String mobileAccount;
    /**
     * This is a primitive int, so it can never be null, and the constructor requires a value.
     */
    private int codeType;

    public   GetCodeRequest(String mobileAccount, int codeType)
    {
        this.mobileAccount =mobileAccount;
        this.codeType =codeType;
    }
    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
