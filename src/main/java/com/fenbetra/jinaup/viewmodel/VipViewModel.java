/*
 * Fetches estimated and actual income as two separate requests and publishes each into its own
 * LiveData. Each stream is created on first access by onIncomeEstimateData or onIncomeActualData,
 * and the matching get...Data method posts into that field, so the getter must be called before
 * the request. Results here are posted as the bare info objects, not wrapped in an entity.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.VipRepositroy;
import com.fenbetra.jinaup.entity.vip.UserIncomeActualInfo;
import com.fenbetra.jinaup.entity.vip.UserIncomeEstimateInfo;

public class VipViewModel extends BaseViewModel<VipRepositroy> {
    private MutableLiveData<UserIncomeEstimateInfo> userIncomeEstimateInfoData;
    private MutableLiveData<UserIncomeActualInfo> userIncomeActualInfoData;
    public VipViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Created once and reused, so a screen that observes again after a configuration change
     * receives the last posted estimate again.
     */
    public LiveData<UserIncomeEstimateInfo> onIncomeEstimateData(){
        if(userIncomeEstimateInfoData == null){
            userIncomeEstimateInfoData = new MutableLiveData<>();
        }
        return userIncomeEstimateInfoData;
    }

    public LiveData<UserIncomeActualInfo> onIncomeActualData(){
        if(userIncomeActualInfoData == null){
            userIncomeActualInfoData = new MutableLiveData<>();
        }
        return userIncomeActualInfoData;
    }

    /**
     * 获取预估收益
     */
    public void getIncomeEstimateData(){
        mRepository.incomeEstimate(new OnResultCallBack<UserIncomeEstimateInfo>() {
            @Override
            public void onNext(UserIncomeEstimateInfo userIncomeEstimateInfo) {
                // postValue may be called from the repository's callback thread. If two estimates
                // arrive before the main thread runs, only the later one is delivered.
                userIncomeEstimateInfoData.postValue(userIncomeEstimateInfo);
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
     * 获取实际收益
     */
    public void getIncomeActualData(){
        mRepository.incomeActualIinfo(new OnResultCallBack<UserIncomeActualInfo>() {
            @Override
            public void onNext(UserIncomeActualInfo userIncomeActualInfo) {
                userIncomeActualInfoData.postValue(userIncomeActualInfo);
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
