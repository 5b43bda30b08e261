/*
 * Shows a selectable list of city names passed in by the caller and returns the one tapped as the
 * activity result. initDatas turns the "cityList" string extra into CityListBean items held in
 * mDatas. initViews then hands that one list to the CityAdapter, the header wrapper, the
 * sticky-title SuspensionDecoration and the side IndexBar. A tap on an item puts the matching bean
 * into a result Intent under "cityBean", sets RESULT_OK and closes the screen.
 */
package com.fenbetra.jinaup.view.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.CityAdapter;
import com.fenbetra.jinaup.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.bean.CityListBean;
import com.fenbetra.jinaup.widget.indexbar.IndexBar;
import com.fenbetra.jinaup.widget.indexbar.helper.CityListViewHolder;
import com.fenbetra.jinaup.widget.indexbar.suspension.SuspensionDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends AbsLifecycleActivity{
    private static final String TAG = "zxt";
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    /**
     * Draws the floating section titles over the list; built from the same mDatas and header count
     * as the index bar.
     */
    private SuspensionDecoration mDecoration;

    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Single list shared by reference with the adapter, the decoration and the index bar, so it
     * must be filled before any of them is built.
     */
    private List<CityListBean> mDatas;
    private LinearLayoutManager mManager;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private CityAdapter mAdapter;

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        this.bar_tv_Title.setText("城市选择");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_citylist;
    }

    @Override
    protected void bindViewModel() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        // Must run before the adapter and decoration are created, because both take mDatas as it
        // is at construction.
        initDatas();
        initStatusBar();
        // mManager is kept in a field because the index bar needs the same layout manager below to
        // scroll the list.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mAdapter = new CityAdapter(this, mDatas, R.layout.item_city);
        // Wraps the city adapter so header rows can sit above it; header payloads are cast to
        // String, so any header data added must be a String.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(CityListViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tvCity, (String) o);
            }
        };
        mRv.setAdapter(mHeaderAdapter);

        // The decoration and the index bar both read the wrapper's header count, so they stay in
        // step only while headers are set up before these lines.
        mDecoration = new SuspensionDecoration(this, mDatas)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .setColorTitleBg(Color.parseColor("#F7F7F7"))
                .setmTitleHeight((int) getResources().getDimension(R.dimen.dp_27))
                .setTitleFontSize((int) getResources().getDimension(R.dimen.dp_16))
                .setColorTitleFont(Color.BLACK);


        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Pressing the index bar shows the touched letter in mTvSideBarHint and scrolls through
        // mManager.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);

        mIndexBar.setmSourceDatas(mDatas)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .invalidate();
        // Hands the same list to the decoration again after the index bar has been given it.
        mDecoration.setmDatas(mDatas);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent = new Intent();
                // The click position is used straight as an index into mDatas. CityListBean must
                // implement Serializable, or this cast throws ClassCastException.
                intent.putExtra("cityBean",(Serializable) mDatas.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    private void initDatas() {
        Intent intent = getIntent();
        // Precondition: the caller must supply "cityList". If the extra is absent this is null,
        // and the for loop below throws NullPointerException.
        ArrayList<String> lists = intent.getStringArrayListExtra("cityList");
        mDatas = new ArrayList<>();
        // One bean per incoming string, in the order given; duplicates are kept as separate
        // entries.
        for (String string : lists) {
            mDatas.add(new CityListBean(string));
        }
    }
}
