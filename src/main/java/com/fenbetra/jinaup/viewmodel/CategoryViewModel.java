/*
 * Loads a category screen: its title data, a paged product list, and the special and seckill
 * lists, each pushed to its own LiveData. The title and product-list callbacks also share two
 * emptiness flags and report a page state through postState. State 2 is posted only once both the
 * titles and the first page of products have come back empty. The accessors create each stream
 * lazily and must run before the matching load, since the callbacks post straight to the fields.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.CategoryRepositroy;
import com.fenbetra.jinaup.entity.ProductListInfo;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.entity.SpikeListInfo;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;

public class CategoryViewModel extends BaseViewModel<CategoryRepositroy> {

    private MutableLiveData<CategoryTitleInfo> mCategoryTitleInfoData;
    private MutableLiveData<ProductListInfo> mProductListData;
    private MutableLiveData<SepcialListInfo> mSepcialListData;
    private MutableLiveData<SpikeListInfo> mSeckillListDatas;
    /**
     * Starts true while isListEmpyt starts false, so an empty title result alone never posts state
     * 2; the list must also report empty. For example, titles return 0 rows (flags true/false,
     * nothing posted), then page 1 of products returns 0 rows (true/true) and state 2 is posted.
     */
    private boolean isTitleEmpyt = true;
    private boolean isListEmpyt;

    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<CategoryTitleInfo> getCategoryTitleData() {
        if (mCategoryTitleInfoData == null) {
            mCategoryTitleInfoData = new MutableLiveData<>();
        }
        return mCategoryTitleInfoData;
    }

    public LiveData<ProductListInfo> getProductListData() {
        if (mProductListData == null) {
            mProductListData = new MutableLiveData<>();
        }
        return mProductListData;
    }

    public LiveData<SepcialListInfo> getSepcialListData() {
        if (mSepcialListData == null) {
            mSepcialListData = new MutableLiveData<>();
        }
        return mSepcialListData;
    }

    public LiveData<SpikeListInfo> getSeckillListDatas() {
        if (mSeckillListDatas == null) {
            mSeckillListDatas = new MutableLiveData<>();
        }
        return mSeckillListDatas;
    }

    public void getCategoryTitleData(int flCode) {
        mRepository.loadCategoryTitleData(flCode, new OnResultCallBack<CategoryTitleInfo>() {

            @Override
            public void onNoNetWork() {
                postState("1");
            }

            @Override
            public void onNext(CategoryTitleInfo categoryTitleInfo) {
                // A null response, a null result or a result of size zero all count as empty.
                if (categoryTitleInfo != null && categoryTitleInfo.result != null && categoryTitleInfo.result.size() > 0) {
                    isTitleEmpyt = false;
                    mCategoryTitleInfoData.postValue(categoryTitleInfo);
                    // Any non-empty title result posts state 4, whatever the list flag holds.
                    postState("4");
                } else {
                    isTitleEmpyt = true;
                    // Posting null lets observers clear the titles shown before.
                    mCategoryTitleInfoData.postValue(null);
                    if (isTitleEmpyt && isListEmpyt) {
                        postState("2");
                    }
                }
            }

            @Override
            public void onError(String e) {
                // Unlike the empty-result branch, an error keeps the last posted titles and only
                // updates the flag.
                isTitleEmpyt = true;
                if (isTitleEmpyt && isListEmpyt) {
                    postState("2");
                }
            }
        });
    }

    /**
     * pageIndex is final so the anonymous callback can read it after the request returns.
     */
    public void getProductListData(int flCode, final int sortingName, final int pageIndex) {
        mRepository.loadProductListData(flCode, sortingName, pageIndex, new OnResultCallBack<ProductListInfo>() {
            @Override
            public void onNoNetWork() {
                postState("1");
            }


            @Override
            public void onNext(ProductListInfo productListInfo) {
                if (productListInfo != null && productListInfo.result != null && productListInfo.result.size() > 0) {
                    isListEmpyt = false;
                    mProductListData.postValue(productListInfo);
                    postState("4");
                } else {
                    isListEmpyt = true;
                    mProductListData.postValue(null);
                    // Limited to page 1. An empty later page, such as pageIndex 3 past the last
                    // item, posts null but no state 2.
                    if (isTitleEmpyt && isListEmpyt && pageIndex == 1) {
                        postState("2");
                    }
                }
            }

            @Override
            public void onError(String e) {
                // An error is handled like an empty result: it posts null and applies the same
                // page-1 check.
                isListEmpyt = true;
                mProductListData.postValue(null);
                if (isTitleEmpyt && isListEmpyt && pageIndex == 1) {
                    postState("2");
                }
            }
        });
    }

    public void getSepcialListData(int pageIndex, int pageSize) {
        mRepository.loadSepcialListData(pageIndex, pageSize, new OnResultCallBack<SepcialListInfo>() {
            @Override
            public void onNext(SepcialListInfo sepcialListInfo) {
                // The response is posted unchecked, even if it is null.
                mSepcialListData.postValue(sepcialListInfo);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void getVipSepcialListData() {
        mRepository.loadVipSepcialListData(new OnResultCallBack<String>() {
            @Override
            public void onNext(String sepcialListInfo) {
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void getSeckillListData(int currentPage, int pageSize) {
        mRepository.loadSeckillListData(currentPage, pageSize, new OnResultCallBack<SpikeListInfo>() {
            @Override
            public void onNext(SpikeListInfo spikeListInfo) {
                // Null and non-null responses are both posted, and an error also posts null, so
                // observers must handle null.
                if (spikeListInfo != null) {
                    mSeckillListDatas.postValue(spikeListInfo);
                } else {
                    mSeckillListDatas.postValue(null);
                }
            }

            @Override
            public void onError(String e) {
                mSeckillListDatas.postValue(null);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
