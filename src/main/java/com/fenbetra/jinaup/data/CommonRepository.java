/*
 * Runs any Flowable of BaseBean<T> supplied by the caller through the shared scheduling and
 * subscriber path, so one repository class serves many endpoints. Success goes to onNext, and the
 * failure message goes to onError.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.bean.BaseBean;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import io.reactivex.Flowable;

/**
 *@des 通用请求数据
 **/
public class CommonRepository<T> extends BaseRepository {
    /**
     * The flowable is subscribed here through subscribeWith. T is fixed for each instance by the
     * class type parameter, so the flowable and the callback must agree on it.
     */
    public void loadData(Flowable<BaseBean<T>> flowable,final OnResultCallBack<BaseBean<T>> onResultCallBack) {
        addDisposable(flowable
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseBean<T>>() {
                    @Override
                    public void onSuccess(BaseBean<T> data) {
                        onResultCallBack.onNext(data);
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }

                }));
    }
}
