/*
 * Builds a product share preview from a ProductDetailBean passed in by start, and lets the user
 * pick one of its images in a two-column grid. A tap on a share or save button leads through
 * requestPermissions (debounced, storage permission) to generate, which loads the chosen image
 * with Glide. createSharePic then composes a picture of that image, the user avatar, the QR code
 * of shareUrl and the product info, and either saves it or shares it through ShareUtils. Three
 * values are filled in the background and read only at composing time: shareImageUrl, zxingBitmap
 * and userImageDrawable, so the last two are still null if their loads have not finished. The
 * progress dialog is shown before generate and hidden on each path that ends.
 */
package com.fenbetra.jinaup.view.share;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.App;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.SelectPicAdapter;
import com.fenbetra.jinaup.base.BaseActivity;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.bean.product.ProductImageBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.utils.CheckClickUtil;
import com.fenbetra.jinaup.utils.FileUtil;
import com.fenbetra.jinaup.utils.SaveImageUtil;
import com.fenbetra.jinaup.utils.SharePic.GeneratePictureManager;
import com.fenbetra.jinaup.utils.SharePic.SharePicUtil;
import com.fenbetra.jinaup.utils.ShareUtils;
import com.fenbetra.jinaup.utils.StatusBarUtils;
import com.fenbetra.jinaup.utils.StringUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.utils.ZxingUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDetailActivity extends BaseActivity {

    @BindView(R.id.iv_share_image)ImageView iv_share_image;
    @BindView(R.id.recycler_view)RecyclerView mRecyclerView;
    @BindView(R.id.iv_zxing)ImageView mZxing;
    @BindView(R.id.iv_product_pic)ImageView mProductPic;
    @BindView(R.id.tv_title)TextView mTitle;
    @BindView(R.id.tv_share_title)TextView mShareTitle;
    @BindView(R.id.tv_product_title) TextView mProductTitle;
    @BindView(R.id.tv_product_price) TextView mProductPrice;
    @BindView(R.id.tv_original_price)TextView mOriginalPrice;
    @BindView(R.id.tv_discount_price)TextView mDiscountPrice;
    @BindView(R.id.ll_save_photo)LinearLayout mSavePhoto;
    @BindView(R.id.ll_share_layout)LinearLayout mShareLayout;
    @BindView(R.id.user_img) CircleImageView userImg;
    @BindView(R.id.tv_user_name) TextView userName;

    private SelectPicAdapter selectPicAdapter;
    private ProgressDialog progressDialog;
    private int mCurrentItem = 0;
    /**
     * The product's shareUrl, encoded into the QR image and, URL-encoded, into its cache file
     * name.
     */
    public String zXingContents;
    /**
     * The same list instance is handed to SelectPicAdapter, so addAll followed by
     * notifyDataSetChanged refreshes the grid; the isCheck flags mark the selected image.
     */
    private List<ProductImageBean> lists;
    private ProductDetailBean productDetail;
    private List<ProductImageBean> productImageBeans;
    /**
     * Launcher icon drawn as the logo inside the QR code.
     */
    public Bitmap logoBitMap;
    public String zxingFilePath;
    public Bitmap zxingBitmap;
    /**
     * URL of the image currently selected in the grid, the first image at start, and the one
     * generate loads.
     */
    private String shareImageUrl;
    /**
     * Time in milliseconds of the last accepted share or save tap, used for the 2000 ms debounce.
     */
    private long isCheckClick = 0;
    /**
     * Stays null until the avatar load succeeds; createSharePic passes it as it is.
     */
    private Drawable userImageDrawable;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusColor(this,true,true, R.color.white);
        // Decoded before createZXBitmap, which passes it to ZxingUtil.
        logoBitMap = BitmapFactory.decodeResource(super.getResources(), R.mipmap.ic_launcher);
        // Must run before shareUrl is read; a missing extra leaves productDetail null and the next
        // line throws.
        getIntentData();
        zXingContents = productDetail.shareUrl;
        // Uri.encode turns characters such as "/" into "%2F", so the URL fits in one file name and
        // each distinct URL gets its own cached file.
        zxingFilePath = FileUtil.getCacheFileRoot(this)+"/share_product_invite_zxing_"+Uri.encode(zXingContents)+".png";
        createZXBitmap();
        // Created before initRecyclerView hands it to the adapter and before setProductData fills
        // it.
        lists = new ArrayList<>();
        initRecyclerView();
        mTitle.setText("分享详情");
        setProductData();

    }

    /**
     * 设置商品数据
     */
    private void setProductData() {
        if (productDetail != null) {
            mProductTitle.setText(productDetail.getTitle());
            mShareTitle.setText(productDetail.getTitle());
            productImageBeans = productDetail.getImageBeanList();
            mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Type 2 shows the flash price as the selling and discount price, with the regular
            // price struck through as the original; any other type shows the regular price in all
            // three places.
            if (productDetail.getTypeProduct() == 2){
                mProductPrice.setText("【在售价】"+ StringUtils.formatString(productDetail.getPriceFlash())+"元");
                mDiscountPrice.setText(Html.fromHtml("&#165; <font><big>"+StringUtils.formatString(productDetail.getPriceFlash())+"</big></font>"));
                mOriginalPrice.setText(Html.fromHtml("&#165; <font><big>"+StringUtils.formatString(productDetail.getPrice())+"</big></font>"));
            }else {
                mProductPrice.setText("【在售价】"+ StringUtils.formatString(productDetail.getPrice())+"元");
                mDiscountPrice.setText(Html.fromHtml("&#165; <font><big>"+StringUtils.formatString(productDetail.getPrice())+"</big></font>"));
                mOriginalPrice.setText(Html.fromHtml("&#165; <font><big>"+StringUtils.formatString(productDetail.getPrice())+"</big></font>"));
            }

        }

        // Loaded into a SimpleTarget rather than straight into the view so the drawable is also
        // kept for the share picture; a failed load leaves userImageDrawable null.
        Glide.with(this).load(LocalUserInfo.getUserInfo().headUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                userImg.setImageDrawable(resource);
                userImageDrawable = resource;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });

        // Names longer than 8 characters keep their first 8 plus "..."; for example, a
        // 10-character name shows 8 characters and an ellipsis.
        String nickName = LocalUserInfo.getUserInfo().nickName.length()>8?LocalUserInfo.getUserInfo().nickName.substring(0,8)+"...":LocalUserInfo.getUserInfo().nickName;
        userName.setText(Html.fromHtml("<font color='#669FFC'>"+nickName+"</font>分享给你一个商品"));

        // Only index 0 is marked, and lists.get(0) below needs at least one image;
        // productImageBeans is set only when productDetail is non-null.
        for (int i = 0;i < productImageBeans.size();i++){
            if (i == 0){
                productImageBeans.get(i).isCheck = true;
            }
        }
        lists.addAll(productImageBeans);
        setProductPic(lists.get(0).getImageUrl());
        selectPicAdapter.notifyDataSetChanged();
        shareImageUrl = lists.get(0).getImageUrl();
    }

    private void getIntentData() {
       productDetail = (ProductDetailBean) getIntent().getSerializableExtra("product_data");
    }

    /**
     * 设置商品图片
     * @param imageUrl
     */
    private void setProductPic(String imageUrl) {
        Glide.with(this).load(imageUrl).into(mProductPic);
    }

    /**
     * 生成二维码图片
     */
    private void createZXBitmap() {
        // A cached QR file is reused only if it has content; a zero-length file is rebuilt. The
        // file is named after shareUrl, so each product keeps its own code.
        if (new File(zxingFilePath).exists() && new File(zxingFilePath).length() > 0){
             zxingBitmap = BitmapFactory.decodeFile(zxingFilePath);
             mZxing.setImageBitmap(zxingBitmap);
        }else {
            // The QR image (500×500, with the logo) is written off the main thread; on failure, or
            // if the activity is destroyed meanwhile, nothing is shown and zxingBitmap stays null.
            new Thread(() ->{
                boolean qrImage = ZxingUtil.createQRImage(zXingContents, 500, 500, logoBitMap,zxingFilePath);
                if (!qrImage || isDestroyed()) return;
                // Decoding and setting the view happen on the UI thread after checking isDestroyed
                // again, since the activity can be destroyed between the two checks.
                runOnUiThread(() ->{
                    if (!isDestroyed()) {
                         zxingBitmap = BitmapFactory.decodeFile(zxingFilePath);
                         mZxing.setImageBitmap(zxingBitmap);
                    }
                });
            }).start();

        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        selectPicAdapter = new SelectPicAdapter(this,lists,R.layout.item_select_pic);
        mRecyclerView.setAdapter(selectPicAdapter);
        // Leaves isCheck true only on the tapped position, and updates both the preview and
        // shareImageUrl from that item.
        selectPicAdapter.setOnItemClickListener((view, position) ->{
            for (int i = 0; i<lists.size(); i++){
                if (i == position){
                    lists.get(i).isCheck = true;
                    setProductPic(lists.get(i).getImageUrl());
                    shareImageUrl = lists.get(i).getImageUrl();
                }else {
                    lists.get(i).isCheck = false;
                }
            }
            selectPicAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @OnClick({R.id.iv_back_icon,R.id.ll_wx_friends,R.id.ll_wx_circle,R.id.ll_save_photo,R.id.ll_copy_text})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_icon:
            finish();
            break;
            case R.id.ll_wx_friends:
            // The two share buttons differ in the SHARE_MEDIA target; the save button passes no
            // target and isShareLogo true, which sends generate down its save path.
            requestPermissions(true,SHARE_MEDIA.WEIXIN,false);
            break;
            case R.id.ll_wx_circle:
            requestPermissions(false,SHARE_MEDIA.WEIXIN_CIRCLE,false);
            break;
            case R.id.ll_save_photo:
            requestPermissions(true,null,true);
            break;
            case R.id.ll_copy_text:
            // Copies the product title, not the share title, to the clipboard.
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(mProductTitle.getText());
            ToastUtil.showToast(this,"复制成功");
            break;
        }
    }

    /**
     * 请求SD卡读写权限
     */
    private void requestPermissions(boolean isSave,SHARE_MEDIA shareType,boolean isShareLogo) {
        // Taps that CheckClickUtil rejects against the last accepted time and the 2000 ms window
        // are dropped, and the timestamp is updated only for accepted taps.
        if (CheckClickUtil.checkClick(this,isCheckClick,2000L)){
            return;
        }
        isCheckClick = System.currentTimeMillis();
        // RxPermissions emits true only when both storage permissions are granted; the
        // subscription is kept so onDestroy can dispose it.
        disposable = new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean ->{
            if (aBoolean) {
                // The progress bar is shown before generate; every branch that ends without a
                // picture hides it again.
                showProgressBar();
                if (isShareLogo){
                    generate(shareImageUrl,null);
                }else {
                    // Only the share paths require the WEIXIN app to be installed; saving skips
                    // this check.
                    if (App.iwxapi.isWXAppInstalled()){
                        generate(shareImageUrl,shareType);
                    }else {
                        ToastUtil.showToast(this,"请先安装微信");
                        hideProgressBar();
                    }
                }
            }else {
                // The progress dialog was not shown on denial, so there is nothing to hide.
                ToastUtil.showToast(this,"请允许使用SD卡读写功能");
            }
        });
    }

    /**
     * Captures mShareLayout and shares the file found at
     * cacheDir/jinaup_image/save_share_invite_image.png; if that file is absent, it toasts and
     * stops without sharing.
     */
    public void share(boolean isSave, SHARE_MEDIA shareType){
        mShareLayout.setDrawingCacheEnabled(true);
        SaveImageUtil.getViewDrawingCache(this, mShareLayout,
                "save_share_invite_image.png",
                false, true, new SaveImageUtil.OnSubscribeComplete() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        String shareFilePath = new File(getCacheDir(), "jinaup_image").getPath()+"/save_share_invite_image.png";
                        if (!new File(shareFilePath).exists()){
                            ToastUtil.showToast(ShareDetailActivity.this,"请先保存图片");
                            return;
                        }
                        Bitmap bitmap = SaveImageUtil.getLoaclBitmap(shareFilePath);
                        showShare(shareType,bitmap);
                    }
                });
    }

    /**
     * 图片分享
     */
    private void showShare(SHARE_MEDIA shareType, Bitmap bitmap) {
        // Success, error and cancel each end in their own toast.
        ShareUtils.newInstance().shareFile(this, shareType, bitmap, new ShareUtils.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA platform) {
                ToastUtil.showToast(ShareDetailActivity.this,"分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                ToastUtil.showToast(ShareDetailActivity.this,"分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(ShareDetailActivity.this,"取消分享");
            }
        });
    }

    public void saveImagetoPhoto(){
        // Dropping the old cache first makes the capture reflect the layout's current state
        // instead of an earlier cached bitmap.
        mShareLayout.destroyDrawingCache();
        mShareLayout.setDrawingCacheEnabled(true);
         SaveImageUtil.getViewDrawingCache(this, mShareLayout,
                "share_details.png",
                true, true, new SaveImageUtil.OnSubscribeComplete() {
                    @Override
                    public void onStart() {
                        showProgressBar();

                    }

                    @Override
                    public void onComplete(String path) {
                         hideProgressBar();
                    }
                });
    }

    @Override
    public void showProgressBar() {
        // Each call makes a new dialog and overwrites the field, so hideProgressBar dismisses only
        // the one shown last.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片保存中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog != null ){
            progressDialog.dismiss();
        }
    }

    private Disposable disposable;

    /**
     * ProductDetailBean travels as a Serializable extra under "product_data", the key
     * getIntentData reads.
     */
    public static void start(Context context,ProductDetailBean data){
        Intent intent = new Intent(context,ShareDetailActivity.class);
        intent.putExtra("product_data",data);
        context.startActivity(intent);
    }

    /**
     * 生成分享图片
     */
    private void generate(String shareImageUrl, SHARE_MEDIA shareType) {
        // 合成图片
        if (TextUtils.isEmpty(shareImageUrl)){
            // An empty URL ends the flow here, hiding the dialog that requestPermissions showed.
            hideProgressBar();
            return;
        }
        Log.d("URL",shareImageUrl);
        // Success goes on to createSharePic; failure toasts and hides the dialog.
        Glide.with(this).load(shareImageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                createSharePic(resource, shareType);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtil.showToast(ShareDetailActivity.this,"保存图片失败");
                hideProgressBar();
            }
        });
    }

    private void createSharePic(Drawable productPic, SHARE_MEDIA shareType) {
        // A fixed file name, so each generation overwrites the previous picture.
        String savePath = FileUtil.getCacheFileRoot(this)+"/share_details.png";
        SharePicUtil sharePicUtil = new SharePicUtil((ViewGroup)getWindow().getDecorView());
        sharePicUtil.setAvatarResId(R.mipmap.ic_launcher);
        sharePicUtil.setProductPicUrl(productPic);
        sharePicUtil.setUserImageDrawable(userImageDrawable);
        // The QR bitmap and avatar drawable may still be null if their background loads have not
        // finished.
        sharePicUtil.setProductQRCode(zxingBitmap);
        sharePicUtil.setSavePath(savePath);
        sharePicUtil.setProductInfo(productDetail);
        GeneratePictureManager.getInstance().generate(sharePicUtil, (result, bitmap, file) -> {
            // A non-null result or a missing bitmap counts as an error; the picture is then
            // neither scanned nor shared.
            if (result != null || bitmap == null) {
                ToastUtil.showToast(ShareDetailActivity.this,"保存出错");
            } else {
                if (file != null) {
                    // Asks the media scanner to index the saved file so it appears in the device's
                    // media library.
                    Uri uri = Uri.fromFile(file);
                    Intent intentScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intentScan);
                }
                // A null shareType marks the save flow, which only toasts; otherwise the in-memory
                // bitmap is shared directly.
                if (shareType != null){
                    showShare(shareType, bitmap);
                }else {
                    ToastUtil.showToast(this,"保存成功");
                }
            }
            // Reached on both the error and success branches, so the dialog is always closed once
            // composing reports back.
            hideProgressBar();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a permission request still pending, so its callback cannot run after the
        // activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
