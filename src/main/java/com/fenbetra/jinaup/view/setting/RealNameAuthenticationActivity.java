/*
 * Collects a real name, an ID number and photos of both sides of an ID card, then sends them
 * either as a first-time authentication or as an edit, depending on whether a stored record was
 * found. On start, initViews asks the view model for the stored record. Its observer sets isAuth,
 * fills the fields and images and, when the caller passed isGetBind, returns the stored name and
 * number at once. Tapping a card image records which side is being chosen, requests storage
 * permission and opens the picture selector; onActivityResult keeps the chosen file path for that
 * side. The commit button checks the input and calls the view model, and the submit observer hands
 * the submitted values back to the caller and closes.
 */
package com.fenbetra.jinaup.view.setting;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.setting.UserAuthInfo;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.UserAuthIdentityViewModel;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * @Describe 实名认证
 */
public class RealNameAuthenticationActivity extends AbsLifecycleActivity implements View.OnClickListener {

    /**
     * These fields are assigned directly by RealNameAuthenticationActivity_ViewBinding through the
     * matching ids, so they must keep package access and cannot be private.
     */
    @BindView(R.id.et_userName)
    EditText et_userName;
    @BindView(R.id.et_cardId)
    EditText et_cardId;
    @BindView(R.id.iv_cardFront)
    ImageView iv_cardFront;
    @BindView(R.id.iv_cardSide)
    ImageView iv_cardSide;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    private UserAuthIdentityViewModel userAuthIdentityViewModel;
    private RxPermissions rxPermissions;
    /**
     * 权限请求的订阅，界面销毁时取消
     */
    private Disposable disposable;
    /**
     * 是否已认证
     */
    private boolean isAuth;
    /**
     * Set by onClick just before the gallery opens and read in onActivityResult: true puts the
     * picked image in the front slot, false in the back slot.
     */
    private boolean isChooseFrontPhone;
    /**
     * Local file paths of the front and back images picked on this screen. Each stays null until
     * the user picks that side; a stored record only loads remote images into the views and never
     * sets these.
     */
    private String positivePath;
    private String oppositePath;
    /**
     * 上传时使用
     */
    private String userName;
    /**
     * Written together with userName at the start of both submit methods, before any check, so the
     * submit observer can put the just-sent values into the result intent.
     */
    private String cardId;
    /**
     * 为 true 时获取到认证信息后直接返回结果
     */
    private boolean isGetBind;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("实名认证");
    }

    @Override
    protected void bindViewModel() {
        // Both liveDataObserve and initViews use this field, so it has to be set before either of
        // them runs.
        userAuthIdentityViewModel = ViewModelProviders.of(this).get(UserAuthIdentityViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        userAuthIdentityViewModel.onGetUserAuthInfoLiveData().observe(this, entity -> {
            // Only a res_code of 1 counts as an existing record. Any other code leaves isAuth
            // false, so the commit button goes to first-time submission.
            if (entity.res_code == 1) {
                isAuth = true;
                et_userName.setText(entity.result.trueName);
                et_cardId.setText(entity.result.idNumber);
                Glide.with(this).load(entity.result.idFrontImgUrl).into(iv_cardFront);
                Glide.with(this).load(entity.result.idReverseImgUrl).into(iv_cardSide);
                // With isGetBind the caller only wants the stored name and number, so the screen
                // returns them and closes without waiting for user input.
                if (isGetBind) {
                    Intent intent = new Intent();
                    intent.putExtra("trueName", entity.result.trueName);
                    intent.putExtra("idNumber", entity.result.idNumber);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Both the first-time submit and userAuthEdit fill the userName and cardId fields, so this
        // result carries the values that were just submitted.
        userAuthIdentityViewModel.onUserAuthIdentityLiveData().observe(this, entity -> {
            if (entity.res_code == 1) {
                ToastUtil.showToast(this, "保存成功");
                // The upload has succeeded, so the picture selector's cached files are no longer
                // needed.
                PictureFileUtils.deleteCacheDirFile(this);
                Intent intent = new Intent();
                intent.putExtra("trueName", userName);
                intent.putExtra("idNumber", cardId);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // On failure the server message is shown and the screen stays open, so the user
                // can try again.
                ToastUtil.showToast(this, entity.message);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        isGetBind = getIntent().getBooleanExtra("isGetBind", false);
        rxPermissions = new RxPermissions(this);
        // Sent on every creation. Until its answer arrives isAuth is still false, so a commit
        // tapped before then is sent as a first-time submission.
        userAuthIdentityViewModel.getUserAuthInfo();
        iv_cardFront.setOnClickListener(this);
        iv_cardSide.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reaname_authentication;
    }

    /**
     * 用户提交实名认证
     */
    private void userAuthIdentity() {
        // The trimmed values overwrite the fields even when a later check fails. The checks run in
        // order and stop at the first missing item with a toast, so a first-time submission needs
        // all four values.
        userName = et_userName.getText().toString().trim();
        cardId = et_cardId.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtil.showToast(this, "请输入身份证号码");
            return;
        }
        if (TextUtils.isEmpty(positivePath)) {
            ToastUtil.showToast(this, "请选择正面照片");
            return;
        }
        if (TextUtils.isEmpty(oppositePath)) {
            ToastUtil.showToast(this, "请选择反面照片");
            return;
        }
        userAuthIdentityViewModel.userAuthIdentity(userName, cardId, positivePath, oppositePath);
    }


    /**
     * 修改认证信息
     */
    private void userAuthEdit() {
        // Unlike first-time submission, no photo is required here. Each side's path is passed as
        // it is, which is null for any side the user did not pick again on this screen.
        userName = et_userName.getText().toString().trim();
        cardId = et_cardId.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtil.showToast(this, "请输入身份证号码");
            return;
        }
        userAuthIdentityViewModel.userAuthEdit(userName, cardId, positivePath, oppositePath);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // requestEachCombined emits one result for both storage permissions. It is granted only
        // when both are granted; it shows the rationale case when at least one was denied but can
        // still be asked for; otherwise the user blocked the request and only the settings screen
        // can grant it.
        disposable = rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                // Single selection with 3:2 cropping and compression; forResult uses
                // CHOOSE_REQUEST, which onActivityResult checks before reading the picked item.
                PictureSelector.create(RealNameAuthenticationActivity.this) //启动相册
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                        .withAspectRatio(3, 2)// int 裁剪比例
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                        .setOutputCameraPath("/jina")
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            } else if (permission.shouldShowRequestPermissionRationale) {
                Toast.makeText(this, "此模块需要手机存储权限，否则可能无法正常运行", Toast.LENGTH_LONG).show();
            } else {
                // The dialog has an empty title; confirming opens the permission settings page
                // through PermissionSettingPage.
                XPopup.get(this).asConfirm("", "此模块需要获取手机存储读写权限，请在设置中允许", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionSettingPage.start(RealNameAuthenticationActivity.this, false);
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending permission request so its callback cannot open the picker or show
        // dialogs after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Single selection mode gives a one-item list, so the first entry is the picked image.
            LocalMedia media = selectList.get(0);
            String path = "";
            // The path is chosen by how the item was processed: cut and compressed gives
            // getCompressPath, cut only gives getCutPath, and uncut gives the original getPath.
            if (media.isCut()) {
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getCutPath();
                }
            } else {
                path = media.getPath();
            }
            if (isChooseFrontPhone) {
                positivePath = path;
                Glide.with(this).load(positivePath).into(iv_cardFront);
            } else {
                oppositePath = path;
                Glide.with(this).load(oppositePath).into(iv_cardSide);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // isAuth comes from the stored-record query: an existing record goes to the edit
                // call, otherwise the full first-time check runs.
                if (isAuth) {
                    userAuthEdit();
                } else {
                    userAuthIdentity();
                }
                break;
            case R.id.iv_cardFront:
                isChooseFrontPhone = true;
                openGallery();
                break;
            case R.id.iv_cardSide:
                isChooseFrontPhone = false;
                openGallery();
                break;
        }
    }
}
