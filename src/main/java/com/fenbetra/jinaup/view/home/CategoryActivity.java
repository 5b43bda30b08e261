/*
 * Screen that shows one category's products under a title, hosting a CategoryListFragment and a
 * button that switches that list between grid and single-column modes. The static start method
 * builds the launching intent, and initViews reads it back and attaches the fragment. The toggle's
 * state lives in changClick, which the fragment also reads when new pages arrive.
 */
package com.fenbetra.jinaup.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseActivity;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_chang_layout_manager)
    ImageView mChangLayoutManager;

    private String title;
    private int cid;
    private int pageType;
    private CategoryListFragment mCategoryListFragment;
    /**
     * Toggle counter; odd means grid and even means single-column. It starts at 1 (grid) and is
     * public because CategoryListFragment reads its parity when a page loads.
     */
    public int changClick = 1;

    public static void start(Context context, String cid, String title){
        Intent intent = new Intent(context, CategoryActivity.class);
        // initViews reads "cid" as an int extra
        int categoryId = 0;
        // A non-numeric or null cid makes parseInt throw NumberFormatException, which falls back
        // to 0; for example, "12" gives 12 and "12a" gives 0.
        try {
            categoryId = Integer.parseInt(cid);
        } catch (NumberFormatException e) {
            categoryId = 0;
        }
        intent.putExtra("cid", categoryId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cid = getIntent().getIntExtra("cid", 0);
        title = getIntent().getStringExtra("title");
        pageType = getIntent().getIntExtra("conten_type",0);

        mTitle.setText(title);
        mCategoryListFragment = CategoryListFragment.newInstance(cid);
        // The fragment is created with the int cid and placed in the product_content container.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_content, mCategoryListFragment).commit();
        mChangLayoutManager.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_back_icon, R.id.iv_chang_layout_manager})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.iv_chang_layout_manager:
                // Each tap flips the parity; for example, 1 becomes 2, which is even, so items
                // switch to single-column and the icon becomes product_list_icon. Both the list
                // and the icon use the same parity test, so they stay in step.
                changClick ++;
                mCategoryListFragment.changLayoutManager(changClick % 2 == 0);
                mChangLayoutManager.setImageResource(changClick % 2 == 0 ? R.mipmap.product_list_icon : R.mipmap.product_grid_icon);
                break;
        }
    }
}
