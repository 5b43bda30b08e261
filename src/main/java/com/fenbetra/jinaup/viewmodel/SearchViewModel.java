/*
 * Provides the search history words and paged search results. History words are posted exactly as
 * received from the repository. Search results are posted only when non-empty, otherwise null, and
 * each outcome also posts a state string through postState. Holders are created lazily in their
 * accessors, which must be called first.
 */
package com.fenbetra.jinaup.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.base.BaseViewModel;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.data.SearchRepository;
import com.fenbetra.jinaup.entity.SearchInfoVo;

import java.util.List;

public class SearchViewModel extends BaseViewModel<SearchRepository> {
    private MutableLiveData<List<String>> mHistorySearch;
    private MutableLiveData<List<SearchInfoVo>> mSearchListData;

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<String>> getHistoryWords() {
        if (mHistorySearch == null)
            mHistorySearch = new MutableLiveData<>();
        return mHistorySearch;
    }

    public LiveData<List<SearchInfoVo>> getSearchByWords() {
        if (mSearchListData == null)
            mSearchListData = new MutableLiveData<>();
        return mSearchListData;
    }

    public void getHistoryWordsSearch() {
        mRepository.loadHistoryWordsSearch(new OnResultCallBack<List<String>>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onNext(List<String> list) {
                mHistorySearch.postValue(list);
            }

            @Override
            public void onNoNetWork() {

            }
        });
    }

    /**
     * All four arguments go to the repository unchanged; each page replaces the previous list in
     * the holder rather than being added to it.
     */
    public void getSearchListData(String keyword, String sortType, int indexPage, int pageSize) {
        mRepository.loadSearchListData(keyword, sortType, indexPage, pageSize, new OnResultCallBack<List<SearchInfoVo>>() {
            @Override
            public void onError(String msg) {
                // An error and an empty response end the same way: null data and state "2". A
                // non-empty list posts the data with "4", and no network posts "1" and leaves the
                // list as it was.
                mSearchListData.postValue(null);
                postState("2");
            }



            @Override
            public void onNext(List<SearchInfoVo> list) {
                if (list != null && list.size() > 0){
                    mSearchListData.postValue(list);
                    postState("4");
                }
                else{
                    mSearchListData.postValue(null);
                    postState("2");
                }
            }


            @Override
            public void onNoNetWork() {
                postState("1");
            }
        });
    }
}
