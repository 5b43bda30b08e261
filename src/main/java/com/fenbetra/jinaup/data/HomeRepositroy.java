/*
 * Loads home screen data: category sub-titles, the home list, and a further product list for one
 * product type. Each method subscribes an RxSubscriber to an apiService call and registers it with
 * addDisposable. The home-list method also reports no-network and failure to the callback. The
 * more-list method maps responses through BaseFunc and reports failure.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseFunc;
import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.entity.product.ProductTypeVo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.List;

public class HomeRepositroy extends BaseRepository {
    /**
     * Makes the same request as CategoryRepositroy.loadCategoryTitleData, but this version
     * forwards success only, with no no-network or failure callbacks.
     */
    public void loadCategoryTitleData(int id, final OnResultCallBack<CategoryTitleInfo> onResultCallBack) {
        addDisposable(apiService.categorySubList(id)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CategoryTitleInfo>() {
                    @Override
                    public void onSuccess(CategoryTitleInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }

                }));
    }

    public void loadHomeListData(final OnResultCallBack<HomeListInfo> onResultCallBack) {
        addDisposable(apiService.homeList()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<HomeListInfo>() {
                    @Override
                    protected void onNoNetWork() {
                        // super.onNoNetWork() is not called here, unlike in CategoryRepositroy, so
                        // the base subscriber's own no-network handling is replaced instead of
                        // extended.
                        onResultCallBack.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(HomeListInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }

    public void loadHomeMoreListData(int productTypeId, final OnResultCallBack<List<ProductTypeVo>> onResultCallBack) {
        // BaseFunc is applied with map before compose, so onNext receives a List<ProductTypeVo>
        // and not the raw response type of apiService.homeMoreList.
        addDisposable(apiService.homeMoreList(productTypeId)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<List<ProductTypeVo>>() {
                    @Override
                    public void onSuccess(List<ProductTypeVo> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }
}
