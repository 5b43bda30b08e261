/*
 * Invite screen that shows share posters in a swiping pager and lets the user share the visible
 * poster or save it. At setup it reads the UserInfo passed by start() and makes sure a QR image of
 * the stored share-poster URL exists in the cache directory, generating it on a background thread
 * when missing. It then fetches the share list, and each ShareInfo becomes a set of
 * InviteShareFragment pages. The share button opens a bottom popup whose options record the
 * current page, request storage permissions, then ask that page's fragment to share or save. The
 * network and permission subscriptions are disposed in onDestroy.
 */
package com.fenbetra.jinaup.view.share;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.App;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.ShareViewPagerAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.base.BaseFragment;
import com.fenbetra.jinaup.base.BaseFunc;
import com.fenbetra.jinaup.entity.ShareInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;
import com.fenbetra.jinaup.utils.BottomShareView;
import com.fenbetra.jinaup.utils.CheckClickUtil;
import com.fenbetra.jinaup.utils.FileUtil;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.StatusBarUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.utils.ZxingUtil;
import com.fenbetra.jinaup.widget.NestedViewPager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.transformer.ZoomOutSlideTransformer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 *
 * 分享画面
 */
public class InviteShareActivity extends AbsLifecycleActivity {
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @Override
    protected void bindViewModel() {
    }

    @BindView(R.id.view_pager)
    NestedViewPager mNestedViewPager;
    private ShareViewPagerAdapter mViewPagerAdapter;
    private static final int POINT_LENGTH = 3;
    private static final int FIRST_ITEM_INDEX = 1;
    private List<BaseFragment> mFragments;
    private List<String> mTitls;

    /**
     * Pager index captured when a share option is tapped; the permission callback uses it to pick
     * the fragment from mFragments.
     */
    private int mCurrentItem = 0;
    /**
     * Time of the last accepted share-button click. When CheckClickUtil.checkClick returns true
     * for it, the click is dropped.
     */
    private long isCheckClick = 0;
    /**
     * Separate time stamp for the popup options, so opening the popup does not block the first
     * option tap.
     */
    private long isShareCheckClick = 0;
    public Bitmap logoBitMap;
    public Bitmap zxingBitmap;
    public String zxingFilePath;
    public String zXingContents;
    private boolean mIsChanged = false;
    private ProgressDialog progressDialog;
    private int mCurrentPagePosition = 1;
    private UserInfo userInfo;

    /**
     * Exposes the profile read from the launching intent; it is null if the intent had no
     * "user_info" extra.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("邀请好友");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //改变状态栏颜色
        StatusBarUtils.setStatusColor(this, true, true, R.color.white);
        // The intent is read before the QR work starts.
        getIntentData();
        createQRCode();
    }

    private void getIntentData() {
        // Read back under the same key that start() writes.
        userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
    }


    private void createZXBitmap() {
        File zxingFile = new File(zxingFilePath);
        if (!zxingFile.exists() || zxingFile.length() <= 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (ZxingUtil.createQRImage(zXingContents, 500, 500, logoBitMap, zxingFilePath)) {
                        if (isDestroyed()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                zxingBitmap = BitmapFactory.decodeFile(zxingFilePath);
                            }
                        });
                    }
                }
            }).start();

        } else {
            zxingBitmap = BitmapFactory.decodeFile(zxingFilePath);
        }
    }

    /**
     * A cached share_invite_zxing.png is reused when it exists and is non-empty. A zero-length
     * file counts as missing and is regenerated at 500×500 with the launcher icon as logo. The
     * share list is fetched only after the image exists, so if createQRImage returns false,
     * getRemoteData is never called and the pager stays empty.
     */
    public void createQRCode() {

        Resources res = super.getResources();
        Bitmap logoBitmap = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);


        String sharePosterUrl = SpUtil.getString("sharePosterUrl");
        String filePath = FileUtil.getCacheFileRoot(InviteShareActivity.this) + "/share_invite_zxing.png";

        final Bitmap[] zxingBitmap = new Bitmap[1];

