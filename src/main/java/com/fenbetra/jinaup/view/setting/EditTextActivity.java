/*
 * Edits the user's nickname. The field starts with the "nickName" extra, and the toolbar's right
 * button saves it through UserInfoViewModel. A res_code 1 reply posts UpdateUserInfoEvent, returns
 * RESULT_OK and closes the screen, while any other reply toasts its message.
 */
package com.fenbetra.jinaup.view.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.event.UpdateUserInfoEvent;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class EditTextActivity extends AbsLifecycleActivity {

    private UserInfoViewModel userInfoViewModel;
    private EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_text;
    }

    @Override
    protected void bindViewModel() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        // The result LiveData is observed with this activity as owner, so replies stop arriving
        // once the activity is destroyed.
        userInfoViewModel.onUpdateNickNameData().observe(this, entity -> {
            if (entity.res_code == 1) {
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(this, entity.message);
            }
        });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        ((TextView) findViewById(R.id.bar_tv_title)).setText("修改昵称");
        TextView save = findViewById(R.id.bar_tv_right);
        save.setText("保存");
        // The listener reads etContent only when clicked, so initViews just needs to have assigned
        // it by then. A blank or all-space name is refused before any request is made.
        save.setOnClickListener(v -> {
            String nickName = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.showToast(this, "请输入昵称");
                return;
            }
            userInfoViewModel.updateUserName(nickName);
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        etContent = findViewById(R.id.et_content);
        // A missing extra sets null, which leaves the field empty.
        etContent.setText(getIntent().getStringExtra("nickName"));
    }
}
