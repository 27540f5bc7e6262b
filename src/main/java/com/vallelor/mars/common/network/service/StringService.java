/*
 * Retrofit GET to a caller-given URL whose ResultBean payload is a plain String.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public  interface StringService {

    @GET
    Observable<ResultBean<String>> getData(@Url String  url);
}
