/*
 * Binds special-topic product rows: picture, title, sale price and a struck-through market price.
 * When itemWidth is positive, onCreateViewHolder sizes each new row once, so the picture is
 * square. In the list layout (flag 1) the picture side is itemWidth itself. In the grid layouts
 * the row is forced to itemWidth and the picture takes the row's inner width. convert then only
 * fills in data, so rebinding never repeats the sizing.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.SepcialListInfo;

import java.util.List;
import java.util.Locale;

/**
 * 专题页锚点下的商品列表，flag为1时是单列列表，其他值是多列网格
 */
public class TopicAdapter extends BaseRecyclerAdapter<SepcialListInfo.ProductsBean> {

    /**
     * Flag of the one-column list (item_topic_child_1); the grids pass -1.
     */
    private static final int FLAG_LIST = 1;

    /**
     * In the list, the side of the square picture; in a grid, the width of a cell (the picture
     * is square and fills the cell's inner width).
     */
    private final int itemWidth;
    /**
     * Compared only with FLAG_LIST; any other value gives the grid sizing.
     */
    private final int flag;

    public TopicAdapter(Context context, @Nullable List<SepcialListInfo.ProductsBean> data, int layoutResId,
                        int itemWidth, int flag) {
        super(context, data, layoutResId);
        this.itemWidth = itemWidth;
        this.flag = flag;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // A zero or negative width leaves the inflated layout sizes untouched.
        if (itemWidth <= 0) {
            return holder;
        }
        View itemView = holder.itemView;
        ImageView productPic = holder.getView(R.id.iv_product_pic);
        int picSide = itemWidth;
        if (flag != FLAG_LIST) {
            ViewGroup.LayoutParams rowParams = itemView.getLayoutParams();
            if (rowParams != null) {
                rowParams.width = itemWidth;
                itemView.setLayoutParams(rowParams);
            }
            // Example: an itemWidth of 360, padding of 10 on each side and picture margins of 5 on
            // each side give a 330-pixel square picture.
            picSide = itemWidth - itemView.getPaddingLeft() - itemView.getPaddingRight();
            if (productPic != null && productPic.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) productPic.getLayoutParams();
                picSide -= margins.leftMargin + margins.rightMargin;
            }
        }
        // A missing picture view, or a non-positive side (padding plus margins at least as wide as
        // the cell), skips the resize.
        if (productPic != null && picSide > 0) {
            ViewGroup.LayoutParams picParams = productPic.getLayoutParams();
            picParams.width = picSide;
            picParams.height = picSide;
            productPic.setLayoutParams(picParams);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, SepcialListInfo.ProductsBean item, int position, List<Object> payloads) {
        ImageView productPic = helper.getView(R.id.iv_product_pic);
        TextView productTitle = helper.getView(R.id.tv_product_title);
        TextView discountPrice = helper.getView(R.id.tv_discount_price);
        TextView originalPrice = helper.getView(R.id.tv_original_price);

        Glide.with(getContext()).load(item.mainImgUrl).into(productPic);
        productTitle.setText(item.title);
        discountPrice.setText("¥" + formatPrice(item.salesPrice));
        // The market price is shown struck through, and only when it is above the selling price.
        originalPrice.setText("¥" + formatPrice(item.marketPrice));
        // The strike flag is ORed onto the paint's existing flags, so other paint flags are kept;
        // recycled holders simply get it set again.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.setVisibility(item.marketPrice > item.salesPrice ? View.VISIBLE : View.GONE);
    }

    private static String formatPrice(double price) {
        // Locale.US keeps the decimal separator a dot on any device locale; 12.5 becomes "12.50".
        return String.format(Locale.US, "%.2f", price);
    }
}
