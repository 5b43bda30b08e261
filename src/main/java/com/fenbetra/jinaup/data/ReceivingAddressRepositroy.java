/*
 * Lists, adds and edits the user's receiving addresses. Listing takes a JSON string, while adding
 * and editing take a form map. Each call goes to apiService, is subscribed with an RxSubscriber
 * and is registered with addDisposable. In all three methods, success goes to onNext and the
 * failure message goes to onError.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.List;
import java.util.Map;

public class ReceivingAddressRepositroy extends BaseRepository {
    /**
     * Lists the saved addresses using a caller-built JSON string.
     */
    public void userAddressList(String json, final OnResultCallBack<BaseEntity<List<ReceivingAddress>>> onResultCallBack) {
        // The JSON is sent unchanged, and the callback gets the whole envelope, not only the
        // address list.
        addDisposable(apiService.userAddressList(json)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<List<ReceivingAddress>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<ReceivingAddress>> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }

    /**
     * Adds an address from the form map.
     */
    public void addAddress(Map<String, String> map, final OnResultCallBack<BaseEntity> onResultCallBack) {
        // The map goes to the service as given. The response is a raw BaseEntity, so the caller
        // reads any result fields from the envelope.
        addDisposable(apiService.addAddress(map)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }

    /**
     * Saves changes to an address.
     */
    public void editAddress(Map<String, String> map, final OnResultCallBack<BaseEntity> onResultCallBack) {
        // Same flow as addAddress, but against apiService.editAddress. Which address gets edited
        // depends only on what the map holds.
        addDisposable(apiService.editAddress(map)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }

}
