/*
 * Lists a user's receiving addresses and adds or edits an address, publishing repository results
 * through two lazily created LiveData holders. Errors are posted as well as successes: an empty
 * BaseEntity and the message are passed through the inherited failure helper, and the result is
 * posted. Observers therefore get an entity on error rather than nothing. Adding and editing share
 * one holder, so the holder alone does not show which of the two calls produced a value.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.ReceivingAddressRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;

import java.util.List;
import java.util.Map;

public class ReceivingAddressViewModel extends BaseViewModel<ReceivingAddressRepositroy> {
    private MutableLiveData<BaseEntity<List<ReceivingAddress>>> receivingAddressListData;
    /**
     * Shared by addAddress and editAddress; if both are issued before either returns, the later
     * postValue can hide the earlier result.
     */
    private MutableLiveData<BaseEntity> baseEntityMutableLiveData;

    public ReceivingAddressViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity<List<ReceivingAddress>>> onUserAddressListLiveData() {
        if (receivingAddressListData == null)
            receivingAddressListData = new MutableLiveData<>();
        return receivingAddressListData;
    }
    public LiveData<BaseEntity> onAddAddressLiveData() {
        if (baseEntityMutableLiveData == null)
            baseEntityMutableLiveData = new MutableLiveData<>();
        return baseEntityMutableLiveData;
    }
    public void userAddressList(String userId) {
        mRepository.userAddressList(userId, new OnResultCallBack<BaseEntity<List<ReceivingAddress>>>() {
            @Override
            public void onError(String msg) {
                // The error entity is built by the inherited failure helper from an empty
                // BaseEntity and the message; no network posts nothing.
                receivingAddressListData.postValue(failure(new BaseEntity<>(), msg));
            }

            @Override
            public void onNext(BaseEntity<List<ReceivingAddress>> bean) {
                receivingAddressListData.postValue(bean);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
    /**
     * The parameter map is handed to the repository unchanged; this class neither adds keys nor
     * checks them.
     */
    public void addAddress(Map<String, String> params1) {
        mRepository.addAddress(params1, new OnResultCallBack<BaseEntity>() {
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
    public void editAddress(Map<String, String> params) {
        mRepository.editAddress(params, new OnResultCallBack<BaseEntity>() {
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
