/*
 * One banner page. The banner calls createView, then UpdateUI with the page's data index and item.
 */
package com.fenbetra.jinaup.custom.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播一页：先创建页面视图，再填充该位置的数据
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
