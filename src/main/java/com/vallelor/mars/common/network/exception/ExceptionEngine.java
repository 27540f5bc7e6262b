/*
 * Maps any request failure to an ApiException with a code and a message for the user, trying the
 * cases in order from most to least specific.
 */
package com.vallelor.mars.common.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Function: 把请求中的异常转换为带错误代码的ApiException
 */
public class ExceptionEngine {

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Server replies keep their own code and message.
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ex = new ApiException(serverException, serverException.errorCode);
            ex.message = serverException.message;
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, ErrorType.HTTP_ERROR);
            ex.message = "网络错误";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException) {
            ex = new ApiException(e, ErrorType.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof IOException) {
            ex = new ApiException(e, ErrorType.NETWORD_ERROR);
            ex.message = "连接失败";
        } else {
            // Anything else, including runtime errors, falls to UNKNOWN.
            ex = new ApiException(e, ErrorType.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }
}
