/*
 * Wraps the favourites calls: listing favourite products, checking whether a product is a
 * favourite, and adding or removing one. Each result is published on LiveData. Adding and removing
 * share one stream, so an observer of onCollectionCancelProductData receives both outcomes. Each
 * accessor lazily creates its stream and must be called before the request that posts to it.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.FavoriteRepositroy;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.FavoriteInfo;

import java.util.List;

public class FavoriteViewModel extends BaseViewModel<FavoriteRepositroy> {
    private MutableLiveData<BaseEntity<List<ProductDetailBean>>> collectionProductListData;
    /**
     * Written by both collectionCancelProduct and collectionProduct.
     */
    private MutableLiveData<BaseEntity> baseEntityMutableLiveData;
    private MutableLiveData<BaseEntity<FavoriteInfo>> favoriteInfotData;

    public FavoriteViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Whatever its name suggests, this stream also delivers the results of collectionProduct.
     */
    public LiveData<BaseEntity> onCollectionCancelProductData() {
        if (baseEntityMutableLiveData == null) {
            baseEntityMutableLiveData = new MutableLiveData<>();
        }
        return baseEntityMutableLiveData;
    }

    public LiveData<BaseEntity<List<ProductDetailBean>>> onCollectionProductListData() {
        if (collectionProductListData == null) {
            collectionProductListData = new MutableLiveData<>();
        }
        return collectionProductListData;
    }

    public LiveData<BaseEntity<FavoriteInfo>> onIsCollectionLiveData() {
        if (favoriteInfotData == null) {
            favoriteInfotData = new MutableLiveData<>();
        }
        return favoriteInfotData;
    }


    /**
     * params is a single string handed to the repository as is.
     */
    public void collectionProductList(String params) {
        mRepository.collectionProductList(params, new OnResultCallBack<BaseEntity<List<ProductDetailBean>>>() {
            @Override
            public void onNext(BaseEntity<List<ProductDetailBean>> listBaseEntity) {
                collectionProductListData.postValue(listBaseEntity);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void collectionCancelProduct(String params) {
        mRepository.collectionCancelProduct(params, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity booleanBaseEntity) {
                baseEntityMutableLiveData.postValue(booleanBaseEntity);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void collectionIsCollection(String params) {
        // The callback uses the raw BaseEntity type, and the response is posted into the
        // FavoriteInfo-typed stream with no check of its payload.
        mRepository.collectionIsCollection(params, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity booleanBaseEntity) {
                favoriteInfotData.postValue(booleanBaseEntity);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * Posts to the same stream as collectionCancelProduct, so onCollectionCancelProductData must
     * have been called before either request.
     */
    public void collectionProduct(String params) {
        mRepository.collectionProduct(params, new OnResultCallBack<BaseEntity>() {
            @Override
            public void onNext(BaseEntity booleanBaseEntity) {
                baseEntityMutableLiveData.postValue(booleanBaseEntity);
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
