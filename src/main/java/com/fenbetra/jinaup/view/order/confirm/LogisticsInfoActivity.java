/*
 * Shows the shipment tracking for one order. A caller passes an OrderBean to jump, which stores it
 * as JSON in the intent. initViews parses it back, fills the company and tracking-number views,
 * builds the list, and sends a query with the company code, tracking number and receiver phone
 * through ExpressQueryViewModel. The reply arrives through the LiveData observer set in
 * liveDataObserve, which fills the list or shows the server message. The view model is assigned in
 * bindViewModel and used in initViews and liveDataObserve, so the base class must call
 * bindViewModel before both.
 */
package com.fenbetra.jinaup.view.order.confirm;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.LogisticsInfoAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.entity.ExpressInfo;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.ExpressQueryViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsInfoActivity extends AbsLifecycleActivity {

    @BindView(R.id.bar_tv_title)
    TextView bar_tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_expressIcon)
    ImageView iv_exoressIcon;
    @BindView(R.id.text_company)
    TextView text_company;
    @BindView(R.id.text_code_number)
    TextView text_code_number;

    /**
     * These hold the three query parameters; they start empty and are overwritten from the parsed
     * order in initViews.
     */
    private String expressCom = "";
    private String num = "";
    private String phone = "";

    private LogisticsInfoAdapter logisticsInfoAdapter;

    /**
     * This is the same list instance the adapter holds, so it is changed in place and must not be
     * reassigned once the adapter exists.
     */
    private List<ExpressInfo> adapterList;

    private ExpressQueryViewModel expressQueryViewModel;

    public static void jump(Context context, OrderBean orderBean) {
        Gson gson = new Gson();
        Intent intent = new Intent(context, LogisticsInfoActivity.class);
        // The key "orderBean" must match the one read in initViews.
        intent.putExtra("orderBean", gson.toJson(orderBean));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapterList = new ArrayList<>();
        Gson gson = new Gson();
        String orderStr = getIntent().getStringExtra("orderBean");
        OrderBean orderBean = gson.fromJson(orderStr, OrderBean.class);
        expressCom = orderBean.getExpressCompanyCode();
        num = orderBean.getExpressCode();
        phone = orderBean.getReceiverPhone();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        logisticsInfoAdapter = new LogisticsInfoAdapter(this, adapterList, R.layout.item_logistics);
        recyclerView.setAdapter(logisticsInfoAdapter);
        // Nested scrolling is turned off so the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        text_company.setText(orderBean.getExpressCompany());
        text_code_number.setText(num);
        // The query is sent last, after the adapter is attached, so the observer always has an
        // adapter to notify.
        expressQuery();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_title.setText("物流信息");
    }

    private void expressQuery() {
        Map<String, String> map = new HashMap<>();
        map.put("com", expressCom);
        map.put("num", num);
        map.put("phone", phone);
        // Nothing is returned here; the reply is delivered to the observer registered in
        // liveDataObserve.
        expressQueryViewModel.expressQuery(map);
    }

    @OnClick(R.id.text_copy)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the tracking number is copied, not the company name.
                cmb.setText(num);
                ToastUtil.showToast(this, "复制成功");
                break;
        }
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        expressQueryViewModel.onExpressQueryInfoLiveData().observe(this, expressQueryInfo -> {
            // Both res_code 1 and a non-null result are required; in any other case the message is
            // shown and the current list is left unchanged.
            if (expressQueryInfo.res_code == 1 && expressQueryInfo.result != null) {
                // The list is cleared before new entries are added, so a second delivery of data
                // replaces the list rather than adding duplicates.
                adapterList.clear();
                adapterList.addAll(expressQueryInfo.result);
                logisticsInfoAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(this, expressQueryInfo.message);
            }
        });
    }

    @Override
    protected void bindViewModel() {
        // The provider ties the view model to this activity, so the same instance survives
        // configuration changes.
        expressQueryViewModel = ViewModelProviders.of(this).get(ExpressQueryViewModel.class);

    }
}
