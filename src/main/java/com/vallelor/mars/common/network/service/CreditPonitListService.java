/*
 * Retrofit GET whose URL, query included, is passed in by the caller; the reply is a ResultBean
 * wrapping ArrayList<CreditPointBean>.
 */
package com.vallelor.mars.common.network.service;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.model.CreditPointBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public  interface CreditPonitListService {

    @GET
    Observable<ResultBean<ArrayList<CreditPointBean>>>getData(@Url String  url);


}
