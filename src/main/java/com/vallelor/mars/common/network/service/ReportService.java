/*
 * Retrofit GET on a caller-given URL; the Observable emits a ResultBean wrapping an ArrayList of
 * ReportTypeBean.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.ReportTypeBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ReportService {

    @GET
    Observable<ResultBean<ArrayList<ReportTypeBean>>>getData(@Url String url);
}
