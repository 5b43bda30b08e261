/*
 * Binds recommended members to list rows. Each row shows the member's nickname, their team size
 * after a label, and their head image, which Glide loads into a circular image view.
 */
package com.fenbetra.jinaup.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.base.BaseViewHolder;
import com.fenbetra.jinaup.entity.UserRecommenderVo;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 会员 - 推荐列表
 */
public class RecommendListAdapter extends BaseRecyclerAdapter<UserRecommenderVo> {


    public RecommendListAdapter(Context context, @Nullable List<UserRecommenderVo> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRecommenderVo item, int position, List<Object> payloads) {
        CircleImageView ivUserImage = helper.getView(R.id.iv_user_image);

        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvInviteNum = helper.getView(R.id.tv_invite_num);
        TextView ivInvite = helper.getView(R.id.iv_invite);


        tvUserName.setText(item.nickName);
        // totalInviteNumber is appended after the 团队人数： label, so a value of 8 reads "团队人数：8".
        tvInviteNum.setText("团队人数："+item.totalInviteNumber);
        Glide.with(context).load(item.headUrl).into(ivUserImage);


    }
}
