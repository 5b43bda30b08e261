/*
 * A generic bridge that runs any Flowable of BaseBean through the shared repository and delivers
 * the outcome on one LiveData. Callers build the request from getApi, register an observer with
 * checkResult, then call loadData.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.bean.BaseBean;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.CommonRepository;
import com.fenbetra.jinaup.http.ApiService;

import io.reactivex.Flowable;

public class CommonViewModel<T> extends BaseViewModel<CommonRepository> {
    private MutableLiveData<BaseBean<T>> liveData;

    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * This is the only path that creates liveData, so it must run before loadData.
     */
    public void checkResult(LifecycleOwner lifecycleOwner, Observer<BaseBean<T>> observer) {
        getData().observe(lifecycleOwner, observer);
    }

    private LiveData<BaseBean<T>> getData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    public ApiService getApi() {
        return mRepository.getApiService();
    }

    public void loadData(Flowable<BaseBean<T>> flowable) {
        mRepository.loadData(flowable, new OnResultCallBack<BaseBean<T>>() {
            @Override
            public void onNext(BaseBean<T> tBaseBean) {
                liveData.postValue(tBaseBean);
            }

            @Override
            public void onError(String e) {
                // A failure becomes a BaseBean with code -1, the error text as message and null
                // data, so observers get errors and successes on the same stream.
                BaseBean<T> error = new BaseBean<>();
                error.setCode(-1);
                error.setMessage(e);
                error.setData(null);
                liveData.postValue(error);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
