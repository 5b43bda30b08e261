/*
 * Shows the user's receiving addresses in a paged list with pull to refresh and load more.
 * Depending on the caller, a tap on an address either picks it or opens it for editing. pagerIndex
 * is the shared page state: onRefresh resets it to 1, onLoadMore raises it, and getAddressList
 * sends it as a string to the view model. The list observer passes the current index, adapterList
 * and the page's result to RefreshUtils.resetRefresh. The editor opens under request code 106, and
 * an OK result reloads from page 1.
 */
package com.fenbetra.jinaup.view.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.ReceivingAddressAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;
import com.fenbetra.jinaup.utils.RefreshUtils;
import com.fenbetra.jinaup.viewmodel.ReceivingAddressViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 收货地址
 */
public class ReceivingAddressActivity extends AbsLifecycleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_addAddress)
    Button btn_addAddress;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    /**
     * The adapter is built over this same list instance and item clicks read it by position, so
     * page results have to land in this list.
     */
    private List<ReceivingAddress> adapterList;
    private ReceivingAddressAdapter receivingAddressAdapter;
    private ReceivingAddressViewModel receivingAddressViewModel;
    /**
     * A page number that starts at 1. onLoadMore raises it before the request, so the observer
     * sees the page that was asked for, for example 2 on the first load more.
     */
    private int pagerIndex = 1;
    /**
     * Set by the caller. When true, the screen acts as a picker and closes on an item tap instead
     * of opening the editor.
     */
    private boolean isGetAddress;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("收货地址");
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        isGetAddress = getIntent().getBooleanExtra("isGetAddress", false);
        adapterList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        receivingAddressAdapter = new ReceivingAddressAdapter(this, adapterList, R.layout.item_receiving_address);
        recyclerView.setAdapter(receivingAddressAdapter);
        // The first load asks for page 1 and depends on the view model field already being set.
        getAddressList();
        // Adding passes isEdit false and a null address.
        btn_addAddress.setOnClickListener(view -> startEditActivity(false, null));
        receivingAddressAdapter.setOnItemClickListener((view, position) -> {
            if (isGetAddress) {
                Intent intent = new Intent();
                // Only the address's uaid goes back to the caller, not the whole address.
                intent.putExtra("addressId", adapterList.get(position).uaid);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startEditActivity(true, adapterList.get(position));
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void getAddressList(){
        receivingAddressViewModel.userAddressList(pagerIndex + "");
    }

    @Override
    protected void bindViewModel() {
        receivingAddressViewModel = ViewModelProviders.of(this).get(ReceivingAddressViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        // The observer reads pagerIndex at delivery time, which is the page the last request asked
        // for.
        receivingAddressViewModel.onUserAddressListLiveData().observe(this, entity -> RefreshUtils.resetRefresh(pagerIndex, adapterList, entity.result, receivingAddressAdapter, smartRefreshLayout));
    }

    private void startEditActivity(boolean isEdit, ReceivingAddress receivingAddressBean) {
        Intent intent = new Intent(this, ReceivingAddressEditActivity.class);
        intent.putExtra("receivingAddressBean", receivingAddressBean);
        intent.putExtra("isEdit", isEdit);
        // The request code 106 must match the check in onActivityResult, or a saved edit will not
        // reload the list.
        startActivityForResult(intent, 106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 106) {
            // Reloads from page 1, as a pull-to-refresh does.
            onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receiving_address;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page, so the result is handled as a fresh list rather than an extra
        // page.
        pagerIndex = 1;
        getAddressList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised with no upper bound checked here.
        pagerIndex++;
        getAddressList();
    }
}
