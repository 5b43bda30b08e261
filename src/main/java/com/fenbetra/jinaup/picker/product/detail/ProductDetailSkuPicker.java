/*
 * Shows a bottom popup where the shopper picks one item per SKU group and a quantity, then passes
 * the loaded SKU value and count to a listener. showSkuPicker must run first: it fills the group
 * list, preselects item 0 of every group and requests the value for that combination. changeSku
 * handles a new selection by updating skuMapNew and, when every group has an item, requesting
 * again. The result callback registered in the constructor either commits that choice into the
 * check flags and skuMapOld, or rolls skuMapNew back. isLoading blocks further changes while a
 * request is pending, and the activity is dimmed while the window is open.
 */
package com.fenbetra.jinaup.picker.product.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.bean.product.ProductSkuBean;
import com.fenbetra.jinaup.bean.product.ProductSkuBeanList;
import com.fenbetra.jinaup.bean.product.ProductSkuItemBean;
import com.fenbetra.jinaup.bean.product.ProductSkuValueBean;
import com.fenbetra.jinaup.picker.product.detail.adapter.AdapterProductDetailSkuPicker;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.product.details.ProductDetailFragment;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProductDetailSkuPicker {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.recycler_sku)
    RecyclerView recyclerSku;
    @BindView(R.id.text_count)
    TextView textCount;

    private Context context;

    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayoutManager linearLayoutManager;
    private AdapterProductDetailSkuPicker adapterProductDetailSkuPicker;

    private ProductDetailFragment fragment;
    private CommonViewModel<ProductSkuValueBean> viewModelProductSkuValue;
    private Gson gson;

    private StringBuffer titleBuffer;
    /**
     * Maps group index to chosen item index, with -1 meaning no item. skuMapOld is the last
     * committed selection and the point skuMapNew is restored to when a request fails.
     */
    private TreeMap<Integer, Integer> skuMapOld;
    /**
     * Pending selection: changeSku writes it before the server answers.
     */
    private TreeMap<Integer, Integer> skuMapNew;
    /**
     * Groups shown in the list. Their items' check flags decide what the adapter marks as
     * selected.
     */
    private List<ProductSkuBean> infoList;
    /**
     * Chosen item ids in ascending group order, sent as a JSON array.
     */
    private List<Long> idList;

    private boolean isAllCheck;
    /**
     * Set from a request until its result arrives. changeSku returns early while it is set.
     */
    private boolean isLoading;

    private long currentTime;

    private ProductDetailBean detailBean;
    /**
     * Stock and purchase limit for the current full combination. It is null when none has loaded.
     */
    private ProductSkuValueBean skuValueBean;
    private ProductDetailSkuPickerListener pickerListener;

    /**
     * checkPosition and checkItemPosition (the second is declared further down) name the group and
     * item that the pending request commits. The constructor binds the layout views before any of
     * them is used, builds the popup and registers the result callback once for the picker's
     * lifetime.
     */
    private int checkPosition;public ProductDetailSkuPicker(final Context context, ProductDetailFragment fragment, CommonViewModel<ProductSkuValueBean> viewModelProductSkuValue) {

        this.context = context;
        this.fragment = fragment;
        this.viewModelProductSkuValue = viewModelProductSkuValue;
        gson = new Gson();

        popupView = LayoutInflater.from(context).inflate(R.layout.pop_product_detail_sku, null);
        ButterKnife.bind(this, popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        // Touches outside the popup do not dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Every dismissal, however it is triggered, removes the dim overlay.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(context, 1f));

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSku.setLayoutManager(linearLayoutManager);

        adapterProductDetailSkuPicker = new AdapterProductDetailSkuPicker(this, LayoutInflater.from(context));
        recyclerSku.setAdapter(adapterProductDetailSkuPicker);

        // Result of every SKU value request, whether started by showSkuPicker or by changeSku. A
        // code of 1 commits the pending selection. Any other code reverts it.
        this.viewModelProductSkuValue.checkResult(fragment, bean -> {
            if (1 == bean.getCode()) {
                skuValueBean = bean.getData();

                // Unchecks the group's previously committed item, unless the group had none (-1).
                // It then records and checks the new item.
                if (skuMapOld.get(checkPosition) != -1)
                    infoList.get(checkPosition).getItemBeanList().get(skuMapOld.get(checkPosition)).setCheck(false);
                skuMapNew.put(checkPosition, checkItemPosition);
                skuMapOld = clone(skuMapNew);
                infoList.get(checkPosition).getItemBeanList().get(checkItemPosition).setCheck(true);
                adapterProductDetailSkuPicker.setInfoList(infoList);

                // Quantity resets to 1, then is capped by stock and, when the limit is not 0, by
                // the per-person limit. With 0 left it becomes 0. With 5 left and a limit of 3 it
                // stays 1.
                count = 1;
                if (count > skuValueBean.getNumberLeft()) count = skuValueBean.getNumberLeft();
                if (0 != skuValueBean.getNumberLimit() && count > skuValueBean.getNumberLimit()) {
                    count = skuValueBean.getNumberLimit();
                }

                textLeft.setText(String.valueOf(skuValueBean.getNumberLeft()));
                textCount.setText(String.valueOf(count));
                currentTime = System.currentTimeMillis();
                // The flash price applies only when the product type is 2 and the current time
                // lies inside the flash window, both ends included.
                if (2 == detailBean.getTypeProduct() && currentTime >= detailBean.getFlashTimeStart() && currentTime <= detailBean.getFlashTimeEnd()) {
                    textPrice.setText(StringUtils.formatString(detailBean.getPriceFlash()));
                } else {
                    textPrice.setText(StringUtils.formatString(detailBean.getPrice()));
                }
            } else {
                // Failure restores the pending map to the committed one, so the check flags and
                // the map agree again.
                skuMapNew = clone(skuMapOld);
                ToastUtil.showToast(fragment.getActivity(), bean.getMessage());
            }
            // Cleared on success and on failure, so changeSku accepts input again.
            isLoading = false;
        });
    }

    /**
     * 展示SKU选择器
     */
    public void showSkuPicker(ProductDetailBean detailBean, ProductSkuBeanList skuBeanList, final ProductDetailSkuPickerListener pickerListener) {
        this.detailBean = detailBean;
        this.pickerListener = pickerListener;
        // Cleared so the quantity buttons refuse input until the first result arrives.
        skuValueBean = null;

        count = 1;
        titleBuffer = new StringBuffer();
        skuMapOld = new TreeMap<>();
        skuMapNew = new TreeMap<>();
        infoList = new ArrayList<>();
        // Only the list is new: the item beans are shared with skuBeanList, so check flags set
        // here also show there.
        infoList.addAll(skuBeanList.getSkuBeanList());

        // Builds the title from group names joined by "、". For groups Color and Size it gives
        // "Color、Size" and skuMapNew {0:0, 1:0}.
        for (int i = 0; i < infoList.size(); i++) {
            if(0!=i) titleBuffer.append("、");
            titleBuffer.append(infoList.get(i).getName());
            // Every group needs at least one item, because index 0 of each group is read below.
            skuMapNew.put(i, 0);
            for (int j = 0; j < infoList.get(i).getItemBeanList().size(); j++) {
                if(0 == j){
                    infoList.get(i).getItemBeanList().get(j).setCheck(true);
                }else {
                    infoList.get(i).getItemBeanList().get(j).setCheck(false);
                }
            }
        }

        skuMapOld = clone(skuMapNew);

        // Points the result callback at group 0 item 0, which is already checked, so the first
        // commit rewrites the same selection.
        checkPosition = 0;
        checkItemPosition = 0;

        idList = new ArrayList<>();
        // TreeMap iterates keys in ascending order, so the ids follow group order.
        for (Map.Entry<Integer, Integer> entry : skuMapNew.entrySet()) {
            idList.add(infoList.get(entry.getKey()).getItemBeanList().get(entry.getValue()).getId());
        }

        isLoading = true;
        viewModelProductSkuValue.loadData(viewModelProductSkuValue.getApi().getProductSkuValue(detailBean.getId(), gson.toJson(idList)));
        adapterProductDetailSkuPicker.setInfoList(infoList);

        // Runs once after the list is laid out, because the listener removes itself. It caps the
        // list at half the screen height: on a 1920-pixel screen a 1200-pixel list is cut to 960,
        // and a 700-pixel list keeps 700.
        recyclerSku.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams linearParams = recyclerSku.getLayoutParams();
                        recyclerSku.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = DisplayUtil.getScreenHeight(context) / 2;
                        if (recyclerSku.getHeight() < height) {
                            linearParams.height = recyclerSku.getHeight();
                        } else {
                            linearParams.height = height;
                        }
                        recyclerSku.setLayoutParams(linearParams);
                    }
                });

        imageIcon.setTag(null);
        Glide.with(context).load(detailBean.getImageUrl()).into(imageIcon);
        textTitle.setText(titleBuffer.toString());
        // Until the first result arrives, the product-level stock is shown.
        textLeft.setText(String.valueOf(detailBean.getNumberLeft()));
        textCount.setText(String.valueOf(count));
        currentTime = System.currentTimeMillis();
        if(2 == detailBean.getTypeProduct() && currentTime >= detailBean.getFlashTimeStart() && currentTime <= detailBean.getFlashTimeEnd()){
            textPrice.setText(StringUtils.formatString(detailBean.getPriceFlash()));
        }else {
            textPrice.setText(StringUtils.formatString(detailBean.getPrice()));
        }

        // Dims and shows only when the popup is not already open, so a repeated call refreshes the
        // content without stacking another dim layer.
        if (!isShow()) {
            setBackgroundAlpha(context, 0.5f);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 隐藏弹窗
     */
    private void hidePopupWindow() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 判断是否显示
     */
    private boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public static void setBackgroundAlpha(Context context, float bgAlpha) {
        // Only exactly 1 clears the dim. Any other value adds a layer.
        if (bgAlpha == 1) {
            clearDim((Activity) context);
        } else {
            applyDim((Activity) context, bgAlpha);
        }
    }

    /**
     * 需要 API 18以上 才支持
     * 给顶层容器添加一个透明度为dimAmount的黑色图层
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void applyDim(@NonNull Activity activity, float dimAmount) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        // Alpha is 255 times dimAmount, truncated: 0.5 gives 127.
        dim.setAlpha((int) (255 * dimAmount));

        ViewGroupOverlay overlay = parent.getOverlay();
        // Each call adds another layer. clearDim removes all of them at once.
        overlay.add(dim);
    }

    /**
     * 立即清除Dim
     */
    private static void clearDim(@NonNull Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // Removes every drawable in the root overlay, not only the ones added by applyDim.
        overlay.clear();
    }

    /**
     * count is the quantity shown in textCount.
     */
    private int count, checkItemPosition;

    /**
     * One handler serves the title row, minus, plus and confirm views, and chooses its action by
     * view id.
     */
    @OnClick({R.id.relative_title, R.id.image_sub, R.id.image_add, R.id.text_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_title:
                hidePopupWindow();
                break;
            case R.id.image_sub:
                // skuValueBean is null until a full combination has loaded, while a change loads,
                // and after changeSku leaves a group unselected.
                if (null == skuValueBean) {
                    ToastUtil.showToast(context, "请先选择商品");
                    return;
                }
                if (skuValueBean.getNumberLeft() <= 0) {
                    ToastUtil.showToast(context, "该商品没有库存了");
                    return;
                }
                // Below 1 the minus button only shows a message, so it never lowers count to 0.
                // Only the stock cap in the callback can do that.
                if (count <= 1) {
                    ToastUtil.showToast(context, "数量最小为1");
                    return;
                }
                count--;
                textCount.setText(String.valueOf(count));
                break;
            case R.id.image_add:
                if (null == skuValueBean) {
                    ToastUtil.showToast(context, "请先选择商品");
                    return;
                }
                if (skuValueBean.getNumberLeft() <= 0) {
                    ToastUtil.showToast(context, "该商品没有库存了");
                    return;
                }
                // A limit of 0 means no limit. The limit is checked before stock: with limit 3, 10
                // left and count 3, the limit message shows.
                if (0 != skuValueBean.getNumberLimit() && count >= skuValueBean.getNumberLimit()) {
                    ToastUtil.showToast(context, "该商品每人最多购买" + skuValueBean.getNumberLimit() + "件");
                    return;
                }
                if (count >= skuValueBean.getNumberLeft()) {
                    ToastUtil.showToast(context, "该商品库存仅剩" + skuValueBean.getNumberLeft() + "件");
                    return;
                }
                count++;
                textCount.setText(String.valueOf(count));
                break;
            case R.id.text_confirm:
                // Refuses to confirm while any group has no item, and names the first such group
                // in ascending order.
                for (Map.Entry<Integer, Integer> entry : skuMapNew.entrySet()) {
                    if (entry.getValue() == -1) {
                        ToastUtil.showToast(fragment.getActivity(), "请选择" + infoList.get(entry.getKey()).getName() + "!");
                        return;
                    }
                }

                // A count of 0 comes from zero stock. The listener is skipped, but the popup still
                // closes.
                if(count<=0){
                    ToastUtil.showToast(context, "该商品没有库存了");
                }else {
                    pickerListener.onPickClickListener(skuValueBean, count);
                }

                hidePopupWindow();
                break;
        }
    }

    /**
     * 修改Sku
     */
    public void changeSku(int checkPosition, int checkItemPosition) {
        // Ignored while a request is pending. Indices must also lie within the group and item
        // lists.
        if(isLoading)   return;
        if (checkPosition < 0 || checkItemPosition <0)   return;

        // Tapping the item that is already checked does nothing.
        if (infoList.get(checkPosition).getItemBeanList().get(checkItemPosition).isCheck())   return;

        // skuMapNew is updated before the response arrives. If the request fails, the result
        // callback restores it from skuMapOld.
        skuMapNew.put(checkPosition, checkItemPosition);

        // Checks whether every group now has an item.
        isAllCheck = true;
        for (Map.Entry<Integer, Integer> entry : skuMapNew.entrySet()) {
            if (entry.getValue() == -1){
                isAllCheck = false;
                break;
            }
        }

        // With a group still empty, the change is committed at once without a request. Stock falls
        // back to the product level: count 3 with 2 left becomes 2, and count 0 with 4 left
        // becomes 1.
        if (!isAllCheck) {
            skuValueBean = null;

            if (skuMapOld.get(checkPosition) != -1) {
                infoList.get(checkPosition).getItemBeanList().get(skuMapOld.get(checkPosition)).setCheck(false);
            }
            skuMapNew.put(checkPosition, checkItemPosition);
            skuMapOld = clone(skuMapNew);
            infoList.get(checkPosition).getItemBeanList().get(checkItemPosition).setCheck(true);
            adapterProductDetailSkuPicker.setInfoList(infoList);

            if (count > detailBean.getNumberLeft()) count = detailBean.getNumberLeft();
            if (count == 0 && detailBean.getNumberLeft() > 0) count = 1;
            textLeft.setText(String.valueOf(detailBean.getNumberLeft()));
            textCount.setText(String.valueOf(count));

            currentTime = System.currentTimeMillis();
            if (2 == detailBean.getTypeProduct() && currentTime >= detailBean.getFlashTimeStart() && currentTime <= detailBean.getFlashTimeEnd()) {
                textPrice.setText(StringUtils.formatString(detailBean.getPriceFlash()));
            } else {
                textPrice.setText(StringUtils.formatString(detailBean.getPrice()));
            }

            return;
        }else {
            // Kept for the result callback, which commits these positions when the request
            // succeeds.
            this.checkPosition = checkPosition;
            this.checkItemPosition = checkItemPosition;
        }

        // Example: selection {0:2, 1:0} sends the id of item 2 in group 0, then the id of item 0
        // in group 1.
        idList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : skuMapNew.entrySet()) {
            idList.add(infoList.get(entry.getKey()).getItemBeanList().get(entry.getValue()).getId());
        }
        isLoading = true;
        // Cleared so the quantity buttons wait for the new combination.
        skuValueBean = null;
        viewModelProductSkuValue.loadData(viewModelProductSkuValue.getApi().getProductSkuValue(detailBean.getId(), gson.toJson(idList)));
    }

    /**
     * 深拷贝
     */
    public static <T extends Serializable> T clone(T src) {
        // Makes a deep copy by writing src through Java serialization into memory and reading it
        // back, so T and everything it holds must be serializable. TreeMap<Integer, Integer> meets
        // this.
        T cloneHashMap = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(src);
            objOut.close();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            cloneHashMap = (T) objIn.readObject();
            objIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneHashMap;
    }
}
