/*
 * Unchecked exception for a server-side error. It stores the given text both as the Throwable
 * message and in the public field, next to the code.
 */
package com.vallelor.mars.common.network.exception;

/**
 * Function: 服务器异常，包含服务器返回的错误代码和错误提示
 */

public class ServerException extends  RuntimeException{
    public int errorCode;
    public String message;

    public ServerException(String detailMessage, int code) {
        super(detailMessage);
        this.errorCode = code;
        this.message = detailMessage;
    }
}
