/*
 * Retrofit GET to a caller-supplied URL whose Observable emits ResultBean<VersionSearchBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.VersionSearchBean;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 版本检测 service
 */
public interface VersionService {

    @GET
    Observable<ResultBean<VersionSearchBean>> getData(@Url String url);
}
