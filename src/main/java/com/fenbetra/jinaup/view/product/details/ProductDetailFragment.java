/*
 * Shows one product's detail page as a sectioned, scrolling list and runs the buy, cart,
 * favourite, share and customer-chat actions from it. Loading is a chain of requests: the detail
 * comes first, then, depending on product type, the SKU list, coupons, return note, rich detail
 * and recommendations. Each observer appends its section to one shared item list and starts the
 * next request. The last step of every path publishes the list, ends the refresh and fetches
 * favourite state and cart count. Section start positions recorded along the way drive the title
 * tabs, whose highlight and fade follow the scroll.
 */
package com.fenbetra.jinaup.view.product.details;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.LoginActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.cart.CartBean;
import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.fenbetra.jinaup.bean.product.ProductCouponBeanList;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.bean.product.ProductExpressBean;
import com.fenbetra.jinaup.bean.product.ProductImageBean;
import com.fenbetra.jinaup.bean.product.ProductIntroduceBean;
import com.fenbetra.jinaup.bean.product.ProductRecommendBean;
import com.fenbetra.jinaup.bean.product.ProductSkuBean;
import com.fenbetra.jinaup.bean.product.ProductSkuBeanList;
import com.fenbetra.jinaup.bean.product.ProductSkuValueBean;
import com.fenbetra.jinaup.db.BrowseInfoHelper;
import com.fenbetra.jinaup.db.DbUtil;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.entity.db.BrowseInfo;
import com.fenbetra.jinaup.event.CartAddEvent;
import com.fenbetra.jinaup.event.CartDeleteEvent;
import com.fenbetra.jinaup.event.checkMainTabEvent;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailCouponHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailEmptyHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailExpressHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailIntroduceHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailProductContentHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailProductImageHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailProductMoneyFlashInHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailProductMoneyFlashSoonHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailProductMoneyMemberInHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailProductMoneyNormalHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailRecommendHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailRecommendTitleHolder;
import com.fenbetra.jinaup.holder.product.detail.ProductDetailSkuHolder;
import com.fenbetra.jinaup.picker.product.detail.ProductDetailCouponPicker;
import com.fenbetra.jinaup.picker.product.detail.ProductDetailSkuPicker;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.TimeUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.order.confirm.OrderConfirmActivity;
import com.fenbetra.jinaup.view.share.ShareDetailActivity;
import com.fenbetra.jinaup.view.vip.VipCenterActivity;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.fenbetra.jinaup.viewmodel.InitAppInfoViewModel;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trecyclerview.adapter.DelegateAdapter;
import com.trecyclerview.adapter.ItemData;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the pull-to-refresh listener. A refresh calls getData, which restarts the whole
 * request chain; the detail observer clears the item list before rebuilding it, so sections are
 * not duplicated.
 */
public class ProductDetailFragment extends AbsLifecycleFragment implements OnRefreshListener {

