/*
 * Retrofit GET for a caller-supplied URL, answered with an Observable of ResultBean<CodeBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.CodeBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public  interface CodeService {

    @GET
    Observable<ResultBean<CodeBean>> getData(@Url String  url);
}
