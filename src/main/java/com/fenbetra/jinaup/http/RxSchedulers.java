/*
 * Gives a Flowable transformer, for use with compose, that subscribes on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.fenbetra.jinaup.http;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：IO线程请求，主线程回调
 */
public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
