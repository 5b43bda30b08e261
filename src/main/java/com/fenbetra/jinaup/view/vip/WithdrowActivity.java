/*
 * Lets the user request a cash withdrawal. On setup it fetches commission totals and the
 * withdrawable balance through two view models and fills in fixed rule text. Observers then fill
 * the amount labels and cache the income result in actualInfoBean. The withdraw-all label copies
 * that cached balance into the amount field, and the commit button checks the typed amount against
 * it before a third view model sends the request. The result code then decides whether to close
 * the screen, prompt to bind a bank card or GongMao, or show the server message. The view model
 * fields must already be set by bindViewModel when initViews sends its requests, since they are
 * assigned nowhere else.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.vip.UserIncomeActualInfo;
import com.fenbetra.jinaup.utils.CashierInputFilter;
import com.fenbetra.jinaup.utils.StatusBarUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.HistoryCommissionViewModel;
import com.fenbetra.jinaup.viewmodel.VipViewModel;
import com.fenbetra.jinaup.viewmodel.WithDrowViewModel;
import com.lxj.xpopup.XPopup;

public class WithdrowActivity extends AbsLifecycleActivity {


    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    @BindView(R.id.tv_managementAmt)
    TextView tv_managementAmt;
    @BindView(R.id.tv_commissionAmt)
    TextView tv_commissionAmt;
    @BindView(R.id.tv_accountAmt)
    TextView tv_accountAmt;
    @BindView(R.id.tv_withDrowAmt)
    TextView tv_withDrowAmt;

    @BindView(R.id.tv_withdrowAll)
    TextView tv_withdrowAll;
    @BindView(R.id.et_amt)
    EditText et_amt;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @BindView(R.id.tv_withDrowDes_1)
    TextView tv_withDrowDes_1;
    @BindView(R.id.tv_withDrowDes_2)
    TextView tv_withDrowDes_2;
    @BindView(R.id.tv_withDrowDes_3)
    TextView tv_withDrowDes_3;
    @BindView(R.id.tv_withDrowDes_4)
    TextView tv_withDrowDes_4;
    @BindView(R.id.tv_withDrowDes_5)
    TextView tv_withDrowDes_5;
    @BindView(R.id.rl_bankCardManager)
    RelativeLayout rl_bankCardManager;

    /**
     * Last successful income result; stays null until the income observer gets res_code 1 with a
     * result, so withdraw-all does nothing before then.
     */
    private  UserIncomeActualInfo.ResultBean actualInfoBean;

    private HistoryCommissionViewModel historyCommissionViewModel;
    private VipViewModel vipViewModel;
    private WithDrowViewModel withDrowViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrow;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("提现");
        bar_tv_Title.setTextColor(getResources().getColor(R.color.white));
        bar_iv_back.setImageResource(R.mipmap.toolbar_back_white);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtils.setStatusColor(this,true,true,R.color.white);
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        // The filter only acts on typed input; applyCash still parses and range-checks the text
        // because withdraw-all can also set it.
        InputFilter[] filters ={ new CashierInputFilter() };
        et_amt.setFilters(filters);
        //api请求
        historyCommissionViewModel.getTotalCommissionInfoData();
        vipViewModel.getIncomeActualData();

        // The font tag makes Html.fromHtml colour the highlighted phrase; the leading full-width
        // space indents each rule line, including the three plain resource strings below.
        String des1Html = "　"+"审核时间为<font color='#FC5D7B'>每周一/周四</font>，（审核完成后5个工作日内付款）";
        String des2Html = "　"+"最低结算额度<font color='#FC5D7B'>不得低于50元</font>";
        tv_withDrowDes_1.setText(Html.fromHtml(des1Html));
        tv_withDrowDes_2.setText(Html.fromHtml(des2Html));
        tv_withDrowDes_3.setText("　"+ getResources().getString(R.string.withdrow_des_3));
        tv_withDrowDes_4.setText("　"+ getResources().getString(R.string.withdrow_des_4));
        tv_withDrowDes_5.setText("　"+ getResources().getString(R.string.withdrow_des_5));
    }

    @Override
    protected void bindViewModel() {
        historyCommissionViewModel = ViewModelProviders.of(this).get(HistoryCommissionViewModel.class);
        vipViewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        withDrowViewModel = ViewModelProviders.of(this).get(WithDrowViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        //通用提成情况
        historyCommissionViewModel.onTotalCommissionInfoData().observe(this,infoBeanBaseEntity -> {
            // Empty commission strings show as ￥0.00; a null result leaves both labels unchanged.
            if(infoBeanBaseEntity.result != null){
                tv_managementAmt.setText("￥"+(TextUtils.isEmpty(infoBeanBaseEntity.result.managementTotalCommission)?"0.00":infoBeanBaseEntity.result.managementTotalCommission));
                tv_commissionAmt.setText("￥"+(TextUtils.isEmpty(infoBeanBaseEntity.result.saleTotalCommission)?"0.00":infoBeanBaseEntity.result.saleTotalCommission));
            }
        });

        //可提现金额
        vipViewModel.onIncomeActualData().observe(this,infoBeanBaseEntity -> {
            // Only code 1 with a result updates the cache and labels; any other response keeps the
            // previous balance, which applyCash keeps comparing against.
            if(infoBeanBaseEntity.res_code == 1 && infoBeanBaseEntity.result != null){
                actualInfoBean = infoBeanBaseEntity.result;
                // The balance gets a currency sign, while the total income is shown exactly as
                // received.
                tv_withDrowAmt.setText("￥"+actualInfoBean.balance);
                tv_accountAmt.setText(infoBeanBaseEntity.result.totalIncome);
            }
        });

        //提现申请
        withDrowViewModel.onApplyCashData().observe(this,resultBeanBaseEntity -> {
            // Code 1 closes the screen after the toast. Codes 1022 and 1023 open a confirm popup
            // whose confirm action starts the bank card or GongMao screen. Any other code shows
            // the server's message text.
            if(resultBeanBaseEntity.res_code == 1){
                ToastUtil.showToast(this,"提现申请成功");

                finish();

            }else if(resultBeanBaseEntity.res_code == 1022){
                XPopup.get(this)
                        .asConfirm("","提现需要先绑定银行卡，去绑定？",
                                () ->{
                                    startActivity(new Intent(this,BankCardManagementActivity.class));
                                })
                        .show();
            }  else if(resultBeanBaseEntity.res_code == 1023){
                XPopup.get(this)
                        .asConfirm("","您还没绑定工猫，去绑定？",
                                () ->{
                                    startActivity(new Intent(this,GongMaoActivity.class));
                                })
                        .show();
            }
            else{
                ToastUtil.showToast(this,resultBeanBaseEntity.message);
            }
        });
    }

    /**
     * Rejects the trimmed amount when it is empty, not above zero, or above the cached balance.
     * For example, "30" against balance "20.5" shows the insufficient-funds toast, while "20"
     * passes and is sent as the same string.
     */
    private void applyCash(){
        String amount = et_amt.getText().toString().trim();
        if(TextUtils.isEmpty(amount)){
            ToastUtil.showToast(this,"请输入提现金额");
            return;
        }

        // A parse failure of either the typed amount or the balance lands in the catch, which
        // shows the format-error toast without sending anything.
        try {
            if(!TextUtils.isEmpty(amount)){
                if(Double.parseDouble(amount) <= 0){
                    ToastUtil.showToast(this,"请输入提现金额");
                    return;
                }else if(Double.parseDouble(amount) > Double.parseDouble(actualInfoBean.balance)){
                    ToastUtil.showToast(this,"可提现金额不足");
                    return;
                }
            }
        }catch (Exception e){
            ToastUtil.showToast(this,"金额格式错误");
            return;
        }
        withDrowViewModel.applyCash(amount);
    }


    @OnClick({R.id.tv_withdrowAll, R.id.btn_commit,R.id.rl_bankCardManager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrowAll: //全部提现
                if(actualInfoBean != null){
                    // Copies the balance string exactly; for "128.50" the selection goes to index
                    // 6, so further typing appends to the end.
                    et_amt.setText(actualInfoBean.balance);
                    //把光标设置到文字末尾
                    et_amt.setSelection(et_amt.getText().toString().trim().length());
                }
                break;
            case R.id.btn_commit://提交
                applyCash();
                break;
            case R.id.rl_bankCardManager://银行卡管理
                // Opens the same bank card screen that the 1022 prompt leads to.
                startActivity(new Intent(this,BankCardManagementActivity.class));
                break;
        }
    }
}
