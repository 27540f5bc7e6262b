/*
 * Retrofit GET to a caller-supplied URL; the reply is a ResultBean holding an ArrayList of
 * TravelBean.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.TravelBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface TravelListService {

    @GET
    Observable<ResultBean<ArrayList<TravelBean>>> getData(@Url String url);
}
