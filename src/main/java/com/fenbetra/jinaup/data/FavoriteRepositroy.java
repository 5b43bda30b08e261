/*
 * Issues four favorite-product requests, and each takes a JSON string built by the caller: list
 * favorited products, cancel, check, and add. Each method subscribes an RxSubscriber to the
 * matching apiService call, registers it with addDisposable and forwards a successful response to
 * onNext. The four methods share no state, and nothing here orders them.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.List;

public class FavoriteRepositroy extends BaseRepository {
    /**
     * This is the only method here whose callback names a payload type, List<ProductDetailBean>.
     * The other three use the raw BaseEntity.
     */
    public void collectionProductList(String jsonString, final OnResultCallBack<BaseEntity<List<ProductDetailBean>>> onResultCallBack) {
        addDisposable(apiService.collectionProductList(jsonString)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<List<ProductDetailBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ProductDetailBean>> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * jsonString is sent as is, and this method neither builds nor checks it.
     */
    public void collectionCancelProduct(String jsonString, final OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.collectionCancelProduct(jsonString)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
    /**
     * The answer arrives in a raw BaseEntity, so the caller reads the result from the envelope
     * itself.
     */
    public void collectionIsCollection(String jsonString, final OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.collectionIsCollection(jsonString)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
    /**
     * Mirrors collectionCancelProduct but calls apiService.collectionProduct. Calling both for one
     * product sends two separate requests with no ordering between them.
     */
    public void collectionProduct(String jsonString, final OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.collectionProduct(jsonString)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }


}
