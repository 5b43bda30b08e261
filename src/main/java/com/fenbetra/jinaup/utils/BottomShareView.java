/*
 * Bottom popup whose content is inflated from layout_bottom_share; the popup library shows it, and
 * no click handling is set here.
 */
package com.fenbetra.jinaup.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenbetra.jinaup.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 底部分享弹窗：微信好友、朋友圈、保存图片、复制文案、取消
 */
public class BottomShareView extends BottomPopupView {

    public BottomShareView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_bottom_share;
    }
}
