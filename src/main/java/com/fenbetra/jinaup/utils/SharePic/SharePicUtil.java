/*
 * Builds the product share card: the setters store the product bean, product drawable, QR code
 * bitmap and user avatar, then startPrepare inflates the share layout and fills it with those
 * values plus the locally stored user's invite code and nickname, finally reporting through
 * prepared(listener). The setters must run before startPrepare, because it reads the fields
 * directly, and getView returns null until startPrepare has inflated the view.
 */
package com.fenbetra.jinaup.utils.SharePic;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.product.ProductDetailBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.StringUtils;

/**
 * 商品分享图片
 */
public class SharePicUtil extends GenerateModel {
    private Bitmap mQRCodeBitmap;
    private View mSharePicView;
    private TextView mShareTitle, mShareCode, mOriginalPrice, mDiscountPrice, mUserName;
    private ImageView mZxing, productPic, userImg;
    private ImageView mTitleAvatarIv;
    private LinearLayout mShareLayout;
    private int mAvatarResId;
    private Drawable userImage;
    private ProductDetailBean productInfo;
    private Drawable drawablePic;


    /**
     * 构造函数
     *
     * @param rootView 根布局
     */
    public SharePicUtil(ViewGroup rootView) {
        super(rootView);
    }

    @Override
    protected void startPrepare(GeneratePictureManager.OnGenerateListener listener) throws Exception {

        // Passing mRootView with attachToRoot false lets the root supply layout parameters without
        // adding the view to it here.
        mSharePicView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_pic, mRootView, false);
        mShareLayout = mSharePicView.findViewById(R.id.ll_share_layout);
        productPic = mSharePicView.findViewById(R.id.iv_product_pic);
        mShareTitle = mSharePicView.findViewById(R.id.tv_share_title);
        userImg = mSharePicView.findViewById(R.id.user_img);
        mZxing = mSharePicView.findViewById(R.id.iv_zxing);
        mShareCode = mSharePicView.findViewById(R.id.tv_share_code);
        mUserName = mSharePicView.findViewById(R.id.tv_user_name);
        mDiscountPrice = mSharePicView.findViewById(R.id.tv_discount_price);
        mOriginalPrice = mSharePicView.findViewById(R.id.tv_original_price);
        // Full width and a height equal to the screen width in pixels, e.g. 1080 by 1080 on a
        // 1080-pixel-wide screen, so the product picture area is square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(mContext));

        params.topMargin = DisplayUtil.dp2px(mContext, 10);
        params.bottomMargin = DisplayUtil.dp2px(mContext, 10);
        productPic.setLayoutParams(params);

        mSharePicView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mShareLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        productPic.setImageDrawable(drawablePic);
        userImg.setImageDrawable(userImage);
        mZxing.setImageBitmap(mQRCodeBitmap);
        mShareCode.setText("邀请码:" + LocalUserInfo.getUserInfo().inviteCode);
        // Html.fromHtml renders only the nickname in the given colour, followed by the fixed
        // sharing text.
        mUserName.setText(Html.fromHtml("<font color='#669FFC'>" + LocalUserInfo.getUserInfo().nickName + "</font>分享给你一个商品"));

        // Appending an empty string turns the title into text; a null title appears as the word
        // null.
        mShareTitle.setText(productInfo.getTitle() + "");
        // The struck-through original price is the same in both branches; only the large price
        // differs, so a non-flash product shows its price twice.
        if (productInfo.getTypeProduct() == 2) {
            //秒杀商品
            mOriginalPrice.setText("¥" + StringUtils.formatString(productInfo.getPrice()));
            mDiscountPrice.setText(Html.fromHtml("¥ <font><big><big>" + StringUtils.formatString(productInfo.getPriceFlash()) + "</big></big></font>"));
        } else {
            mOriginalPrice.setText("¥" + StringUtils.formatString(productInfo.getPrice()));
            mDiscountPrice.setText(Html.fromHtml("¥ <font><big><big>" + StringUtils.formatString(productInfo.getPrice()) + "</big></big></font>"));
        }
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线

        // Called last, once every field of the view is filled, so the listener sees a complete
        // card.
        prepared(listener);
    }

    @Override
    public View getView() {
        return mSharePicView;
    }


    public void setAvatarResId(int avatarResId) {
        mAvatarResId = avatarResId;
    }


    /**
     * Stored drawable is shown in the square product picture when startPrepare runs.
     */
    public void setProductPicUrl(Drawable productPicUrl) {
        drawablePic = productPicUrl;
    }

    /**
     * Bitmap is placed in the QR code image view during startPrepare.
     */
    public void setProductQRCode(Bitmap productQRCode) {
        mQRCodeBitmap = productQRCode;
    }

    /**
     * Required before startPrepare, which reads its title, type and prices without a null check.
     */
    public void setProductInfo(ProductDetailBean productInfo) {
        this.productInfo = productInfo;
    }

    public void setUserImageDrawable(Drawable drawable) {
        userImage = drawable;
    }
}
