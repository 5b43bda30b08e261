/*
 * Shows the signed-in user's VIP card and income figures, and routes taps to the related screens.
 * initView draws whatever user info LocalUserInfo holds and then asks both view models to reload.
 * Their LiveData replies arrive in liveDataObserve, which redraws the header and the income cards.
 * Pull-to-refresh and an UpdateUserInfoEvent from the event bus trigger the same reloads. The last
 * income result and the invite code are kept in fields so the click handlers can pass them on, and
 * the bus registration made in initView is undone in onDestroyView.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleFragment;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.entity.vip.UserIncomeEstimateInfo;
import com.fenbetra.jinaup.event.UpdateUserInfoEvent;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;
import com.fenbetra.jinaup.viewmodel.VipViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends AbsLifecycleFragment implements View.OnClickListener, OnRefreshListener {

    public static VipFragment newInstance() {
        return new VipFragment();
    }
    @BindView(R.id.iv_VipIcon) ImageView vipIcon;
    @BindView(R.id.tv_nickName) TextView nickName;
    @BindView(R.id.tv_parentName) TextView parentName;
    @BindView(R.id.tv_inviteCode) TextView inviteCode;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_totalInviteNumber) TextView totalInviteNumber;
    @BindView(R.id.tv_totalIncome) TextView totalIncome;
    @BindView(R.id.tv_todayOrderNumber) TextView todayOrderNumber;
    @BindView(R.id.tv_todaySalesVolume) TextView todaySalesVolume;
    @BindView(R.id.tv_todayIncome) TextView todayIncome;
    @BindView(R.id.tv_monthOrderNumber) TextView monthOrderNumber;
    @BindView(R.id.tv_monthSalesVolume) TextView monthSalesVolume;
    @BindView(R.id.tv_monthIncome) TextView monthIncome;
    @BindView(R.id.tv_shareFriend) TextView tv_shareFriend;
    @BindView(R.id.cardViewToday) CardView cardViewToday;
    @BindView(R.id.cardViewMonth) CardView cardViewMonth;
    @BindView(R.id.cradViewCollege) CardView cradViewCollege;
    @BindView(R.id.iv_progress) ImageView iv_progress;
    @BindView(R.id.ll_totalInviteNumber) LinearLayout ll_totalInviteNumber;
    @BindView(R.id.tv_copyCode) TextView tv_copyCode;
    @BindView(R.id.tv_bankcardManagement) TextView tv_bankcardManagement;
    @BindView(R.id.tv_withdrowRecord) TextView tv_withdrowRecord;
    @BindView(R.id.tv_customeManagement) TextView tv_customeManagement;
    @BindView(R.id.iv_withdrow) ImageView iv_withdrow;

    /**
     * Both view models are obtained with ViewModelProviders.of(this), so they are scoped to this
     * fragment.
     */
    private VipViewModel vipViewModel;
    private UserInfoViewModel userInfoViewModel;
    /**
     * Last income result. It stays null until the first reply, and a later reply with a null
     * result sets it back to null.
     */
    private UserIncomeEstimateInfo.ResultBean resultBean;
    /**
     * Invite code from the last user info drawn, read by the copy button; it is null until
     * initUserInfoView has run with a non-null user.
     */
    private String inviteCodeString;
    @Override
    protected void bindViewModel() {
        vipViewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        // Draws the cached user info right away, before the reload below answers; a null user
        // leaves the header untouched.
        initUserInfoView(LocalUserInfo.getUserInfo());
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; load-more is switched off.
        smartRefreshLayout.setEnableLoadMore(false);
        setOnClick();
        getVipUserData();
    }

    /**
     * Starts both requests; the answers come back through the observers in liveDataObserve, not as
     * return values.
     */
    private void getVipUserData(){
        vipViewModel.getIncomeEstimateData();
        userInfoViewModel.getUserInfo();
    }

    private void initUserInfoView(UserInfo userInfo){
        if (userInfo!=null){
            int vipIconResId;
            int processIconResId;
            // A null level leaves both images as they were, while the texts below are still set.
            // For example, level 3 picks v3_icon and v3_progress, while 1, 4 or any other value
            // falls back to the v1 images.
            if (userInfo.userLevel!=null){
                switch (userInfo.userLevel) {
                    case 2:
                      vipIconResId = R.mipmap.v2_icon;
                      processIconResId = R.mipmap.v2_progress;
                      break;
                    case 3:
                      vipIconResId = R.mipmap.v3_icon;
                      processIconResId = R.mipmap.v3_progress;
                      break;
                    default:
                      vipIconResId = R.mipmap.v1_icon;
                      processIconResId = R.mipmap.v1_progress;
                      break;
                  }
                vipIcon.setImageResource(vipIconResId);
                iv_progress.setImageResource(processIconResId);
            }
            nickName.setText(userInfo.nickName);
            // An empty or null parentName shows the fixed fallback text after the prefix.
            parentName.setText("培训师："+(TextUtils.isEmpty(userInfo.parentName)?"无":userInfo.parentName));
            inviteCode.setText(userInfo.inviteCode);
            inviteCodeString = userInfo.inviteCode;
        }
    }

    private void setOnClick(){
        tv_copyCode.setOnClickListener(this);
        tv_bankcardManagement.setOnClickListener(this);
        tv_withdrowRecord.setOnClickListener(this);
        tv_customeManagement.setOnClickListener(this);
        iv_withdrow.setOnClickListener(this);
        cardViewToday.setOnClickListener(this);
        cardViewMonth.setOnClickListener(this);
        cradViewCollege.setOnClickListener(this);
        tv_shareFriend.setOnClickListener(this);
        ll_totalInviteNumber.setOnClickListener(this);
    }

    @Override
    protected void liveDataObserve() {
        // finishRefresh runs before the null check, so the spinner stops even when the reply
        // carries no result.
        vipViewModel.onIncomeEstimateData().observe(this,(entity)->{
            smartRefreshLayout.finishRefresh();
            resultBean = entity.result;
            if (resultBean!=null){
                totalInviteNumber.setText(resultBean.totalInviteNumber);
                // Only the total income gets a "0.00" fallback for an empty value; the other
                // figures are set as received.
                totalIncome.setText(TextUtils.isEmpty(resultBean.totalIncome)?"0.00":resultBean.totalIncome);
                todayOrderNumber.setText(resultBean.todayOrderNumber);
                todaySalesVolume.setText(resultBean.todaySalesVolume);
                todayIncome.setText(resultBean.todayIncome);
                monthOrderNumber.setText(resultBean.monthOrderNumber);
                monthSalesVolume.setText(resultBean.monthSalesVolume);
                monthIncome.setText(resultBean.monthIncome);
            }
        });
        // A user info reply redraws the header along the same path as the cached info at start-up;
        // it does not end the refresh spinner.
        userInfoViewModel.onUserInfoData().observe(this,(userInfoBaseEntity)->{
            UserInfo userInfo = userInfoBaseEntity.result;
            initUserInfoView(userInfo);
        });
    }
    /**
     * Delivered on the main thread, so the reload starts there. Events are received only between
     * the register call in initView and the unregister call in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent){
        userInfoViewModel.getUserInfo();
    }
    /**
     * Before the first income reply resultBean is null, and both extras are sent as "0".
     */
    private void startCustomeManagerActivity(){
        Intent intent = new Intent(getActivity(), CustomeManagementActivity.class);
        intent.putExtra("totalInviteNumber",resultBean==null?"0":resultBean.totalInviteNumber);
        intent.putExtra("totalMemberNumber",resultBean==null?"0":resultBean.totalMemberNumber);
        startActivity(intent);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_copyCode:
                // Copies the invite code kept by initUserInfoView, which may still be null if no
                // user info has been drawn yet.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(inviteCodeString);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_bankcardManagement://银行卡管理
                startActivity(new Intent(getActivity(), BankCardManagementActivity.class));
                break;
            case R.id.tv_withdrowRecord://提现记录
                startActivity(new Intent(getActivity(), WithdrowRecordActivity.class));
                break;
            case R.id.tv_customeManagement://客户管理
                startCustomeManagerActivity();
                break;
            case R.id.iv_withdrow:
                startActivity(new Intent(getActivity(), WithdrowActivity.class));
                break;
            case R.id.cardViewToday:
                startActivity(new Intent(getActivity(),DetailsTodayActivity.class));
                break;
            case R.id.cardViewMonth:
                startActivity(new Intent(getActivity(), HistoricalIncomeActivity.class));
                break;
            case R.id.cradViewCollege:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "积纳商学院");
                // The URL is read from SpUtil under "businessCollegeUrl"; if it is empty,
                // WebViewActivity shows a toast instead of loading.
                intent.putExtra("url",SpUtil.getString("businessCollegeUrl"));
                startActivity(intent);
                break;
            case R.id.tv_shareFriend:
                startActivity(new Intent(getActivity(), VipCenterActivity.class));
                break;
            // The invite count row opens the same customer screen as tv_customeManagement.
            case R.id.ll_totalInviteNumber:
                startCustomeManagerActivity();
                break;
            default:
        }
    }

    /**
     * Pull-down reloads both sources, but only the income reply calls finishRefresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getVipUserData();
    }

    /**
     * Pairs with the register call in initView. EventBus throws if the same subscriber registers
     * twice, so every initView must be matched by this call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
