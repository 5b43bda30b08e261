/*
 * Handles cash withdrawal: a paged history of withdrawal applications and a new withdrawal
 * request. Each method calls apiService, applies RxSchedulers.io_main and registers the subscriber
 * with addDisposable. Success goes to onNext, and failure goes to onError with the subscriber's
 * message.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.vip.ApplyCashListInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

public class WithDrowRepositroy extends BaseRepository {
    /**
     * pageNum is passed as a string. The response is an ApplyCashListInfo, not a BaseEntity
     * wrapper.
     */
    public void applyCashList(String pageNum, OnResultCallBack<ApplyCashListInfo> onResultCallBack) {
        addDisposable(apiService.applyCashList(pageNum)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<ApplyCashListInfo>() {
                    @Override
                    public void onSuccess(ApplyCashListInfo baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
    /**
     * number is forwarded as given, with no local parsing or range check, and the reply is a plain
     * BaseEntity.
     */
    public void applyCash(String number, OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.applyCash(number)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
}
