/*
 * Hosts a SpikeListFragment under a fixed title and a back button. start() packs cid and title
 * into the intent extras, and initViews reads them back before placing the fragment.
 */
package com.fenbetra.jinaup.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseActivity;

public class SpikeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;//标题

    private String cid;//商品类型id
    private String title;//商品类型标签

    @Override
    public void initViews(Bundle savedInstanceState) {
        cid = getIntent().getStringExtra("cid");
        title = getIntent().getStringExtra("title");
        mTitle.setText("限时秒杀");
        // replace swaps whatever sits in product_content for a new SpikeListFragment each time
        // initViews runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_content, SpikeListFragment.newInstance()).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }

    /**
     * Only the back icon acts; clicks on the layout icon fall to default and do nothing.
     */
    @OnClick({R.id.iv_back_icon, R.id.iv_chang_layout_manager})
    void onViewClick(View v) {
        switch (v.getId()) {
            //回退
            case R.id.iv_back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The extras set here are the ones initViews reads back; either may be null.
     */
    public static void start(Context context, String cid, String title) {
        Intent intent = new Intent(context, SpikeActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
