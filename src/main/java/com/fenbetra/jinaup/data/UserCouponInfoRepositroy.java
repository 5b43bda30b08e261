/*
 * Fetches the user's coupon list as a BaseEntity wrapping a List of UserCouponInfo, passing the
 * two filter values straight to apiService.userCouponInfoList. The call runs through
 * RxSchedulers.io_main and addDisposable holds its subscription. The response goes to the
 * OnResultCallBack's onNext, and an error message goes to its onError.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.UserCouponInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.List;

public class UserCouponInfoRepositroy extends BaseRepository {
    /**
     * priceMin and status are forwarded as strings, with no parsing or checks.
     */
    public void userCouponInfoList(String priceMin, String status, OnResultCallBack<BaseEntity<List<UserCouponInfo>>> onResultCallBack) {
        addDisposable(apiService.userCouponInfoList(priceMin, status)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<List<UserCouponInfo>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<UserCouponInfo>> listBaseEntity) {
                        onResultCallBack.onNext(listBaseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
}
