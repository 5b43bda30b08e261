/*
 * Unwraps a BaseEntity in an RxJava chain: a res_code of exactly 1 yields result; any other or
 * null code throws IllegalStateException carrying message.
 */
package com.fenbetra.jinaup.base;

import com.fenbetra.jinaup.entity.BaseEntity;

import io.reactivex.functions.Function;

/**
 * 取出返回结果，res_code不为1时带着message抛出错误
 */
public class BaseFunc<T> implements Function<BaseEntity<T>, T> {

    @Override
    public T apply(BaseEntity<T> entity) {
        if (entity.res_code == null || entity.res_code != 1) {
            throw new IllegalStateException(entity.message);
        }
        return entity.result;
    }
}
