/*
 * Two Retrofit calls on caller-supplied URLs: a GET answered with ResultBean<HomeBean>, and a POST
 * answered with ResultBean<UploadBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.HomeBean;
import com.vallelor.mars.common.network.model.UploadBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public  interface HomeService {

    @GET
    Observable<ResultBean<HomeBean>> getData(@Url String url);

    /**
     * The caller builds the RequestBody, including its media type.
     */
    @POST
    Observable<ResultBean<UploadBean>> postData(@Url String url, @Body RequestBody body);
}
