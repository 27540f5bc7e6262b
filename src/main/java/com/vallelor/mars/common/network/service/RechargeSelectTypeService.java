/*
 * Retrofit GET with a caller-provided URL; its Observable emits a ResultBean whose payload is an
 * ArrayList of RechargeSelectTypeBean.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.RechargeSelectTypeBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface RechargeSelectTypeService {

    @GET
    Observable<ResultBean<ArrayList<RechargeSelectTypeBean>>> getData(@Url String url);
}
