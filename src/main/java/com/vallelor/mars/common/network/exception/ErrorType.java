package com.vallelor.mars.common.network.exception;

/**
 * Function: 异常错误类型
 */

public interface ErrorType {
    /**
     * 成功
     */
    int SUCCESS = 0;
    /**
     * 未知错误
     */
    int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    int PARSE_ERROR = UNKNOWN + 1;
    /**
     * 网络错误
     */
    int NETWORD_ERROR = UNKNOWN + 2;
    /**
     * 协议出错
     */
    int HTTP_ERROR = UNKNOWN + 3;
    /**
     * 登录错误
     */
    int LOGIN_STATUS_ERROR = 77;

}
