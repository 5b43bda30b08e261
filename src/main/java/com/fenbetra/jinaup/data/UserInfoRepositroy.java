/*
 * Loads and updates the user's profile: the avatar image, the profile itself, the name and the sex
 * field. Each method makes a single apiService call, applies RxSchedulers.io_main, registers the
 * subscriber with addDisposable and passes a successful BaseEntity to onNext. Only updateHead
 * builds a multipart body from a local file. The other updates send their single string value as
 * given.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoRepositroy extends BaseRepository {
    public void updateHead(String headUrl, OnResultCallBack<BaseEntity> onResultCallBack) {
        // headUrl is used as a local file path. new File(null) throws, and a missing file fails
        // only when OkHttp writes the body during the request.
        File file = new File(headUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in the headImg form field under its own name, with multipart/form-data as
        // the part type; for example, /storage/x/head.png uploads as head.png.
        MultipartBody.Part body = MultipartBody.Part.createFormData("headImg", file.getName(), requestFile);
        // The only argument is the single image part, so no other profile fields change in this
        // request.
        addDisposable(apiService.updateHead(body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        onResultCallBack.onNext(baseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
    /**
     * The profile load forwards failures to onError, so callers can react when it fails. The
     * name and sex update calls in this class do not.
     */
    public void userInfo(OnResultCallBack<BaseEntity<UserInfo>> onResultCallBack) {
        addDisposable(apiService.userInfo()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<UserInfo> baseEntity) {
                        onResultCallBack.onNext(baseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
    /**
     * Sends the new name unchanged, and a successful reply goes to onNext.
     */
    public void updateUserName(String name, OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.updateUserName(name)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        onResultCallBack.onNext(baseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }
    /**
     * userSex is forwarded as given, with no check on its value.
     */
    public void updateUserSex(String userSex, OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.updateUserSex(userSex)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        onResultCallBack.onNext(baseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }

}
