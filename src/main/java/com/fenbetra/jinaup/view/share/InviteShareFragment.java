/*
 * Shows an invitation card and lets the host share or save a picture of it. The card holds the
 * user's avatar, nickname and invite code taken from the hosting InviteShareActivity, a picture
 * whose URL comes from the ShareInfo in the fragment arguments, and a QR bitmap read from a cache
 * file. share and saveImagetoPhoto capture rootLayout through SaveImageUtil.getViewDrawingCache,
 * and wrap the work in the host's progress bar through the onStart and onComplete callbacks. share
 * then sends the saved PNG through ShareUtils, while saveImagetoPhoto only saves it. The fragment
 * must be built with newInstance and hosted by InviteShareActivity, because getActivity() is cast
 * to that class.
 */
package com.fenbetra.jinaup.view.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseFragment;
import com.fenbetra.jinaup.entity.ShareInfo;
import com.fenbetra.jinaup.glide.GlideRoundedCornersTransform;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.FileUtil;
import com.fenbetra.jinaup.utils.SaveImageUtil;
import com.fenbetra.jinaup.utils.ShareUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class InviteShareFragment extends BaseFragment {

    @BindView(R.id.iv_image_pic)
    ImageView imagePic;
    @BindView(R.id.iv_zxing)ImageView mZxing;
    /**
     * The view that share and saveImagetoPhoto capture, so everything inside it ends up in the
     * shared or saved picture.
     */
    @BindView(R.id.ll_root_layout) RelativeLayout rootLayout;
    @BindView(R.id.tv_invite_code) TextView mInviteCode;
    @BindView(R.id.iv_user_image)CircleImageView userImage;
    @BindView(R.id.tv_user_name)TextView userName;
    /**
     * Set in initView and read in lazyLoad, so lazyLoad relies on initView having run first; if
     * the argument is missing, shareInfo.imgUrl throws a NullPointerException.
     */
    private ShareInfo shareInfo;

    /**
     * Stores params under the "share_info" key, which initView reads back; building the fragment
     * any other way leaves shareInfo null.
     */
    public static InviteShareFragment newInstance(ShareInfo params) {
        InviteShareFragment fragment = new InviteShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_info",params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_invite_share;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        int i = DisplayUtil.dp2px(activity, 50);
        shareInfo = (ShareInfo) getArguments().getSerializable("share_info");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        RequestOptions options = new RequestOptions();
        // Corner radius 5 applies to every corner, and options is applied only to the card picture
        // at the imagePic load, not to the avatar.
        options.optionalTransform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL));
        // Throws ClassCastException if the host is another activity; when detached, the three
        // strings stay null and the text views get null text.
        InviteShareActivity shareActivity = (InviteShareActivity) getActivity();
        String imageUrl = null;
        String inviteCode = null;
        String nickName = null;
        if (shareActivity != null) {
            imageUrl = shareActivity.getUserInfo().headUrl;
            nickName = shareActivity.getUserInfo().nickName;
            inviteCode = shareActivity.getUserInfo().inviteCode;
        }
        // An empty or null avatar URL skips the load, so userImage keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(activity).load(imageUrl).into(userImage);
        }
        Glide.with(activity).load(shareInfo.imgUrl).apply(options).into(imagePic);
        userName.setText(nickName);
        mInviteCode.setText(inviteCode);
        String zxingPath = FileUtil.getCacheFileRoot(activity)+"/share_invite_zxing.png";
        // decodeFile returns null for a missing or undecodable file, and setImageBitmap(null) then
        // leaves the QR view empty.
        Bitmap zxingBitmap = BitmapFactory.decodeFile(zxingPath);
        mZxing.setImageBitmap(zxingBitmap);
    }

    void onViewClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Differs from saveImagetoPhoto in the fourth argument (false here) and in what onComplete
     * does with the result.
     */
    public void share(boolean isSave, SHARE_MEDIA shareType){
        // The callbacks below dereference activity, so a detached fragment does nothing.
        if (activity == null)return;
        rootLayout.setDrawingCacheEnabled(true);
        SaveImageUtil.getViewDrawingCache(activity, rootLayout,
                "save_share_invite_image.png",
                false, true, new SaveImageUtil.OnSubscribeComplete() {
                    @Override
                    public void onStart() {
                        InviteShareActivity shareActivity = (InviteShareActivity) getActivity();
                        if (shareActivity != null) {
                            shareActivity.showProgressBar();
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        // Ignores path and rebuilds the file location from cacheDir/jinaup_image
                        // plus the same name passed above; if no file exists there, it toasts,
                        // hides the progress bar and stops.
                        String shareFilePath = new File(activity.getCacheDir(), "jinaup_image").getPath()+"/save_share_invite_image.png";
                        if (!new File(shareFilePath).exists()){
                            ToastUtil.showToast(activity,"请先保存图片");
                            // Hide the progress bar shown from onStart before this early return.
                            if (getActivity() != null) {
                                ((InviteShareActivity) getActivity()).hideProgressBar();
                            }
                            return;
                        }
                        Bitmap bitmap = SaveImageUtil.getLoaclBitmap(shareFilePath);
                        // showShare returns early for a null bitmap, so a failed decode shares
                        // nothing, but the progress bar below is still hidden.
                        showShare(shareType,bitmap);
                        // Looked up again because the fragment may have been detached while the
                        // capture ran.
                        InviteShareActivity shareActivity = (InviteShareActivity) getActivity();
                        if (shareActivity != null) {
                            shareActivity.hideProgressBar();
                        }
                    }
                });
    }

    /**
     * 图片分享
     */
    private void showShare(SHARE_MEDIA shareType, Bitmap bitmap) {
        if (activity == null) return;
        if (bitmap == null) return;
        // Success and cancel both toast the platform name; errors produce no toast.
        ShareUtils.newInstance().shareFile(activity, shareType, bitmap, new ShareUtils.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA platform) {
                ToastUtil.showToast(activity,platform.getName());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(activity,platform.getName());

            }
        });
    }

    /**
     * The fourth argument is true here, and onComplete only hides the progress bar shown by
     * onStart.
     */
    public void saveImagetoPhoto(){
        if (activity == null) return;
        rootLayout.setDrawingCacheEnabled(true);
        SaveImageUtil.getViewDrawingCache(activity, rootLayout,
                "save_share_invite_image.png",
                true, true, new SaveImageUtil.OnSubscribeComplete() {
                    @Override
                    public void onStart() {
                        InviteShareActivity shareActivity = (InviteShareActivity) getActivity();
                        if (shareActivity != null) {
                            shareActivity.showProgressBar();
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        InviteShareActivity shareActivity = (InviteShareActivity) getActivity();
                        if (shareActivity != null) {
                            shareActivity.hideProgressBar();
                        }
                    }
                });
    }

}
