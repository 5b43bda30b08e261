/*
 * Lays children out left to right and wraps to a new row when the next child, with its margins,
 * would pass the width inside the padding. onMeasure walks the children to size the view for
 * non-exact specs. onLayout repeats the same wrapping to build per-row view lists and heights in
 * mAllViews and mLineHeight, then places each row below the previous one. Every child's layout
 * params must be MarginLayoutParams for the casts to succeed; children inflated from XML get them
 * through generateLayoutParams.
 */
package com.fenbetra.jinaup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Scratch list for the row being built in onLayout; after layout it refers to the last row
     * visited.
     */
    private List<View> lineViews;
    /**
     * Zero or a negative value means rows are not capped.
     */
    private int MaxLine = -1;
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: with 100 px of space inside the padding and children 40, 50 and 30 px wide,
            // 40 fits and 90 fits, but 120 does not. So width becomes 90, the third child starts a
            // new row at 30, and the first row's height is added. A first child wider than the
            // space also takes this branch and adds a zero height.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) { // 换行
                width = Math.max(width, lineWidth);
                lineWidth = childWidth; // 重新开启新行，重新开始计算
                height += lineHeight;
                lineHeight = childHeight;
            } else { // 不换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last row never hits a wrap, so its width and height are folded in here. With no
            // children the loop does not run and only the padding is measured.
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // An EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED both use the content
        // size plus padding.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        lineViews = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // This is the same test as in onMeasure, but against getWidth(). GONE children still
            // take part in row breaking here, though they are skipped when placed. A first child
            // wider than the row pushes an empty, zero-height row first.
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                lineHeight = 0;
                lineWidth = 0;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            if (MaxLine > 0) {
                // Row indexes start at 0, so rows 0 through MaxLine are placed and later rows are
                // not laid out.
                if (i > MaxLine) {
                    break;
                }
            }
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams mp = (MarginLayoutParams) child.getLayoutParams();
                int leftChild = left + mp.leftMargin;
                int topChild = top + mp.topMargin;
                int rightChild = leftChild + child.getMeasuredWidth();
                int bottomChild = topChild + child.getMeasuredHeight();
                child.layout(leftChild, topChild, rightChild, bottomChild);
                left += child.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * Empties only the cached row lists; the next onLayout rebuilds them from the children.
     */
    public void clearViews() {
        if (lineViews != null && lineViews.size() > 0) {
            lineViews.clear();
        }
        if (mAllViews != null && mAllViews.size() > 0) {
            mAllViews.clear();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public void setMaxLine(int MaxLine) {
        this.MaxLine = MaxLine;
    }
}
