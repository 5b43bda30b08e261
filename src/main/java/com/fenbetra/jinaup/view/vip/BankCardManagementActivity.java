/*
 * Lets the user enter or edit a bank card account and submit it through
 * BankCardManagementViewModel. On start it requests any card already bound; if one comes back, the
 * form is filled, name, phone and ID are locked, and submitting edits that card instead of binding
 * a new one. The bank name comes from an option picker fed by CityBankListViewModel's bank list,
 * and the area comes from CityListActivity, which is started with the province names. Both lists
 * are fetched only on the first tap and then reused. After a successful save, the isBindGm value
 * from the loaded card decides whether to close or go on to GongMaoActivity.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.CityListBean;
import com.fenbetra.jinaup.entity.address.BankListInfo;
import com.fenbetra.jinaup.entity.address.LocationInfo;
import com.fenbetra.jinaup.entity.vip.BankCardInfo;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.BankCardManagementViewModel;
import com.fenbetra.jinaup.viewmodel.CityBankListViewModel;
import com.fenbetra.jinaup.widget.optionpicker.OptionPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡管理
 */

public class BankCardManagementActivity extends AbsLifecycleActivity implements View.OnClickListener {

    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;
    @BindView(R.id.rl_bankOfDeposit)
    RelativeLayout rl_bankOfDeposit;
    @BindView(R.id.rl_accountArea)
    RelativeLayout rl_accountArea;
    @BindView(R.id.tv_accountArea)
    TextView tv_accountArea;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_groupBankName)
    TextView groupBankName;
    @BindView(R.id.et_realName)
    EditText realName;
    @BindView(R.id.et_cardNo)
    EditText bankCardNo;
    @BindView(R.id.et_childBank)
    EditText childBank;
    @BindView(R.id.et_phone)
    EditText phoneNo;
    @BindView(R.id.et_userIdCard)
    EditText userIdCard;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Bank names for the picker; stays null until the bank list first arrives, and onClick uses
     * that to decide whether to fetch.
     */
    private String[] bankArrs;
    /**
     * Province names handed to CityListActivity; null until the location list first arrives
     * successfully.
     */
    private ArrayList<String> cityList;
    /**
     * bankLocation and openingBank are filled from the area result, the picker or the loaded card,
     * never from a text field, and bindBankCard refuses to submit while either is empty.
     */
    private String bankLocation;
    private String openingBank;
    /**
     * Built on the first bank-list result and reused for every later tap.
     */
    private OptionPicker picker;
    private CityBankListViewModel addressListViewModel;
    private BankCardManagementViewModel bankCardManagementViewModel;
    /**
     * Set once an existing card is loaded; makes bindBankCard call editBankAccount instead of
     * bindBankAccountData.
     */
    private boolean isEdit;
    /**
     * Id of the loaded card, sent back on every submit; stays "" when no card was loaded.
     */
    private String upanid = "";
    /**
     * 公猫账户绑定状态，"1" 表示已绑定
     */
    private String respGmCode = "";
    private final String bindedGmCode = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bankcard_management;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("银行卡管理");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initStatusBar();
        // Requests the existing card; the reply reaches the onGetBankCardAccountData observer,
        // which sets the button text and may fill the form. This needs bindViewModel to have
        // created bankCardManagementViewModel before it runs.
        bankCardManagementViewModel.selectBankAccount();

        rl_bankOfDeposit.setOnClickListener(this);
        rl_accountArea.setOnClickListener(this);

        btn_commit.setOnClickListener(this);
    }

    private void getBankInfoList() {
        addressListViewModel.getBnakInfoList("0");
    }

    private void getLocationList() {
        addressListViewModel.getLocationList();
    }

    @Override
    protected void bindViewModel() {
        addressListViewModel = ViewModelProviders.of(this).get(CityBankListViewModel.class);
        bankCardManagementViewModel = ViewModelProviders.of(this).get(BankCardManagementViewModel.class);
        // Only the bank-list and location requests show a loading dialog.
        addressListViewModel.needLoadingDialog(true, this);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        // Copies each bank name into bankArrs in list order, so picker positions follow the
        // server's order, then opens the picker.
        addressListViewModel.onBnakInfoListData().observe(this, bankListInfoBaseEntity -> {
            List<BankListInfo.BankInfo> bankInfos = bankListInfoBaseEntity.result;
            bankArrs = new String[bankInfos.size()];
            for (int i = 0; i < bankInfos.size(); i++) {
                bankArrs[i] = bankInfos.get(i).banckName;
            }
            showOptionPickerView();
        });
        addressListViewModel.onLocationInfoData().observe(this, locationInfoBaseEntity -> {
            // On a missing reply or result it only toasts, leaving cityList null so the next tap
            // fetches again.
            if (locationInfoBaseEntity == null || locationInfoBaseEntity.result == null) {
                ToastUtil.showToast(this, "获取城市列表异常");
                return;
            }
            List<LocationInfo.Province> htLocationVoList = locationInfoBaseEntity.result.htLocationVoList;

            cityList = new ArrayList<>();
            // Collects only province names; for example, a reply with three provinces gives a
            // three-entry cityList for CityListActivity.
            for (LocationInfo.Province province : htLocationVoList) {
                cityList.add(province.name);
            }
            startCityListActivity();
        });
        //绑定银行卡
        bankCardManagementViewModel.onBindBankAccountData().observe(this, bindingAccountResultBaseEntity -> {
            // res_code 1 means success; any other code shows the server's message and keeps the
            // form open.
            if (bindingAccountResultBaseEntity.res_code == 1) {
                //未绑定公猫账户时跳转去绑定
                if (!TextUtils.equals(bindedGmCode, respGmCode)) {
                    startActivity(new Intent(BankCardManagementActivity.this, GongMaoActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(BankCardManagementActivity.this, "保存成功");
                    finish();
                }
            } else {
                ToastUtil.showToast(BankCardManagementActivity.this, bindingAccountResultBaseEntity.message);
            }
        });

        //获取已绑定的银行卡信息
        bankCardManagementViewModel.onGetBankCardAccountData().observe(this, entity -> {
            // When no card comes back or the request fails, isEdit stays false and the next submit
            // creates a new binding.
            if (entity.res_code == 1 && entity.result != null) {
                //判断是否已绑定公猫账户
                respGmCode = entity.result.isBindGm;
                // The button reads "下一步" when saving will lead on to GongMaoActivity and "保存" when
                // saving will just close the screen.
                if (!TextUtils.equals(bindedGmCode, respGmCode)) {
                    btn_commit.setText("下一步");
                } else {
                    btn_commit.setText("保存");
                }
                isEdit = true;
                inflaterData(entity.result);
            } else {
                btn_commit.setText("下一步");
            }
        });
    }

    /**
     * Keeps upanid, openingBank and bankLocation so an unchanged submit sends them back, and fills
     * each field from the card. Name, phone and ID are then locked, while card number and branch
     * stay editable and the bank and area can still be picked again.
     */
    private void inflaterData(BankCardInfo info) {
        upanid = info.upanid;
        openingBank = info.openingBank;
        bankLocation = info.bankLocation;
        realName.setText(info.accountHolder);
        groupBankName.setText(openingBank);
        tv_accountArea.setText(bankLocation);
        bankCardNo.setText(info.accountNumber);
        childBank.setText(info.branchLine);
        phoneNo.setText(info.reservedPhone);
        userIdCard.setText(info.idNumber);
        setEditFalse(realName);
        setEditFalse(phoneNo);
        setEditFalse(userIdCard);
    }

    /**
     * Disabling, removing focus and dropping the key listener together stop any typing into the
     * field.
     */
    private void setEditFalse(EditText realName) {
        realName.setEnabled(false);
        realName.setFocusable(false);
        realName.setKeyListener(null);
    }

    private void bindBankCard() {
        // Every text field is trimmed, so input made only of spaces counts as empty.
        String trName = realName.getText().toString().trim();
        String cardNo = bankCardNo.getText().toString().trim();
        String branchline = childBank.getText().toString().trim();
        String phone = phoneNo.getText().toString().trim();
        String idPassport = userIdCard.getText().toString().trim();

        // The checks run in form order and stop at the first empty value, so each tap shows at
        // most one toast.
        if (TextUtils.isEmpty(trName)) {
            ToastUtil.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(openingBank)) {
            ToastUtil.showToast(this, "请选择开户行");
            return;
        }
        if (TextUtils.isEmpty(bankLocation)) {
            ToastUtil.showToast(this, "请选择开户地区");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showToast(this, "请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(branchline)) {
            ToastUtil.showToast(this, "请输入开户分支行");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入银行预留手机号码");
            return;
        }
        if (TextUtils.isEmpty(idPassport)) {
            ToastUtil.showToast(this, "请输入身份证号");
            return;
        }
        // The map keys are the request parameter names; upanid is "" when a new card is being
        // bound.
        Map<String, String> map = new HashMap<>();
        map.put("upanid", upanid);
        map.put("accountNumber", cardNo);
        map.put("openingBank", openingBank);
        map.put("accountHolder", trName);
        map.put("bankLocation", bankLocation);
        map.put("reservedPhone", phone);
        map.put("branchLine", branchline);
        map.put("idNumber", idPassport);
        if (isEdit) {
            bankCardManagementViewModel.editBankAccount(map);
        } else {
            bankCardManagementViewModel.bindBankAccountData(map);
        }
    }

    private void showOptionPickerView() {
        // The picker is built only once, from the bankArrs present at that moment; later calls
        // just show it again unless it is already showing.
        if (picker == null) {
            picker = new OptionPicker(this, bankArrs);
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerVisible(false);
            picker.setDividerRatio(0.0F);
            picker.setShadowColor(Color.TRANSPARENT, 1);
            picker.setSelectedIndex(0);
            picker.setTopLineColor(Color.GRAY);
            picker.setCycleDisable(true);
            picker.setCancelTextColor(getResources().getColor(R.color.black_48));
            picker.setCancelText("取消");
            picker.setSubmitTextColor(getResources().getColor(R.color.red_amt));
            picker.setSubmitText("确定");
            picker.setTextSize(18);
            picker.setTextColor(getResources().getColor(R.color.black_48));
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int position, String item) {
                    // The chosen name becomes openingBank and is shown in groupBankName.
                    openingBank = item;
                    groupBankName.setText(openingBank);
                }
            });
        }
        if (!picker.isShowing()) {
            picker.show();
        }
    }

    private void startCityListActivity() {
        Intent intent = new Intent(this, CityListActivity.class);
        // Request code 101 must match the check in onActivityResult; when cityList is null the
        // extra is left out.
        if (cityList != null)
            intent.putExtra("cityList", cityList);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bankOfDeposit:
                // The first tap fetches, and the observer then opens the picker; later taps reuse
                // bankArrs directly.
                if (bankArrs == null) {
                    getBankInfoList();
                } else {
                    showOptionPickerView();
                }
                break;
            case R.id.rl_accountArea:
                if (cityList == null) {
                    getLocationList();
                } else {
                    startCityListActivity();
                }
                break;
            case R.id.btn_commit:
                bindBankCard();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request 101 that carries data; the city of the "cityBean"
        // extra becomes bankLocation, replacing any value from a loaded card.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {
            CityListBean cityListBean = (CityListBean) data.getSerializableExtra("cityBean");
            bankLocation = cityListBean.getCity();
            tv_accountArea.setText(bankLocation);
        }
    }
}
