/*
 * Fetches the bank list for a city and the location list, publishing each on its own lazily
 * created LiveData. The location response is also saved as JSON through SpUtil before it is
 * posted. Each accessor must be called before the matching fetch, as the callbacks post to the
 * fields the accessors create.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.CityBankListRepositroy;
import com.fenbetra.jinaup.entity.address.BankListInfo;
import com.fenbetra.jinaup.entity.address.LocationInfo;
import com.fenbetra.jinaup.utils.SpUtil;
import com.google.gson.Gson;

public class CityBankListViewModel extends BaseViewModel<CityBankListRepositroy> {
    private MutableLiveData<BankListInfo> bankInfoListData;
    private MutableLiveData<LocationInfo> locationInfoData;

    public CityBankListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BankListInfo> onBnakInfoListData() {
        if (bankInfoListData == null) {
            bankInfoListData = new MutableLiveData<>();
        }
        return bankInfoListData;
    }

    public LiveData<LocationInfo> onLocationInfoData() {
        if (locationInfoData == null) {
            locationInfoData = new MutableLiveData<>();
        }
        return locationInfoData;
    }

    /**
     * cityId is passed straight to the repository, and only a successful response is posted.
     */
    public void getBnakInfoList(String cityId) {
        mRepository.bankInfoList(cityId, new OnResultCallBack<BankListInfo>() {
            @Override
            public void onNext(BankListInfo o) {
                bankInfoListData.postValue(o);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void getLocationList() {
        mRepository.locationList(new OnResultCallBack<LocationInfo>() {
            @Override
            public void onNext(LocationInfo o) {
                // Serializes only result.htLocationVoList, not the whole response, under the key
                // locationInfo. The response and its result must be non-null here, or this line
                // throws before anything is posted.
                SpUtil.put("locationInfo", new Gson().toJson(o.result.htLocationVoList));
                locationInfoData.postValue(o);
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