    @BindView(R.id.linear_left)
    LinearLayout linearLeft;
    @BindView(R.id.text_goods)
    TextView          textGoods;
    @BindView(R.id.text_introduce)
    TextView          textIntroduce;
    @BindView(R.id.text_recommend)
    TextView          textRecommend;
    @BindView(R.id.relative_title)
    RelativeLayout    relativeTitle;
    @BindView(R.id.statusView)
    View              statusView;
    @BindView(R.id.recycler_main)
    RecyclerView      recyclerMain;
    @BindView(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    @BindView(R.id.text_cart_count)
    TextView          textCartCount;
    @BindView(R.id.linear_off)
    LinearLayout      linearOff;
    @BindView(R.id.linear_normal)
    LinearLayout      linearNormal;
    @BindView(R.id.linear_member)
    LinearLayout      linearMember;
    @BindView(R.id.text_vip_price_save)
    TextView          textVipPriceSave;
    @BindView(R.id.text_vip_price_share)
    TextView          textVipPriceShare;
    @BindView(R.id.linear_vip)
    LinearLayout      linearVip;
    @BindView(R.id.linear_limit)
    LinearLayout      linearLimit;
    @BindView(R.id.text_limit_price_share)
    TextView          textLimitPriceShare;
    @BindView(R.id.linear_limit_share)
    LinearLayout      linearLimitShare;
    @BindView(R.id.relative_bottom)
    RelativeLayout    relativeBottom;

    /**
     * Read from the fragment arguments in initView and used for the detail, favourite-check,
     * favourite-add and favourite-cancel requests; the other requests take the id from detailBean
     * instead.
     */
    private long                              productId;
    private GridLayoutManager                 layoutManager;
    private BrowseInfoHelper                  mHelper;
    private DelegateAdapter                   delegateAdapter;
    /**
     * Ordered list behind the adapter. On success it holds three copies of the detail bean, then
     * the SKU wrapper, coupon wrapper, return note, rich-detail beans and, for normal products, an
     * EmptyBean header and recommendations. On a detail failure it holds a single Boolean true.
     * The adapter picks each holder by element class.
     */
    private ItemData                          itemData;
    private RxPermissions                     rxPermissions;
    private Disposable                        disposable;
    /**
     * Adapter positions where the goods, rich-detail and recommendation sections start. Observers
     * set them as sections are appended; the title tabs scroll to them and changeTitle compares
     * against them. They stay 0 until set.
     */
    private int                               indexGoods, indexIntroduce, indexRecommend;
    /**
     * topHeight is the 70dp height, in pixels, used as the scroll offset for section jumps and as
     * the threshold for when a section counts as reached. imageHeight is the scroll distance over
     * which the title bar fades in.
     */
    private int                               topHeight, imageHeight;
    /**
     * Favourite state of this product, taken from the check, add and cancel responses; the
     * favourite button uses it to choose between the add and cancel requests.
     */
    private boolean                           isCollectCheck;
    private CommonViewModel<ProductDetailBean> viewModelProductDetail;
    private CommonViewModel<List<ProductSkuBean>>        viewModelProductSku;
    private CommonViewModel<ProductSkuValueBean>         viewModelProductSkuValue;
    private CommonViewModel<List<ProductCouponBean>>     viewModelProductCoupon;
    private CommonViewModel<String>                      viewModelProductCouponTake;
    private CommonViewModel<String>                      viewModelProductExpress;
    private CommonViewModel<List<ProductIntroduceBean>>  viewModelProductIntroduce;
    private CommonViewModel<List<ProductRecommendBean>>  viewModelProductRecommend;
    private CommonViewModel<EmptyBean>                   viewModelCartAdd;
    private CommonViewModel<Integer>                     viewModelCartTotalCount;
    private CommonViewModel<Integer>                     viewModelCollectCheck, viewModelCollectAdd, viewModelCollectCancel;
    /**
     * Null until the first successful detail response. getDetail treats null as "not loaded yet"
     * and starts a reload instead of acting.
     */
    private ProductDetailBean                            detailBean;
    private List<CartBean>                               cartBeanList;
    private CartBean                                     cartBean;
    private List<ProductRecommendBean>                   recommendBeanList;
    private List<ProductIntroduceBean>                   introduceBeanList;
    /**
     * Wrappers that give the SKU and coupon lists their own classes so the adapter can bind
     * dedicated holders. Each response creates a new wrapper, and observers find an existing one
     * in itemData by class to replace it in place.
     */
    private ProductSkuBeanList                                skuBeanList;
    private ProductCouponBeanList                             couponBeanList;
    private ProductExpressBean                                expressBean;
    private ProductDetailSkuPicker                            skuPicker;
    private ProductDetailCouponPicker                         couponPicker;
    /**
     * Flags stored by getSku, so that when a missing SKU list arrives the SKU observer can reopen
     * checkSku with the same choose/buy intent.
     */
    private boolean                                           isChoose, isBuy;

    /**
     * The id has to travel through the arguments because initView reads it back with getLong. A
     * missing key would give 0.
     */
    public static ProductDetailFragment newInstance(long id) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle                bundle   = new Bundle();
        bundle.putLong("productId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_detail;
    }

    /**
     * @param event 加入购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartAddEvent(CartAddEvent event) {
        // This fragment posts the add event itself after a successful cart add, so the badge count
        // is re-fetched from the server after each add. Null events are ignored.
        if (event != null) {
            viewModelCartTotalCount.loadData(viewModelCartTotalCount.getApi().getCartProductCount());
        }
    }

    /**
     * @param event 删除购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartDeleteEvent(CartDeleteEvent event) {
        // A cart deletion posted elsewhere refreshes the badge the same way.
        if (event != null) {
            viewModelCartTotalCount.loadData(viewModelCartTotalCount.getApi().getCartProductCount());
        }
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        // Registration is paired with the unregister in onDestroyView. Without it the two
        // cart-event subscribers would never fire.
        EventBus.getDefault().register(this);

        // 获取产品ID
        productId = getArguments().getLong("productId");

        // 浏览商品
        mHelper = DbUtil.getDriverHelper();

        // Used only by the chat button to request storage, camera and audio permissions before
        // opening customer service.
        rxPermissions = new RxPermissions(this);

        // 初始化跳转位置
        topHeight = getResources().getDimensionPixelSize(R.dimen.dp_70);
        // The title bar fades in over a scroll distance equal to the screen width; changeTitle
        // uses this value as its denominator.
        imageHeight = DisplayUtil.getScreenWidth(getActivity());

        // 初始化 SKU 弹窗
        skuPicker = new ProductDetailSkuPicker(getActivity(), this, viewModelProductSkuValue);

        // 初始化 优惠券 弹窗
        couponPicker = new ProductDetailCouponPicker(getActivity(), this, viewModelProductCouponTake);

        // 购物车数量角标
        textCartCount.setVisibility(View.GONE);

        // 商品状态信息
        changeProduct();

        // 标题栏
        textGoods.setVisibility(View.GONE);
        // The title tabs stay hidden until the sections they jump to exist. Observers show the
        // goods tab when loading ends and the rich-detail tab when that section loads.
        textIntroduce.setVisibility(View.GONE);
        textRecommend.setVisibility(View.GONE);

        textGoods.setTextColor(getResources().getColor(R.color.red_amt));
        textIntroduce.setTextColor(getResources().getColor(R.color.black));
        textRecommend.setTextColor(getResources().getColor(R.color.black));

        // The title bar starts fully transparent and its tabs unclickable; changeTitle raises the
        // alpha as the list scrolls.
        relativeTitle.setAlpha(0);
        statusView.setAlpha(0);

        textGoods.setClickable(false);
        textIntroduce.setClickable(false);
        textRecommend.setClickable(false);

        // 滑动布局
        layoutManager = new GridLayoutManager(activity, 3);
        // Grid of 3 columns. Recommendation cells take 1 column, so they lay out three per row,
        // and every other item spans the full width. The size check makes positions beyond the
        // list fall back to full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (itemData.size() > position) {
                    // 推荐位最终布局宽度
                    if (itemData.get(position) instanceof ProductRecommendBean) {
                        return 1;
                    }
                }
                return 3;
            }
        });

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerMain.setLayoutManager(layoutManager);

        // Holders are chosen by element class. ProductDetailBean appears three times in the list,
        // so it has several holders and the withClass selector picks one by position.
        delegateAdapter = new DelegateAdapter.Builder<>()
                .bind(Boolean.class, new ProductDetailEmptyHolder(getActivity()))
                .bindArray(ProductDetailBean.class,
                        new ProductDetailProductImageHolder(getActivity()),
                        new ProductDetailProductMoneyNormalHolder(this),
                        new ProductDetailProductMoneyMemberInHolder(this),
                        new ProductDetailProductMoneyFlashSoonHolder(this),
                        new ProductDetailProductMoneyFlashInHolder(this),
                        new ProductDetailProductContentHolder(this))
                .withClass((position, o) -> {
                    ProductDetailBean bean = (ProductDetailBean)o;
                    // Position 0 is the image gallery, position 1 the price block, and any other
                    // position (in practice 2, the third copy) the content block.
                    if (position == 0) {
                        // 商品图片
                        return ProductDetailProductImageHolder.class;
                    } else if (position == 1) {
                        // 商品价格
                        if (1 == bean.getTypeProduct()) {
                            // VIP 特价商品
                            return ProductDetailProductMoneyMemberInHolder.class;
                        } else if (2 == bean.getTypeProduct()) {
                            // 秒杀商品
                            long time = System.currentTimeMillis();
                            // With start 1000 and end 2000: a current time of 500 gives the
                            // coming-soon block; 1500 or exactly 2000 gives the in-progress block,
                            // because the end is inclusive; 2001 falls back to the normal price
                            // block. timeStart and timeOut reload so this choice is made again.
                            if (time < bean.getFlashTimeStart()) {
                                // 秒杀即将开始
                                return ProductDetailProductMoneyFlashSoonHolder.class;
                            } else if (time <= bean.getFlashTimeEnd()) {
                                // 秒杀进行中
                                return ProductDetailProductMoneyFlashInHolder.class;
                            } else {
                                // 秒杀已经结束
                                return ProductDetailProductMoneyNormalHolder.class;
                            }
                        } else {
                            // 正常商品
                            return ProductDetailProductMoneyNormalHolder.class;
                        }
                    } else {
                        // 其他商品信息
                        return ProductDetailProductContentHolder.class;
                    }
                })
                // SKU 集合
                .bind(ProductSkuBeanList.class, new ProductDetailSkuHolder(this))
                // 优惠券 集合
                .bind(ProductCouponBeanList.class, new ProductDetailCouponHolder(this))
                // 退货说明
                .bind(ProductExpressBean.class, new ProductDetailExpressHolder(activity))
                // 详细信息
                .bind(ProductIntroduceBean.class, new ProductDetailIntroduceHolder(activity))
                // 推荐商品头布局
                .bind(EmptyBean.class, new ProductDetailRecommendTitleHolder(activity))
                // 推荐商品
                .bind(ProductRecommendBean.class, new ProductDetailRecommendHolder(getActivity()))
                .build();

        recyclerMain.setAdapter(delegateAdapter);

        refreshMain.setOnRefreshListener(this);

        refreshMain.setNoMoreData(true);

        // Created after the adapter, just before getData starts the request chain that fills it.
        itemData = new ItemData();

        getData();

        // Every scroll movement re-evaluates both the highlighted tab and the title bar's
        // transparency.
        recyclerMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                changeTitle();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Only recommendation cells react to clicks; they open a new detail screen for the tapped
        // product's id.
        delegateAdapter.setOnItemClickListener((view, norPosition, data) -> {
            if (data instanceof ProductRecommendBean) {
                // 推荐商品
                ProductDetailsActivity.start(getActivity(), ((ProductRecommendBean) data).getId());
            }
        });
    }

    @Override
    protected void bindViewModel() {
        // Each CommonViewModel is requested under its own string key. Because all of them share
        // one class, fetching them without keys would return one shared instance, and the
        // observers would see each other's responses.
        viewModelProductDetail = ViewModelProviders.of(this).get("viewModelProductDetail", CommonViewModel.class);
        viewModelProductSku = ViewModelProviders.of(this).get("viewModelProductSku", CommonViewModel.class);
        viewModelProductSkuValue = ViewModelProviders.of(this).get("viewModelProductSkuValue", CommonViewModel.class);
        viewModelProductCoupon = ViewModelProviders.of(this).get("viewModelProductCoupon", CommonViewModel.class);
        viewModelProductCouponTake = ViewModelProviders.of(this).get("viewModelProductCouponTake", CommonViewModel.class);
        viewModelProductExpress = ViewModelProviders.of(this).get("viewModelProductExpress", CommonViewModel.class);
        viewModelProductIntroduce = ViewModelProviders.of(this).get("viewModelProductIntroduce", CommonViewModel.class);
        viewModelProductRecommend = ViewModelProviders.of(this).get("viewModelProductRecommend", CommonViewModel.class);
        viewModelCartTotalCount = ViewModelProviders.of(this).get("viewModelCartTotalCount", CommonViewModel.class);
        viewModelCartAdd = ViewModelProviders.of(this).get("viewModelCartAdd", CommonViewModel.class);
        viewModelCollectCheck = ViewModelProviders.of(this).get("viewModelCollectCheck", CommonViewModel.class);
        viewModelCollectAdd = ViewModelProviders.of(this).get("viewModelCollectAdd", CommonViewModel.class);
        viewModelCollectCancel = ViewModelProviders.of(this).get("viewModelCollectCancel", CommonViewModel.class);
        initAppInfoViewModel = ViewModelProviders.of(this).get(InitAppInfoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        // Start of the load chain. A code of 1 means success; any other code shows the empty page.
        viewModelProductDetail.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                detailBean = bean.getData();
                // When the product has no gallery, its cover image is wrapped as a one-image
                // gallery so the image holder still has something to show.
                if (detailBean.getImageBeanList() == null || detailBean.getImageBeanList().isEmpty()) {
                    ProductImageBean imageBean = new ProductImageBean();
                    imageBean.setImageUrl(detailBean.getImageUrl());
                    List<ProductImageBean> list = new ArrayList<>();
                    list.add(imageBean);
                    detailBean.setImageBeanList(list);
                }

                // 本地化
                BrowseInfo browseInfo = new BrowseInfo(detailBean.getId(), detailBean.getPrice(), detailBean.getTitle(), detailBean.getImageUrl(), TimeUtils.getNowMills() + "");
                // Records the product in local browse history, stamped with the current time in
                // milliseconds as a string.
                mHelper.saveOrUpdate(browseInfo);

                // 价格尺码 区域
                changeProduct();

                // 图文详情
                itemData.clear();
                itemData.add(detailBean);
                itemData.add(detailBean);
                itemData.add(detailBean);
                // 标题跳转位置
                indexGoods = 0;
                // The rich-detail start follows the sections that will be appended before it. Type
                // 1 has none, so it starts at 3. Type 2 adds SKU (3) and return note (4), so it
                // starts at 5. Other types add SKU, coupon and return note (3 to 5), so it starts
                // at 6.
                if (1 == detailBean.getTypeProduct()) {
                    // VIP 商品
                    indexIntroduce = 3;
                    // 超级VIP商品 只有图文详细信息 没有SKU 和 优惠券
                    viewModelProductIntroduce.loadData(viewModelProductIntroduce.getApi().getProductIntroduceList(detailBean.getId(), detailBean.getIdBase(), detailBean.getUserIdentity()));
                } else {
                    if (2 == detailBean.getTypeProduct()) {
                        // 秒杀商品
                        indexIntroduce = 5;
                    } else {
                        // 非 VIP 非秒杀商品
                        indexIntroduce = 6;
                    }
                    // 商品 SKU
                    viewModelProductSku.loadData(viewModelProductSku.getApi().getProductSkuList(detailBean.getId()));
                }
            } else {
                // Failure shows a single Boolean item, which the adapter binds to the empty
                // holder. It is published at once because no further section requests follow.
                itemData.clear();
                itemData.add(true);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();
                refreshMain.finishRefresh();

                // 标题跳转位置
                indexGoods = 0;
                // Positions 0, 1 and 2 for the tabs, even though the tabs and bottom bar are
                // hidden in this state.
                indexIntroduce = 1;
                indexRecommend = 2;

                // 标题
                textGoods.setVisibility(View.GONE);
                textIntroduce.setVisibility(View.GONE);
                textRecommend.setVisibility(View.GONE);

                // 底部
                relativeBottom.setVisibility(View.GONE);

                // 获取收藏情况
                viewModelCollectCheck.loadData(viewModelCollectCheck.getApi().getProductCollectCheck(productId));
                // 获取购物车数量
                viewModelCartTotalCount.loadData(viewModelCartTotalCount.getApi().getCartProductCount());
            }
        });

        // Handles both the first load in the chain and later reloads started by getSku. On a
        // reload the old wrapper is already in the list: it is replaced and redrawn, and on a
        // non-empty result the SKU picker is reopened with the stored flags. The observer then
        // returns without continuing the chain.
        viewModelProductSku.checkResult(this, bean -> {
            skuBeanList = new ProductSkuBeanList();
            if (1 == bean.getCode()) {
                skuBeanList.setSkuBeanList(bean.getData());
            }
            // Scan for an existing SKU section. Finding one means this response is a reload, not
            // part of the initial chain.
            for (int i = 0; i < itemData.size(); i++) {
                if (itemData.get(i) instanceof ProductSkuBeanList) {
                    if (1 == bean.getCode()) {
                        itemData.set(i, skuBeanList);
                        delegateAdapter.setDatas(itemData);
                        delegateAdapter.notifyItemChanged(i);
                        // 检查当前SKU
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            checkSku(isChoose, isBuy);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMessage());
                    }
                    return;
                }
            }

            // On the first load the wrapper is appended even when the request failed (it is then
            // empty), so the section keeps its position and the chain goes on.
            itemData.add(skuBeanList);

            // Type 2 products skip the coupon request and go straight to the return note, which
            // keeps the indexIntroduce of 5 correct for them.
            if (2 == detailBean.getTypeProduct()) {
                // 秒杀 的退货说明
                viewModelProductExpress.loadData(viewModelProductExpress.getApi().getProductExpress(detailBean.getIdExpress()));
            } else {
                // 普通商品 有 优惠券 列表
                viewModelProductCoupon.loadData(viewModelProductCoupon.getApi().getProductCouponList(detailBean.getId(), detailBean.getIdBrand(), detailBean.getIdOwner(), detailBean.getIdStore()));
            }
        });

        // Same first-load versus reload pattern as the SKU observer. A reload comes from
        // getCoupon, and a non-empty result opens the coupon picker through checkCoupon.
        viewModelProductCoupon.checkResult(this, bean -> {
            couponBeanList = new ProductCouponBeanList();
            if (1 == bean.getCode()) {
                couponBeanList.setCouponBeanList(bean.getData());
            }
            for (int i = 0; i < itemData.size(); i++) {
                if (itemData.get(i) instanceof ProductCouponBeanList) {
                    if (1 == bean.getCode()) {
                        itemData.set(i, couponBeanList);
                        delegateAdapter.setDatas(itemData);
                        delegateAdapter.notifyItemChanged(i);
                        // 检查当前优惠券
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            checkCoupon();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMessage());
                    }
                    return;
                }
            }

            // Appended even when empty, so the return-note section that follows lands at the
            // position assumed for indexIntroduce.
            itemData.add(couponBeanList);

            // 普通商品的退货说明
            viewModelProductExpress.loadData(viewModelProductExpress.getApi().getProductExpress(detailBean.getIdExpress()));
        });

        // The explanation text always comes from the detail's description. The tip is set only
        // when the request succeeds, and the section is appended either way before the rich-detail
        // request.
        viewModelProductExpress.checkResult(this, bean -> {
            expressBean = new ProductExpressBean();
            expressBean.setExplain(detailBean.getDescription());
            if (1 == bean.getCode()) {
                expressBean.setTip(bean.getData());
            }

            itemData.add(expressBean);

            // 图文详情信息
            viewModelProductIntroduce.loadData(viewModelProductIntroduce.getApi().getProductIntroduceList(detailBean.getId(), detailBean.getIdBase(), detailBean.getUserIdentity()));
        });

        // Rich-detail items are appended one list entry each, starting at indexIntroduce.
        viewModelProductIntroduce.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                introduceBeanList = bean.getData();
                itemData.addAll(introduceBeanList);

                // 显示图文信息标题
                textIntroduce.setVisibility(View.VISIBLE);

                // 下一步加载数据的position
                indexRecommend = indexIntroduce + introduceBeanList.size();

                // Only type 0 products go on to request recommendations. Types 1 and 2 finish the
                // chain here: the list is published, the refresh ends, the goods tab and bottom
                // bar are shown, and favourite state and cart count are fetched.
                if (detailBean.getTypeProduct() == 0) {
                    // 普通商品有推荐信息
                    viewModelProductRecommend.loadData(viewModelProductRecommend.getApi().getProductRecommendList(null));
                } else {
                    // 秒杀和 VIP 商品没有推荐信息
                    delegateAdapter.setDatas(itemData);
                    delegateAdapter.notifyDataSetChanged();
                    refreshMain.finishRefresh();

                    // 显示商品标题 和 底部
                    textGoods.setVisibility(View.VISIBLE);
                    relativeBottom.setVisibility(View.VISIBLE);

                    // 获取收藏情况
                    viewModelCollectCheck.loadData(viewModelCollectCheck.getApi().getProductCollectCheck(productId));
                    // 获取购物车数量
                    viewModelCartTotalCount.loadData(viewModelCartTotalCount.getApi().getCartProductCount());
                }
            } else {
                // On failure no rich-detail items are added and the tab is hidden. The
                // recommendation position is set one past indexIntroduce, and the same finishing
                // steps run.
                textIntroduce.setVisibility(View.GONE);
                delegateAdapter.setDatas(itemData);
                delegateAdapter.notifyDataSetChanged();
                refreshMain.finishRefresh();

                // 下一步开始加载数据的position
                indexRecommend = indexIntroduce + 1;

                // 显示商品标题 和 底部
                textGoods.setVisibility(View.VISIBLE);
                relativeBottom.setVisibility(View.VISIBLE);

                // 获取收藏情况
                viewModelCollectCheck.loadData(viewModelCollectCheck.getApi().getProductCollectCheck(productId));
                // 获取购物车数量
                viewModelCartTotalCount.loadData(viewModelCartTotalCount.getApi().getCartProductCount());
            }
        });

        // Final step for normal products. On success an EmptyBean is appended as the section
        // header, so indexRecommend points at the header, followed by the recommended products.
        // The recommendation tab stays hidden in both cases.
        viewModelProductRecommend.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                recommendBeanList = bean.getData();
                itemData.add(new EmptyBean());
                itemData.addAll(recommendBeanList);

                // 推荐商品标题无论如何都不显示
                textRecommend.setVisibility(View.GONE);
            } else {
                textRecommend.setVisibility(View.GONE);
            }
            // Published whether or not recommendations loaded, so a failure still shows the
            // sections gathered so far.
            delegateAdapter.setDatas(itemData);
            delegateAdapter.notifyDataSetChanged();
            refreshMain.finishRefresh();

            // 显示商品标题 和 底部
            textGoods.setVisibility(View.VISIBLE);
            relativeBottom.setVisibility(View.VISIBLE);

            // 获取收藏情况
            viewModelCollectCheck.loadData(viewModelCollectCheck.getApi().getProductCollectCheck(productId));
            // 获取购物车数量
            viewModelCartTotalCount.loadData(viewModelCartTotalCount.getApi().getCartProductCount());
        });

        // The badge appears only for a positive count; a zero count or a failed request hides it.
        viewModelCartTotalCount.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                textCartCount.setVisibility(bean.getData() > 0 ? View.VISIBLE : View.GONE);
                textCartCount.setText(String.valueOf(bean.getData()));
            } else {
                textCartCount.setVisibility(View.GONE);
            }
        });

        // Success posts CartAddEvent, which this fragment's own subscriber picks up to refresh the
        // badge; failures show the server message.
        viewModelCartAdd.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                EventBus.getDefault().post(new CartAddEvent());
                ToastUtil.showToast(getActivity(), "加入购物车成功!");
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
        });

        // A code of 1 is read as "already a favourite" and any other code as "not a favourite".
        // The button image follows that state.
        viewModelCollectCheck.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                isCollectCheck = true;
            } else {
                isCollectCheck = false;
            }
            imageCollect.setImageResource(isCollectCheck ? R.mipmap.product_detail_collect_pressed : R.mipmap.product_detail_collect_normal);
        });

        // The local state changes only on success, so a failed add leaves the button as it was.
        viewModelCollectAdd.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                isCollectCheck = true;
                imageCollect.setImageResource(R.mipmap.product_detail_collect_pressed);
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
        });

        viewModelCollectCancel.checkResult(this, bean -> {
            if (1 == bean.getCode()) {
                isCollectCheck = false;
                imageCollect.setImageResource(R.mipmap.product_detail_collect_normal);
            } else {
                ToastUtil.showToast(getActivity(), bean.getMessage());
            }
        });

        // Answers the app-info request the chat button makes when no customer-service id is stored
        // yet. On success the id is read again from preferences and the chat flow resumes.
        initAppInfoViewModel.onInitAppInfoLiveData().observe(this, entity -> {
            if (entity.res_code.intValue() == 1 && entity.result != null) {
                customerService = SpUtil.getString("customerService");
                onlineService();
            }
        });
    }

    /**
     * One handler for all bottom-bar and title-bar buttons. Most actions are gated by getDetail
     * and getUser, which start a reload or the login screen and stop the action.
     */
    @OnClick({R.id.relative_back, R.id.text_goods, R.id.text_introduce, R.id.text_recommend, R.id.relative_cart, R.id.text_off, R.id.text_normal_cart, R.id.text_normal_buy, R.id.relative_collect, R.id.relative_chat, R.id.text_member_buy, R.id.linear_vip_cart, R.id.linear_vip_share, R.id.text_limit_buy, R.id.linear_limit_share, R.id.relative_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.text_goods:
                textGoods.setTextColor(getResources().getColor(R.color.red_amt));
                textIntroduce.setTextColor(getResources().getColor(R.color.black));
                textRecommend.setTextColor(getResources().getColor(R.color.black));

                // The goods tab scrolls to the very top. The other tabs use topHeight as the
                // offset so their section starts just below the title bar.
                layoutManager.scrollToPositionWithOffset(indexGoods, 0);
                break;
            case R.id.text_introduce:
                textGoods.setTextColor(getResources().getColor(R.color.black));
                textIntroduce.setTextColor(getResources().getColor(R.color.red_amt));
                textRecommend.setTextColor(getResources().getColor(R.color.black));

                layoutManager.scrollToPositionWithOffset(indexIntroduce, topHeight);
                break;
            case R.id.text_recommend:
                textGoods.setTextColor(getResources().getColor(R.color.black));
                textIntroduce.setTextColor(getResources().getColor(R.color.black));
                textRecommend.setTextColor(getResources().getColor(R.color.red_amt));

                layoutManager.scrollToPositionWithOffset(indexRecommend, topHeight);
                break;
            case R.id.text_off:
                ToastUtil.showToast(getActivity(), "该商品已下架");
                break;
            case R.id.relative_back:
                getActivity().finish();
                break;
            case R.id.relative_cart:
                // Opening the cart needs loaded detail and a logged-in user. It then posts a
                // main-tab switch event with value 1 for another screen to handle.
                if (!getDetail()) {
                    return;
                }
                if (!getUser()) {
                    return;
                }

                EventBus.getDefault().post(new checkMainTabEvent(1));
                break;
            case R.id.text_normal_cart:
                // Normal cart and buy buttons pass isChoose false, so in checkSku isBuy alone
                // decides between adding to the cart and buying now.
                checkSku(false, false);
                break;
            case R.id.text_normal_buy:
                checkSku(false, true);
                break;
            case R.id.relative_collect:
                if (!getDetail()) {
                    return;
                }
                if (!getUser()) {
                    return;
                }
                // Toggles the favourite based on the last known state; the add and cancel
                // observers update the state only on success.
                if (isCollectCheck) {
                    viewModelCollectCancel.loadData(viewModelCollectCancel.getApi().getProductCollectCancel(productId));
                } else {
                    viewModelCollectAdd.loadData(viewModelCollectAdd.getApi().getProductCollectAdd(productId));
                }
                break;
            case R.id.relative_chat:
                if (!getDetail()) {
                    return;
                }
                if (!getUser()) {
                    return;
                }
                // All four permissions are requested together and answered as one combined result.
                // The subscription is kept so onDestroyView can dispose it if the screen closes
                // before the answer.
                disposable = rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                    // When granted, a stored customer-service id opens chat directly; otherwise
                    // the app info is requested and its observer continues the flow.
                    if (permission.granted) {
                        customerService = SpUtil.getString("customerService");
                        if (!TextUtils.isEmpty(customerService)) {
                            onlineService();
                        } else {
                            initAppInfoViewModel.initApp();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //Denied permission without ask never again
                        Toast.makeText(getActivity(), "客服模块需要录音、拍照和存储读写权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                    } else if (activity != null) {
                        // Reached when permission was denied with "don't ask again", so only the
                        // settings page can grant it; the confirm dialog leads there.
                        XPopup.get(getActivity()).asConfirm("", "客服模块需要获取录音、拍照和存储读写权限，请在设置中允许", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionSettingPage.start(getActivity(), false);
                            }
                        })
                                .show();
                        //Denied permission with ask never again
                        //Need to go to the settings
                    }
                });
                break;
            case R.id.text_member_buy:
                // Buy-now for type 1 products skips the SKU picker. It requires the detail's own
                // SKU values and uses the first one with a count of 1. This check comes before the
                // login check and has no getDetail guard.
                if (detailBean.getSkuValueBeanList() == null || detailBean.getSkuValueBeanList().isEmpty()) {
                    ToastUtil.showToast(getActivity(), "该商品暂时无法购买");
                    return;
                }

                if (!getUser()) {
                    return;
                }

                // The order confirmation takes a list of cart beans, so the single purchase is
                // wrapped as a one-item list.
                cartBean = new CartBean();
                cartBean.setIdProduct(detailBean.getId());
                cartBean.setIdOwner(detailBean.getIdOwner());
                cartBean.setTitle(detailBean.getTitle());
                cartBean.setImageUrl(detailBean.getImageUrl());
                cartBean.setCount(1);
                cartBean.setSkuValueBean(detailBean.getSkuValueBeanList().get(0));
                cartBeanList = new ArrayList<>();
                cartBeanList.add(cartBean);

                OrderConfirmActivity.jump(getActivity(), cartBeanList);
                break;
            case R.id.relative_share:
                checkShare();
                break;
            case R.id.text_limit_buy:
                checkSku(false, true);
                break;
            case R.id.linear_vip_share:
                checkShare();
                break;
            case R.id.linear_limit_share:
                checkShare();
                break;
            case R.id.linear_vip_cart:
                checkSku(false, false);
                break;
        }
    }

    /**
     * Pull-to-refresh reruns the whole chain from the detail request; whichever observer ends the
     * chain calls finishRefresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 重新获取所有数据
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        // Disposes a permission request that is still pending so its result cannot reach a
        // destroyed view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    //商品详情------------------------------------------------------------------------------------------------------------------

    /**
     * 获取网络数据
     */
    private void getData() {
        // Entry point of the load chain: only the detail request is made here, and each later
        // request is started from the previous observer.
        viewModelProductDetail.loadData(viewModelProductDetail.getApi().getProductDetail(productId));
    }

    /**
     * 滑动标题
     */
    private void changeTitle() {
        // The recommendation tab wins when the first visible item is at or past its section, or
        // that section's first row is on screen with its top at or above topHeight. Otherwise the
        // same two tests are applied to the rich-detail section, and failing both the goods tab is
        // highlighted.
        if (layoutManager.findFirstVisibleItemPosition() >= indexRecommend) {
            // 滑动至 推荐位
            textGoods.setTextColor(getResources().getColor(R.color.black));
            textIntroduce.setTextColor(getResources().getColor(R.color.black));
            textRecommend.setTextColor(getResources().getColor(R.color.red_amt));
        } else if (layoutManager.findViewByPosition(indexRecommend) != null) {
            // 推荐位
            if (layoutManager.findViewByPosition(indexRecommend).getTop() <= topHeight) {
                // 有悬停
                textGoods.setTextColor(getResources().getColor(R.color.black));
                textIntroduce.setTextColor(getResources().getColor(R.color.black));
                textRecommend.setTextColor(getResources().getColor(R.color.red_amt));
            } else {
                if (layoutManager.findFirstVisibleItemPosition() >= indexIntroduce) {
                    // 滑动至 图文位
                    textGoods.setTextColor(getResources().getColor(R.color.black));
                    textIntroduce.setTextColor(getResources().getColor(R.color.red_amt));
                    textRecommend.setTextColor(getResources().getColor(R.color.black));
                } else if (layoutManager.findViewByPosition(indexIntroduce) != null) {
                    // 图文位
                    if (layoutManager.findViewByPosition(indexIntroduce).getTop() <= topHeight) {
                        // 有悬停
                        textGoods.setTextColor(getResources().getColor(R.color.black));
                        textIntroduce.setTextColor(getResources().getColor(R.color.red_amt));
                        textRecommend.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        // 图文位未达到悬停位置
                        textGoods.setTextColor(getResources().getColor(R.color.red_amt));
                        textIntroduce.setTextColor(getResources().getColor(R.color.black));
                        textRecommend.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    // 图文详情没有达到显示位置
                    textGoods.setTextColor(getResources().getColor(R.color.red_amt));
                    textIntroduce.setTextColor(getResources().getColor(R.color.black));
                    textRecommend.setTextColor(getResources().getColor(R.color.black));
                }
            }
        } else if (layoutManager.findFirstVisibleItemPosition() >= indexIntroduce) {
            // 滑动至 图文位
            textGoods.setTextColor(getResources().getColor(R.color.black));
            textIntroduce.setTextColor(getResources().getColor(R.color.red_amt));
            textRecommend.setTextColor(getResources().getColor(R.color.black));
        } else if (layoutManager.findViewByPosition(indexIntroduce) != null) {
            // 图文位
            if (layoutManager.findViewByPosition(indexIntroduce).getTop() <= topHeight) {
                // 有悬停
                textGoods.setTextColor(getResources().getColor(R.color.black));
                textIntroduce.setTextColor(getResources().getColor(R.color.red_amt));
                textRecommend.setTextColor(getResources().getColor(R.color.black));
            } else {
                // 图文位未达到悬停位置
                textGoods.setTextColor(getResources().getColor(R.color.red_amt));
                textIntroduce.setTextColor(getResources().getColor(R.color.black));
                textRecommend.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            // 图文详情没有达到显示位置
            textGoods.setTextColor(getResources().getColor(R.color.red_amt));
            textIntroduce.setTextColor(getResources().getColor(R.color.black));
            textRecommend.setTextColor(getResources().getColor(R.color.black));
        }

        // Transparency follows the scroll distance: none at the top, a linear fade while the first
        // item is still visible, and fully opaque after that.
        if (getScrollDistance() <= 0) {
            relativeTitle.setAlpha(0);
            statusView.setAlpha(0);

            textGoods.setClickable(false);
            textIntroduce.setClickable(false);
            textRecommend.setClickable(false);
        } else if (layoutManager.findFirstVisibleItemPosition() == 0 && getScrollDistance() > 0 && getScrollDistance() <= imageHeight) {
            // 改变标题的透明度
            float al = ((float) getScrollDistance() / (float) imageHeight);
            float ia = 255 * al;

            relativeTitle.setAlpha(al);
            statusView.setAlpha(al);

            textGoods.setClickable(ia > 100);
            textIntroduce.setClickable(ia > 100);
            textRecommend.setClickable(ia > 100);
        } else {
            relativeTitle.setAlpha(1);
            statusView.setAlpha(1);

            textGoods.setClickable(true);
            textIntroduce.setClickable(true);
            textRecommend.setClickable(true);
        }
    }

    /**
     * 获取滑动距离
     */
    private int getScrollDistance() {
        // Estimates the distance as the first visible position times that item's height, minus its
        // top. Position 0 with top -300 gives 300; position 1, height 800, top -100 gives 900.
        // Items above are assumed to have the first visible item's height.
        int     position = layoutManager.findFirstVisibleItemPosition();
        View    firstVisibleChildView = layoutManager.findViewByPosition(position);
        int     itemHeight = firstVisibleChildView.getHeight();

        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    /**
     * 去分享
     */
    public void checkShare() {
        // Sharing needs loaded detail and a login, then passes the whole detail bean to the share
        // screen.
        if (!getDetail()) {
            return;
        }
        if (!getUser()) {
            return;
        }

        ShareDetailActivity.start(getActivity(), detailBean);
    }

    /**
     * 去VIP
     */
    public void checkVip() {
        // Same detail and login gates as sharing, then opens the VIP center.
        if (!getDetail()) {
            return;
        }
        if (!getUser()) {
            return;
        }

        startActivity(new Intent(getActivity(), VipCenterActivity.class));
    }



    /**
     * 去SKU
     */
    public void checkSku(boolean isChoose, boolean isBuy) {
        // Three gates in order: loaded detail, logged-in user, and a non-empty SKU list. A missing
        // SKU list triggers a reload whose observer calls back here with the same flags.
        if (!getDetail()) {
            return;
        }
        if (!getUser()) {
            return;
        }
        if (!getSku(isChoose, isBuy)) {
            return;
        }

        skuPicker.showSkuPicker(detailBean, skuBeanList, (bean, count) -> {

            // The status is checked again when the picker confirms, so an off-shelf product cannot
            // be added or bought through the picker.
            if (detailBean.getStatusProduct() == 0) {
                ToastUtil.showToast(getActivity(), "该商品已下架");
                return;
            }

            if (bean == null) {
                ToastUtil.showToast(getActivity(), "您未选择商品属性");
                return;
            }

            // For a choose request on a type 0 product by a user whose userType is 1, the
            // selection always goes to the cart, even when isBuy is true.
            if (isChoose && detailBean.getTypeProduct() == 0 && LocalUserInfo.getUserInfo() != null && LocalUserInfo.getUserInfo().userType != null &&  1 == LocalUserInfo.getUserInfo().userType) {
                // VIP用户,加入购物车
                viewModelCartAdd.loadData(viewModelCartAdd.getApi().cartAdd(detailBean.getId(), detailBean.getImageUrl(), detailBean.getImageWidth(), detailBean.getImageHeight(), detailBean.getTitle(), bean.getKeyNumber(), bean.getName(), count));
            } else {
                // Otherwise isBuy decides: false adds to the cart with the chosen SKU and count,
                // true goes to order confirmation.
                if (!isBuy) {
                    // 加入购物车
                    viewModelCartAdd.loadData(viewModelCartAdd.getApi().cartAdd(detailBean.getId(), detailBean.getImageUrl(), detailBean.getImageWidth(), detailBean.getImageHeight(), detailBean.getTitle(), bean.getKeyNumber(), bean.getName(), count));
                } else {
                    // 立刻购物
                    cartBean = new CartBean();
                    // Buy-now builds a one-item cart list from the picker's SKU and count and goes
                    // straight to order confirmation, without touching the server cart.
                    cartBean.setIdProduct(detailBean.getId());
                    cartBean.setIdOwner(detailBean.getIdOwner());
                    cartBean.setTitle(detailBean.getTitle());
                    cartBean.setImageUrl(detailBean.getImageUrl());
                    cartBean.setCount(count);
                    cartBean.setSkuValueBean(bean);
                    cartBeanList = new ArrayList<>();
                    cartBeanList.add(cartBean);

                    OrderConfirmActivity.jump(getActivity(), cartBeanList);
                }
            }
        });
    }

    /**
     * 去Coupon
     */
    public void checkCoupon() {
        if (!getDetail()) {
            return;
        }
        if (!getUser()) {
            return;
        }
        if (!getCoupon()) {
            return;
        }

        // The picker's result replaces the list inside the same wrapper object held in itemData,
        // so the coupon section sees the change without being re-added.
        couponPicker.showCouponPicker(couponBeanList, list -> couponBeanList.setCouponBeanList(list));
    }

    /**
     * 秒杀开始的回调
     */
    public void timeStart() {
        // Called when a flash sale's countdown starts. Reloading rebuilds the list, so withClass
        // picks the price holder again for the new time window.
        getData();
        // 重新获取数据 查看是否能够秒杀
    }

    /**
     * 秒杀超时回调
     */
    public void timeOut() {
        // Called when the flash sale ends; the reload moves the price block to the normal holder,
        // since the time is then past the end.
        getData();
        // 重新获取数据 查看是否能够秒杀
    }

    /**
     * Returns false and starts a detail reload when nothing is loaded yet, so the triggering
     * action does nothing until the user taps again after loading.
     */
    private boolean getDetail() {
        if (detailBean == null) {
            getData();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The flags are stored before the check so the SKU observer can reopen the picker with them
     * once a missing list arrives.
     */
    private boolean getSku(boolean isChoose, boolean isBuy) {
        this.isChoose = isChoose;
        this.isBuy = isBuy;
        if (skuBeanList == null || skuBeanList.getSkuBeanList() == null || skuBeanList.getSkuBeanList().isEmpty()) {
            viewModelProductSku.loadData(viewModelProductSku.getApi().getProductSkuList(detailBean.getId()));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Like getSku but stores no flags. The coupon observer calls checkCoupon when a reloaded list
     * is not empty.
     */
    private boolean getCoupon() {
        if (couponBeanList == null || couponBeanList.getCouponBeanList() == null || couponBeanList.getCouponBeanList().isEmpty()) {
            viewModelProductCoupon.loadData(viewModelProductCoupon.getApi().getProductCouponList(detailBean.getId(), detailBean.getIdBrand(), detailBean.getIdOwner(), detailBean.getIdStore()));
            return false;
        } else {
            return true;
        }
    }

    /**
     * A missing local user opens the login screen and stops the action; the action is not resumed
     * after logging in.
     */
    private boolean getUser() {
        if (LocalUserInfo.getUserInfo() == null) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 变更商品
     */
    private void changeProduct() {
        // 价格尺码区域隐藏
        linearLeft.setVisibility(View.GONE);
        // All six bottom panels are hidden first so exactly the right combination can be shown for
        // the current state. With no detail yet the normal cart/buy panel is shown together with
        // the left panel.
        linearOff.setVisibility(View.GONE);
        linearMember.setVisibility(View.GONE);
        linearLimit.setVisibility(View.GONE);
        linearVip.setVisibility(View.GONE);
        linearNormal.setVisibility(View.GONE);
        if (detailBean == null) {
            linearLeft.setVisibility(View.VISIBLE);
            linearNormal.setVisibility(View.VISIBLE);
            return;
        }
        // 判断商品状态
        if (detailBean.getStatusProduct() == 0) {
            // 商品已下架
            linearOff.setVisibility(View.VISIBLE);
            // Off-shelf products show the off-shelf panel, with the left panel hidden only for
            // type 1.
            if (1 == detailBean.getTypeProduct()) {
                linearLeft.setVisibility(View.GONE);
            } else {
                linearLeft.setVisibility(View.VISIBLE);
            }
        } else {
            // 商品正常销售
            if (1 == detailBean.getTypeProduct()) {
                // VIP 特价商品
                linearMember.setVisibility(View.VISIBLE);
            } else if (2 == detailBean.getTypeProduct()) {
                // 秒杀商品
                linearLeft.setVisibility(View.VISIBLE);
                // On-sale flash products show the left and flash panels, plus the share-earn part
                // only for a user whose userType is 1.
                linearLimit.setVisibility(View.VISIBLE);

                // 显示分享赚，非VIP不显示
                if (LocalUserInfo.getUserInfo() != null && LocalUserInfo.getUserInfo().userType != null && 1 == LocalUserInfo.getUserInfo().userType) {
                    linearLimitShare.setVisibility(View.VISIBLE);
                    textLimitPriceShare.setText(StringUtils.formatString(detailBean.getPriceShare()));
                } else {
                    linearLimitShare.setVisibility(View.GONE);
                }
            } else {
                // 普通商品
                linearLeft.setVisibility(View.VISIBLE);
                // VIP 显示省钱和分享赚区域
                if (LocalUserInfo.getUserInfo() != null && LocalUserInfo.getUserInfo().userType != null && 1 == LocalUserInfo.getUserInfo().userType) {
                    // Normal products for a userType 1 user show the savings and share amounts;
                    // all other users get the plain cart/buy panel.
                    linearVip.setVisibility(View.VISIBLE);
                    textVipPriceSave.setText(StringUtils.formatString(detailBean.getMoneySave()));
                    textVipPriceShare.setText(StringUtils.formatString(detailBean.getPriceShare()));
                } else {
                    linearNormal.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //在线客服------------------------------------------------------------------------------------------------------------------

    private InitAppInfoViewModel initAppInfoViewModel;

    /**
     * Customer-service id read from preferences, filled in by the chat button or by the app-info
     * observer.
     */
    private String customerService;

    /**
     * Needs both the service id and a local user. Chat opens directly only when the shared
     * register and login flags are both set; an unregistered user registers first, and a
     * registered but logged-out user only logs in.
     */
    private void onlineService() {
        if (TextUtils.isEmpty(customerService)) {
            ToastUtil.showToast(getActivity(), "获取客服信息错误");
            return;
        }

        UserInfo userInfo = LocalUserInfo.getUserInfo();
        if (userInfo == null) {
            ToastUtil.showToast(getActivity(), "获取用户信息错误");
            return;
        }

        if (LocalUserInfo.is_register && LocalUserInfo.is_login) {
            startChatUi();
        } else if (!LocalUserInfo.is_register) {
            registerCharClient(userInfo);
        } else {
            loginChatClient(userInfo);
        }
    }

    /**
     * Opens the chat screen aimed at the stored customer-service id.
     */
    private void startChatUi() {
        startActivity(new IntentBuilder(activity)
                .setTargetClass(BaseChatActivity.class)
                .setServiceIMNumber(customerService)  //商家的IM号
                .setTitleName("在线客服").build());
    }

    /**
     * The user's uid serves as both the chat username and password. A successful registration sets
     * the shared flag and goes straight on to login.
     */
    private void registerCharClient(UserInfo userInfo) {
        ChatClient.getInstance().register("" + userInfo.uid, "" + userInfo.uid, new Callback() {
            @Override
            public void onSuccess() {
                LocalUserInfo.is_register = true;
                loginChatClient(userInfo);
                Log.d("ChatClient register", "onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                // Error code 203 is handled like a successful registration: the flag is set and
                // login proceeds. Any other error leaves the user unregistered.
                if (i == 203) {
                    LocalUserInfo.is_register = true;
                    loginChatClient(userInfo);
                } else {
                    LocalUserInfo.is_register = false;
                }
                Log.d("ChatClient register", s);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.d("ChatClient register", s);
            }
        });
    }

    /**
     * Uses the same uid for username and password as registration. Success sets the shared login
     * flag so later chat taps skip straight to the chat screen.
     */
    private void loginChatClient(UserInfo userInfo) {
        ChatClient.getInstance().login("" + userInfo.uid, "" + userInfo.uid, new Callback() {
            @Override
            public void onSuccess() {
                LocalUserInfo.is_login = true;
                if (activity != null && !activity.isDestroyed()) {
                    // The chat screen is opened through runOnUiThread, and only while the hosting
                    // activity is still alive.
                    activity.runOnUiThread(() -> startChatUi());
                }
            }

            @Override
            public void onError(int i, String s) {
                LocalUserInfo.is_login = false;
                if (activity != null && !activity.isDestroyed()) {
                    ToastUtil.showToast(activity, s);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Favourite button image, switched between the pressed and normal states by the check, add and
     * cancel observers.
     */
    @BindView(R.id.image_collect)
    ImageView imageCollect;

}
