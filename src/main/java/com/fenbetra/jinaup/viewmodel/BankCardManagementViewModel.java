/*
 * Exposes bank-account results from the repository to the UI through two LiveData streams. Binding
 * and editing an account share one stream, and the account lookup has its own. Each request method
 * hands the repository a callback whose onNext posts the response with postValue. The matching
 * accessor must be called first, because it creates the field that callback writes to.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.BankCardManagementRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.vip.BankCardInfo;

import java.util.Map;

public class BankCardManagementViewModel extends BaseViewModel<BankCardManagementRepositroy> {
    /**
     * Shared by bindBankAccountData and editBankAccount, so an observer cannot tell which of the
     * two produced a given value.
     */
    private MutableLiveData<BaseEntity<BankCardInfo>> baseEntityData;
    private MutableLiveData<BaseEntity<BankCardInfo>> bankCardInfoLiveData;

    public BankCardManagementViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates the stream on the first call and returns the same instance after that. Call it
     * before bindBankAccountData or editBankAccount.
     */
    public LiveData<BaseEntity<BankCardInfo>> onBindBankAccountData() {
        if (baseEntityData == null) {
            baseEntityData = new MutableLiveData<BaseEntity<BankCardInfo>>();
        }
        return baseEntityData;
    }

    public LiveData<BaseEntity<BankCardInfo>> onGetBankCardAccountData() {
        if (bankCardInfoLiveData == null) {
            bankCardInfoLiveData = new MutableLiveData<BaseEntity<BankCardInfo>>();
        }
        return bankCardInfoLiveData;
    }

    public void bindBankAccountData(Map<String, String> params) {
        // The parameters are sent as given. Only a successful response is forwarded, and postValue
        // lets it arrive off the main thread.
        mRepository.bindBankAccount(params, new OnResultCallBack<BaseEntity<BankCardInfo>>() {
            @Override
            public void onNext(BaseEntity<BankCardInfo> o) {
                baseEntityData.postValue(o);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void editBankAccount(Map<String, String> params) {
        // The callback uses the raw BaseEntity type, so the response is posted into the
        // BankCardInfo-typed stream with no check of its payload type.
        mRepository.editBankAccount(params, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                baseEntityData.postValue(entity);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * Takes no parameters. The result goes to bankCardInfoLiveData, so onGetBankCardAccountData
     * must have been called first.
     */
    public void selectBankAccount() {
        mRepository.selectBankAccount(new OnResultCallBack<BaseEntity<BankCardInfo>>() {
            @Override
            public void onNext(BaseEntity<BankCardInfo> bankCardInfoBaseEntity) {
                bankCardInfoLiveData.postValue(bankCardInfoBaseEntity);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
