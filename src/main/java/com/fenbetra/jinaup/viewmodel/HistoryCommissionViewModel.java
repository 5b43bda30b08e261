/*
 * Exposes commission figures for a history screen: the whole history for a given month, summaries
 * for today and for a given month with their paged lists, and an overall total. Each figure has
 * its own lazily created MutableLiveData, handed out as read-only LiveData by an on… accessor.
 * Each figure also has a get… method that calls the repository and posts only the onNext result
 * into that holder. The holders are created only in the accessors, so a caller must obtain the
 * matching LiveData before calling the fetch method. Otherwise the callback has no holder to post
 * into. onError and onNoNetWork post nothing, so observers keep the last value they received.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.HistoryCommissionRepositroy;
import com.fenbetra.jinaup.entity.vip.CommissionDetailsInfo;
import com.fenbetra.jinaup.entity.vip.CommissionListInfo;
import com.fenbetra.jinaup.entity.vip.HistoryCommissionInfo;

public class HistoryCommissionViewModel extends BaseViewModel<HistoryCommissionRepositroy> {
    /**
     * Each holder stays null until its accessor is first called; after that the accessor returns
     * the same instance, so repeated observers share one holder.
     */
    private MutableLiveData<HistoryCommissionInfo> historyCommissionInfoData;
    private MutableLiveData<CommissionDetailsInfo> todayCommissionInfoData;
    private MutableLiveData<CommissionListInfo> todayCommissionListInfoData;
    private MutableLiveData<CommissionDetailsInfo> monthCommissionInfoData;
    private MutableLiveData<CommissionListInfo> monthCommissionListInfoData;
    private MutableLiveData<CommissionDetailsInfo> totalCommissionInfoData;

    public HistoryCommissionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Creates the holder on the first call only; returning the LiveData type keeps callers from
     * setting values themselves.
     */
    public LiveData<HistoryCommissionInfo> onHistoryCommissionData() {
        if (historyCommissionInfoData == null)
            historyCommissionInfoData = new MutableLiveData<>();
        return historyCommissionInfoData;
    }

    public LiveData<CommissionDetailsInfo> onMonthCommissionInfoData() {
        if (monthCommissionInfoData == null)
            monthCommissionInfoData = new MutableLiveData<>();
        return monthCommissionInfoData;
    }

    public LiveData<CommissionListInfo> onMonthCommissionListInfoData() {
        if (monthCommissionListInfoData == null)
            monthCommissionListInfoData = new MutableLiveData<>();
        return monthCommissionListInfoData;
    }

    public LiveData<CommissionDetailsInfo> onTodayCommissionInfoData() {
        if (todayCommissionInfoData == null)
            todayCommissionInfoData = new MutableLiveData<>();
        return todayCommissionInfoData;
    }

    public LiveData<CommissionListInfo> onTodayCommissionListInfoData() {
        if (todayCommissionListInfoData == null)
            todayCommissionListInfoData = new MutableLiveData<>();
        return todayCommissionListInfoData;
    }

    public LiveData<CommissionDetailsInfo> onTotalCommissionInfoData() {
        if (totalCommissionInfoData == null)
            totalCommissionInfoData = new MutableLiveData<>();
        return totalCommissionInfoData;
    }

    /**
     * Passes the month string to the repository unchanged; the result arrives on whatever thread
     * the repository calls back on, which is why the callbacks use postValue rather than setValue.
     */
    public void getHistoryCommissionData(String currentMonth){
        mRepository.historyCommission(currentMonth, new OnResultCallBack<HistoryCommissionInfo>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(HistoryCommissionInfo historyCommissionInfo) {
                // postValue hands the value to the main thread; if two results arrive before that
                // runs, observers see only the later one.
                historyCommissionInfoData.postValue(historyCommissionInfo);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void getMonthCommissionInfoData(String month){
        mRepository.monthCommission(month, new OnResultCallBack<CommissionDetailsInfo>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(CommissionDetailsInfo commissionDetailsInfo) {
                monthCommissionInfoData.postValue(commissionDetailsInfo);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * page and month are forwarded as strings, unchanged. Each page replaces the previous value in
     * the holder rather than being appended, so any joining of pages has to happen in the
     * observer.
     */
    public void getMonthCommissionListInfoData(String page, String month){
        mRepository.monthCommissionList(page, month, new OnResultCallBack<CommissionListInfo>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(CommissionListInfo commissionListInfo) {
                monthCommissionListInfoData.postValue(commissionListInfo);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * Takes no argument; nothing here selects the day, it is left to the repository call.
     */
    public void getTodayCommissionInfoData(){
        mRepository.todayCommission(new OnResultCallBack<CommissionDetailsInfo>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(CommissionDetailsInfo commissionDetailsInfo) {
                todayCommissionInfoData.postValue(commissionDetailsInfo);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * Like the month list, each page posted here replaces the previous one in the holder.
     */
    public void getTodayCommissionListInfoData(String page){
        mRepository.todayCommissionList(page, new OnResultCallBack<CommissionListInfo>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(CommissionListInfo commissionListInfo) {
                todayCommissionListInfoData.postValue(commissionListInfo);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    public void getTotalCommissionInfoData(){
        mRepository.totalCommission(new OnResultCallBack<CommissionDetailsInfo>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(CommissionDetailsInfo commissionDetailsInfo) {
                totalCommissionInfoData.postValue(commissionDetailsInfo);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }
}
