/*
 * Exposes four LiveData streams to a screen and fills them from repository callbacks: one for the
 * profile fetch and three for the head, nickname and sex updates. Each stream is created lazily by
 * its on...Data getter, and the matching request method posts into that same field. The getter
 * must therefore be called, normally when the screen starts observing, before the request is made,
 * or the callback finds a null field. postValue hands each result to the main thread, so the
 * callbacks may run on any thread.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.UserInfoRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.utils.SpUtil;

public class UserInfoViewModel extends BaseViewModel<UserInfoRepositroy> {
    private MutableLiveData<BaseEntity> baseData;
    private MutableLiveData<BaseEntity<UserInfo>> userInfoData;
    private MutableLiveData<BaseEntity> baseUpdateNickNameData;
    private MutableLiveData<BaseEntity> baseUpdateSexData;
    public UserInfoViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Lazily creates the stream that updateHead posts into. Repeated calls return the same
     * instance, so all observers share one stream.
     */
    public LiveData<BaseEntity> onUpdateHeadData(){
        if(baseData == null){
            baseData = new MutableLiveData<>();
        }
        return baseData;
    }

    public LiveData<BaseEntity<UserInfo>> onUserInfoData(){
        if(userInfoData == null){
            userInfoData = new MutableLiveData<>();
        }
        return userInfoData;
    }

    public LiveData<BaseEntity> onUpdateNickNameData(){
        if(baseUpdateNickNameData == null){
            baseUpdateNickNameData = new MutableLiveData<>();
        }
        return baseUpdateNickNameData;
    }

    public LiveData<BaseEntity> onUpdateSexData(){
        if(baseUpdateSexData == null){
            baseUpdateSexData = new MutableLiveData<>();
        }
        return baseUpdateSexData;
    }

    /**
     * 更新头像
     * @param headUrl
     */
    public void updateHead(String headUrl){
        // The whole response entity is posted unchanged, so observers must check its code
        // themselves.
        mRepository.updateHead(headUrl, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                baseData.postValue(baseEntity);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo(){
        mRepository.userInfo(new OnResultCallBack<BaseEntity<UserInfo>>() {
            @Override
            public void onNext(BaseEntity<UserInfo> userInfoBaseEntity) {
                // Local state is touched only for a non-null entity whose res_code is 1. Any other
                // code still reaches observers below but leaves the stored user info and head URL
                // as they were.
                if(userInfoBaseEntity != null && userInfoBaseEntity.res_code == 1){
                    //更新本地保存的用户信息
                    LocalUserInfo.updateUserInfo(userInfoBaseEntity.result);
                    // The result itself can still be null here, so the head URL is written to
                    // preferences under the key "headUrl" only when a result exists.
                    if(userInfoBaseEntity.result != null)
                        SpUtil.put("headUrl",userInfoBaseEntity.result.headUrl);
                }
                // Posted for every response, including null entities and failure codes. It runs
                // after the local update above, so that update happens before any observer is
                // notified.
                userInfoData.postValue(userInfoBaseEntity);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * 更新昵称
     * @param nickName
     */
    public void updateUserName(String nickName){
        mRepository.updateUserName(nickName, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                baseUpdateNickNameData.postValue(baseEntity);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * 修改性别
     * @param sex
     */
    public void updateUserSex(String sex){
        mRepository.updateUserSex(sex, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                baseUpdateSexData.postValue(baseEntity);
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
