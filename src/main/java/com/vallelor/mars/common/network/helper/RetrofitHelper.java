/*
 * Holds one Retrofit instance for all services, with OkHttp timeouts, RxJava call adapters and
 * Gson wrapped by a converter that checks each ResultBean reply. Services come from getService; a
 * reply whose errcode is not ErrorType.SUCCESS becomes an error for the subscriber instead of a
 * value.
 */
package com.vallelor.mars.common.network.helper;

import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.exception.ErrorType;
import com.vallelor.mars.common.network.exception.ServerException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services. A reply whose errcode is not 0 reaches the caller as a ServerException.
 */
public class RetrofitHelper {

    /**
     * Built when the class loads, so ServerApi.HOST is read once then; a later change to it does
     * not reach these services.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(ServerApi.HOST)
            .client(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(new ResultConverterFactory(GsonConverterFactory.create()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * Each call makes a new service proxy over the shared client.
     */
    public static <T> T getService(Class<T> service) {
        return RETROFIT.create(service);
    }

    private static class ResultConverterFactory extends Converter.Factory {
        private final Converter.Factory gson;

        ResultConverterFactory(Converter.Factory gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Gson does the parsing; the wrapper only inspects the result.
            final Converter<ResponseBody, ?> delegate = gson.responseBodyConverter(type, annotations, retrofit);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    Object result = delegate.convert(value);
                    // Replies not typed as ResultBean pass through unchecked. With
                    // {"errcode":1001,"message":"x"} the caller gets a ServerException carrying
                    // "x" and 1001 instead of the bean.
                    if (result instanceof ResultBean && ((ResultBean) result).errcode != ErrorType.SUCCESS) {
                        ResultBean bean = (ResultBean) result;
                        throw new ServerException(bean.message, bean.errcode);
                    }
                    return result;
                }
            };
        }

        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                     Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies go straight to Gson.
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
