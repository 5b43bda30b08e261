/*
 * Shows the shopping cart as a paged grid and keeps it in step with the server. getData stores the
 * page number and requests a cart page; the cart-list observer merges pages, caps each count by
 * stock and per-person limit, then shows the edit button and bottom bar. When page 1 fails, the
 * list is replaced by a recommendation feed headed by a Boolean row. Check, quantity and delete
 * changes update itemData and call getTotal, which asks the server for the money total of the
 * checked rows. EventBus cart-add, cart-delete and order-create events trigger a reload or a new
 * total.
 */
package com.fenbetra.jinaup.view.cart;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.bean.cart.CartMoneyBean;
import com.fenbetra.jinaup.bean.product.ProductRecommendBean;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.custom.swipe.SwipeItemLayout;
import com.fenbetra.jinaup.event.CartAddEvent;
import com.fenbetra.jinaup.event.CartDeleteEvent;
import com.fenbetra.jinaup.event.OrderCreateEvent;
import com.fenbetra.jinaup.holder.cart.CartEmptyNoneHolder;
import com.fenbetra.jinaup.holder.cart.CartEmptyRecommendHolder;
import com.fenbetra.jinaup.holder.cart.CartHolder;
import com.fenbetra.jinaup.holder.cart.CartRecommendHolder;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as refreshMain's pull-to-refresh and load-more listener; both paths go through
 * getData.
 */
