/*
 * Shows one topic: it loads the topic's data by cid, sets the header image and the host activity's
 * title, and turns the topic's anchors into tabs and list rows. Each anchor becomes a tag row
 * followed by one product block whose holder is chosen by uiType, so anchor i starts at list
 * position 2 * i, which is recorded in lists. Selecting a tab scrolls the list to that position
 * and collapses the app bar. When scrolling stops, the tab matching the first visible row is
 * highlighted. The app bar offset is cached from onOffsetChanged for the tab handlers.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.entity.TopicTagVo;
import com.fenbetra.jinaup.holder.TopicItemHolder1;
import com.fenbetra.jinaup.holder.TopicItemHolder2;
import com.fenbetra.jinaup.holder.TopicItemHolder3;
import com.fenbetra.jinaup.holder.TopicItemTagHolder;
import com.fenbetra.jinaup.viewmodel.CategoryViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trecyclerview.SwipeRecyclerView;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.listener.OnTScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的界面
 */
public class TopicListFragment extends AbsLifecycleFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.swipe_recycler_view)
    SwipeRecyclerView mRecyclerView;


    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * Anchor names, one per tab, in anchor order.
     */
    protected List<String> mTitles;

    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    private CategoryViewModel mCategoryViewModel;
    protected ItemData oldItems;

    private LinearLayoutManager linearLayoutManager;
    /**
     * List position of each anchor's tag row, indexed like the tabs: with three anchors it holds
     * 0, 2, 4.
     */
    private List<Integer> lists;
    private int mHeight = 0;
    /**
     * Last offset reported by the app bar; the tab handlers read it to decide whether to collapse
     * the bar.
     */
    private int mVerticalOffset = 0;
    @BindView(R.id.iv_topic_pic)
    ImageView mTopicPic;
    private String cid;

    /**
     * The cid travels in the arguments under "cid" and is read back by getIntentData.
     */
    public static TopicListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("cid", id);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitles = new ArrayList<>();
        oldItems = new ItemData();

        lists = new ArrayList<>();
        getIntentData();
        // initRecyclerView creates linearLayoutManager, which the listeners registered in lazyLoad
        // read.
        initRecyclerView();
        getRemoteData();
        appbarlayout.addOnOffsetChangedListener(this);

    }

    private void getIntentData() {
        if (getArguments() != null) {
            cid = getArguments().getString("cid");

        }
    }


    private void initRecyclerView() {
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setLayoutManager(createLayoutManager());
    }

    private RecyclerView.Adapter createAdapter() {
        return new DelegateAdapter
                .Builder<>()
                .bind(SepcialListInfo.SpecialInfo1.class, new TopicItemHolder1(getActivity()))
                .bind(SepcialListInfo.SpecialInfo2.class, new TopicItemHolder2(getActivity()))
                .bind(SepcialListInfo.SpecialInfo3.class, new TopicItemHolder3(getActivity()))
                .bind(TopicTagVo.class, new TopicItemTagHolder(getActivity())).build();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // The manager is kept in a field because both the scroll and tab listeners use it to read
        // and set positions.
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
    }

    /**
     * Registers the scroll and tab listeners; both depend on linearLayoutManager, so the adapter
     * and manager must already exist.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        mRecyclerView.addOnTScrollListener(new OnTScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://未滚动状态
                        // Returns when the fragment has no activity, so no view work is done.
                        if (activity == null) {
                            return;
                        }
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();//拿到RecyclerView当前第一个可见的子view所在位置的index
                        if (lists != null && lists.size() > 0) {
                            for (int i = 0; i < lists.size(); i++) {
                                // The first visible row belongs to anchor i when it is that
                                // anchor's tag row or the block right after it. For example, first
                                // visible position 3 matches entry 2 (2 + 1), and tab 2 / 2 = 1 is
                                // highlighted.
                                if (lists.get(i) == firstVisibleItemPosition || lists.get(i) + 1 == firstVisibleItemPosition) {
                                    if (activity != null) {
                                        if (mTabLayout != null) {
                                            mTabLayout.setScrollPosition(lists.get(i) == 0 ? 0 : lists.get(i) / 2, 0f, true);
                                        }
                                    }
                                }
                            }
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动状态
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                        break;
                }

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition(); //选中标签的下标
                // Tab n maps to list position 2 * n: tab 2 scrolls to row 4, its tag row, placed
                // the dp_1 dimension below the top.
                linearLayoutManager.scrollToPositionWithOffset(position == 0 ? 0 : position * 2, getResources().getDimensionPixelSize(R.dimen.dp_1)); //滚动到指定位置
                mTabLayout.setScrollPosition(position, 0f, true);
                // The app bar is collapsed when the cached offset is zero or negative, so the
                // selected section is shown with the header out of the way.
                if (mVerticalOffset <= 0) {
                    appbarlayout.setExpanded(false);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the same tab does not scroll again but applies the same collapse
                // rule.
                if (mVerticalOffset <= 0) {
                    appbarlayout.setExpanded(false);
                }
            }
        });
    }


    @Override
    protected void getRemoteData() {
        // cid must hold a decimal integer; Integer.parseInt throws NumberFormatException for
        // anything else, including null. Page 1 is always requested.
        mCategoryViewModel.getSepcialListData(Integer.parseInt(cid), 1);
    }




    @Override
    protected void bindViewModel() {
        mCategoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        mCategoryViewModel.getSepcialListData().observe(this, vo -> {
            // Every response resets the header image and title, adds tabs for its anchors and
            // replaces the list rows.
            setTopicPic(vo.specialImg);
            setTopicTitle(vo.specialName);
            initTabTitle(vo.anchors);
            oldItems.clear();
            for (int i = 0; i < vo.anchors.size(); i++) {
                List<SepcialListInfo.ProductsBean> products = vo.anchors.get(i).products;
                // uiType 1 and 2 get their own block types and any other value falls back to
                // SpecialInfo3; each branch adds the tag row first, so every anchor takes exactly
                // two rows.
                if (vo.anchors.get(i).uiType == 1) {
                    oldItems.add(new TopicTagVo(vo.anchors.get(i).anchorDesc));
                    SepcialListInfo.SpecialInfo1 specialInfo1 = new SepcialListInfo.SpecialInfo1();
                    specialInfo1.products = products;
                    oldItems.add(specialInfo1);
                } else if (vo.anchors.get(i).uiType == 2) {
                    oldItems.add(new TopicTagVo(vo.anchors.get(i).anchorDesc));
                    SepcialListInfo.SpecialInfo2 specialInfo2 = new SepcialListInfo.SpecialInfo2();
                    specialInfo2.products = products;
                    oldItems.add(specialInfo2);
                } else {
                    oldItems.add(new TopicTagVo(vo.anchors.get(i).anchorDesc));
                    SepcialListInfo.SpecialInfo3 specialInfo3 = new SepcialListInfo.SpecialInfo3();
                    specialInfo3.products = products;
                    oldItems.add(specialInfo3);
                }
                // i == 0 ? i : i * 2 equals 2 * i for every i. Because oldItems was cleared and
                // each earlier anchor added two rows, this is the index of the tag row just added.
                lists.add(i == 0 ? i : i * 2);
            }
            // Hands the whole rebuilt list to the recycler view in one refresh.
            mRecyclerView.refreshComplete(oldItems);


        });
    }

    /**
     * The cast requires the host to be a TopicActivity; any other host throws ClassCastException.
     */
    private void setTopicTitle(String specialName) {
        ((TopicActivity) getActivity()).setTitle(specialName);
    }

    /**
     * Fits the image to the view's current width at the bitmap's aspect ratio and stores the
     * height in mHeight: a 750×300 bitmap in a 1080-pixel-wide view gives 1080 * 300 / 750 = 432.
     */
    private void setTopicPic(String specialImg) {
        ViewGroup.LayoutParams para = mTopicPic.getLayoutParams();
        Glide.with(activity).asBitmap().load(specialImg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                mHeight = mTopicPic.getWidth() * height / width;
                para.height = mTopicPic.getWidth() * height / width;
                para.width = mTopicPic.getWidth();
                mTopicPic.setImageBitmap(resource);
            }
        });
    }

    private void initTabTitle(List<SepcialListInfo.AnchorsBean> anchors) {
        mTitles.clear();
        for (int i = 0; i < anchors.size(); i++) {
            mTitles.add(anchors.get(i).anchorName);
        }
        // Tabs are created only after all titles are collected, so tab i lines up with anchor i
        // and with lists entry i.
        setScroll();
    }

    /**
     * Adds one empty tab per title, then sets the texts by index in a second pass.
     */
    private void setScroll() {
        for (int i = 0; i < mTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }

        for (int i = 0; i < mTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(mTitles.get(i));
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
        mVerticalOffset = verticalOffset;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_topic_list;
    }
}
