/*
 * Retrofit GET whose ResultBean payload is typed Object, so callers must cast it.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public  interface ObjectService {

    @GET
    Observable<ResultBean<Object>> getData(@Url String url);
}
