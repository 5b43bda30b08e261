/*
 * Loads the home feed and further pages of product types, publishing each through its own lazily
 * created LiveData. The first load also reports a state string through postState. getHomeListData
 * posts the feed only when it has a non-empty result list, otherwise null. getHomeMoreListData
 * posts a list, an empty list or null. The accessors must be called before the loaders so their
 * holders exist.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.HomeRepositroy;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.entity.product.ProductTypeVo;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends BaseViewModel<HomeRepositroy> {
    private MutableLiveData<HomeListInfo> mHomeListInfoData;
    private MutableLiveData<List<ProductTypeVo>> mProductListInfoData;

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<HomeListInfo> getHomeListInfoData() {
        if (mHomeListInfoData == null)
            mHomeListInfoData = new MutableLiveData<>();
        return mHomeListInfoData;
    }

    public LiveData<List<ProductTypeVo>> getProductMoreListData() {
        if (mProductListInfoData == null)
            mProductListInfoData = new MutableLiveData<>();
        return mProductListInfoData;
    }

    /**
     * The outcomes post these state strings: "4" for a usable feed, "2" for an error or an empty
     * feed, and "1" for no network. The no-network path leaves the feed holder untouched.
     */
    public void getHomeListData() {
        mRepository.loadHomeListData(new OnResultCallBack<HomeListInfo>() {
            @Override
            public void onError(String code) {
                postState("2");
                mHomeListInfoData.postValue(null);
            }

            @Override
            public void onNext(HomeListInfo homeListInfo) {
                // A feed counts as usable only when the object, its result list and at least one
                // element are all present. For example, a result list of size 0 falls to the else
                // branch and yields null plus "2".
                if (homeListInfo != null && homeListInfo.result != null && homeListInfo.result.size() > 0) {
                    mHomeListInfoData.postValue(homeListInfo);
                    postState("4");
                } else {
                    postState("2");
                    mHomeListInfoData.postValue(null);
                }
            }

            @Override
            public void onNoNetWork() {
                postState("1");
            }
        });
    }

    public void getHomeMoreListData( int indexPage) {
        mRepository.loadHomeMoreListData(indexPage, new OnResultCallBack<List<ProductTypeVo>>() {
            // An error posts an empty list, while a null or empty response in onNext posts null,
            // so observers can tell the two cases apart; no network posts nothing.
            @Override
            public void onError(String msg) {
                List<ProductTypeVo> list = new ArrayList<>();
                mProductListInfoData.postValue(list);
            }

            @Override
            public void onNext(List<ProductTypeVo> list) {
                if (list != null && list.size() > 0)
                    mProductListInfoData.postValue(list);
                else
                    mProductListInfoData.postValue(null);
            }

            @Override
            public void onNoNetWork() {
            }
        });
    }
}
