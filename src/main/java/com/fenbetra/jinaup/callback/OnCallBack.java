/*
 * Callback contract that hands a single successful result of type T to onNext.
 */
package com.fenbetra.jinaup.callback;

/**
 * <p>描述：请求成功后返回的数据集合回调 </p>
 */
public interface OnCallBack<T> {

    void onNext(T t);

}
