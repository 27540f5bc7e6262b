/*
 * Retrofit GET to a caller-built URL; the Observable emits one ResultBean holding an ArrayList of
 * BikeTicketBean items.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.BikeTicketBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface BikeTicketService {
    @GET
     Observable<ResultBean<ArrayList<BikeTicketBean>>>getData(@Url String  url);
}
