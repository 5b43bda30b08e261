/*
 * Shows the products of one order as rows in a RecyclerView, each with an image, title, SKU name,
 * formatted price and count. The list arrives later through setInfoList, which swaps the reference
 * and redraws every row; until then the adapter reports zero rows. Rows are inflated with the
 * inflater passed to the constructor, and each holder gets its views through ButterKnife.
 */
package com.fenbetra.jinaup.holder.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderProductBean;
import com.fenbetra.jinaup.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 订单页-通用商品适配器
 */
public class AdapterOrderCommonProduct extends RecyclerView.Adapter<AdapterOrderCommonProduct.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;

    private List<OrderProductBean> infoList;
    /**
     * Keeps the caller's list object itself, so later changes to that list show only after another
     * notify call.
     */
    public void setInfoList(List<OrderProductBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public AdapterOrderCommonProduct(Context context,LayoutInflater layoutInflater) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row itself.
        return new AdapterOrderCommonProduct.MyViewHolder(layoutInflater.inflate(R.layout.adapter_order_common_product,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position) {
        // infoList is non-null here, since getItemCount reports zero rows while it is null.
        OrderProductBean orderProductBean = infoList.get(position);

        // Clears any tag left on the recycled image view before Glide loads the new picture into
        // it.
        holder.imageIcon.setTag(null);
        Glide.with(context).load(orderProductBean.getImageUrl()).into(holder.imageIcon);
        holder.textTitle.setText(orderProductBean.getTitle());
        holder.textSku.setText(orderProductBean.getSkuName());
        holder.textPrice.setText(StringUtils.formatString(orderProductBean.getPrice()));
        // The count is turned into a String because setText(int) would read the number as a string
        // resource id.
        holder.textCount.setText(String.valueOf(orderProductBean.getCount()));

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list, not an error.
        return infoList == null ? 0: infoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_sku)
        TextView textSku;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.text_count)
        TextView textCount;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,itemView);
        }
    }
}
