/*
 * Hosts SearchListFragment for one search word and lets the user search again from its own box
 * without leaving the screen. The word arrives as the "search_word" extra set by start. A new
 * keyboard search is saved to the shared "historySearch" string and passed to the existing
 * fragment through searchData.
 */
package com.fenbetra.jinaup.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseActivity;
import com.fenbetra.jinaup.utils.SpUtil;

public class SearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener{
    @BindView(R.id.et_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_search_close)
    TextView mSearchClose;
    @BindView(R.id.iv_search_icon)
    ImageView mSearchIcon;
    @BindView(R.id.search_back)
    ImageView mSearchBack;
    /**
     * The word this screen was opened with; later searches do not change it.
     */
    private String searchWord;
    /**
     * Trimmed text of the latest keyboard search, read by saveKeyWords.
     */
    private String currentText;
    private SearchListFragment mSearchListFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Hides the close button and the search icon and shows the back arrow in their place.
        mSearchClose.setVisibility(View.GONE);
        mSearchIcon.setVisibility(View.GONE);
        mSearchBack.setVisibility(View.VISIBLE);
        searchWord = getIntent().getStringExtra("search_word");
        mSearchListFragment = SearchListFragment.newInstance(searchWord);
        // The fragment is kept in mSearchListFragment so that later searches reuse it instead of
        // starting another activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_content, mSearchListFragment).commit();
        // The word is shown only as a hint, so the box starts empty and a new search needs fresh
        // text.
        mEdtSearch.setHint(searchWord);
        mEdtSearch.setOnEditorActionListener(this);
    }

    @OnClick(R.id.search_back)
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.search_back:
                finish();
                break;
        }
    }

    public static void start(Context context, String searchWord) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // The extra key must match the one that initViews reads.
        intent.putExtra("search_word",searchWord);
        context.startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed before the empty check, so whitespace-only input shows the
            // prompt toast.
            currentText = mEdtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(currentText)) {
                saveKeyWords();
                if(mSearchListFragment!=null){
                    mSearchListFragment.searchData(currentText);
                }
            } else {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * 存储历史记录
     */
    public void saveKeyWords() {
        //查询现有的SP里面存在的历史记录
        String historyCount = SpUtil.getString("historySearch", "");
        //如果不包含当前搜索记录就添加
        if (!TextUtils.isEmpty(currentText)) {
            // Same whole-word check and newest-first comma format as SearchActivity.saveKeyWords,
            // so both screens write one shared history string.
            if (!("," + historyCount).contains("," + currentText + ",")) {
                // Prepends currentText, which keeps the newest word first in the stored string.
                SpUtil.put("historySearch", currentText + "," + historyCount);
            }
        }
    }
}
