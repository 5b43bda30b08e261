/*
 * Shows the user's profile (avatar, nickname, phone and sex) and lets each item be changed.
 * initViews asks UserInfoViewModel for the profile, and three LiveData observers redraw the screen
 * when the view model reports a fetched profile, an uploaded avatar or a changed sex. An avatar
 * change runs through a storage permission request, the image picker and onActivityResult, which
 * chooses the final file path and passes it to updateHead. Nickname and phone edits open other
 * screens and refetch the profile when those screens return OK. Avatar and sex updates also post
 * UpdateUserInfoEvent on the default EventBus.
 */
package com.fenbetra.jinaup.view.setting;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.event.UpdateUserInfoEvent;
import com.fenbetra.jinaup.utils.PermissionSettingPage;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;
import com.fenbetra.jinaup.widget.SexButtomDialogView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户信息设置界面
 */
public class UserInfoActivity extends AbsLifecycleActivity implements View.OnClickListener{
    @BindView(R.id.upUserIcon)
    LinearLayout upUserIcon;
    @BindView(R.id.iv_userIcon)
    ImageView iv_userIcon;
    @BindView(R.id.rl_nickName)
    RelativeLayout rl_nickName;
    @BindView(R.id.rl_phonoNo)
    RelativeLayout rl_phonoNo;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    /**
     * Created in initViews and used by openGallery to ask for both storage permissions.
     */
    private RxPermissions rxPermissions;
    /**
     * Subscription from the latest permission request, kept so onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Only bindViewModel assigns this field, so bindViewModel must run before initViews or the
     * getUserInfo call there throws NullPointerException.
     */
    private UserInfoViewModel userInfoViewModel;
    /**
     * Rebuilt on every showSexDialog call and kept in a field so the row click listener can
     * dismiss it.
     */
    private SexButtomDialogView sexButtomDialogView;
    /**
     * Dialog row to preselect: 0 for sex code 1, 1 for sex code 2. It starts at 0 and does not
     * change when the profile's sex is any other code.
     */
    private int checkedPosition = 0;
    /**
     * Local file of the last picked avatar, set in onActivityResult before updateHead. The
     * head-update observer reads it to show the new image.
     */
    private String path = "";
    private UserInfo userInfo;
    /**
     * Passed to the nickname editor under extra "nickName"; it stays empty until the first profile
     * arrives.
     */
    private String nickName = "";

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("个人信息");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //初始化权限控制
        rxPermissions = new RxPermissions(this);

        //获取个人详情接口
        userInfoViewModel.getUserInfo();

        // All four rows use this activity as their listener, and onClick tells them apart by view
        // id.
        upUserIcon.setOnClickListener(this);
        rl_nickName.setOnClickListener(this);
        rl_phonoNo.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders.of(this) returns the same UserInfoViewModel instance across
        // configuration changes of this activity.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    }


    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        // The emitted value is ignored. The avatar is redrawn from path, the local file just
        // uploaded, and cropped to a circle, with no new profile fetch.
        userInfoViewModel.onUpdateHeadData().observe(this,data -> {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(this).load(path).apply(options).into(iv_userIcon);
            EventBus.getDefault().post(new UpdateUserInfoEvent());
        });

        userInfoViewModel.onUpdateSexData().observe(this,data -> {
            // Refetching makes tv_sex and checkedPosition follow the value the server stored, not
            // only the row the user tapped.
            userInfoViewModel.getUserInfo();
            EventBus.getDefault().post(new UpdateUserInfoEvent());
        });

