/*
 * Lays out tag views in rows from left to right, starting a new row when the next tag plus the
 * spacing would pass the width inside the padding. addTag creates a TagView and appends it; its
 * click and long click look up whatever listener is set at the moment of the click. onMeasure and
 * onLayout walk the children in the same order with the same wrap test, so the rows that are
 * measured are the rows that are laid out. Gone children take no space, and a tag wider than a row
 * is cut to the row width.
 */
package com.fenbetra.jinaup.custom.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签容器，标签从左到右排列，放不下时换行
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Both gaps are set once to 10dp in pixels; at density 1.5 that is 15px.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    /**
     * Read when a tag is clicked, so replacing it after the tags were added still takes effect.
     */
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    /**
     * Appends a tag. state 1 draws it checked, 0 not checked. The tag's position is the number of
     * tags added before it.
     */
    public void addTag(String text, int state) {
        // Captured once, so the position reported on click is the index at add time; after
        // removeAllTags the next tag starts again at 0.
        final int position = getChildCount();
        // A null text is shown and reported as an empty string.
        final String tagText = text == null ? "" : text;
        TagView tagView = new TagView(getContext(), tagText, state);
        tagView.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(position, tagText);
            }
        });
        // Returns false when no listener is set, leaving the long click unconsumed.
        tagView.setOnLongClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagLongClick(position, tagText);
                return true;
            }
            return false;
        });
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every tag fits on one row; otherwise the row width is the spec size
        // minus the horizontal padding.
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int height = 0;
        boolean firstInLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than the row is counted at the row width, matching the clip that
            // onLayout applies.
            int childWidth = Math.min(child.getMeasuredWidth(), available);
            int childHeight = child.getMeasuredHeight();
            // Example with 10px spacing and 300px available: widths 120, 120 and 80 give 120, then
            // 250, then 340, so the third tag wraps onto a new row.
            int needed = firstInLine ? childWidth : lineWidth + horizontalSpacing + childWidth;
            if (!firstInLine && needed > available) {
                // Wrap: close the current row and start a new one with this tag.
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            firstInLine = false;
        }
        // Closes the last row, which the loop never wraps; with no visible children the height
        // stays 0 plus padding.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        height += lineHeight;

        // EXACTLY takes the given width; otherwise the width is the widest row plus padding,
        // capped by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : maxLineWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean firstInLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = Math.min(child.getMeasuredWidth(), available);
            int childHeight = child.getMeasuredHeight();
            // left minus the left padding is the width used so far in this row, so this is the
            // same test as in onMeasure.
            if (!firstInLine && left + horizontalSpacing + childWidth - getPaddingLeft() > available) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
                firstInLine = true;
            }
            if (!firstInLine) {
                left += horizontalSpacing;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            firstInLine = false;
        }
    }

    /**
     * Converts dp to pixels; the cast drops the fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
