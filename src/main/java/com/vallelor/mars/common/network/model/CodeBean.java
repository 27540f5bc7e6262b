/*
 * Carries the verification code the server returns, as text.
 */
package com.vallelor.mars.common.network.model;

public class CodeBean {

    private String code;//验证码（两次MD5）

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
