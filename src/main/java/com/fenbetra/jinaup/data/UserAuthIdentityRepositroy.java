/*
 * Sends identity-verification requests for the current user through the inherited apiService and
 * hands each response to an OnResultCallBack. Each method builds its request arguments, applies
 * the RxSchedulers.io_main transformer, subscribes with an RxSubscriber and passes that subscriber
 * to addDisposable. userAuthIdentity and userAuthEdit both send the name and ID number as
 * text/plain parts. They also send the two ID images as file parts named id_img_positive and
 * id_img_opposite, and the edit call may leave either image out.
 */
package com.fenbetra.jinaup.data;

import android.text.TextUtils;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.UserAuthInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserAuthIdentityRepositroy extends BaseRepository {
    /**
     * Loads the stored verification info and passes a successful response to onNext unchanged.
     */
    public void userAuthInfo(OnResultCallBack<BaseEntity<UserAuthInfo>> onResultCallBack) {
        addDisposable(apiService.userAuthInfo().compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<UserAuthInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<UserAuthInfo> userInfoBaseEntity) {
                        onResultCallBack.onNext(userInfoBaseEntity);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }

    public void userAuthIdentity(String realName, String idNum, String frontImg, String posImg, OnResultCallBack<BaseEntity> onResultCallBack) {
        // OkHttp 3 reads the string when this body is created, so a null realName or idNum throws
        // here, before any request is made.
        RequestBody requestBodys = RequestBody.create(MediaType.parse("text/plain"), realName);
        RequestBody requestBodys2 = RequestBody.create(MediaType.parse("text/plain"), idNum);
        // No emptiness check guards these paths, so both images are required and new File(null)
        // throws. The file body is read only when the request is written, so a missing file fails
        // while the request is sent, not here.
        File file = new File(frontImg);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // frontImg fills the id_img_positive field, with the file's last path segment as the
        // upload filename; for example, /sdcard/DCIM/a.jpg is sent as a.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("id_img_positive", file.getName(), requestFile);

        File file2 = new File(posImg);
        RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        // posImg fills the id_img_opposite field.
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("id_img_opposite", file2.getName(), requestFile2);

        // Arguments go in the order of the apiService signature: name, ID number, then the two
        // image parts. Errors reach onError with the subscriber's message.
        addDisposable(apiService.userAuthIdentity(requestBodys, requestBodys2, body, body2).compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
    /**
     * Both text fields are sent on every edit, while each image part is optional.
     */
    public void userAuthEdit(String realName,String idNum,String frontImg,String posImg,OnResultCallBack<BaseEntity> onResultCallBack) {
        RequestBody requestBodys0 = RequestBody.create(MediaType.parse("text/plain"), realName);
        RequestBody requestBodys1 = RequestBody.create(MediaType.parse("text/plain"), idNum);
        // Image parts are only sent when a new image path is given
        MultipartBody.Part body0 = null;
        MultipartBody.Part body1 = null;
        // TextUtils.isEmpty treats a null path and an empty path alike, so either one skips the
        // part instead of throwing in new File.
        if (!TextUtils.isEmpty(frontImg)) {
            File file0 = new File(frontImg);
            RequestBody requestFile0 = RequestBody.create(MediaType.parse("multipart/form-data"), file0);
            body0 = MultipartBody.Part.createFormData("id_img_positive", file0.getName(), requestFile0);
        }
        if (!TextUtils.isEmpty(posImg)) {
            File file1 = new File(posImg);
            RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
             body1 = MultipartBody.Part.createFormData("id_img_opposite", file1.getName(), requestFile1);
        }
        // body0 or body1 may still be null here, and each is passed to apiService.userAuthEdit as
        // it is.
        addDisposable(apiService.userAuthEdit(requestBodys0,requestBodys1,body0,body1)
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
}
