package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * T is the ResultBean payload type, shared by both the GET and the POST method.
 */
public  interface RequestService<T> {

    @GET
    Observable<ResultBean<T>> getData(@Url String url);

    @POST
    Observable<ResultBean<T>> postData(@Url String url, @Body RequestBody body);
}
