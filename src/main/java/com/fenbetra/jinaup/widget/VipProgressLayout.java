/*
 * Draws a three-step VIP level progress bar: three level icons joined by two lines, inflated from
 * a layout resource and added into this LinearLayout. Every constructor calls init, which binds
 * the icon and line fields through ButterKnife, registers this view as the click listener of the
 * three icons, and then attaches the inflated tree. setLevel switches each icon and line between
 * its highlighted and default drawable. onClick turns a tapped icon back into a level 1 to 3 and
 * passes it to the callback set through setOnLevelClickCallBack.
 */
package com.fenbetra.jinaup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;

/**
 * VIP等级进度条layout
 */

public class VipProgressLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.iv_v1)
    ImageView iv_v1;
    @BindView(R.id.iv_v2)
    ImageView iv_v2;
    @BindView(R.id.iv_v3)
    ImageView iv_v3;
    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.line_2)
    View line_2;
    /**
     * Null until setOnLevelClickCallBack is called; while null, icon taps do nothing.
     */
    private OnLevelClickCallBack onLevelClickCallBack;

    public VipProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public VipProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VipProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so the new tree is not yet part of this layout and the ids must
        // be looked up in the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip_level_progress,null);
        // Binding has to run before the listener calls below, since the icon fields stay null
        // until then.
        ButterKnife.bind(this,view);
        iv_v1.setOnClickListener(this);
        iv_v2.setOnClickListener(this);
        iv_v3.setOnClickListener(this);
        addView(view);
    }

    /**
     * Highlights every step up to the given level. For example, level 2 lights v1, v2 and line_1
     * and leaves v3 and line_2 default. Any value other than 1 or 2, including 0 or a negative
     * number, falls to the default branch and lights all three steps.
     */
    public void setLevel(int level){
        switch (level){
            case 1://VIP1
                iv_v1.setImageDrawable(getResources().getDrawable(R.mipmap.v1_progress));
                iv_v2.setImageDrawable(getResources().getDrawable(R.mipmap.v2_progress_default));
                iv_v3.setImageDrawable(getResources().getDrawable(R.mipmap.v3_progress_default));
                line_1.setBackgroundResource(R.drawable.shape_line_default);
                line_2.setBackgroundResource(R.drawable.shape_line_default);
                break;
            case 2://VIP2
                iv_v1.setImageDrawable(getResources().getDrawable(R.mipmap.v1_progress));
                iv_v2.setImageDrawable(getResources().getDrawable(R.mipmap.v2_progress));
                iv_v3.setImageDrawable(getResources().getDrawable(R.mipmap.v3_progress_default));
                line_1.setBackgroundResource(R.drawable.shape_line_white);
                line_2.setBackgroundResource(R.drawable.shape_line_default);
                break;
            default://VIP3
                iv_v1.setImageDrawable(getResources().getDrawable(R.mipmap.v1_progress));
                iv_v2.setImageDrawable(getResources().getDrawable(R.mipmap.v2_progress));
                iv_v3.setImageDrawable(getResources().getDrawable(R.mipmap.v3_progress));
                line_1.setBackgroundResource(R.drawable.shape_line_white);
                line_2.setBackgroundResource(R.drawable.shape_line_white);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three icons are registered with this listener; any other id matches no case and
        // is ignored.
        if (onLevelClickCallBack != null){
            switch (view.getId()){
                case R.id.iv_v1:
                    onLevelClickCallBack.OnLevlelClick(1);
                    break;
                case R.id.iv_v2:
                    onLevelClickCallBack.OnLevlelClick(2);
                    break;
                case R.id.iv_v3:
                    onLevelClickCallBack.OnLevlelClick(3);
                    break;
            }
        }
    }

    public void setOnLevelClickCallBack(OnLevelClickCallBack onLevelClickCallBack) {
        this.onLevelClickCallBack = onLevelClickCallBack;
    }

    /**
     * Receives the level of the tapped icon, always 1, 2 or 3.
     */
    public interface OnLevelClickCallBack{
        void OnLevlelClick(int level);
    }
}
