/*
 * Declares a Retrofit GET to a caller-supplied URL and delivers the reply as an Observable of
 * ResultBean<ADBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.ADBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public  interface ADService {

    @GET
    Observable<ResultBean<ADBean>> getData(@Url String  url);
}
