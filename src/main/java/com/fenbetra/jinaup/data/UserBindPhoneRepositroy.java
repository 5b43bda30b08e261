/*
 * Wraps the phone-binding requests: sending a verification code, binding a phone, and binding
 * during login. Each method calls the matching apiService method, applies RxSchedulers.io_main and
 * registers the RxSubscriber with addDisposable. Success goes to onNext and failure goes to
 * onError. The class keeps no state between calls, so pairing a code from sendCode with a later
 * bind call is left to the caller.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.LoginBindInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

public class UserBindPhoneRepositroy extends BaseRepository {
    /**
     * Only the phone number is sent, and the reply is a plain BaseEntity with no typed payload.
     */
    public void sendCode(String phone, OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.sendCode(phone).compose(RxSchedulers.io_main())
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
     * phone and code are passed in that order, and the result is a plain BaseEntity with no typed
     * data.
     */
    public void bindPhoe(String phone,String code,OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.bindPhone(phone,code)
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
     * Binding during login, with type passed straight through. Like the other calls in this
     * class, a failure reaches the caller through onError with the subscriber's message.
     */
    public void loginBindPhoe(String phone,String code,String type,OnResultCallBack<BaseEntity<LoginBindInfo>> onResultCallBack) {
        // Unlike bindPhoe, this call types its success payload as LoginBindInfo.
        addDisposable(apiService.loginBindPhone(phone,code,type)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<LoginBindInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<LoginBindInfo> baseBean) {
                        onResultCallBack.onNext(baseBean);
                    }
                    @Override
                    public void onFailure(String msg) {
                        onResultCallBack.onError(msg);
                    }
                }));
    }
}