        userInfoViewModel.onUserInfoData().observe(this,data -> {
            // A null result leaves every view and field unchanged.
            userInfo = (UserInfo)data.result;
            if (userInfo != null){
                nickName = userInfo.nickName;

                //设置用户头像
                RequestOptions options = RequestOptions.circleCropTransform();
                Glide.with(this).load(userInfo.headUrl).apply(options).into(iv_userIcon);
                tv_nickName.setText(nickName);
                // A null phoneNumber shows a placeholder label. Any other value is concatenated
                // onto "", which turns it into text whatever its type.
                tv_phone.setText(userInfo.phoneNumber == null ? "未绑定" : ""+userInfo.phoneNumber );
                String sexStr ;
                // Maps sex codes to dialog rows: 1 gives row 0 and 2 gives row 1. Another code,
                // such as 0, shows the unset label and keeps the previous checkedPosition.
                switch (((UserInfo) data.result).sex){
                    case 1:
                        sexStr = "男";
                        checkedPosition = 0;
                        break;
                    case 2:
                        sexStr = "女";
                        checkedPosition = 1;
                        break;
                    default:
                        sexStr = "未设置";
                        break;
                }
                tv_sex.setText(sexStr);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.upUserIcon:
                openGallery();
                break;
            case R.id.rl_nickName:
                Intent intent = new Intent(UserInfoActivity.this,EditTextActivity.class);
                intent.putExtra("nickName",nickName);
                // The nickname editor and the phone binder both use request code 128, so an OK
                // result from either one takes the same refetch branch in onActivityResult.
                startActivityForResult(intent,128);
                break;
            case R.id.rl_phonoNo:
                Intent intent2 = new Intent(UserInfoActivity.this, BindPhoneActivity.class);
                startActivityForResult(intent2,128);
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
        }
    }

    /**
     * Rows 0 and 1 map back to sex codes "1" and "2" for updateUserSex. For example, tapping row 1
     * sends "2", and after the refetch the profile shows sex 2 with checkedPosition 1.
     */
    private void showSexDialog() {
        List<String> results = new ArrayList<>();
        results.add("男");
        results.add("女");

        sexButtomDialogView  = new SexButtomDialogView(UserInfoActivity.this,results,true,true,new BaseRecyclerAdapter.OnItemClickListener(){

            @Override
            public void onItemClickListener(View view, int position) {
                sexButtomDialogView.dismiss();
                // Set before the server answers, so reopening the dialog right away preselects the
                // tapped row.
                checkedPosition = position;
                if (position == 0) {
                    userInfoViewModel.updateUserSex("1");
                } else {
                    userInfoViewModel.updateUserSex("2");
                }
            }

        });
        sexButtomDialogView.show();
        // The preselected row is applied after show(), using the last profile value or the last
        // tap.
        sexButtomDialogView.setCheckedPosition(checkedPosition);

    }


    /*打开手机相册*/
    private void openGallery() {
        // requestEachCombined emits one result for both permissions. The result is granted only
        // when both are granted, carries the rationale flag when a denial can still be asked
        // again, and otherwise leads to the system settings prompt.
        disposable = rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                //权限申请成功，跳转相册
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .freeStyleCropEnabled(true)
                        .scaleEnabled(true)
                        .enableCrop(true)
                        .compress(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(PictureMimeType.PNG)
                        .setOutputCameraPath("/jina")// 自定义相机保存文件路径
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else if (permission.shouldShowRequestPermissionRationale) {
                //权限拒绝，弹出提示

                Toast.makeText(UserInfoActivity.this,"此模块需要手机存储权限，否则可能无法正常运行",Toast.LENGTH_LONG).show();
            } else {
                //权限被拒绝且不再询问，引导去设置页开启
                XPopup.get(UserInfoActivity.this).asConfirm("","此模块需要获取手机存储读写权限，请在设置中允许", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionSettingPage.start(UserInfoActivity.this,false);
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request stops its callback from opening the picker or showing a
        // popup after the activity is gone.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // The picked copies go only now: the new head is loaded from one after its upload.
        PictureFileUtils.deleteCacheDirFile(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored, so path keeps its
        // old value and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 如果同时开启裁剪和压缩，则取压缩路径为准因为是先裁剪后压缩
                    LocalMedia media = selectList.get(0);
                    // A cropped image that was not compressed uses its crop path. An image that
                    // was never cropped falls back to its original path.
                    if (media.isCut()){
                        if(media.isCompressed()){
                            path = media.getCompressPath();
                        } else {
                            path = media.getCutPath();
                        }
                    } else {
                        path = media.getPath();
                    }
                    // When the upload succeeds, the onUpdateHeadData observer loads this same path
                    // into the avatar view.
                    userInfoViewModel.updateHead(path);
                    break;
                // Both screens started with request code 128 land here, and the refetch redraws
                // nickname and phone.
                case 128:
                    //刷新界面数据
                    userInfoViewModel.getUserInfo();
                    break;
            }
        }
    }
}
