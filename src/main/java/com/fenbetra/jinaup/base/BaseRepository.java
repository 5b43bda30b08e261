/*
 * Base for data repositories. Each instance holds an ApiService built from the HttpHelper
 * singleton, collects Rx subscriptions so they can be dropped together, and shows at most one
 * loading dialog. unDisposable clears the subscriptions and hides the dialog.
 */
package com.fenbetra.jinaup.base;

import android.app.ProgressDialog;
import android.content.Context;

import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 仓库基类：持有接口服务和订阅，需要时显示加载框
 */
public class BaseRepository {

    protected ApiService apiService = HttpHelper.getInstance().create(ApiService.class);

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Context loadingContext;

    private ProgressDialog dialog;

    public ApiService getApiService() {
        return apiService;
    }

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void unDisposable() {
        // clear() disposes the current subscriptions but leaves the container usable, so
        // addDisposable still works afterwards.
        compositeDisposable.clear();
        hideDialog();
    }

    void setLoadingContext(Context context) {
        loadingContext = context;
    }

    public void showDialog() {
        // Without a context no dialog is shown. The null check on dialog stops repeated calls from
        // stacking dialogs.
        if (loadingContext != null && dialog == null) {
            dialog = ProgressDialog.show(loadingContext, null, "加载中...");
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Resetting to null lets the next showDialog create a new dialog.
            dialog = null;
        }
    }
}
