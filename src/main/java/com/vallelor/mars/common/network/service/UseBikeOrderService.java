/*
 * Retrofit GET to a caller-supplied URL, emitting ResultBean<UseBikeOrder> through an RxJava
 * Observable.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.UseBikeOrder;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface UseBikeOrderService {

    @GET
     Observable<ResultBean<UseBikeOrder>> getData(@Url String url);
}
