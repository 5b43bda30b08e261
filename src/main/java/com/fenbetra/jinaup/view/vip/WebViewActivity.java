/*
 * Shows a page in a WebView under the shared title bar, taking the title and URL from the
 * launching Intent's "title" and "url" extras. A missing title falls back to the app name, and a
 * missing URL leaves the page blank and shows a toast. The activity has no view model and observes
 * no data.
 */
package com.fenbetra.jinaup.view.vip;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.utils.ToastUtil;

public class WebViewActivity extends AbsLifecycleActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;

    @Override
    protected void initToolBar() {
        super.initToolBar();
    }

    /**
     * The annotation marks the API 21 requirement, and the setMixedContentMode call below is also
     * guarded at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initStatusBar();
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // isEmpty treats null and "" alike, so a missing extra and an empty one both fall back to
        // the app name.
        if (TextUtils.isEmpty(title)){
            bar_tv_Title.setText(getResources().getString(R.string.app_name));
        }else {
            bar_tv_Title.setText(title);
        }
        // When the URL is empty, nothing else is configured and the WebView keeps its default
        // settings.
        if (TextUtils.isEmpty(url)){
            ToastUtil.showToast(this,"访问地址异常");
        }else {
            mWebView.loadUrl(url);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(false);
            settings.setSaveFormData(true);//保存表单数据
            settings.setSupportZoom(false);//不支持缩放
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(true);
            settings.setAppCacheEnabled(true);//是否使用缓存
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用缓存的模式
            settings.setUseWideViewPort(false);
            settings.setJavaScriptEnabled(true);//启用js
            settings.setBlockNetworkImage(false);
            settings.setDomStorageEnabled(true);
            // setMixedContentMode exists only from API 21 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            mWebView.setWebViewClient(new WebViewClient());
        }
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
    }

    @Override
    public int getLayoutId() {
        // The activity_business_college layout must contain every id bound in
        // WebViewActivity_ViewBinding.
        return R.layout.activity_business_college;
    }

    /**
     * Left empty because this page uses no view model.
     */
    @Override
    protected void bindViewModel() {

    }

}
