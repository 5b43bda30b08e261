/*
 * Handles phone binding: sending a verification code, binding a phone with a code, and binding
 * during a login with another platform's id. Each request posts only its successful response into
 * its own lazily created holder; errors and lost network post nothing. Each on… accessor must be
 * called before its matching request so the holder exists.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.UserBindPhoneRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.LoginBindInfo;

public class UserBindPhoneViewModel extends BaseViewModel<UserBindPhoneRepositroy> {
    /**
     * There is one holder per request, so the results of the code step and the two bind steps
     * never overwrite each other.
     */
    private MutableLiveData<BaseEntity> userSendCodeData;
    private MutableLiveData<BaseEntity> userBindPhoneData;
    private MutableLiveData<BaseEntity<LoginBindInfo>> userLoginBindPhoneData;

    public UserBindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity> onSendCodeLiveData() {
        if (userSendCodeData == null)
            userSendCodeData = new MutableLiveData<>();
        return userSendCodeData;
    }
    public LiveData<BaseEntity> onBindPhoneLiveData() {
        if (userBindPhoneData == null)
            userBindPhoneData = new MutableLiveData<>();
        return userBindPhoneData;
    }
    public LiveData<BaseEntity<LoginBindInfo>> onLoginBindPhoneLiveData() {
        if (userLoginBindPhoneData == null)
            userLoginBindPhoneData = new MutableLiveData<>();
        return userLoginBindPhoneData;
    }
    public void sendCode(String mobile) {
        mRepository.sendCode(mobile, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(BaseEntity userInfoBaseEntity) {
                // postValue is used because the repository decides the callback thread; the main
                // thread receives the entity later.
                userSendCodeData.postValue(userInfoBaseEntity);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
    /**
     * Calls the repository's bindPhoe with mobile and code in that order.
     */
    public void userBindPhone(String mobile, String code) {
        mRepository.bindPhoe(mobile,code, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(BaseEntity userInfoBaseEntity) {
                userBindPhoneData.postValue(userInfoBaseEntity);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
    /**
     * otherPlatformId is forwarded as the third argument; unlike plain binding, the response
     * carries a LoginBindInfo payload.
     */
    public void userLoginBindPhone(String mobile, String code,String otherPlatformId) {
        mRepository.loginBindPhoe(mobile,code,otherPlatformId, new OnResultCallBack<BaseEntity<LoginBindInfo>>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(BaseEntity<LoginBindInfo> userInfoBaseEntity) {
                userLoginBindPhoneData.postValue(userInfoBaseEntity);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
