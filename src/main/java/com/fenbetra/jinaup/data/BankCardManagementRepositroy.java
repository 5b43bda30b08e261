/*
 * Wraps three bank-card requests on the inherited apiService: binding an account, editing an
 * account, and fetching the bound account. Bind and edit take a parameter map built by the caller.
 * Each method builds the request stream, passes it through RxSchedulers.io_main(), subscribes an
 * RxSubscriber and hands that subscriber to addDisposable. A successful response goes to the
 * caller's onNext unchanged.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.BaseEntity;
import com.fenbetra.jinaup.entity.vip.BankCardInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

import java.util.Map;

/**
 *@des 银行卡管理仓库
 **/
public class BankCardManagementRepositroy extends BaseRepository {

    /**
     * The map is passed to apiService.bindBankAccount as given, and this method neither reads nor
     * checks its keys, so the caller must supply every field the request needs.
     */
    public void bindBankAccount(Map<String, String> map, final OnResultCallBack<BaseEntity<BankCardInfo>> onResultCallBack) {
        addDisposable(apiService.bindBankAccount(map)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<BankCardInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<BankCardInfo> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * Unlike the bind call, the callback is typed with the raw BaseEntity, so the caller gets the
     * response envelope with no card payload type.
     */
    public void editBankAccount(Map<String, String> map, final OnResultCallBack<BaseEntity> onResultCallBack) {
        addDisposable(apiService.editBankAccount(map)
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
     * Takes no request parameters, and its callback type matches bindBankAccount's.
     */
    public void selectBankAccount(final OnResultCallBack<BaseEntity<BankCardInfo>> onResultCallBack) {
        addDisposable(apiService.selectBankAccount()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BaseEntity<BankCardInfo>>() {
                    @Override
                    public void onSuccess(BaseEntity<BankCardInfo> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
}
