/*
 * Callback contract reporting success data, an error message, or no network.
 */
package com.fenbetra.jinaup.callback;

/**
 * <p>描述：请求成功后返回的数据回调</p>
 */
public interface OnResultCallBack<T> {

    void onNext(T t);

    void onError(String e);

    void onNoNetWork();

}
