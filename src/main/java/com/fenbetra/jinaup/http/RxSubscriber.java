/*
 * Base subscriber for requests: each item goes to onSuccess, and the loading hooks run from start
 * until completion or error. An error becomes either a no-network toast or a call to onFailure
 * with the error message.
 */
package com.fenbetra.jinaup.http;

import com.fenbetra.jinaup.App;
import com.fenbetra.jinaup.utils.NetworkUtils;
import com.fenbetra.jinaup.utils.ToastUtil;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求回调：解析出的返回交给onSuccess，出错时区分无网络和其他错误
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    protected void onStart() {
        // DisposableSubscriber's onStart requests all items; without the super call the stream
        // would wait.
        super.onStart();
        showLoading();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            onNoNetWork();
        } else {
            // The message may be null when the error carries none.
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    protected void onNoNetWork() {
        ToastUtil.showToast(App.getInstance(), "网络不可用，请检查网络");
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String errorMsg);
}
