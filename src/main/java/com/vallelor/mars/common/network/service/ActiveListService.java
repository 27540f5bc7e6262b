/*
 * Retrofit GET to a caller-given URL; its Observable emits a ResultBean wrapping an ArrayList of
 * ActiveBean.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.ActiveBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ActiveListService {

    @GET
    Observable<ResultBean<ArrayList<ActiveBean>>>getData(@Url String url);
}
