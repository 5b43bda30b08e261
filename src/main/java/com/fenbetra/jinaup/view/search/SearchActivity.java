/*
 * Runs the search entry screen: it shows saved search words as tappable tags and opens
 * SearchResultActivity for a typed or tapped word. The history is stored through SpUtil under
 * "historySearch" as one comma-separated string, newest word first, and SearchResultActivity
 * writes to the same string. This screen adds words in saveKeyWords and removes the string in
 * cleanHistory. Loading goes through SearchViewModel: initViews and onRestart ask it for the
 * history, and the liveDataObserve observer copies each non-null list into mHistoryKeyWords and
 * rebuilds the tags.
 */
package com.fenbetra.jinaup.view.search;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.viewmodel.SearchViewModel;
import com.fenbetra.jinaup.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AbsLifecycleActivity implements TextWatcher,TextView.OnEditorActionListener{

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.clear_history_btn)
    ImageView mClearHistory;
    @BindView(R.id.search_history_tag)
    FlowLayout mSearchHistoryTag;
    @BindView(R.id.tv_search_close)
    TextView mSearchClose;

    /**
     * Local copy of the last history list received; initSearchHistory builds one tag per entry.
     */
    private List<String> mHistoryKeyWords;
    private SearchViewModel mSearchViewModel;
    /**
     * Trimmed text of the last search submitted from the keyboard; saveKeyWords stores this value.
     */
    private String currentText;
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mHistoryKeyWords = new ArrayList<>();
        initListener();
        // Uses mSearchViewModel, so bindViewModel must have run before this; the tags appear only
        // once the history LiveData emits.
        mSearchViewModel.getHistoryWordsSearch();
        mSearchClose.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindViewModel() {
        mSearchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        mSearchViewModel.getHistoryWords().observe(this, (historyWords) -> {
            if(historyWords!=null){
                // Clearing before addAll replaces the old list rather than appending to it, so a
                // repeated emission does not double the tags.
                mHistoryKeyWords.clear();
                mHistoryKeyWords.addAll(historyWords);
                initSearchHistory();
            }
        });
    }

    private void initListener() {
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
    }


    /**
     * 初始化搜索历史
     */
    public void initSearchHistory() {
        // Removes the old tags first, since this runs again on every history emission.
        mSearchHistoryTag.removeAllViews();
        for (int i = 0; i < mHistoryKeyWords.size(); i++) {
            // Inflated with attachToRoot false so that the tag is attached once, by the addView
            // call below.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tag, mSearchHistoryTag, false);
            if (tv != null) {
                tv.setText(mHistoryKeyWords.get(i));
                tv.setMaxLines(1);
                tv.setMaxEms(15);//限制最大宽度为15个字符
                tv.setEllipsize(TextUtils.TruncateAt.END);//设置TextView的指定部分文本省略显示在哪里
                // Tapping a tag starts the result screen directly with that word, without saving
                // it again.
                tv.setOnClickListener((view) ->{
                        SearchResultActivity.start(this,(String) tv.getText());
                    }
                );

                mSearchHistoryTag.addView(tv);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @OnClick({R.id.clear_history_btn,R.id.tv_search_close})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.clear_history_btn:
                cleanHistory();
                break;
            case R.id.tv_search_close:
                finish();
                break;
        }
    }


    /**
     * 存储历史记录
     */
    public void saveKeyWords() {
        //查询现有的SP里面存在的历史记录
        String historyCount = SpUtil.getString("historySearch", "");
        //如果不包含当前搜索记录就添加
        if(!TextUtils.isEmpty(currentText)){
            // Each stored word is followed by a comma, so this matches whole words: only the same
            // word already stored is not saved again.
            if (!("," + historyCount).contains("," + currentText + ",")) {
                // Prepends the new word: with stored "b,a," and currentText "c" the value becomes
                // "c,b,a,"; with currentText "a" the check finds ",a," inside ",b,a," and nothing
                // is written.
                SpUtil.put("historySearch", currentText + "," + historyCount);
            }
        }
    }

    /**
     * 清楚搜索历史记录
     */
    public void cleanHistory() {
        // Removes the stored string and the visible tags together.
        SpUtil.remove("historySearch");  //清除storge里面缓存的数据
        mSearchHistoryTag.removeAllViews();
        Toast.makeText(this, "清除搜索历史成功", Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning true consumes it, and any other
        // action returns false so the default handling still runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            // Whitespace-only input is empty after trim and shows the prompt toast instead of
            // searching.
            if(!TextUtils.isEmpty(mEtSearch.getText().toString().trim())){
                currentText = mEtSearch.getText().toString().trim();
                saveKeyWords();
                SearchResultActivity.start(SearchActivity.this,currentText);
            }else{
                Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the history on return, so words saved on the result screen show up as tags.
        mSearchViewModel.getHistoryWordsSearch();
    }
}
