/*
 * Fetches team information with caller-supplied query parameters and publishes the UserTeamInfo
 * through one lazily created LiveData. onRespInfoLiveData must run before getUserTeamInfo, because
 * the success callback posts into the field that getter creates.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.UserTeamInfoRepositroy;
import com.fenbetra.jinaup.entity.vip.UserTeamInfo;

import java.util.Map;

public class UserTeamInfoViewModel extends BaseViewModel<UserTeamInfoRepositroy> {
    private MutableLiveData<UserTeamInfo> entryInfoData;
    public UserTeamInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserTeamInfo> onRespInfoLiveData(){
        if(entryInfoData == null){
            entryInfoData = new MutableLiveData<>();
        }
        return entryInfoData;
    }

    /**
     * The map is passed to the repository unchanged, and each result replaces the previously
     * posted value.
     */
    public void getUserTeamInfo(Map<String,String> maps){
        mRepository.userTeamInfo(maps, new OnResultCallBack<UserTeamInfo>() {
            @Override
            public void onNext(UserTeamInfo respInfoEntity) {
                entryInfoData.postValue(respInfoEntity);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
