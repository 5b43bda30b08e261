/*
 * Fetches category data: a category's sub-titles, a category's product page, special-list pages, a
 * VIP special list and a seckill list. Each method subscribes an RxSubscriber to an apiService
 * call and registers it with addDisposable. The first two methods forward no-network, success and
 * failure to the callback, and the seckill method forwards success and failure. The two
 * special-list methods map responses through BaseFunc before compose and forward success.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseFunc;
import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.entity.SpikeListInfo;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

/**
 *@des 分类数据
 **/
public class CategoryRepositroy extends BaseRepository {

    /**
     * The id is sent to apiService.categorySubList unchanged, and the whole CategoryTitleInfo
     * reaches onNext.
     */
    public void loadCategoryTitleData(int id, final OnResultCallBack<CategoryTitleInfo> onResultCallBack) {
        addDisposable(apiService.categorySubList(id)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CategoryTitleInfo>() {
                    @Override
                    protected void onNoNetWork() {
                        // super.onNoNetWork() runs first so the base subscriber keeps its own
                        // no-network handling, and only then is the callback told.
                        super.onNoNetWork();
                        onResultCallBack.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(CategoryTitleInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }

                }));
    }

    /**
     * page and size go to apiService.productList unchanged, and nothing here checks their range,
     * so the paging rules belong to the caller and the service.
     */
    public void loadProductListData(int id, int page, int size, final OnResultCallBack<ProductListInfo> onResultCallBack) {
        addDisposable(apiService.productList(id, page, size)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<ProductListInfo>() {
                    @Override
                    protected void onNoNetWork() {
                        // Same ordering as in loadCategoryTitleData: the base handling runs before
                        // the callback's onNoNetWork.
                        super.onNoNetWork();
                        onResultCallBack.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(ProductListInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }

                }));
    }

    public void loadSepcialListData(int page, int size, final OnResultCallBack<SepcialListInfo> onResultCallBack) {
        // BaseFunc is applied with map before compose, so the subscriber is typed with BaseFunc's
        // output, SepcialListInfo, and not with the raw response type of apiService.sepcialList.
        addDisposable(apiService.sepcialList(page, size)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<SepcialListInfo>() {
                    @Override
                    public void onSuccess(SepcialListInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    public void loadVipSepcialListData(final OnResultCallBack<String> onResultCallBack) {
        // Uses the same BaseFunc mapping as the special list, here yielding a String that goes to
        // onNext as is.
        addDisposable(apiService.vipSepcialList()
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * There is no onNoNetWork override here, so a missing network is left to RxSubscriber's
     * default behavior and the callback's onNoNetWork is not called.
     */
    public void loadSeckillListData(int type, int page, final OnResultCallBack<SpikeListInfo> onResultCallBack) {
        addDisposable(apiService.seckillList(type, page)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<SpikeListInfo>() {
                    @Override
                    public void onSuccess(SpikeListInfo data) {
                        onResultCallBack.onNext(data);
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }

                }));
    }
}
