/*
 * Renders the recommendation feed as one single-column list. liveDataObserve flattens the home
 * reply into display items held in itemData: banners, ads, columns, section titles, spike products
 * and six-product blocks. createAdapter maps each item class to a view holder, and for
 * HomeListInfo.ResultBean it maps each type string. Further pages come from getHomeMoreListData
 * and go through setData. onItemClick dispatches taps on the item's class, mostly opening the
 * item's jumpUrl through OpenPageUtils.
 */
package com.fenbetra.jinaup.view.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.jinaup.base.BaseListFragment;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;
import com.fenbetra.jinaup.entity.product.ProductTypeVo;
import com.fenbetra.jinaup.holder.AdFourHolder;
import com.fenbetra.jinaup.holder.AdOneHolder;
import com.fenbetra.jinaup.holder.AdThreeHolder;
import com.fenbetra.jinaup.holder.CarouseProductHolder;
import com.fenbetra.jinaup.holder.HomeBannerHolder;
import com.fenbetra.jinaup.holder.SelectedProductHolder;
import com.fenbetra.jinaup.holder.SixProductHolder;
import com.fenbetra.jinaup.holder.SixProductTitleHolder;
import com.fenbetra.jinaup.holder.SpecialColumnHolder;
import com.fenbetra.jinaup.holder.SpikeProductHolder;
import com.fenbetra.jinaup.utils.EntityUtils;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.fenbetra.jinaup.viewmodel.HomeViewModel;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;
import com.trecyclerview.footview.FootViewHolder;
import com.trecyclerview.listener.OnItemClickListener;
import com.trecyclerview.pojo.FootVo;

public class HomeRecommendedFragment extends BaseListFragment implements OnItemClickListener {

    private HomeViewModel mHomeViewModel;

    /**
     * Flat item list built from the home reply; created in initView and cleared and rebuilt on
     * every non-empty reply.
     */
    protected ItemData itemData;

    public static HomeRecommendedFragment newInstance() {
        return new HomeRecommendedFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        itemData = new ItemData();
    }

