/*
 * Lets the user fill in a delivery address and send it to ReceivingAddressViewModel as an add, an
 * edit, or a deletion. initViews reads the "isEdit" flag and an optional ReceivingAddress from the
 * Intent, loads a cached province list from SpUtil, and copies the address into the fields and
 * widgets. Picking a region opens BottomCityPicker, or first asks CityBankListViewModel for
 * locations, and its observer opens the picker once they arrive. The radio group and switch
 * listeners keep addressTag and state in step with the screen, and editAddress builds the request
 * from those fields. A res_code of 1 sets RESULT_OK and closes the screen.
 */
package com.fenbetra.jinaup.view.setting;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.address.LocationInfo;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.CityBankListViewModel;
import com.fenbetra.jinaup.viewmodel.ReceivingAddressViewModel;
import com.fenbetra.jinaup.widget.SwitchView;
import com.fenbetra.jinaup.widget.citybottom.BottomCityPicker;
import com.fenbetra.jinaup.widget.citybottom.citywheel.OnCityItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收获地址添加或编辑
 */
public class ReceivingAddressEditActivity extends AbsLifecycleActivity implements RadioGroup.OnCheckedChangeListener, SwitchView.OnStateChangedListener {

    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_seltAddress)
    TextView tv_seltAddress;
    @BindView(R.id.btn_deleteAddress)
    Button btn_deleteAddress;
    @BindView(R.id.et_receivingName)
    EditText et_receivingName;
    @BindView(R.id.et_addressDetails)
    EditText et_addressDetails;
    @BindView(R.id.tagGroup)
    RadioGroup tagGroup;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    private boolean isEdit;
    private ReceivingAddress receivingAddressBean;
    private BottomCityPicker cityPicker;
    private List<LocationInfo.Province> provinceList;
    private ReceivingAddressViewModel receivingAddressViewModel;
    private CityBankListViewModel addressListViewModel;
    /**
     * The region fields stay null until an incoming address or a picker selection fills them, and
     * editAddress refuses to submit while provinceId is empty; uaid starts as "" so a new address
     * sends an empty id.
     */
    private String uaid = "", provinceId, provinceName, cityId, cityName, areaId, areaName, addressTag = "1", state = "1";//state 0:默认 1：非默认 2：删除 addressTag  1:家庭地址  2：公司地址  3：学校 4：其他

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("收货地址");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // isEdit decides whether the delete button shows and whether editAddress calls editAddress
        // or addAddress on the view model.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // The province list cached as JSON is reused if present; if it is missing, provinceList
        // stays null and the first tap on the region row fetches it from the view model.
        String location = SpUtil.getString("locationInfo");
        if (!TextUtils.isEmpty(location)) {
            provinceList = new Gson().fromJson(location, new TypeToken<List<LocationInfo.Province>>() {
            }.getType());
        }
        // Null when adding a new address, in which case inflaterData leaves the defaults and empty
        // widgets untouched.
        receivingAddressBean = (ReceivingAddress) getIntent().getSerializableExtra("receivingAddressBean");
        if (isEdit) {
            btn_deleteAddress.setVisibility(View.VISIBLE);
        } else {
            btn_deleteAddress.setVisibility(View.GONE);
        }

        inflaterData();
        bar_tv_right.setVisibility(View.VISIBLE);
        bar_tv_right.setText("保存");


        // Listeners are attached after inflaterData, so tagGroup.check there does not reach
        // onCheckedChanged; addressTag and state already hold the values copied from the address.
        tagGroup.setOnCheckedChangeListener(this);
        switchView.setOnStateChangedListener(this);
    }

    @Override
    protected void bindViewModel() {
        addressListViewModel = ViewModelProviders.of(this).get(CityBankListViewModel.class);
        receivingAddressViewModel = ViewModelProviders.of(this).get(ReceivingAddressViewModel.class);
        addressListViewModel.needLoadingDialog(true, this);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        // The fetched list replaces provinceList, so later taps reuse it without another request,
        // and the picker opens at once.
        addressListViewModel.onLocationInfoData().observe(this, locationInfo -> {
            provinceList = locationInfo.result.htLocationVoList;
            showBottomPicker(provinceList);
        });
        // Any res_code other than 1 keeps the screen open and shows the server's message, leaving
        // the entered data in place for another try.
        receivingAddressViewModel.onAddAddressLiveData().observe(this, baseEntity -> {
            if (baseEntity.res_code == 1) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(ReceivingAddressEditActivity.this, baseEntity.message);
            }
        });
    }

    /**
     * Copying every field from the incoming address means a save sends its original ids, tag and
     * state unless the user changes them. A tag of "4" or any other unknown value selects the
     * "other" button, and a state of "0" turns the switch on.
     */
    private void inflaterData() {
        if (receivingAddressBean != null) {
            uaid = receivingAddressBean.uaid;
            provinceId = receivingAddressBean.provinceId;
            provinceName = receivingAddressBean.provinceName;
            cityId = receivingAddressBean.cityId;
            cityName = receivingAddressBean.cityName;
            areaId = receivingAddressBean.areaId;
            areaName = receivingAddressBean.areaName;
            addressTag = receivingAddressBean.addressTag;
            state = receivingAddressBean.state;

            et_receivingName.setText(receivingAddressBean.consignee);
            et_phone.setText(receivingAddressBean.consigneePhone);
            tv_seltAddress.setText(provinceName + cityName + areaName);
            et_addressDetails.setText(receivingAddressBean.address);
            switch (addressTag) {
                case "1":
                    tagGroup.check(R.id.rbtn_home);
                    break;
                case "2":
                    tagGroup.check(R.id.rbtn_firm);
                    break;
                case "3":
                    tagGroup.check(R.id.rbtn_school);
                    break;
                default:
                    tagGroup.check(R.id.rbtn_other);
                    break;
            }
            if (TextUtils.equals("0", state)) {
                switchView.toggleSwitch(true);
            } else {
                switchView.toggleSwitch(false);
            }
        }
    }

    /**
     * 当为true时  表示删除
     *
     * @param isDel
     */
    private void editAddress(boolean isDel) {
        // Checks run in the order name, phone, region, details, state, and the first empty one
        // shows its toast and returns without a request. The delete path goes through the same
        // checks, so tapping delete with the phone field cleared shows the phone toast and deletes
        // nothing.
        String userName = et_receivingName.getText().toString().trim();
        String tel = et_phone.getText().toString().trim();
        String addressDetails = et_addressDetails.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(ReceivingAddressEditActivity.this, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast(ReceivingAddressEditActivity.this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(provinceId)) {
            ToastUtil.showToast(ReceivingAddressEditActivity.this, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(addressDetails)) {
            ToastUtil.showToast(ReceivingAddressEditActivity.this, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(state)) {
            ToastUtil.showToast(ReceivingAddressEditActivity.this, "请选择标签");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uaid", uaid);
        params.put("provinceId", provinceId);
        params.put("provinceName", provinceName);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("areaId", areaId);
        params.put("areaName", areaName);
        params.put("address", addressDetails);
        params.put("consignee", userName);
        params.put("consigneePhone", tel);
        params.put("addressTag", addressTag);

        // Deletion sends the same fields with state "2" in place of the current default flag.
        if (isDel){
            params.put("state", "2");
        }else {
            params.put("state", state);
        }

        // The same map goes to either call, chosen only by isEdit.
        if (isEdit) {
            receivingAddressViewModel.editAddress(params);
        } else {
            receivingAddressViewModel.addAddress(params);
        }
    }


    /**
     * Any picker still showing is hidden and a new one is built on each call, so only the newest
     * picker's listener writes the region fields.
     */
    private void showBottomPicker(List<LocationInfo.Province> provinceList) {

        if (cityPicker != null && cityPicker.isShow()) {
            cityPicker.hidePop();
        }
        cityPicker = new BottomCityPicker();
        cityPicker.init(this, provinceList);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(LocationInfo.Province province, LocationInfo.City city, LocationInfo.District count) {
                // All six region fields are replaced together from one selection, so ids and names
                // always come from the same pick.
                provinceId = province.id;
                provinceName = province.name;
                cityId = city.id;
                cityName = city.name;
                areaId = count.id;
                areaName = count.name;
                tv_seltAddress.setText(province.name + city.name + count.name);
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }


    @OnClick({R.id.tv_seltAddress, R.id.bar_tv_right, R.id.btn_deleteAddress})
    public void onClick(View v) {
        // Save and delete share editAddress, told apart only by the clicked view's id.
        switch (v.getId()) {
            case R.id.bar_tv_right:
            case R.id.btn_deleteAddress:
                editAddress(v.getId() == R.id.btn_deleteAddress);
                break;
            case R.id.tv_seltAddress:
                // An empty list is treated like a missing one, so a cached but empty list still
                // triggers a fetch.
                if (provinceList == null || provinceList.isEmpty()) {
                    addressListViewModel.getLocationList();
                } else {
                    showBottomPicker(provinceList);
                }
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receiving_edit;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the four tag buttons leave addressTag as it was.
        switch (i) {
            case R.id.rbtn_firm:
                addressTag = "2";
                break;
            case R.id.rbtn_home:
                addressTag = "1";
                break;
            case R.id.rbtn_school:
                addressTag = "3";
                break;
            case R.id.rbtn_other:
                addressTag = "4";
                break;
            default:
                break;
        }
    }

    @Override
    public void toggleToOn(SwitchView view) {
        // The switch is flipped explicitly, and state "0" marks the address as the default one.
        switchView.toggleSwitch(true);
        state = "0";
    }

    @Override
    public void toggleToOff(SwitchView view) {
        switchView.toggleSwitch(false);
        // Turning the switch off sets state "1", the non-default value.
        state = "1";
    }
}
