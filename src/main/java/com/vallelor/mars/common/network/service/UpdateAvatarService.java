/*
 * Retrofit POST to a caller-supplied URL that sends the given RequestBody as the body; the
 * Observable emits ResultBean<UpdateAvatarBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.UpdateAvatarBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public  interface UpdateAvatarService {

    @POST
    Observable<ResultBean<UpdateAvatarBean>> postData(@Url String  url, @Body RequestBody body);
}
