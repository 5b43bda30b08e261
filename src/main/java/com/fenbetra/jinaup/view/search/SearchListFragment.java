/*
 * Shows the product list for one search word inside SearchResultActivity and uses the base list
 * fragment for paging and refresh. The word comes from the fragment arguments, or later from
 * searchData, and the sort tab bar sets sortType and querySort. Each fetch passes the word, sort
 * order, sort type and page index to SearchViewModel. The getSearchByWords observer hands the
 * results to setData and stops the refresh spinner, and tapping a product opens its details page.
 */
package com.fenbetra.jinaup.view.search;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.base.BaseCategoryListFragment;
import com.fenbetra.jinaup.entity.SearchInfoVo;
import com.fenbetra.jinaup.holder.SearchProductHolder;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.viewmodel.SearchViewModel;
import com.fenbetra.jinaup.widget.SortProductTabLayout;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.footview.FootViewHolder;
import com.trecyclerview.listener.OnItemClickListener;
import com.trecyclerview.pojo.FootVo;

public class SearchListFragment extends BaseCategoryListFragment implements OnItemClickListener ,SortProductTabLayout.ItemClickListener{
    private SearchViewModel mSearchViewModel;
    private String searchWord;
    private String querySort = "asc";//降序desc ，升序asc
    /**
     * Stores the word under "search_word", which getIntentData reads back; fragment arguments
     * survive recreation.
     */
    public static SearchListFragment newInstance(String word){
        Bundle bundle = new Bundle();
        bundle.putString("search_word",word);
        SearchListFragment searchListFragment = new SearchListFragment();
        searchListFragment.setArguments(bundle);
        return searchListFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mProductTabLayout.addItemClickListener(this);
        // The word must be read before getRemoteData, which sends it with the first request.
        getIntentData();
        initRecyclerView();
        getRemoteData();
    }

    private void getIntentData() {
        if(getArguments()!=null){
            searchWord = getArguments().getString("search_word");
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setLayoutManager(createLayoutManager());
    }

    @Override
    protected DelegateAdapter createAdapter() {
        // Maps each item class to a holder: SearchInfoVo rows render as products and FootVo as the
        // list footer.
        return new DelegateAdapter.Builder<>()
                .bind(SearchInfoVo.class, new SearchProductHolder(getActivity()))
                .bind(FootVo.class, new FootViewHolder(getActivity(),-1))
                .setOnItemClickListener(this)
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void getRemoteData() {
        mSearchViewModel.getSearchListData(searchWord,querySort,sortType,pageIndex);
    }

    @Override
    protected void bindViewModel() {
        mSearchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // Feeds the view model's load state to the base class observer.
        mSearchViewModel.loadState.observe(this,observer);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Requests data with whatever paging state the base class holds after its own load-more
        // handling.
        getRemoteData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void liveDataObserve() {
        mSearchViewModel.getSearchByWords().observe(this,(searchList)->{
            // A null or empty result leaves the shown data unchanged, but the spinner is stopped
            // either way, so each response ends the refresh.
            if(searchList!=null&&searchList.size()>0){
                setData(searchList);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void onItemClick(View view, int position, Object searchInfoVo) {
        // The adapter passes the item as Object, so only SearchInfoVo rows open the details page
        // with their pid, and footer rows do nothing.
        if(searchInfoVo!=null&& searchInfoVo instanceof SearchInfoVo){
            SearchInfoVo info = (SearchInfoVo) searchInfoVo;
            if(info!=null){
                ProductDetailsActivity.start(activity,info.pid);
            }
        }
    }

    @Override
    public void onItemClick(int size) {
        // Maps the tab value to a sort: 1 gives sortType 0, 2 gives 1, and 3 or more give 2. The
        // value 3 also sets "asc" and 4 sets "desc", while any other value keeps the current
        // querySort. For example, a 4 followed by a 5 still requests sortType 2 with "desc".
        if(size>=3){
            sortType = 2;
        }else{
            sortType = size-1;
        }
        if (size == 3){//升序
            querySort = "asc";
        }else if (size == 4){//降序
            querySort = "desc";
        }
        onRefresh();
    }


    public void searchData(String currentText) {
        // Replaces the word in place, so the result screen reuses this fragment for a new search.
        searchWord = currentText;
        onRefresh();
    }
}
