/*
 * Retrofit GET for a caller-built URL; the Observable delivers
 * ResultBean<TravelHistoryDetailsBean> once subscribed.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.TravelHistoryDetailsBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface TravelHistoryDetailsService {
    @GET
     Observable<ResultBean<TravelHistoryDetailsBean>> getData(@Url String url);
}
