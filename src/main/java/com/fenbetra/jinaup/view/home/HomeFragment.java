/*
 * Builds the home screen's tab strip and pager from category data. bindViewModel obtains three
 * view models, and initView starts the location, category and user-info requests. The category
 * observer turns each non-empty category list into one tab title and one page per category, placed
 * after a fixed first recommendation tab. setAdapter wires the pager and tab layout together. Two
 * EventBus subscribers, registered between initView and onDestroyView, let other screens refresh
 * user info or switch the selected tab.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.ViewPagerAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.base.BaseFragment;
import com.fenbetra.jinaup.entity.category.CategoryTitleInfo;
import com.fenbetra.jinaup.event.HomeTabEvent;
import com.fenbetra.jinaup.event.UpdateUserInfoEvent;
import com.fenbetra.jinaup.view.search.SearchActivity;
import com.fenbetra.jinaup.viewmodel.CategoryViewModel;
import com.fenbetra.jinaup.viewmodel.CityBankListViewModel;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;
import com.fenbetra.jinaup.widget.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AbsLifecycleFragment {

    @BindView(R.id.view_pager)
    NestedViewPager mNestedViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    /**
     * Copy of the latest non-empty category list; initFragment reads it by index to give each list
     * page its category id.
     */
    private List<CategoryTitleInfo.ResultBean> result;

    /**
     * Tab titles; index 0 is the fixed recommendation title and index i is category i-1.
     */
    protected List<String> mTitles;
    /**
     * Pages parallel to mTitles, one page per title at the same index.
     */
    protected List<BaseFragment> mFragments;
    protected ViewPagerAdapter mViewPagerAdapter;
    private CategoryViewModel mCategoryViewModel;
    private UserInfoViewModel userInfoViewModel;
    private CityBankListViewModel cityBankListViewModel;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The view models are used here but assigned only in bindViewModel, so that must already have
     * run.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        cityBankListViewModel.getLocationList();
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        getRemoteData();
    }

    @Override
    protected void getRemoteData() {
        // Requests category titles for id 0; the observer in liveDataObserve turns the reply into
        // tabs.
        mCategoryViewModel.getCategoryTitleData(0);
        userInfoViewModel.getUserInfo();
    }

    @Override
    protected void bindViewModel() {
        mCategoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // Only the category request's load state is forwarded to the inherited observer; the
        // user-info and location requests report no load state here.
        mCategoryViewModel.loadState.observe(this, observer);
        cityBankListViewModel = ViewModelProviders.of(this).get(CityBankListViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        // 分类标签
        mCategoryViewModel.getCategoryTitleData().observe(this, response -> {
            // Null or empty replies are ignored, leaving any tabs already built in place. Each
            // non-empty reply rebuilds titles, pages and a new adapter, in that order:
            // initFragment needs mTitles and result, and setAdapter needs both lists.
            if (response != null && response.result != null && response.result.size() > 0) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.clear();
                result.addAll(response.result);
                initTabTitle(response.result);
                initFragment();
                setAdapter();
            }
        });
        // 个人信息
        userInfoViewModel.onUserInfoData().observe(this, response -> {
        });
        // 地址变化
        cityBankListViewModel.onLocationInfoData().observe(this, response -> {
        });
    }

    /**
     * Rebuilds the list from scratch on every call. For example, categories named A and B give the
     * titles [fixed title, A, B].
     */
    private void initTabTitle(List<CategoryTitleInfo.ResultBean> response) {
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        }
        mTitles.clear();
        mTitles.add("今日推荐");
        for (int i = 0; i < response.size(); i++) {
            mTitles.add(response.get(i).cname);
        }
    }

    /**
     * Must run after initTabTitle and after result is refilled. Page 0 is the recommendation page,
     * and page i gets the cid of result[i-1] to skip past the fixed first title. For example,
     * three categories give four titles and four pages, with the last page using
     * result.get(2).cid.
     */
    private void initFragment() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == 0) {
                HomeRecommendedFragment recommendedFragment = HomeRecommendedFragment.newInstance();
                mFragments.add(recommendedFragment);
            } else {
                HomeListFragment homeListFragment = HomeListFragment.newInstance(result.get(i - 1).cid);
                mFragments.add(homeListFragment);
            }
        }
    }

    protected void setAdapter() {
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mNestedViewPager.setAdapter(mViewPagerAdapter);
        // The off-screen limit equals the page count, so every page stays alive once created
        // instead of being recreated when swiped away.
        mNestedViewPager.setOffscreenPageLimit(mTitles.size());
        // The same titles label the tabs, so tab positions line up with pager positions.
        mSlidingTabLayout.setViewPager(mNestedViewPager, mTitles.toArray(new String[mTitles.size()]));
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Retrying from the state view re-runs both the category and user-info requests.
        getRemoteData();
    }

    @OnClick({R.id.search_layout})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateUserInfoEvent(UpdateUserInfoEvent event){
        // Runs on the main thread and re-requests user info when another screen posts an update
        // event.
        userInfoViewModel.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HomeTabEvent(HomeTabEvent event){
        // Ignored until the view is bound and the pages exist; event.tabPos is a pager index,
        // where 0 is the recommendation tab.
        if (mSlidingTabLayout != null) {
            if (mFragments != null && mFragments.size()>0) {
                mSlidingTabLayout.setCurrentTab(event.tabPos);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, so the fragment receives no events once its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentResId() {
        return R.id.ll_content_state;
    }
}
