/*
 * Loads a member topic's header information and its paged product list, each into its own lazily
 * created LiveData. The two requests are independent and can run in any order. Each one's getter,
 * onMemberTopicInfoData or onMeberTopProductListInfoData, must be called first, because the
 * success callbacks post into the fields those getters create. Whole response entities are posted,
 * so observers read the codes and payloads themselves.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.VipCenterRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.vip.MemberTopicInfo;

import java.util.List;

public class VipCenterViewModel extends BaseViewModel<VipCenterRepositroy> {
    private MutableLiveData<BaseEntity<MemberTopicInfo>> meberTopInfoLiveData;
    private MutableLiveData<BaseEntity<List<ProductDetailBean>>> meberTopProductInfoLiveData;

    public VipCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<BaseEntity<MemberTopicInfo>> onMemberTopicInfoData(){
        if(meberTopInfoLiveData == null){
            meberTopInfoLiveData = new MutableLiveData<>();
        }
        return meberTopInfoLiveData;
    }

    /**
     * Returns the same instance on every call. Each page result replaces the previous value rather
     * than being appended, so an observer that pages must accumulate the pages itself.
     */
    public LiveData<BaseEntity<List<ProductDetailBean>>> onMeberTopProductListInfoData(){
        if(meberTopProductInfoLiveData == null){
            meberTopProductInfoLiveData = new MutableLiveData<>();
        }
        return meberTopProductInfoLiveData;
    }

    /**
     * 查看折扣专题商品列表
     */
    public void memberTopicProductlist(String pageNumber,String pageSize){
        // Page number and size are passed through as strings without checks, so their format and
        // whether numbering starts at 0 or 1 are left to the repository call.
        mRepository.memberTopicProductlist(pageNumber,pageSize, new OnResultCallBack<BaseEntity<List<ProductDetailBean>>>() {
            @Override
            public void onNext(BaseEntity<List<ProductDetailBean>> listBaseEntity) {
                meberTopProductInfoLiveData.postValue(listBaseEntity);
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
     * 获取会员专题信息
     */
    public void memberTopicInfo(){
        mRepository.memberTopicInfo(new OnResultCallBack<BaseEntity<MemberTopicInfo>>() {
            @Override
            public void onNext(BaseEntity<MemberTopicInfo> memberTopicInfoBaseEntity) {
                meberTopInfoLiveData.postValue(memberTopicInfoBaseEntity);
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
