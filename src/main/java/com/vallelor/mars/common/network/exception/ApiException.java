/*
 * Unchecked wrapper that adds an error code. Its public message field stays null until it is
 * assigned.
 */
package com.vallelor.mars.common.network.exception;

/**
 * Function: 自定义异常
 */

public class ApiException extends RuntimeException {
    public String message;
    public int errorCode;

    public ApiException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
