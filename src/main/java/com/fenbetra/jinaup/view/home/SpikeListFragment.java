/*
 * Shows a paged list of flash-sale products for either the current round or the next one, with a
 * countdown above the list. Two header tabs switch dataTyp between 1 and 2, reset the page, ask
 * the CategoryViewModel for data and update the row holder's mode. The observed LiveData result
 * then refills the adapter and restarts the countdown. The current round's response also carries
 * the next round's start time, kept in mFutureTime, which the next-round countdown depends on.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.fenbetra.jinaup.holder.SpikeProductHolder;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.fenbetra.jinaup.viewmodel.CategoryViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trecyclerview.SwipeRecyclerView;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.footview.FootViewHolder;
import com.trecyclerview.listener.OnItemClickListener;
import com.trecyclerview.pojo.FootVo;

import java.util.ArrayList;
import java.util.List;

public class SpikeListFragment extends AbsLifecycleFragment implements OnItemClickListener {

    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;


    /**
     * Anchor names collected by initTabTitle; the list is cleared before each fill.
     */
    protected List<String> mTitles;


    private CategoryViewModel mCategoryViewModel;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each non-empty response,
     * so rows are replaced rather than appended.
     */
    protected ItemData oldItems;
    private int sortType = 1;


    @BindView(R.id.iv_topic_pic)
    ImageView mTopicPic;

    @BindView(R.id.cv_countdownView)
    CountdownView mCountdownView;

    @BindView(R.id.tv_1)
    TextView tv_1;

    @BindView(R.id.tv_2)
    TextView tv_2;

    @BindView(R.id.tv_3)
    TextView tv_3;

    private int pageIndex = 1;
    /**
     * Start time of the next round on the server's clock, compared against each response's
     * systemTime.
     */
    private long mFutureTime = 0;
    private SpikeProductHolder mSpikeProductHolder;
    /**
     * 1 selects the current round and 2 the upcoming one; the value is sent to the view model and
     * to the row holder.
     */
    private int dataTyp = 1;//本场 和 未开始


    /**
     * Takes no arguments; the empty Bundle only gives the fragment an arguments object.
     */
    public static SpikeListFragment newInstance() {
        Bundle args = new Bundle();
        SpikeListFragment fragment = new SpikeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitles = new ArrayList<>();
        oldItems = new ItemData();
        getIntentData();
        initRecyclerView();
        // The first load uses the defaults, current round and page 1; mCategoryViewModel must
        // already be set by bindViewModel or this call fails.
        getRemoteData();

        // Switching to the current round resets to page 1, reloads, changes the countdown caption
        // and swaps the two tab background colours; the second tab mirrors this for the next
        // round.
        tv_1.setOnClickListener(v -> {
            dataTyp = 1;
            pageIndex = 1;
            getRemoteData();
            tv_3.setText("本场还剩");
            tv_1.setBackgroundResource(R.color.color_323A45);
            tv_2.setBackgroundResource(R.color.color_E2BE98);
            // Keeps the row holder's mode in step with dataTyp, so rows bound from now on use the
            // selected round.
            mSpikeProductHolder.setDataTyp(dataTyp);
        });
        tv_2.setOnClickListener(v -> {
            dataTyp = 2;
            pageIndex = 1;
            getRemoteData();

            tv_3.setText("距开始还有");
            tv_1.setBackgroundResource(R.color.color_E2BE98);
            tv_2.setBackgroundResource(R.color.color_323A45);
            mSpikeProductHolder.setDataTyp(dataTyp);
        });
    }

    private void getIntentData() {
    }


    private void initRecyclerView() {
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setLayoutManager(createLayoutManager());
    }

    private RecyclerView.Adapter createAdapter() {
        // The holder is kept in a field because the tab listeners change its mode later, so
        // initRecyclerView has to run before any tab is clicked.
        mSpikeProductHolder = new SpikeProductHolder(activity);
        // Product rows and footer rows each get their own holder; clicks on any row come back to
        // onItemClick.
        return new DelegateAdapter
                .Builder<>()
                .bind(PreparHomeListInfo.SpikeProduct.class, mSpikeProductHolder)
                .bind(FootVo.class, new FootViewHolder(getActivity(), -1))
                .setOnItemClickListener(this).build();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }


    /**
     * Requests the page in pageIndex for the round in dataTyp; the result comes back through the
     * LiveData observed in liveDataObserve.
     */
    @Override
    protected void getRemoteData() {
        /**
         * type 1 本场,2 下一场
         */
        mCategoryViewModel.getSeckillListData(pageIndex, dataTyp);
    }




    @Override
    protected void bindViewModel() {
        mCategoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        mCategoryViewModel.getSeckillListDatas().observe(this, vo -> {
            // A missing body, a missing result or an empty spike list counts as empty. The list is
            // cleared and the countdown is left as it is. Only in current-round mode is futureTime
            // still recorded, so a later switch to the next round can count down.
            if (vo == null || vo.result == null || vo.result.spike == null || vo.result.spike.size() <= 0) {
                if (dataTyp == 1 && vo != null && vo.result != null) {
                    mFutureTime = vo.result.futureTime;
                }
                mRecyclerView.refreshComplete(new ArrayList<>(), true);
                return;
            }
            oldItems.clear();
            oldItems.addAll(vo.result.spike);
            mRecyclerView.refreshComplete(oldItems, true);

            if (vo != null) {
                // The previous countdown is stopped before a new one starts, so the old timer does
                // not keep running alongside it.
                mCountdownView.stop();
                /**
                 * type 1 本场,2 下一场
                 */
                if (dataTyp == 1) {
                    // The next round's start time is only learned from a current-round response;
                    // until one arrives it stays 0 and no next-round countdown is started.
                    mFutureTime = vo.result.futureTime;
                    // Remaining time is measured against the response's systemTime rather than the
                    // device clock: endTime 5000 and systemTime 2000 start the countdown at 3000.
                    mCountdownView.start(vo.result.endTime - vo.systemTime);
                } else if (dataTyp == 2 && mFutureTime > 0) {
                    // With mFutureTime 9000 and systemTime 2000 the countdown starts at 7000.
                    mCountdownView.start(mFutureTime - vo.systemTime);
                }

            }
        });
    }

    /**
     * Scales the header image to the view's current width while keeping the bitmap's aspect ratio:
     * a 750×300 bitmap in a 1080-pixel-wide view gets height 1080 * 300 / 750 = 432. Multiplying
     * before dividing keeps integer division from truncating the ratio.
     */
    private void setTopicPic(String specialImg) {
        ViewGroup.LayoutParams para = mTopicPic.getLayoutParams();
        Glide.with(activity).asBitmap().load(specialImg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                para.height = mTopicPic.getWidth() * height / width;
                para.width = mTopicPic.getWidth();
                mTopicPic.setImageBitmap(resource);
            }
        });
    }

    private void initTabTitle(List<SepcialListInfo.AnchorsBean> al) {
        mTitles.clear();
        for (int i = 0; i < al.size(); i++) {
            mTitles.add(al.get(i).anchorName);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sale_list;
    }

    @Override
    public void onItemClick(View view, int position, Object itemData) {
        // Only product rows open a page, using the product's jumpUrl and title; footer rows and
        // other items are ignored.
        if (itemData != null && itemData instanceof PreparHomeListInfo.SpikeProduct) {
            PreparHomeListInfo.SpikeProduct product = (PreparHomeListInfo.SpikeProduct) itemData;
            OpenPageUtils.openNativePage(activity, product.jumpUrl, product.title);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is paused and stopped when the view goes away so it stops ticking; the
        // null check covers the field having been cleared by unbind.
        if (mCountdownView != null) {
            mCountdownView.pause();
            mCountdownView.stop();
        }
    }
}
