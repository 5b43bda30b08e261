/*
 * Requests an electronic signing step through apiService.electricSign and passes a successful
 * BaseEntity<String> to the caller's onNext.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

public class GongMaoRepositroy extends BaseRepository {

    /**
     * Takes no input, and the string inside the envelope is left for the caller to interpret.
     */
    public void electricSign(final OnResultCallBack<BaseEntity<String>> onResultCallBack) {
        addDisposable(apiService.electricSign()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<String>>() {
                    @Override
                    public void onSuccess(BaseEntity<String> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
}
