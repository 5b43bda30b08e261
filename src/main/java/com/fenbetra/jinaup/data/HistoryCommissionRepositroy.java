/*
 * Fetches commission summaries for a year, a month, today and all time, plus paged commission
 * lists for a month and for today. Every method follows one pattern: call apiService, subscribe an
 * RxSubscriber, register it with addDisposable and forward a successful result to onNext. The
 * month, today and total summaries share CommissionDetailsInfo, and the two list methods share
 * CommissionListInfo.
 */
package com.fenbetra.jinaup.data;

import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.vip.CommissionDetailsInfo;
import com.fenbetra.jinaup.entity.vip.CommissionListInfo;
import com.fenbetra.jinaup.entity.vip.HistoryCommissionInfo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;

/**
 *@des 我的佣金仓库
 **/
public class HistoryCommissionRepositroy extends BaseRepository {

    /**
     * year is a String passed unchanged. No format is checked here, so the caller must send a
     * value the service accepts.
     */
    public void historyCommission(String year, final OnResultCallBack<HistoryCommissionInfo> onResultCallBack) {
        addDisposable(apiService.historyCommission(year)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<HistoryCommissionInfo>() {
                    @Override
                    public void onSuccess(HistoryCommissionInfo data) {
                       onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));

    }

    /**
     * Returns one month's summary as CommissionDetailsInfo, the same type that todayCommission and
     * totalCommission use.
     */
    public void monthCommission(String month, final OnResultCallBack<CommissionDetailsInfo> onResultCallBack) {
        addDisposable(apiService.monthCommission(month)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CommissionDetailsInfo>() {
                    @Override
                    public void onSuccess(CommissionDetailsInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * page is a String here, not an int as in the category and search repositories, so the caller
     * converts page numbers before calling. Both month and page go to the service as given.
     */
    public void monthCommissionList(String month, String page, final OnResultCallBack<CommissionListInfo> onResultCallBack) {
        addDisposable(apiService.monthCommissionList(month, page)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CommissionListInfo>() {
                    @Override
                    public void onSuccess(CommissionListInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * No parameters: the day is not sent by the client.
     */
    public void todayCommission( final OnResultCallBack<CommissionDetailsInfo> onResultCallBack) {
        addDisposable(apiService.todayCommission()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CommissionDetailsInfo>() {
                    @Override
                    public void onSuccess(CommissionDetailsInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
    /**
     * Sends only a page string. The month counterpart, monthCommissionList, also sends the month.
     */
    public void todayCommissionList(String page, final OnResultCallBack< CommissionListInfo> onResultCallBack) {
        addDisposable(apiService.todayCommissionList(page)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CommissionListInfo>() {
                    @Override
                    public void onSuccess(CommissionListInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }

    /**
     * Like todayCommission, it sends no parameters and yields CommissionDetailsInfo.
     */
    public void totalCommission( final OnResultCallBack<CommissionDetailsInfo> onResultCallBack) {
        addDisposable(apiService.totalCommission()
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<CommissionDetailsInfo>() {
                    @Override
                    public void onSuccess(CommissionDetailsInfo data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));
    }
}
