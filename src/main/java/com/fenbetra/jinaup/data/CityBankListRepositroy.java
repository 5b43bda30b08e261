/*
 * Loads two lists for a bank and location picker: banks matching a name, and locations. Both
 * methods subscribe an RxSubscriber to an apiService call and register it with addDisposable. Both
 * open the repository's dialog through showDialog when the subscriber shows loading. Results reach
 * the caller's onNext.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.address.BankListInfo;
import com.fenbetra.jinaup.entity.address.LocationInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

public class CityBankListRepositroy extends BaseRepository {
    /**
     * bankName is sent as the query, and the dialog opens and closes with the subscriber's
     * showLoading and hideLoading hooks around the request.
     */
    public void bankInfoList(String bankName, final OnResultCallBack<BankListInfo> onResultCallBack) {
        addDisposable(apiService.bankInfoList(bankName)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<BankListInfo>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        // The call is qualified with CityBankListRepositroy.this so that the
                        // repository's showDialog runs, not any same-named method the subscriber
                        // type may have.
                        CityBankListRepositroy.this.showDialog();
                    }

                    @Override
                    protected void hideLoading() {
                        // super.hideLoading() runs before the dialog is closed, so the base
                        // subscriber still does its own loading teardown.
                        super.hideLoading();
                        CityBankListRepositroy.this.hideDialog();
                    }

                    @Override
                    public void onSuccess(BankListInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));

    }

    /**
     * Sends no filter, and the whole LocationInfo response goes to onNext.
     */
    public void locationList(final OnResultCallBack<LocationInfo> onResultCallBack) {
        addDisposable(apiService.locationList()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<LocationInfo>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                         // Opens the same repository dialog that bankInfoList uses.
                         CityBankListRepositroy.this.showDialog();
                    }

                    // The dialog is closed in onComplete and onFailure, not through hideLoading as in
                    // bankInfoList, so the close depends on the stream ending.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        CityBankListRepositroy.this.hideDialog();
                    }

                    @Override
                    public void onSuccess(LocationInfo locationInfo) {
                        onResultCallBack.onNext(locationInfo);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        CityBankListRepositroy.this.hideDialog();

                    }
                }));
    }
}
