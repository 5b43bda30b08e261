/*
 * Hosts a topic list. start() packs a cid and a title into the Intent, and initViews reads them
 * back, shows the title and places a TopicListFragment for that cid in the product_content
 * container. That fragment can later replace the title through setTitle.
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

/**
 * 列表的界面
 */
public class TopicActivity extends BaseActivity {
    private static final String PAGE_CID = "cid";
    private static final String PAGE_TITLE = "title";
    @BindView(R.id.tv_title)
    TextView mTitle;
    private String cid;
    private String title;


    @Override
    public void initViews(Bundle savedInstanceState) {

        cid = getIntent().getStringExtra(PAGE_CID);
        title = getIntent().getStringExtra(PAGE_TITLE);
        mTitle.setText(title);
        // replace rather than add, so only one list fragment sits in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.product_content, TopicListFragment.newInstance(cid))
                .commit();

    }


    /**
     * Overloads Activity.setTitle with a String parameter, so calls passing a String land here and
     * change the tv_title text, not the window title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @OnClick({R.id.iv_back_icon, R.id.iv_chang_layout_manager})
    void onViewClick(View v) {
        // Both bound icons route here; only the back icon's id finishes the activity.
        if (v.getId() == R.id.iv_back_icon) {
            finish();
        }
    }

    public static void start(Context context, String cid, String title) {
        Intent starter = new Intent(context, TopicActivity.class);
        starter.putExtra(PAGE_CID, cid);
        starter.putExtra(PAGE_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic;
    }

}
