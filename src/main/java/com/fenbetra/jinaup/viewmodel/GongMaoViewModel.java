/*
 * Calls the repository's electricSign request and publishes its string result on one lazily
 * created LiveData. onGongMaoInfoLiveData must be called before electricSign, because the callback
 * posts to the field that accessor creates.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.GongMaoRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;

public class GongMaoViewModel extends BaseViewModel<GongMaoRepositroy> {

    private MutableLiveData<BaseEntity<String>> entryInfoData;

    public GongMaoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity<String>> onGongMaoInfoLiveData() {
        if (entryInfoData == null) {
            entryInfoData = new MutableLiveData<>();
        }
        return entryInfoData;
    }

    public void electricSign() {
        // Takes no parameters. Only a successful response is posted, and postValue lets the
        // callback arrive off the main thread.
        mRepository.electricSign(new OnResultCallBack<BaseEntity<String>>() {
            @Override
            public void onNext(BaseEntity<String> stringBaseEntity) {
                entryInfoData.postValue(stringBaseEntity);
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
