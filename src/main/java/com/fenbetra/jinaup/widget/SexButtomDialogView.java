/*
 * Bottom dialog that lists the given strings in a RecyclerView and forwards item taps to the
 * caller's listener. Views and the adapter are built in onCreate, which Dialog runs on the first
 * show, so setCheckedPosition can be used only after that. The window is pinned to the bottom at
 * full width and wrapping height, and a cancel row dismisses it.
 */
package com.fenbetra.jinaup.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.SexPopupWindowAdapter;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 介绍：选择性别底部弹窗
 */
public class SexButtomDialogView extends Dialog {
    private Context context;
    private SexPopupWindowAdapter sexPopupWindowAdapter;
    private RecyclerView recyclerView;
    private List<String> list;
    private boolean iscancelable;
    private boolean isBackCancelable;
    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener;

    /**
     * The two flags are only stored here and are applied in onCreate: iscancelable goes to
     * setCancelable, and isBackCancelable goes to setCanceledOnTouchOutside.
     */
    public SexButtomDialogView(Context context,List<String> list,boolean iscancelable, boolean isBackCancelable,BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_sex_popupwindow, null);
        recyclerView=mView.findViewById(R.id.recyclerView);
        LinearLayout cancel = (LinearLayout) mView.findViewById(R.id.cancel);
        cancel.setOnClickListener(view -> {
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        sexPopupWindowAdapter=new SexPopupWindowAdapter(context,list,R.layout.item_sex_popupwindow);
        recyclerView.setAdapter(sexPopupWindowAdapter);
        sexPopupWindowAdapter.setOnItemClickListener(onItemClickListener);
        setContentView(mView);
        //是否可以取消（返回键）
        setCancelable(iscancelable);
        //是否点击外部消失
        setCanceledOnTouchOutside(isBackCancelable);
        // MATCH_PARENT width and WRAP_CONTENT height override the style's window size, so the
        // sheet spans the screen width and is only as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Before the first show, sexPopupWindowAdapter is still null, so this needs the dialog to have
     * been shown. notifyDataSetChanged rebinds every row, not just the ones whose checked state
     * changed.
     */
    public void setCheckedPosition( int position){
        sexPopupWindowAdapter.setCheckedPosition(position);
        sexPopupWindowAdapter.notifyDataSetChanged();
    }

}
