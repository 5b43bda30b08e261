/*
 * Loads the withdrawal application list for a given state and submits cash withdrawal requests,
 * publishing each outcome into its own lazily created LiveData. Errors are published too: the
 * error callback posts the result of failure(...) applied to a fresh entity and the message, so
 * observers get one value for either success or failure. Both getters must be called before their
 * requests, because the callbacks post into the fields the getters create.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.WithDrowRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.vip.ApplyCashListInfo;

public class WithDrowViewModel extends BaseViewModel<WithDrowRepositroy> {
    /**
     * Holds the withdrawal application list despite its name; it is filled by applyCashListInfo.
     */
    private MutableLiveData<ApplyCashListInfo> userTeamInfoData;
    private MutableLiveData<BaseEntity> baseData;
    public WithDrowViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ApplyCashListInfo> onApplyCashListData(){
        if(userTeamInfoData == null){
            userTeamInfoData = new MutableLiveData<>();
        }
        return userTeamInfoData;
    }

    public LiveData<BaseEntity> onApplyCashData(){
        if(baseData == null){
            baseData = new MutableLiveData<>();
        }
        return baseData;
    }

    /**
     * applystate is passed to the repository as given, and each call replaces the previously
     * posted list.
     */
    public void applyCashListInfo(String applystate){
        mRepository.applyCashList(applystate, new OnResultCallBack<ApplyCashListInfo>() {
            @Override
            public void onNext(ApplyCashListInfo respInfoEntity) {
                userTeamInfoData.postValue(respInfoEntity);
            }

            @Override
            public void onError(String errorMessage) {
                userTeamInfoData.postValue(failure(new ApplyCashListInfo(), errorMessage));
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * The amount is sent as the given string with no parsing or validation here.
     */
    public void applyCash(String moeny){
        mRepository.applyCash(moeny, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                baseData.postValue(baseEntity);
            }

            @Override
            public void onError(String errorMessage) {
                baseData.postValue(failure(new BaseEntity(), errorMessage));
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
