/*
 * Shows the locally stored browse history as a list, newest first. initViews reads every record
 * through BrowseInfoHelper on an io thread, sorts it with sortDown on the main thread and appends
 * it to browseInfoList, which BrowseAdapter renders. Swiping a row deletes it from both the
 * database and the list. Tapping a row opens its product page, and the empty-state button posts a
 * tab-switch event. The query subscription is kept so onDestroy can dispose it.
 */
package com.fenbetra.jinaup.view.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.BrowseAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.db.BrowseInfoHelper;
import com.fenbetra.jinaup.db.DbUtil;
import com.fenbetra.jinaup.entity.db.BrowseInfo;
import com.fenbetra.jinaup.event.checkMainTabEvent;
import com.fenbetra.jinaup.utils.LogUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseRecordActivity extends AbsLifecycleActivity {
    private static final String TAG = "BrowseRecordActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_title;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_des)
    TextView emptyDes;
    @BindView(R.id.empty_btn)
    Button emptyBtn;
    /**
     * Shared with browseAdapter, so every add or remove here must be followed by an adapter notify
     * call.
     */
    private List<BrowseInfo> browseInfoList;
    private BrowseAdapter browseAdapter;
    private BrowseInfoHelper mHelper;

    /**
     * Holds the database query subscription so onDestroy can stop a pending result from being
     * delivered.
     */
    private Disposable subscribe;

    @Override
    protected void bindViewModel() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        emptyIcon.setImageResource(R.mipmap.empty_browse);
        emptyDes.setText("暂无浏览记录");
        emptyBtn.setVisibility(View.VISIBLE);
        browseInfoList = new ArrayList<>();
        mHelper = DbUtil.getDriverHelper();
        // The query runs on an io thread and its result is posted to the main thread. The callback
        // therefore runs only after this method returns, by which time browseAdapter, created
        // below, is set.
        subscribe = Observable.create((ObservableOnSubscribe<List<BrowseInfo>>) emitter -> {
            List<BrowseInfo> browseInfos = mHelper.queryAll();
            emitter.onNext(browseInfos);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(browseInfos -> {
                    // The list starts empty and is sorted before addAll, so it ends up holding the
                    // query result newest first.
                    sortDown(browseInfos);
                    browseInfoList.addAll(browseInfos);
                    browseAdapter.notifyDataSetChanged();
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        browseAdapter = new BrowseAdapter(this, browseInfoList, R.layout.item_favorite);
        recyclerView.setAdapter(browseAdapter);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        browseAdapter.setOnDelListener(new BrowseAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                //数据库删除
                mHelper.delete(browseInfoList.get(pos));
                //List删除
                browseInfoList.remove(pos);
                // Only this row is removed on screen, and later rows shift up by one position.
                browseAdapter.notifyItemRemoved(pos);
            }
        });
        browseAdapter.setOnContentViewClickListener(new BrowseAdapter.OnContentViewClick() {
            @Override
            public void onContentClick(int pos) {
                ProductDetailsActivity.start(BrowseRecordActivity.this, browseInfoList.get(pos).pid);
            }
        });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_title.setText("浏览记录");
    }

    @OnClick({R.id.empty_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_btn:
                // Asks another screen to switch to tab 0; this activity stays open.
                EventBus.getDefault().post(new checkMainTabEvent(0));
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the list in place by updateTime, parsed as a long, in descending order. For updateTime
     * "2000" against "1000", the first is later, compare returns -1 and that record goes first.
     */
    public static void sortDown(List<BrowseInfo> browseInfos) {
        Collections.sort(browseInfos, new Comparator<BrowseInfo>() {
            @Override
            public int compare(BrowseInfo info1, BrowseInfo info2) {
                try {
                    Date date1 = TimeUtils.millis2Date(Long.parseLong(info1.updateTime));
                    Date date2 = TimeUtils.millis2Date(Long.parseLong(info2.updateTime));
                    if (date1.getTime() < date2.getTime()) {
                        return 1;
                    }
                    if (date1.getTime() > date2.getTime()) {
                        return -1;
                    }
                    return 0;
                } catch (Exception e) {
                    LogUtils.error("排列时间报错" + e);
                }
                return 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a query result from reaching the adapter after the activity is destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
