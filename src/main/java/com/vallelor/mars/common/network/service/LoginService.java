/*
 * Retrofit GET with the whole URL passed by the caller; the Observable yields
 * ResultBean<LoginResultBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.LoginResultBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public  interface LoginService {

    @GET
    Observable<ResultBean<LoginResultBean>>getData(@Url String  url);

}
