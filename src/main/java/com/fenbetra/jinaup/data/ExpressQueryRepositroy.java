/*
 * Sends an express query: the caller's map goes to apiService.expressQuery, and a successful
 * BaseEntity wrapping a list of ExpressInfo returns through onNext.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.ExpressInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.List;
import java.util.Map;

public class ExpressQueryRepositroy extends BaseRepository {
    /**
     * The map is forwarded untouched, so its keys must match what the service expects. The
     * callback receives the whole envelope, not just the list.
     */
    public void expressQuery(Map<String, String> map, final OnResultCallBack<BaseEntity<List<ExpressInfo>>> onResultCallBack) {
        addDisposable(apiService.expressQuery(map)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<List<ExpressInfo>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ExpressInfo>> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
}
