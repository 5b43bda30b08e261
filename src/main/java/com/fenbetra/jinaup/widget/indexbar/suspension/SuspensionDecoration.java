package com.fenbetra.jinaup.widget.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.fenbetra.jinaup.bean.CityListBean;
import com.fenbetra.jinaup.widget.indexbar.IndexBar;

import java.util.List;

/**
 * 城市列表分组标题，每组第一项上方画出字母标题，列表顶部悬停当前组的标题
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<CityListBean> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int mTitleHeight;
    private int colorTitleBg = Color.parseColor("#FFDFDFDF");
    private int colorTitleFont = Color.parseColor("#FF999999");
    private final int titleLeftPadding;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<CityListBean> datas) {
        this.mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        titleLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<CityListBean> datas) {
        this.mDatas = datas;
        return this;
    }

    /**
     * Rows before the data in the adapter; they get no title.
     */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        this.colorTitleBg = colorTitleBg;
        return this;
    }

    /**
     * Height in pixels.
     */
    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
        return this;
    }

    /**
     * Size in pixels.
     */
    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        paint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.colorTitleFont = colorTitleFont;
        return this;
    }

    /**
     * Data index of an adapter position, or -1 for headers and positions outside the data.
     */
    private int toDataIndex(int adapterPosition) {
        int index = adapterPosition - headerViewCount;
        return mDatas == null || index < 0 || index >= mDatas.size() ? -1 : index;
    }

    private String getTag(int dataIndex) {
        return IndexBar.getIndexTag(mDatas.get(dataIndex));
    }

    /**
     * A row starts a group when it is the first data row or its letter differs from the row above.
     */
    private boolean isGroupStart(int dataIndex) {
        return dataIndex == 0 || !getTag(dataIndex).equals(getTag(dataIndex - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataIndex = toDataIndex(parent.getChildAdapterPosition(view));
        if (dataIndex >= 0 && isGroupStart(dataIndex)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dataIndex = toDataIndex(parent.getChildAdapterPosition(child));
            if (dataIndex >= 0 && isGroupStart(dataIndex)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, getTag(dataIndex));
            }
        }
    }

    /**
     * Pins the first visible group's title to the top; the next group's title pushes it up.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int dataIndex = toDataIndex(position);
        if (dataIndex < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = getTag(dataIndex);
        boolean pushed = false;
        if (dataIndex + 1 < mDatas.size() && !tag.equals(getTag(dataIndex + 1))
                && child.getHeight() + child.getTop() < mTitleHeight) {
            c.save();
            pushed = true;
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        int top = parent.getPaddingTop();
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + mTitleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(left, top, right, bottom, paint);
        paint.setColor(colorTitleFont);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        float baseline = top + (bottom - top) / 2f + bounds.height() / 2f;
        c.drawText(tag, left + titleLeftPadding, baseline, paint);
    }
}
