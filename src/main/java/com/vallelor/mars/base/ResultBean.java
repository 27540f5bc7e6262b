package com.vallelor.mars.base;

/**
 * The server's reply: errcode 0 is success, message is shown to the user, data is the payload.
 */
public class ResultBean<T> {
    public int    errcode;
    public String message;
    public T      data;
}
