/*
 * Fetches the user's income figures in two separate requests, one for estimated income and one for
 * actual income. Each call goes through apiService with RxSchedulers.io_main, is registered with
 * addDisposable, and passes the parsed object straight to onNext. Both responses are typed as
 * their own info classes rather than BaseEntity, and the two calls share no state.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.vip.UserIncomeActualInfo;
import com.fenbetra.jinaup.entity.vip.UserIncomeEstimateInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

public class VipRepositroy extends BaseRepository {
    /**
     * Takes no arguments, and the result is a UserIncomeEstimateInfo passed to onNext as received.
     */
    public void incomeEstimate(OnResultCallBack<UserIncomeEstimateInfo> onResultCallBack) {
        addDisposable(apiService.incomeEstimate()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<UserIncomeEstimateInfo>() {
                    @Override
                    public void onSuccess(UserIncomeEstimateInfo baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }

    /**
     * Follows the same flow as incomeEstimate, with the result typed as UserIncomeActualInfo.
     */
    public void incomeActualIinfo(OnResultCallBack<UserIncomeActualInfo> onResultCallBack) {
        addDisposable(apiService.incomeActualIinfo()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<UserIncomeActualInfo>() {
                    @Override
                    public void onSuccess(UserIncomeActualInfo baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }
}
