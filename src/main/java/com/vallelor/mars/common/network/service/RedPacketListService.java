/*
 * Retrofit GET to a caller-chosen URL, answered by an Observable of ResultBean holding
 * ArrayList<RedPacketBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.RedPacketBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface RedPacketListService {

    @GET
    Observable<ResultBean<ArrayList<RedPacketBean>>>getData(@Url String url);


}
