/*
 * Runs an express query with the given parameters and publishes the list result on one LiveData.
 * The accessor creates that stream lazily and must be called before expressQuery, whose callback
 * posts to it.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.ExpressQueryRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.ExpressInfo;

import java.util.List;
import java.util.Map;

public class ExpressQueryViewModel extends BaseViewModel<ExpressQueryRepositroy> {
    private MutableLiveData<BaseEntity<List<ExpressInfo>>> baseEntityMutableLiveData;

    public ExpressQueryViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public LiveData<BaseEntity<List<ExpressInfo>>> onExpressQueryInfoLiveData() {
        if (baseEntityMutableLiveData == null) {
            baseEntityMutableLiveData = new MutableLiveData<>();
        }
        return baseEntityMutableLiveData;
    }

    public void expressQuery(Map<String, String> params) {
        // The params map is passed unchanged. Only successful responses are posted, and postValue
        // lets them arrive from any thread.
        mRepository.expressQuery(params, new OnResultCallBack<BaseEntity<List<ExpressInfo>>>() {
            @Override
            public void onNext(BaseEntity<List<ExpressInfo>> expressInfoBaseEntity) {
                baseEntityMutableLiveData.postValue(expressInfoBaseEntity);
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
