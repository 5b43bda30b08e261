/*
 * Three-tab sort bar for composite, newest and price. Each tap highlights the tapped tab's label,
 * updates sortType and reports it to the listener set through addItemClickListener. sortType is 1
 * for composite and 2 for newest, while the price tab toggles between 3 (ascending) and 4
 * (descending) on successive taps, tracked by clickNum. Switching to another tab resets that count
 * and the price arrow.
 */
package com.fenbetra.jinaup.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;

/**
 * 介绍：选择商品不同的排序方式
 */
public class SortProductTabLayout extends FrameLayout implements View.OnClickListener {

    FrameLayout sortComposite, sortNewest, sortPrice;
    TextView sortCompositeName, sortNewestName, sortPriceName;
    /**
     * Counts price-tab taps since another tab was last chosen; 0 means price is not the active
     * sort.
     */
    private int  clickNum=0;
    /**
     * Starts at 1 so it matches the composite tab that checkInit highlights.
     */
    private  int sortType=1;
    ItemClickListener mOnItemClickListener;
    private Context context;

    public SortProductTabLayout(final Context context) {
        this(context, null);
    }

    public SortProductTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortProductTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        this.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups below search the inflated children.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.sort_tab_layout, this,
                true);
        sortComposite = (FrameLayout) mView.findViewById(R.id.sort_composite);
        sortNewest = (FrameLayout) mView.findViewById(R.id.sort_newest);
        sortPrice = (FrameLayout) mView.findViewById(R.id.sort_price);
        sortCompositeName = mView.findViewById(R.id.tv_sort_composite);
        sortNewestName = mView.findViewById(R.id.tv_sort_newest);
        sortPriceName = mView.findViewById(R.id.tv_sort_price);
        sortComposite.setOnClickListener(this);
        sortNewest.setOnClickListener(this);
        sortPrice.setOnClickListener(this);
        checkInit();

    }

    /**
     * Only two labels are coloured here; the price label keeps its layout colour until a tab is
     * tapped.
     */
    private void checkInit() {
        sortCompositeName.setTextColor(getResources().getColor(R.color.color_FC5D7B));
        sortNewestName.setTextColor(getResources().getColor(R.color.black_66));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.sort_composite:
                sortType = 1;
                clickNum = 0;
                setDrawableLeft();
                sortCompositeName.setTextColor(getResources().getColor(R.color.color_FC5D7B));
                sortNewestName.setTextColor(getResources().getColor(R.color.black_66));
                sortPriceName.setTextColor(getResources().getColor(R.color.black_66));
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(sortType);
                }
                break;
            case R.id.sort_newest:
                clickNum = 0;
                sortType = 2;
                setDrawableLeft();
                sortCompositeName.setTextColor(getResources().getColor(R.color.black_66));
                sortPriceName.setTextColor(getResources().getColor(R.color.black_66));
                sortNewestName.setTextColor(getResources().getColor(R.color.color_FC5D7B));
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(sortType);
                }
                break;
            case R.id.sort_price:
                // sortType is not set in this branch. setDrawableLeft assigns 3 or 4 from the
                // incremented clickNum, so it must run before the listener is called.
                sortCompositeName.setTextColor(getResources().getColor(R.color.black_66));
                sortNewestName.setTextColor(getResources().getColor(R.color.black_66));
                sortPriceName.setTextColor(getResources().getColor(R.color.color_FC5D7B));
                clickNum++;
                setDrawableLeft();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(sortType);
                }
                break;
            default:
                break;
        }
    }

    private void setDrawableLeft() {
        Drawable drawable=null;
        if(clickNum==0){
            drawable = getResources().getDrawable(R.mipmap.sort_price_icon_default);
        }else if (clickNum%2!=0) {
            sortType=3;
            //升序
            drawable = getResources().getDrawable(R.mipmap.sort_price_ascending_icon);
        } else {
            sortType=4;
            //降序
            drawable = getResources().getDrawable(R.mipmap.sort_price_descending_icon);
        }
        // setCompoundDrawables draws a drawable only with explicit bounds, so the drawable is
        // first sized to its own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sortPriceName.setCompoundDrawables(null, null, drawable, null);//只放右边
    }

    public void addItemClickListener(ItemClickListener onItemclickListener) {
        mOnItemClickListener = onItemclickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int sortType);
    }

}
