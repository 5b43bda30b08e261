/*
 * Sends the app initialization request. It reports the BaseEntity<InitAppInfo> result to onNext,
 * or the failure message to onError.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.InitAppInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

/**
 * @des 初始化数据
 **/
public class InitAppInfoRepositroy extends BaseRepository {
    /**
     * Takes no parameters. Both outcomes reach the callback, so a caller waiting on startup hears
     * back on success and on a reported failure.
     */
    public void initApp(final OnResultCallBack<BaseEntity<InitAppInfo>> onResultCallBack) {
        addDisposable(apiService.initApp()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<InitAppInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<InitAppInfo> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }

}
