/*
 * Loads one page of the user's coupons and publishes either the response or an error entity built
 * through failure. Both go through a single lazily created LiveData, and the accessor must be
 * called before the load.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.UserCouponInfoRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.UserCouponInfo;

import java.util.List;

public class UserCouponInfoViewModel extends BaseViewModel<UserCouponInfoRepositroy> {
    private MutableLiveData<BaseEntity<List<UserCouponInfo>>> userCouponInfoData;

    public UserCouponInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity<List<UserCouponInfo>>> onUserTeamInfoLiveData() {
        if (userCouponInfoData == null)
            userCouponInfoData = new MutableLiveData<>();
        return userCouponInfoData;
    }

    /**
     * The argument order is size then page, both passed to the repository unchanged; each page
     * replaces the previous value rather than extending it.
     */
    public void getUserTeamInfo(String size, String page) {
        mRepository.userCouponInfoList(size, page,new OnResultCallBack<BaseEntity<List<UserCouponInfo>>>() {
            @Override
            public void onError(String msg) {
                userCouponInfoData.postValue(failure(new BaseEntity<>(), msg));
            }

            @Override
            public void onNext(BaseEntity<List<UserCouponInfo>> baseEntity) {
                userCouponInfoData.postValue(baseEntity);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
