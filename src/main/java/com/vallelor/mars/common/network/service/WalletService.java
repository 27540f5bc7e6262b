/*
 * Retrofit GET on a caller-given URL, answered with an Observable of ResultBean<WalletBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.WalletBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface WalletService {

    @GET
    Observable<ResultBean<WalletBean>>getData(@Url String url);
}
