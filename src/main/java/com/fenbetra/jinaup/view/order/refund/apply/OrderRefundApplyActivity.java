/*
 * Lets a user request a refund for one ordered product: the product arrives as a JSON extra, is
 * decoded in bindViewModel and shown in initViews. The user picks a reason from a fixed local
 * list, types an optional remark and attaches photos. Photo paths collect in pathList, which grows
 * through onActivityResult and shrinks through checkDelete, and the grid adapter is handed the
 * list after each change. On confirmation the order id, reason text, remark and photos become
 * multipart parts sent through the view model. Its result observer closes the loading popup, then
 * either posts an order change and finishes or shows the server message. initViews reads
 * productBean, so it depends on bindViewModel having set it first.
 */
package com.fenbetra.jinaup.view.order.refund.apply;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.EmptyBean;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.bean.order.OrderRefundReasonBean;
import com.fenbetra.jinaup.event.OrderChangeEvent;
import com.fenbetra.jinaup.picker.order.refund.apply.OrderRefundApplyReasonPicker;
import com.fenbetra.jinaup.picker.order.refund.apply.adapter.AdapterOrderRefundApplyImage;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.CommonViewModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单退款
 */

public class OrderRefundApplyActivity extends AbsLifecycleActivity {

    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_sku)
    TextView textSku;
    @BindView(R.id.text_price_title)
    TextView textPriceTitle;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.text_reason)
    TextView textReason;
    @BindView(R.id.text_money_refund)
    TextView textMoneyRefund;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;

    private GridLayoutManager gridLayoutManager;
    private AdapterOrderRefundApplyImage adapterOrderRefundApplyImage;
    /**
     * Local file paths of attached photos, in the order they were picked; created in initViews, so
     * it is null before then.
     */
    private List<String> pathList;

    /**
     * Subscription of the latest permission request; each openGallery call replaces it, and
     * onDestroy disposes whichever is current.
     */
    private Disposable disposable;
    private RxPermissions rxPermissions;

    private OrderProductBean productBean;
    /**
     * Reason currently chosen; stays null until the picker returns one, and submission is refused
     * while it is null.
     */
    private OrderRefundReasonBean reasonBean;
    private OrderRefundApplyReasonPicker reasonPicker;
    private List<OrderRefundReasonBean> reasonBeanList;

    /**
     * Text parts built only when the user confirms; bodyRemark is left null when the remark box is
     * empty.
     */
    private String remark;
    private RequestBody bodyOrder;
    private RequestBody bodyReason;
    private RequestBody bodyRemark;

    private Gson gson;
    private InputMethodManager inputMethodManager;

    /**
     * One "vouchers" form part per attached photo, or null when no photo is attached.
     */
    private List<MultipartBody.Part> partList;

    /**
     * Its result observer, registered in bindViewModel, handles every submission response.
     */
    private CommonViewModel<EmptyBean>viewModelOrderRefundApply;

    /**
     * 跳转方法
     * @param context
     */
    public static void jump(Context context, OrderProductBean productBean){
        Gson gson = new Gson();

        Intent intent = new Intent(context, OrderRefundApplyActivity.class);
        // The product travels as a JSON string under the key "productBean"; bindViewModel decodes
        // it with Gson under the same key, so both sides must agree on it.
        intent.putExtra("productBean",gson.toJson(productBean));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund_apply;
    }

    @Override
    protected void bindViewModel() {
        gson = new Gson();
        // Expects the JSON extra written by jump; initViews reads fields of this bean directly.
        productBean = gson.fromJson(getIntent().getStringExtra("productBean"),OrderProductBean.class);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        reasonPicker = new OrderRefundApplyReasonPicker(this);
        // The reason choices are fixed here: seven entries with ids "1" to "7". Only the reason
        // text, not the id, is sent on submit.
        reasonBeanList = new ArrayList<>();
        OrderRefundReasonBean bean = new OrderRefundReasonBean();
        bean.setId("1");
        bean.setReason("多拍/错拍/不想要");
        reasonBeanList.add(bean);
        OrderRefundReasonBean bean1 = new OrderRefundReasonBean();
        bean1.setId("2");
        bean1.setReason("性能故障");
        reasonBeanList.add(bean1);
        OrderRefundReasonBean bean2 = new OrderRefundReasonBean();
        bean2.setId("3");
        bean2.setReason("外观/型号/参数等与描述不符");
        reasonBeanList.add(bean2);
        OrderRefundReasonBean bean3 = new OrderRefundReasonBean();
        bean3.setId("4");
        bean3.setReason("服务承诺");
        reasonBeanList.add(bean3);
        OrderRefundReasonBean bean4 = new OrderRefundReasonBean();
        bean4.setId("5");
        bean4.setReason("卖家发错货");
        reasonBeanList.add(bean4);
        OrderRefundReasonBean bean5 = new OrderRefundReasonBean();
        bean5.setId("6");
        bean5.setReason("假冒品牌");
        reasonBeanList.add(bean5);
        OrderRefundReasonBean bean6 = new OrderRefundReasonBean();
        bean6.setId("7");
        bean6.setReason("其他");
        reasonBeanList.add(bean6);

        // Fetched under a fixed key, so the same instance is returned for this activity from its
        // ViewModelStore.
        viewModelOrderRefundApply = ViewModelProviders.of(this).get("viewModelOrderRefundApply", CommonViewModel.class);
        // Runs for each submission result. It first dismisses the loading popup shown on confirm;
        // a code of 1 counts as success, posting OrderChangeEvent on the default EventBus and
        // closing this screen. Any other code shows the server's message and leaves the form
        // filled for another try.
        viewModelOrderRefundApply.checkResult(this, result -> {
            XPopup.get(OrderRefundApplyActivity.this).dismiss();
            if (result.getCode() == 1){
                //通知订单已变更
                EventBus.getDefault().post(new OrderChangeEvent());
                ToastUtil.showToast(OrderRefundApplyActivity.this,"您已成功申请退款, 请耐心等待审核");
                finish();
            }else {
                ToastUtil.showToast(OrderRefundApplyActivity.this,result.getMessage());
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        rxPermissions = new RxPermissions(this);

        imageIcon.setTag(null);
        Glide.with(this)
                .load(productBean.getImageUrl())
                .into(imageIcon);

        textTitle.setText(productBean.getTitle());
        textSku.setText(productBean.getSkuName());
        textPrice.setText(StringUtils.formatString(productBean.getPrice()));
        textCount.setText(String.valueOf(productBean.getCount()));
        // The refund amount comes from the product bean as passed in; nothing here computes it.
        textMoneyRefund.setText(StringUtils.formatString(productBean.getMoneyRefund()));

        pathList = new ArrayList<>();

        // Three photos per row, scrolling vertically.
        gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerPhoto.setLayoutManager(gridLayoutManager);

        // The adapter receives this activity as its context.
        adapterOrderRefundApplyImage = new AdapterOrderRefundApplyImage(this, LayoutInflater.from(this));
        recyclerPhoto.setAdapter(adapterOrderRefundApplyImage);
    }

    @OnClick({R.id.relative_back, R.id.text_confirm, R.id.relative_reason})
    public void onViewClicked(View view) {
        // Every branch first hides the keyboard that the remark box may have raised.
        switch (view.getId()) {
            case R.id.relative_back:
                inputMethodManager.hideSoftInputFromWindow(editRemark.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.relative_reason:
                inputMethodManager.hideSoftInputFromWindow(editRemark.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                this.checkReason();
                break;
            case R.id.text_confirm:
                inputMethodManager.hideSoftInputFromWindow(editRemark.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Only the reason is required; the remark and the photos are optional.
                if (reasonBean == null){
                    ToastUtil.showToast(this,"请选择退款原因!");
                    return;
                }

                //显示对话框
                XPopup.get(this)
                    .asConfirm("提示","是否确认提交退款申请?",
                            () -> {
                                // Parts are built inside the confirm callback, so they capture the
                                // remark and photo list as they stand when the user confirms.
                                bodyOrder = RequestBody.create(MediaType.parse("text/plain"),productBean.getOrderId());
                                bodyReason = RequestBody.create(MediaType.parse("text/plain"),reasonBean.getReason());

                                remark = editRemark.getText().toString();
                                // An empty remark is sent as a null part rather than an empty
                                // string.
                                if (TextUtils.isEmpty(remark)){
                                    bodyRemark = null;
                                }else {
                                    bodyRemark = RequestBody.create(MediaType.parse("text/plain"),remark);
                                }
                                //图片
                                if (pathList != null && !pathList.isEmpty()) {
                                    //有图片
                                    partList = new ArrayList<>();
                                    // Each path becomes a file part under the same field name
                                    // "vouchers", carrying its file name. For example, two photos
                                    // give two parts, both named vouchers.
                                    for (int i=0; i< pathList.size(); i++) {
                                        File file = new File(pathList.get(i));
                                        RequestBody rbImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                        MultipartBody.Part partImage = MultipartBody.Part.createFormData("vouchers", file.getName(), rbImage);
                                        partList.add(partImage);
                                    }
                                } else {
                                    //无图片
                                    partList = null;
                                }
                                //显示加载动画
                                XPopup.get(OrderRefundApplyActivity.this)
                                        .asLoading("正在提交退款申请")
                                        .show();
                                //调用接口
                                viewModelOrderRefundApply.loadData(viewModelOrderRefundApply.getApi()
                                        .orderRefundApply(bodyOrder,bodyReason,bodyRemark,partList));
                            })
                    .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker result for request code 188. The picker runs in single-selection
        // mode, so only the first item is read.
        if(resultCode == RESULT_OK && requestCode == 188){
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = mediaList.get(0);
            String path;
            // Picks the most processed copy. A cropped and compressed image uses the compressed
            // path, and a cropped-only image uses the crop path. Anything else uses the original
            // path.
            if(media.isCut()){
                if(media.isCompressed()){
                    path = media.getCompressPath();
                }else{
                    path = media.getCutPath();
                }
            }else{
                path = media.getPath();
            }
            // Each pick appends one path, so repeated picks build the list one image at a time.
            pathList.add(path);
            adapterOrderRefundApplyImage.setInfoList(pathList);
        }
    }

    /**
     * 打开相机或者相册
     */
    private void openGallery(){
        // Asks for storage read and write together. requestEachCombined emits one combined result,
        // which is granted only if both permissions are granted.
        disposable = rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // With the permission granted, the picker opens for images only, one at a
                    // time, with the camera available. Its result returns through
                    // onActivityResult.
                    if (permission.granted) {
                        // 用户已经同意该权限
                        PictureSelector
                                .create(this)
                                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .imageSpanCount(4)//图片列数
                                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE ： PictureConfig.SINGLE
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .previewImage(true)// 是否可预览图片
                                .isCamera(true)//是否打开相机
                                .imageFormat(".png")// 照相图片格式-后缀
                                .setOutputCameraPath("/jina")//保存照相图片路径
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』
                        Toast.makeText(OrderRefundApplyActivity.this, "此模块需要手机存储权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        XPopup.get(OrderRefundApplyActivity.this)
                                .asConfirm("", "此模块需要获取手机存储读写权限，请在设置中允许"
                                        , new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Denied with "don't ask again": confirming the
                                                // dialog opens the app's permission settings page,
                                                // since a new request would not be shown.
                                                PermissionSettingPage.start(OrderRefundApplyActivity.this, false);
                                            }
                                        })
                                .show();

                    }
                });
    }

    /**
     * 监听添加图像
     */
    public void checkAdd(){
        // Each add goes through the permission check in openGallery before the picker opens.
        this.openGallery();
    }

    /**
     * 监听删除图像
     */
    public void checkDelete(int index){
        // index must be a valid position in pathList. The adapter is then given the updated list.
        pathList.remove(index);
        adapterOrderRefundApplyImage.setInfoList(pathList);
    }

    /**
     * 选择退款原因
     */
    public void checkReason(){
        // Passes the list and the current choice to the picker. The callback stores the new choice
        // and clears the label when the choice is null.
        reasonPicker.showReasonPicker(reasonBeanList, reasonBean, reasonBean -> {
            this.reasonBean = reasonBean;
            textReason.setText(reasonBean == null ? "" : reasonBean.getReason());
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending permission subscription before the activity is destroyed.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }
}
