/*
 * Reads recent search words from SpUtil under the key historySearch, and runs keyword searches.
 * History is read synchronously and answered at once through the callback. Searches go to
 * apiService, are mapped through BaseFunc, and report no-network, success and failure.
 */
package com.fenbetra.jinaup.data;

import android.text.TextUtils;

import com.fenbetra.jinaup.base.BaseFunc;
import com.fenbetra.jinaup.base.BaseRepository;
import com.fenbetra.jinaup.callback.OnResultCallBack;
import com.fenbetra.jinaup.entity.SearchInfoVo;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;
import com.fenbetra.jinaup.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 搜索
 **/
public class SearchRepository extends BaseRepository {

    public void loadHistoryWordsSearch(OnResultCallBack<List<String>> back) {
        List<String> list = new ArrayList<>();
        // The empty-string default makes a missing entry take the same path as an empty one.
        String historyWords = SpUtil.getString("historySearch", "");
        if (!TextUtils.isEmpty(historyWords)) {
            // Words are stored as one comma-joined string. String.split drops trailing empty
            // pieces, so "a,b," yields two words.
            String[] historyArr = historyWords.split(",");
            for (int i = 0; i < historyArr.length; i++) {
                // Keeps only the first six words: for "a,b,c,d,e,f,g,h" the list holds a through
                // f. The loop still walks the remaining entries without adding them.
                if (i < 6) {
                    list.add(historyArr[i]);
                }
            }
            back.onNext(list);
        } else {
            // An empty or missing entry is reported through onError with a fixed message, so
            // callers see no history as an error, not as an empty list.
            back.onError("没有历史搜索记录");
        }
    }

    public void loadSearchListData(String keyword, String sort, int page, int parentProductTypeId,
                                   final OnResultCallBack<List<SearchInfoVo>> onResultCallBack) {
        // keyword, sort, page and parentProductTypeId go to apiService.searchByWord unchanged.
        addDisposable(apiService.searchByWord(keyword, sort, page, parentProductTypeId)
                .map(new BaseFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<List<SearchInfoVo>>() {
                    @Override
                    protected void onNoNetWork() {
                        // super is not called, so the base no-network handling is replaced, and
                        // the caller is informed instead.
                        onResultCallBack.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(List<SearchInfoVo> data) {
                        onResultCallBack.onNext(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        onResultCallBack.onError(errorMsg);
                    }
                }));
    }
}
