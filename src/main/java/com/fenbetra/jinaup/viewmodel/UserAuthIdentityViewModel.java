/*
 * Reads a user's authentication info and submits identity or edit requests, publishing results
 * through lazily created LiveData. The info read posts only successful responses. userAuthIdentity
 * and userAuthEdit post either the response or an error entity built with failure, and both use
 * one shared holder. The accessors must be called before the request methods so the holders exist.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.UserAuthIdentityRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.UserAuthInfo;

public class UserAuthIdentityViewModel extends BaseViewModel<UserAuthIdentityRepositroy> {
    /**
     * Receives the results of both userAuthIdentity and userAuthEdit, so observers see whichever
     * request answered last and need their own context to tell them apart.
     */
    private MutableLiveData<BaseEntity> baseEntityMutableLiveData;
    private MutableLiveData<BaseEntity<UserAuthInfo>> userAuthInfoData;

    public UserAuthIdentityViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity<UserAuthInfo>> onGetUserAuthInfoLiveData() {
        if (userAuthInfoData == null)
            userAuthInfoData = new MutableLiveData<>();
        return userAuthInfoData;
    }

    public LiveData<BaseEntity> onUserAuthIdentityLiveData() {
        if (baseEntityMutableLiveData == null)
            baseEntityMutableLiveData = new MutableLiveData<>();
        return baseEntityMutableLiveData;
    }

    public void getUserAuthInfo() {
        mRepository.userAuthInfo(new OnResultCallBack<BaseEntity<UserAuthInfo>>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(BaseEntity<UserAuthInfo> bean) {
                userAuthInfoData.postValue(bean);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * The four strings are forwarded as given and in this order; nothing here checks the ID or
     * card values, so any validation lies with the caller or the repository.
     */
    public void userAuthIdentity(String realName,String idCard,String bankCardNumber,String bankType) {
        mRepository.userAuthIdentity(realName, idCard, bankCardNumber, bankType,new OnResultCallBack<BaseEntity>() {
            @Override
            public void onError(String msg) {
                baseEntityMutableLiveData.postValue(failure(new BaseEntity(), msg));
            }

            @Override
            public void onNext(BaseEntity bean) {
                baseEntityMutableLiveData.postValue(bean);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * The parameter order differs from userAuthIdentity: userId, accept, vipAgreement and then
     * bankCardNumber, all passed on by position.
     */
    public void userAuthEdit(String userId, String accept, String vipAgreement, String bankCardNumber) {
        mRepository.userAuthEdit(userId, accept, vipAgreement, bankCardNumber,new OnResultCallBack<BaseEntity>() {
            @Override
            public void onError(String msg) {
                baseEntityMutableLiveData.postValue(failure(new BaseEntity(), msg));
            }

            @Override
            public void onNext(BaseEntity bean) {
                baseEntityMutableLiveData.postValue(bean);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
