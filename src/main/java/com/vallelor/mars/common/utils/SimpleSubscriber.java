package com.vallelor.mars.common.utils;

import com.dashen.utils.LogUtils;

import rx.Subscriber;

/**
 * A subscriber that only needs onNext; errors are logged.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("SimpleSubscriber: " + e);
    }
}