public class ShoppingCartFragment extends AbsLifecycleFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    @BindView(R.id.recycler_main)
    RecyclerView recyclerMain;
    @BindView(R.id.text_edit)
    TextView textEdit;
    @BindView(R.id.image_check_all)
    ImageView imageCheckAll;
    @BindView(R.id.linear_check_all)
    LinearLayout linearCheckAll;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.linear_money_total)
    LinearLayout linearMoneyTotal;
    @BindView(R.id.text_money_total)
    TextView textMoneyTotal;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;

    /**
     * True while the confirm button deletes instead of checking out; set back to false each time
     * page 1 loads successfully.
     */
    private boolean isEdit;
    private GridLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Rows given to the adapter: either CartBean rows, or a Boolean header followed by
     * ProductRecommendBean rows. Every check, total and delete pass scans this list, not
     * cartBeanList.
     */
    private ItemData itemData;

    /**
     * Page last requested by getData; the cart-list observer reads it to choose between replacing
     * and appending, and to pick which refresh footer to finish.
     */
    private int pageIndex;
    /**
     * Cart rows gathered across pages: page 1 replaces it with the server list, and later pages
     * append to it.
     */
    private List<CartBean> cartBeanList;
    private List<CartMoneyBean> moneyList;
    private List<ProductRecommendBean> recommendBeanList;
    /**
     * Row index and bean of the last quantity change. The count observer writes this bean back at
     * this index once the server accepts the new count.
     */
    private int checkPosition;
    private CartBean checkCartBean;
    private List<CartBean> checkList;

    private CommonViewModel<List<ProductRecommendBean>> viewModelProductRecommend;
    private CommonViewModel<List<CartBean>> viewModelCartList;
    private CommonViewModel<CartMoneyBean> viewModelCartMoney;
    private CommonViewModel<EmptyBean> viewModelCartCount;
    private CommonViewModel<EmptyBean> viewModelCartDelete;

    private Gson gson;
    /**
     * Ids sent with the last delete request; the delete observer removes the itemData rows whose
     * id is in this list.
     */
    private List<Long> idList;
    private boolean isAllCheck;

    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        return fragment;
    }

    /**
     * Reloads from page 1 whenever a CartAddEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartAddEvent(CartAddEvent event) {
        if (event != null) {
            getData(1);
        }
    }

    /**
     * Also received after this fragment's own delete succeeds. It recomputes the total, and
     * reloads page 1 once no rows are left so the empty or recommendation view appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartDeleteEvent(CartDeleteEvent event) {
        if (event != null) {
            getTotal();
            if (itemData == null || itemData.isEmpty()) {
                getData(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderCreateEvent(OrderCreateEvent event) {
        if (event != null) {
            getData(1);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Unregistered in onDestroyView, so events are handled only while the view exists.
        EventBus.getDefault().register(this);
        gson = new Gson();

        // The edit button and bottom bar stay hidden until a cart page loads successfully.
        textEdit.setVisibility(View.GONE);
        relativeBottom.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Recommendation items take one of the two columns, so two fit per row; cart rows
                // and the Boolean header take the full width.
                return itemData.get(position) instanceof ProductRecommendBean ? 1 : 2;
            }
        });
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerMain.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter.Builder()
                .bindArray(Boolean.class, new CartEmptyNoneHolder(getActivity()), new CartEmptyRecommendHolder(getActivity()))
                .withClass((viewType, data) -> {
                    if ((boolean) data) {
                        return CartEmptyRecommendHolder.class;
                    } else {
                        return CartEmptyNoneHolder.class;
                    }
                })
                .bind(CartBean.class, new CartHolder(ShoppingCartFragment.this))
                .bind(ProductRecommendBean.class, new CartRecommendHolder(getActivity()))
                .build();
        recyclerMain.setAdapter(delegateAdapter);
        refreshMain.setOnRefreshListener(this);
        refreshMain.setOnLoadMoreListener(this);
        // Created before the first getData, so the observers have a list to fill when the response
        // arrives.
        itemData = new ItemData();
        getData(1);

        recyclerMain.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        // Item clicks are handled here only for recommendation rows, which open product details by
        // id; CartHolder gets the fragment itself instead.
        delegateAdapter.setOnItemClickListener((view, pos, data) -> {
            if (data instanceof ProductRecommendBean) {
                ProductDetailsActivity.start(getActivity(), ((ProductRecommendBean) data).getId());
            }
        });
    }

    @Override
    protected void bindViewModel() { //初始化viewModel
        // Each ViewModel is fetched under its own key, so the five CommonViewModel instances stay
        // separate within this fragment.
        viewModelProductRecommend = ViewModelProviders.of(this).get("viewModelProductRecommend", CommonViewModel.class);
        viewModelCartList = ViewModelProviders.of(this).get("viewModelCartList", CommonViewModel.class);
        viewModelCartMoney = ViewModelProviders.of(this).get("viewModelCartMoney", CommonViewModel.class);
        viewModelCartCount = ViewModelProviders.of(this).get("viewModelCartCount", CommonViewModel.class);
        viewModelCartDelete = ViewModelProviders.of(this).get("viewModelCartDelete", CommonViewModel.class);
    }

    @Override
    protected void liveDataObserve() { //注册观察者
        // A result code of 1 means success in each observer below.
        viewModelCartList.checkResult(this, result -> {
            if (1 == result.getCode()) {
                if (pageIndex == 1) {
                    cartBeanList = result.getData();
                } else {
                    cartBeanList.addAll(result.getData());
                }

                // Caps each count by the stock left, then by the per-person limit when that limit
                // is nonzero. For example, count 5, stock 3 and limit 2 gives 3, then 2.
                for (int i = 0; i < cartBeanList.size(); i++) {
                    if (cartBeanList.get(i).getCount() > cartBeanList.get(i).getSkuValueBean().getNumberLeft()) {
                        cartBeanList.get(i).setCount(cartBeanList.get(i).getSkuValueBean().getNumberLeft());
                    }

                    if (cartBeanList.get(i).getSkuValueBean().getNumberLimit() != 0) {
                        if (cartBeanList.get(i).getCount() > cartBeanList.get(i).getSkuValueBean().getNumberLimit()) {
                            cartBeanList.get(i).setCount(cartBeanList.get(i).getSkuValueBean().getNumberLimit());
                        }
                    }
                }

                // The whole gathered list is set again, not just the new page.
                itemData.clear();
                itemData.addAll(cartBeanList);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();
            }

            if (pageIndex == 1) {
                // When page 1 fails, the view switches to the recommendation feed; that observer
                // finishes the refresh and turns off load-more.
                if (1 != result.getCode()) {
                    textEdit.setVisibility(View.GONE);
                    relativeBottom.setVisibility(View.GONE);
                    viewModelProductRecommend.loadData(viewModelProductRecommend.getApi().getProductRecommendList(null));
                } else {
                    // When page 1 succeeds, the bottom bar goes back to checkout mode, with the
                    // select-all icon off and a total of 0.
                    isEdit = false;
                    textConfirm.setText("去结算");
                    textEdit.setText("编辑");

                    linearMoneyTotal.setVisibility(View.VISIBLE);
                    textEdit.setVisibility(View.VISIBLE);
                    relativeBottom.setVisibility(View.VISIBLE);
                    imageCheckAll.setImageResource(R.mipmap.cart_check_normal);
                    textMoneyTotal.setText(String.valueOf(0));

                    refreshMain.finishRefresh();
                }
            } else {
                // Fewer than DATA_SIZE rows, or a failure, ends paging.
                if (1 == result.getCode() && result.getData().size() >= Constants.DATA_SIZE) {
                    refreshMain.finishLoadMore();
                } else {
                    refreshMain.finishLoadMore(0, true, true);
                }
            }
        });

        viewModelCartMoney.checkResult(this, result -> {
            if (1 == result.getCode()) {
                // Shows the server total formatted by StringUtils. On failure the previous total
                // stays and the message is shown in a toast.
                textMoneyTotal.setText(StringUtils.formatString(result.getData().getMoneyTotal()));
            } else {
                ToastUtil.showToast(getActivity(), result.getMessage());
            }
        });

        viewModelCartCount.checkResult(this, result -> {
            // The server accepted the count set locally in checkSub or checkAdd. The bean is
            // written back at checkPosition, only that row is redrawn, and the total is computed
            // again.
            if (1 == result.getCode()) {
                itemData.set(checkPosition, checkCartBean);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyItemChanged(checkPosition);
                getTotal();
            } else {
                ToastUtil.showToast(getActivity(), result.getMessage());
            }
        });

        viewModelCartDelete.checkResult(this, result -> {
            if (1 == result.getCode()) {
                // Removes every cart row whose id was sent in idList, from the end so indexes stay
                // valid. The posted CartDeleteEvent comes back to this fragment and recomputes the
                // total.
                delegateAdapter.setDatas(itemData);
                for (int i = itemData.size() - 1; i >= 0; i--) {
                    if (itemData.get(i) instanceof CartBean && idList.contains(((CartBean) itemData.get(i)).getId())) {
                        itemData.remove(i);
                        delegateAdapter.notifyItemRemoved(i);
                    }
                }
                EventBus.getDefault().post(new CartDeleteEvent());
            } else {
                ToastUtil.showToast(getActivity(), result.getMessage());
            }
        });

        // Builds the empty-cart view: a true header plus recommendations on success, or a single
        // false row on failure.
        viewModelProductRecommend.checkResult(this, result -> {
            if (1 == result.getCode()) {
                recommendBeanList = result.getData();

                itemData.clear();
                itemData.add(true);
                itemData.addAll(recommendBeanList);
            } else {
                itemData.clear();
                itemData.add(false);
            }
            delegateAdapter.setDatas(itemData);
            delegateAdapter.notifyDataSetChanged();
            refreshMain.finishRefresh();
            // Recommendations are not paged, so load-more is turned off in both cases.
            refreshMain.setNoMoreData(true);
        });
    }

    @OnClick({R.id.text_edit, R.id.linear_check_all, R.id.text_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_edit:
                // Switches between checkout mode and delete mode; the money total is hidden in
                // delete mode.
                if (isEdit) {
                    textConfirm.setText("去结算");
                    textEdit.setText("编辑");
                    linearMoneyTotal.setVisibility(View.VISIBLE);
                    isEdit = !isEdit;
                } else {
                    textConfirm.setText("删除");
                    textEdit.setText("完成");
                    linearMoneyTotal.setVisibility(View.GONE);
                    isEdit = !isEdit;
                }
                break;
            case R.id.linear_check_all:
                // With no rows there is nothing to toggle, and the icon and total are left as they
                // are.
                if (itemData == null || itemData.isEmpty()) {
                    return;
                }

                // Two passes: the first finds whether every cart row is already checked, and the
                // second sets the inverse, so select-all unchecks only when all rows were checked.
                // For example, with 2 of 3 rows checked, isAllCheck becomes false, then true, and
                // all 3 rows get checked.
                isAllCheck = true;
                for (int i = 0; i < itemData.size(); i++) {
                    if (itemData.get(i) instanceof CartBean) {
                        if (!((CartBean) itemData.get(i)).isCheck()) {
                            isAllCheck = false;
                            break;
                        }
                    }
                }

                isAllCheck = !isAllCheck;
                for (int i = 0; i < itemData.size(); i++) {
                    if (itemData.get(i) instanceof CartBean) {
                        ((CartBean) itemData.get(i)).setCheck(isAllCheck);
                    }
                }

                imageCheckAll.setImageResource(isAllCheck ? R.mipmap.cart_check_pressed : R.mipmap.cart_check_normal);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();
                getTotal();
                break;
            case R.id.text_confirm:
                // Collects the checked cart rows in list order; an empty selection is refused for
                // both delete and checkout.
                checkList = new ArrayList<>();
                for (int i = 0; i < itemData.size(); i++) {
                    if (itemData.get(i) instanceof CartBean) {
                        CartBean cartBean = (CartBean) itemData.get(i);
                        if (cartBean.isCheck()) {
                            checkList.add(cartBean);
                        }
                    }
                }
                if (checkList.isEmpty()) {
                    ToastUtil.showToast(getActivity(), "您未选择任何商品");
                    return;
                }

                idList = new ArrayList<>();
                for (CartBean cartBean : checkList) {
                    idList.add(cartBean.getId());
                }

                // Edit mode deletes every checked row in one request. The delete observer then
                // removes the rows listed in idList.
                if (isEdit) { //删除
                    viewModelCartDelete.loadData(viewModelCartDelete.getApi().cartDelete(gson.toJson(idList)));
                } else { //结算
                    // Checkout stops if any checked row has a count of 0 or less, which the stock
                    // cap in the list observer produces when stock is 0.
                    for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).getCount() <= 0) {
                            ToastUtil.showToast(getActivity(), "您选择的商品没有库存了");
                            return;
                        }
                    }
                    OrderConfirmActivity.jump(getActivity(), checkList);
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last one; pageIndex changes at once in getData, before any
        // response.
        getData(pageIndex + 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getData(int pageIndex) {
        // The parameter shadows the field. The field is set before the request so that the
        // observer knows which page the response belongs to.
        this.pageIndex = pageIndex;
        viewModelCartList.loadData(viewModelCartList.getApi().getCartList(this.pageIndex));
    }

    /**
     * Flips one row's check state and updates the select-all icon: unchecking always turns the
     * icon off, and checking turns it on only if no cart row is left unchecked.
     */
    public void checkCheck(int position, CartBean checkBean){
        checkBean.setCheck(!checkBean.isCheck());
        itemData.set(position, checkBean);
        delegateAdapter.setDatas(itemData);
        delegateAdapter.notifyItemChanged(position);

        isAllCheck = true;
        if (checkBean.isCheck()) {
            for (int i = 0; i < itemData.size(); i++) {
                if (itemData.get(i) instanceof CartBean) {
                    if (!((CartBean) itemData.get(i)).isCheck()) {
                        isAllCheck = false;
                        break;
                    }
                }
            }
        } else {
            isAllCheck = false;
        }

        imageCheckAll.setImageResource(isAllCheck ? R.mipmap.cart_check_pressed : R.mipmap.cart_check_normal);
        getTotal();
    }

    public void checkSub(int position, CartBean cartBean) {
        // Refused when stock is 0 or the count is already 1. Otherwise the bean's count drops by
        // one in place and the new count is sent; the count observer handles the redraw.
        if (cartBean.getSkuValueBean().getNumberLeft() <= 0) {
            ToastUtil.showToast(getActivity(), "该商品没有库存了");
            return;
        }

        if (cartBean.getCount() <= 1) {
            ToastUtil.showToast(getActivity(), "该商品数量最小为1");
            return;
        }

        cartBean.setCount(cartBean.getCount() - 1);

        checkPosition = position;
        checkCartBean = cartBean;
        viewModelCartCount.loadData(viewModelCartCount.getApi().setCartCount(cartBean.getId(), cartBean.getCount()));
    }

    public void checkAdd(int position, CartBean cartBean) {
        // Checks run in order: no stock, then the per-person limit (0 means no limit), then the
        // stock left. For example, with limit 2, stock 5 and count 2, the limit message is shown
        // before stock is checked.
        if (cartBean.getSkuValueBean().getNumberLeft() <= 0) {
            ToastUtil.showToast(getActivity(), "该商品没有库存了");
            return;
        }

        if (cartBean.getSkuValueBean().getNumberLimit() != 0) {
            if (cartBean.getCount() >= cartBean.getSkuValueBean().getNumberLimit()) {
                ToastUtil.showToast(getActivity(), "该商品每人最多购买" + cartBean.getSkuValueBean().getNumberLimit() + "件");
                return;
            }
        }

        if (cartBean.getCount() >= cartBean.getSkuValueBean().getNumberLeft()) {
            ToastUtil.showToast(getActivity(), "该商品库存仅剩" + cartBean.getSkuValueBean().getNumberLeft() + "件");
            return;
        }

        cartBean.setCount(cartBean.getCount() + 1);

        checkPosition = position;
        checkCartBean = cartBean;
        viewModelCartCount.loadData(viewModelCartCount.getApi().setCartCount(cartBean.getId(), cartBean.getCount()));
    }

    /**
     * 将已勾选商品的sku和数量交给服务端计算总金额
     */
    private void getTotal() {
        // Each checked cart row adds its sku key and count. An empty selection shows 0 without a
        // server call.
        moneyList = new ArrayList<>();

        if (itemData != null && !itemData.isEmpty()) {
            for (int i = 0; i < itemData.size(); i++) {
                if (itemData.get(i) instanceof CartBean) {
                    CartBean cartBean = (CartBean) itemData.get(i);
                    if (cartBean.isCheck()) {
                        CartMoneyBean moneyBean = new CartMoneyBean();
                        moneyBean.setSkuKey(cartBean.getSkuValueBean().getKeyNumber());
                        moneyBean.setBuyNum(cartBean.getCount());
                        moneyList.add(moneyBean);
                    }
                }
            }
        }

        if (moneyList.isEmpty()) {
            textMoneyTotal.setText(String.valueOf(0));
        } else {
            viewModelCartMoney.loadData(viewModelCartMoney.getApi().getCartMoney(gson.toJson(moneyList)));
        }
    }

    /**
     * Single-row delete that reuses the batch path: idList holds one id, and the delete observer
     * removes that row.
     */
    public void checkDelete(int position, CartBean cartBean) {
        idList = new ArrayList<>();
        idList.add(cartBean.getId());

        checkPosition = position;
        checkCartBean = cartBean;
        viewModelCartDelete.loadData(viewModelCartDelete.getApi().cartDelete(gson.toJson(idList)));
    }

    /**
     * Opens details by the row's product id, not its cart id, after recording the row in
     * checkPosition and checkCartBean.
     */
    public void checkDetail(int position, CartBean cartBean) {
        checkPosition = position;
        checkCartBean = cartBean;

        ProductDetailsActivity.start(getActivity(), cartBean.getIdProduct());
    }
}
