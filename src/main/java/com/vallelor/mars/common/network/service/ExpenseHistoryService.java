/*
 * Retrofit GET with a caller-provided URL; its Observable emits a ResultBean carrying an ArrayList
 * of ExpenseHistoryBean.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.ExpenseHistoryBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ExpenseHistoryService {

    @GET
    Observable<ResultBean<ArrayList<ExpenseHistoryBean>>> getData(@Url String url);
}