        if (new File(filePath).exists() && new File(filePath).length() > 0) {
            zxingBitmap[0] = BitmapFactory.decodeFile(filePath);
            getRemoteData();
        } else {
            new Thread(() -> {
                if (ZxingUtil.createQRImage(sharePosterUrl, 500, 500, logoBitmap, filePath)) {
                    // After the background work, a destroyed activity is left alone instead of
                    // being touched.
                    if (isDestroyed()) {
                        return;
                    }
                    // Switches back to the main thread so getRemoteData and the later pager setup
                    // run there.
                    runOnUiThread(() -> {
                        zxingBitmap[0] = BitmapFactory.decodeFile(filePath);
                        getRemoteData();
                    });
                }
            }).start();
        }
    }

    Disposable disposable;

    @Override
    protected void getRemoteData() {

        // The response is mapped through BaseFunc into a ShareInfo list. A null or empty list, or
        // a failure, leaves the pager as it was.
        disposable = HttpHelper.getInstance()
                .create(ApiService.class)
                .queryShare()
                .map(new BaseFunc<List<ShareInfo>>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<List<ShareInfo>>() {
                    @Override
                    public void onSuccess(List<ShareInfo> shareInfos) {
                        if (shareInfos != null && shareInfos.size() > 0) {
                            initFragment(shareInfos);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }
                });
    }

    /**
     * Repeats the share list ten times, so 3 posters give 30 pages in the order p0,p1,p2,p0,… The
     * offscreen limit of size − 1 keeps every page alive, so any pager index can be cast and
     * called on.
     */
    private void initFragment(List<ShareInfo> shareInfos) {
        if (shareInfos == null || shareInfos.size() == 0) {
            return;
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clearing first stops a second load from appending to the earlier pages.
        mFragments.clear();
        // 数据重复添加10次
        for (int j = 0; j < 10; j++) {
            for (int i = 0; i < shareInfos.size(); i++) {
                InviteShareFragment fragment = InviteShareFragment.newInstance(shareInfos.get(i));
                mFragments.add(fragment);
            }
        }

        mViewPagerAdapter = new ShareViewPagerAdapter(getSupportFragmentManager(), mFragments);
        if (mNestedViewPager != null) {
            mNestedViewPager.setPageMargin(5);
            mNestedViewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
            mNestedViewPager.setOffscreenPageLimit(mFragments.size() - 1);
            mNestedViewPager.setAdapter(mViewPagerAdapter);
        }
    }


    /**
     * Only tv_share is bound to this method by the binding class.
     */
    @OnClick({R.id.tv_share})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.tv_share: {
                // A tap within 2000 ms of the last accepted one is ignored.
                if (CheckClickUtil.checkClick(this, isCheckClick, 2000)) {
                    return;
                }
                isCheckClick = System.currentTimeMillis();
                BottomShareView sharePopup = new BottomShareView(this);
                XPopup popup = XPopup.get(this)
                        .asCustom(sharePopup);
                // The copy-text option is hidden and the cancel row is shown, with cancel
                // dismissing the popup.
                sharePopup.findViewById(R.id.ll_copy_text).setVisibility(View.GONE);
                TextView cancel = (TextView) sharePopup.findViewById(R.id.tv_cancel);
                cancel.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(v1ImplictCancel -> popup.dismiss());
                sharePopup.findViewById(R.id.ll_wx_friends)
                        .setOnClickListener(v1 -> {
                            // The page is read at tap time, so the action targets the poster
                            // visible then.
                            mCurrentItem = mNestedViewPager.getCurrentItem();
                            requestPermissions(true, SHARE_MEDIA.WEIXIN, false);
                        });
                sharePopup.findViewById(R.id.ll_wx_circle)
                        .setOnClickListener(v12 -> {
                            mCurrentItem = mNestedViewPager.getCurrentItem();
                            requestPermissions(false, SHARE_MEDIA.WEIXIN_CIRCLE, false);
                        });
                sharePopup.findViewById(R.id.ll_save_photo)
                        .setOnClickListener(v13 -> {
                            mCurrentItem = mNestedViewPager.getCurrentItem();
                            // Save-only mode passes no platform, and requestPermissions skips the
                            // app-installed check.
                            requestPermissions(true, null, true);
                        });

                popup.show();
            }
        }
    }


    /**
     * mCurrentItem is a pager position, and the adapter was built from mFragments, so the same
     * index picks that page's fragment.
     */
    private void sharePlatform(boolean isShareFriends, SHARE_MEDIA platform) {
        ((InviteShareFragment) mFragments.get(mCurrentItem)).share(isShareFriends,platform);
    }

    /**
     * The UserInfo travels as the "user_info" extra that getIntentData reads with
     * getSerializableExtra.
     */
    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, InviteShareActivity.class);
        intent.putExtra("user_info", userInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_share;
    }

    Disposable disposableShare;

    /**
     * A 2000 ms throttle with its own time stamp, then one storage permission request. request
     * emits true only when both permissions are granted; a denial does nothing. Sharing also needs
     * App.iwxapi.isWXAppInstalled(), otherwise a toast is shown.
     */
    private void requestPermissions(boolean isShareFriends, SHARE_MEDIA platform, boolean onlySave) {
        if (CheckClickUtil.checkClick(this, isShareCheckClick, 2000)) {
            return;
        }
        isShareCheckClick = System.currentTimeMillis();
        disposableShare = new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (mFragments != null && mFragments.size() > 0) {
                            if (onlySave) {
                                ((InviteShareFragment) mFragments.get(mCurrentItem)).saveImagetoPhoto();
                            } else {
                                if (App.iwxapi.isWXAppInstalled()) {
                                    sharePlatform(isShareFriends, platform);
                                } else {
                                    ToastUtil.showToast(InviteShareActivity.this, "请先安装微信");
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void showProgressBar() {
        // A new cancelable dialog is made on each call, and hideProgressBar dismisses the one made
        // last.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片保存中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops late network or permission callbacks from building pages or sharing
        // after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableShare != null && !disposableShare.isDisposed()) {
            disposableShare.dispose();
        }
    }
}
