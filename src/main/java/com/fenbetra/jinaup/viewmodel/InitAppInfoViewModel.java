/*
 * Fetches app start-up settings, copies several returned fields into SpUtil under fixed keys, and
 * then publishes the full response. A failure message is published through a separate holder. Both
 * holders are created lazily in their accessors, so those must be called before initApp.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.InitAppInfoRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.InitAppInfo;
import com.fenbetra.jinaup.utils.SpUtil;

public class InitAppInfoViewModel extends BaseViewModel<InitAppInfoRepositroy> {
    private MutableLiveData<BaseEntity<InitAppInfo>> userTeamInfoData;
    private MutableLiveData<String> errorMsg;

    public InitAppInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity<InitAppInfo>> onInitAppInfoLiveData() {
        if (userTeamInfoData == null)
            userTeamInfoData = new MutableLiveData<>();
        return userTeamInfoData;
    }
    public LiveData<String> onInitAppInfoError() {
        if (errorMsg == null)
            errorMsg = new MutableLiveData<>();
        return errorMsg;
    }
    public void initApp() {
        mRepository.initApp(new OnResultCallBack<BaseEntity<InitAppInfo>>() {
            @Override
            public void onError(String msg) {
                // Only the message string is posted; the data holder keeps its previous value on
                // error.
                errorMsg.postValue(msg);

            }

            @Override
            public void onNext(BaseEntity<InitAppInfo> baseEntity) {
                // The keys are written only when result is present, but the response is posted
                // either way, so observers may receive an entity whose result is null. Each key
                // repeats its field name, including the capitalised ChinaRegionVersion, so code
                // reading these values must use the same spelling.
                if (baseEntity.result!=null) {
                    SpUtil.put("businessCollegeUrl",baseEntity.result.businessCollegeUrl);
                    SpUtil.put("ChinaRegionVersion",baseEntity.result.ChinaRegionVersion);
                    SpUtil.put("customerService",baseEntity.result.customerService);
                    SpUtil.put("sharePosterUrl",baseEntity.result.sharePosterUrl);
                    SpUtil.put("privacyAgreement",baseEntity.result.privacyAgreement);
                    SpUtil.put("iosReviewVersion",baseEntity.result.iosReviewVersion);
                    SpUtil.put("userServicesAgreement",baseEntity.result.userServicesAgreement);
                }
                userTeamInfoData.postValue(baseEntity);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
