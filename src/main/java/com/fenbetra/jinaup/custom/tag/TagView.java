/*
 * Builds one tag with a fixed look: single-line centered 13sp text, 12dp by 5dp padding, and a
 * white rounded background whose border and text are red when checked and grey otherwise. The
 * state is applied once in the constructor, and nothing outside the class can change it
 * afterwards.
 */
package com.fenbetra.jinaup.custom.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 规格标签，选中时红字红框，未选中时灰字灰框
 */
public class TagView extends TextView {

    /**
     * State value passed to TagContainerLayout.addTag for a checked tag; 0 means not checked.
     */
    private static final int STATE_CHECKED = 1;

    private static final int COLOR_CHECKED = Color.parseColor("#FC5D7B");
    private static final int COLOR_NORMAL_TEXT = Color.parseColor("#333333");
    private static final int COLOR_NORMAL_BORDER = Color.parseColor("#DDDDDD");

    public TagView(Context context, String text, int state) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horizontal = dp(12);
        int vertical = dp(5);
        setPadding(horizontal, vertical, horizontal, vertical);
        setClickable(true);
        setState(state);
    }

    /**
     * Any value other than 1 is drawn as not checked.
     */
    private void setState(int state) {
        boolean checked = state == STATE_CHECKED;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(3));
        background.setColor(Color.WHITE);
        // Math.max keeps the border at least 1px where dp(1) truncates to 0, as at density 0.75.
        background.setStroke(Math.max(1, dp(1)), checked ? COLOR_CHECKED : COLOR_NORMAL_BORDER);
        setBackground(background);
        setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL_TEXT);
    }

    /**
     * Same conversion as the container's: 5dp at density 1.5 gives 7px, because the cast drops the
     * fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Positions are the order in which the tags were added to the container.
     */
    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
