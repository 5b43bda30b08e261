/*
 * Shows the picked refund images as tiles, with a trailing add tile as long as the list does not
 * hold exactly six. Each image tile loads its string with Glide and shows a delete control that
 * passes its position to the activity's checkDelete. The add tile calls checkAdd instead.
 * getItemCount and onBindViewHolder follow the same rule: a null list gives just the add tile,
 * exactly six images give no add tile, and any other size adds one add tile after the images.
 */
package com.fenbetra.jinaup.picker.order.refund.apply.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.picker.OnItemClickListener;
import com.fenbetra.jinaup.view.order.refund.apply.OrderRefundApplyActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterOrderRefundApplyImage extends RecyclerView.Adapter<AdapterOrderRefundApplyImage.MyViewHolder> {

    /**
     * Typed as OrderRefundApplyActivity because the tiles call its checkAdd and checkDelete.
     */
    private OrderRefundApplyActivity activity;
    private LayoutInflater layoutInflater;
    private List<String> infoList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so later changes by the caller appear only after another
     * notify.
     */
    public void setInfoList(List<String> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public AdapterOrderRefundApplyImage(OrderRefundApplyActivity activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.adapter_order_refund_apply, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // A null list makes the count 1, so the only position bound here is the add tile.
        if (infoList == null) {
            myViewHolder.relativeDelete.setVisibility(View.GONE);
            myViewHolder.imageIcon.setImageResource(R.mipmap.order_refund_add);
            myViewHolder.imageIcon.setOnClickListener((v) -> activity.checkAdd());
            myViewHolder.relativeDelete.setOnClickListener(null);
        } else {
            // With six images every position is an image and no add tile exists.
            if (infoList.size() == 6) {
                String uri = infoList.get(i);
                myViewHolder.relativeDelete.setVisibility(View.VISIBLE);
                myViewHolder.imageIcon.setTag(null);
                Glide.with(activity).load(uri).into(myViewHolder.imageIcon);
                // Listeners are reset on every bind because a recycled holder may have been an add
                // tile before.
                myViewHolder.imageIcon.setOnClickListener(null);
                // The position is read when the click happens, not taken from i, so it stays
                // correct after rows shift.
                myViewHolder.relativeDelete.setOnClickListener((v) -> activity.checkDelete(myViewHolder.getAdapterPosition()));
            } else {
                // The index one past the last image is the add tile. With 3 images, positions 0 to
                // 2 load images and position 3 is the add tile.
                if (infoList.size() == i) {
                    myViewHolder.relativeDelete.setVisibility(View.GONE);
                    myViewHolder.imageIcon.setImageResource(R.mipmap.order_refund_add);
                    myViewHolder.imageIcon.setOnClickListener((v) -> activity.checkAdd());
                    myViewHolder.relativeDelete.setOnClickListener(null);
                } else {
                    String uri = infoList.get(i);
                    myViewHolder.relativeDelete.setVisibility(View.VISIBLE);
                    myViewHolder.imageIcon.setTag(null);
                    Glide.with(activity).load(uri).into(myViewHolder.imageIcon);
                    myViewHolder.imageIcon.setOnClickListener(null);
                    myViewHolder.relativeDelete.setOnClickListener((v) -> activity.checkDelete(myViewHolder.getAdapterPosition()));
                }
            }
        }

        if (onItemClickListener != null) {
            myViewHolder.itemView.setOnClickListener((v) -> onItemClickListener.onItemClick(myViewHolder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 1, three images give 4, and six images give 6.
        if (infoList == null) {
            return 1;
        } else {
            if (infoList.size() == 6) {
                return infoList.size();
            } else {
                return infoList.size() + 1;
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.relative_delete)
        RelativeLayout relativeDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