    @Override
    protected void getRemoteData() {
        // Fetches the first screen; later pages come through onLoadMore.
        mHomeViewModel.getHomeListData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getRemoteData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The request index is one less than the inherited pageIndex; for example, pageIndex 2
        // asks for page 1.
        mHomeViewModel.getHomeMoreListData(pageIndex - 1);
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Retrying from the state view takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected DelegateAdapter createAdapter() {
        // Each ResultBean is routed by its type string, and any type not listed falls back to
        // HomeBannerHolder. Items built in liveDataObserve carry one of the six listed types,
        // because only those pass its equality checks.
        return new DelegateAdapter.Builder<>()
                .bindArray(
                        HomeListInfo.ResultBean.class,
                        new CarouseProductHolder(activity,getChildFragmentManager()),// 轮播 carouselImg carouselProduct
                        new HomeBannerHolder(activity),
                        new AdOneHolder(activity),
                        new AdFourHolder(activity),
                        new AdThreeHolder(activity),
                        new SpecialColumnHolder(activity)) // 专栏 specialColumn
                .withClass((dataIndex, data) -> {
                    if (data.type.equals("carouselImg")) {
                        return HomeBannerHolder.class;
                    } else if (data.type.equals("carouselProduct")) {
                        return CarouseProductHolder.class;
                    } else if (data.type.equals("adFour")){
                        return AdFourHolder.class;
                    } else if (data.type.equals("adThree")){
                        return AdThreeHolder.class;
                    }else if (data.type.equals("adOne")){
                        return AdOneHolder.class;
                    }else if (data.type.equals("specialColumn")){
                        return SpecialColumnHolder.class;
                    }
                    return HomeBannerHolder.class;
                })
                .bind(PreparHomeListInfo.SpikeProduct.class, new SpikeProductHolder(activity))//秒杀专区
                .bind(PreparHomeListInfo.SixProductTitle.class, new SixProductTitleHolder(activity))// 专区 title
                .bind(PreparHomeListInfo.SixProduct.class, new SixProductHolder(activity))// 6个商品
                .bindArray(
                        ProductTypeVo.class,
                        new SelectedProductHolder(getActivity()),
                        new SelectedProductHolder(getActivity()))
                .withClass((dataIndex, typeVo) -> {
                    // Every entityType value, including values other than 1 and 2, resolves to
                    // SelectedProductHolder.
                    if (typeVo.entityType == 1) {
                        return SelectedProductHolder.class;
                    } else if (typeVo.entityType == 2) {
                        return SelectedProductHolder.class;
                    } else {
                        return SelectedProductHolder.class;
                    }
                })
                .bind(FootVo.class, new FootViewHolder(activity, -1))
                .setOnItemClickListener(this)
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A one-column grid, so every item takes the full width.
        return new GridLayoutManager(activity, 1);
    }

    @Override
    protected void bindViewModel() {
        mHomeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Only the home view model's load state feeds the inherited state observer.
        mHomeViewModel.loadState.observe(this, observer);
    }

    @Override
    protected void liveDataObserve() {
        mHomeViewModel.getHomeListInfoData().observe(this, response -> {
            // Null or empty replies leave the list untouched but still stop the refresh spinner.
            if (response != null && response.result != null && response.result.size() > 0) {
                // 主要数据 start
                itemData.clear();
                for (int i = 0; i < response.result.size(); i++) {
                    HomeListInfo.ResultBean bean = response.result.get(i);
                    // These six types match the holders registered for ResultBean and are added
                    // unchanged.
                    if ("carouselImg".equals(bean.type) ||
                            "specialColumn".equals(bean.type) ||
                            "adOne".equals(bean.type) ||
                            "adThree".equals(bean.type) ||
                            "adFour".equals(bean.type) ||
                            "carouselProduct".equals(bean.type)) {
                        itemData.add(bean);
                    }
                    if ("sixProduct".equals(bean.type)) {
                        // A sixProduct entry becomes two rows: a title row with tag 1, then a
                        // SixProduct block carrying the entry's items.
                        itemData.add(new PreparHomeListInfo.SixProductTitle("精品好物", "等你来抢", false,1));
                        PreparHomeListInfo.SixProduct sixProduct = new PreparHomeListInfo.SixProduct();
                        sixProduct.items = bean.items;
                        itemData.add(sixProduct);
                    }

                    if ("spikeProduct".equals(bean.type)) {
                        // A spikeProduct entry becomes a title row with tag 0, which onItemClick
                        // opens as the spike screen. It is followed by one SpikeProduct per
                        // element of bean.spike, each filled by EntityUtils from index s.
                        itemData.add(new PreparHomeListInfo.SixProductTitle("今日秒杀", "先下单先得", true,0));
                        int spikeIndex = bean.spike.size();
                        for (int s = 0; s < spikeIndex; s++) {
                            PreparHomeListInfo.SpikeProduct spikeProduct = (PreparHomeListInfo.SpikeProduct) EntityUtils.setItemSpikeData(bean, s, new PreparHomeListInfo.SpikeProduct());
                            itemData.add(spikeProduct);
                        }
                    }
                }
                // A closing title row always ends the first screen, ahead of the products that
                // later pages append. For example, a reply of carouselImg, spikeProduct with three
                // spikes and sixProduct yields 8 items: banner, title, three spikes, title,
                // six-product block and closing title.
                itemData.add(new PreparHomeListInfo.SixProductTitle("为你精选", "等你来抢", false,1));
                // 主要数据 end

                setData(itemData,true);
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
        // More-page replies go straight to setData, and a null reply is passed on as null.
        mHomeViewModel.getProductMoreListData().observe(this, response -> {
            if (response != null) {
                setData(response);
            } else {
                setData(null);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The checks are independent ifs, so each class is tested in turn; ad and product items
        // open their jumpUrl along with their title.
        if (item != null){
            if (item instanceof PreparHomeListInfo.AdOne){
                PreparHomeListInfo.AdOne decoAdOnelVo = (PreparHomeListInfo.AdOne) item;
                String jumpUrl = decoAdOnelVo.jumpUrl;
                OpenPageUtils.openNativePage(activity,jumpUrl,decoAdOnelVo.title);
            }

            if (item instanceof PreparHomeListInfo.AdFour){
                PreparHomeListInfo.AdFour decoAdOnelVo = (PreparHomeListInfo.AdFour) item;
                String jumpUrl = decoAdOnelVo.jumpUrl;
                OpenPageUtils.openNativePage(activity,jumpUrl,decoAdOnelVo.title);
            }


            if (item instanceof PreparHomeListInfo.SpikeProduct){
                PreparHomeListInfo.SpikeProduct productData = (PreparHomeListInfo.SpikeProduct) item;
                String jumpUrl = productData.jumpUrl;
                OpenPageUtils.openNativePage(activity,jumpUrl,productData.title);
            }

            if (item instanceof PreparHomeListInfo.SixProduct){
                PreparHomeListInfo.SixProduct productData = (PreparHomeListInfo.SixProduct) item;
                String jumpUrl = productData.jumpUrl;
                OpenPageUtils.openNativePage(activity,jumpUrl,productData.title);

            }

            if (item instanceof ProductTypeVo){
                // Selected products take their link from the nested productVo and open with no
                // title.
                String jumpUrl =  ((ProductTypeVo) item).productVo.jumpUrl;
                OpenPageUtils.openNativePage(activity,jumpUrl,null);

            }

            if (item instanceof PreparHomeListInfo.SixProductTitle){
                PreparHomeListInfo.SixProductTitle productTitle= (PreparHomeListInfo.SixProductTitle) item;
                // Only the tag 0 title, the spike section header, opens SpikeActivity; tag 1
                // titles ignore taps.
                if (productTitle.tag == 0){
                    SpikeActivity.start(activity, null,"限时秒杀");
                }

            }
        }
    }

}
