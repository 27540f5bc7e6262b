package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The ResultBean payload is left untyped as Object for both the GET and the POST method, so
 * callers must inspect or cast it.
 */
public  interface RequestService {

    @GET
    Observable<ResultBean<Object>> getData(@Url String url);

    @POST
    Observable<ResultBean<Object>> postData(@Url String url, @Body RequestBody body);
}
