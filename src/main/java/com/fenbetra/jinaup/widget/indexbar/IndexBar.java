package com.fenbetra.jinaup.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.jinaup.bean.CityListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市列表右侧的字母索引条，按下字母时提示该字母并滚动到对应城市
 */
public class IndexBar extends View {

    private static final String OTHER_TAG = "#";
    /**
     * Letter cells are always sized as if all 27 indexes were shown, so a short real index stays
     * compact and centred.
     */
    private static final int FULL_INDEX_COUNT = 27;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexDatas = new ArrayList<>();
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private List<CityListBean> mSourceDatas;
    private int headerViewCount;
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        initIndexDatas();
    }

    /**
     * The index letter of a city: its first character upper-cased when that is an ASCII letter,
     * otherwise "#". The list decoration uses the same letters for its group titles.
     */
    public static String getIndexTag(CityListBean bean) {
        String city = bean == null || bean.getCity() == null ? null : bean.getCity().trim();
        if (TextUtils.isEmpty(city)) {
            return OTHER_TAG;
        }
        char first = city.charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        return OTHER_TAG;
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        this.mPressedShowTextView = textView;
        return this;
    }

    /**
     * true shows only the letters that occur in the data, false shows A to Z and "#".
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<CityListBean> sourceDatas) {
        this.mSourceDatas = sourceDatas;
        initIndexDatas();
        return this;
    }

    /**
     * Rows before the data in the list, added to a city's index when scrolling to it.
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private void initIndexDatas() {
        indexDatas.clear();
        if (needRealIndex) {
            if (mSourceDatas != null) {
                boolean hasOther = false;
                for (CityListBean bean : mSourceDatas) {
                    String tag = getIndexTag(bean);
                    if (OTHER_TAG.equals(tag)) {
                        hasOther = true;
                    } else if (!indexDatas.contains(tag)) {
                        indexDatas.add(tag);
                    }
                }
                Collections.sort(indexDatas);
                if (hasOther) {
                    indexDatas.add(OTHER_TAG);
                }
            }
        } else {
            for (char c = 'A'; c <= 'Z'; c++) {
                indexDatas.add(String.valueOf(c));
            }
            indexDatas.add(OTHER_TAG);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        int width = resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int defaultHeight = (int) (cellHeightFor(paint.getTextSize()) * FULL_INDEX_COUNT)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    private float cellHeightFor(float textSize) {
        return textSize * 1.5f;
    }

    private float getCellHeight() {
        float content = getHeight() - getPaddingTop() - getPaddingBottom();
        return content / FULL_INDEX_COUNT;
    }

    /**
     * Top of the first cell; the letters are centred vertically.
     */
    private float getCellsTop() {
        float content = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (content - getCellHeight() * indexDatas.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        float cellHeight = getCellHeight();
        float top = getCellsTop();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < indexDatas.size(); i++) {
            paint.setFakeBoldText(i == pressedIndex);
            canvas.drawText(indexDatas.get(i), centerX, top + cellHeight * i + baselineOffset, paint);
        }
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#33000000"));
                int index = (int) ((event.getY() - getCellsTop()) / getCellHeight());
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                if (index != pressedIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    pressedIndex = index;
                    onLetterPressed(indexDatas.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                pressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the letter in the hint view and scrolls the list to the first city with that letter.
     */
    private void onLetterPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(getIndexTag(mSourceDatas.get(i)))) {
                mLayoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
