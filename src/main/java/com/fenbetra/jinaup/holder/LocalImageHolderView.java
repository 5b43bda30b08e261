/*
 * Builds one banner page with up to three side-by-side product tiles, each with a square image, a
 * shortened title and a coloured price, and opens the item's native page when its image is tapped.
 * createView sizes the tiles and inflates fragment_banner; UpdateUI then finds the child views,
 * fills between one and three tiles from the page's item list, and sets the click listeners. The
 * three setTest helpers share the same title-splitting rule, one helper per tile index.
 */
package com.fenbetra.jinaup.holder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.custom.convenientbanner.holder.Holder;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.fenbetra.jinaup.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class LocalImageHolderView implements Holder<List<HomeListInfo.ItemsBean>> {
    /**
     * Square layout params shared by all three images; they are built in createView and applied in
     * UpdateUI, so createView must run first on this instance.
     */
    private LinearLayout.LayoutParams param;
    private Context context;
    private View itemView;
    ImageView mImagePic1, mImagePic2, mImagePic3;
    TextView mTtitle1, mTtitle2, mTtitle3, mTtitlePrice1, mTtitlePrice2, mTtitlePrice3;

    @Override
    public View createView(Context context) {
        // Tile width is the screen width minus 50 dp, split three ways in integers. For example,
        // 1080 px with dp2px(50) returning 150 gives (1080 - 150) / 3 = 310.
        int itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 50)) / 3;
        param = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        // The page is inflated with no parent, so its root gets no layout params from a container
        // at this point.
        itemView = LayoutInflater.from(context).inflate(R.layout.fragment_banner, null);

        return itemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final List<HomeListInfo.ItemsBean> lists) {
        // Views are looked up again on each UpdateUI call, using the itemView stored by
        // createView.
        mImagePic1 = (ImageView) itemView.findViewById(R.id.iv_image_pic_1);
        mImagePic2 = (ImageView) itemView.findViewById(R.id.iv_image_pic_2);
        mImagePic3 = (ImageView) itemView.findViewById(R.id.iv_image_pic_3);

        mTtitle1 = (TextView) itemView.findViewById(R.id.tv_title_1);
        mTtitlePrice1 = (TextView) itemView.findViewById(R.id.tv_title_price_1);

        mTtitlePrice2 = (TextView) itemView.findViewById(R.id.tv_title_price_2);
        mTtitlePrice3 = (TextView) itemView.findViewById(R.id.tv_title_price_3);
        mTtitle2 = (TextView) itemView.findViewById(R.id.tv_title_2);
        mTtitle3 = (TextView) itemView.findViewById(R.id.tv_title_3);
        mImagePic1.setLayoutParams(param);
        mImagePic2.setLayoutParams(param);
        mImagePic3.setLayoutParams(param);

        // Only lists of size 1, 2 or 3 are drawn. Unused slots are set INVISIBLE, which keeps
        // their space so the shown tiles stay in their columns. Null, empty or longer lists leave
        // images, texts and visibility as they were.
        if (lists != null && lists.size() > 0) {
            if (lists.size() == 1) {
                Glide.with(context).load(lists.get(0).imgUrl).into(mImagePic1);
                setTest1(lists);
                mImagePic1.setVisibility(View.VISIBLE);
                mImagePic2.setVisibility(View.INVISIBLE);
                mImagePic3.setVisibility(View.INVISIBLE);
            } else if (lists.size() == 2) {
                Glide.with(context).load(lists.get(0).imgUrl).into(mImagePic1);
                Glide.with(context).load(lists.get(1).imgUrl).into(mImagePic2);
                setTest1(lists);
                setTest2(lists);

                mImagePic1.setVisibility(View.VISIBLE);
                mImagePic2.setVisibility(View.VISIBLE);
                mImagePic3.setVisibility(View.INVISIBLE);
            } else if (lists.size() == 3) {
                Glide.with(context).load(lists.get(0).imgUrl).into(mImagePic1);
                Glide.with(context).load(lists.get(1).imgUrl).into(mImagePic2);
                Glide.with(context).load(lists.get(2).imgUrl).into(mImagePic3);

                setTest1(lists);
                setTest2(lists);
                setTest3(lists);

                mImagePic1.setVisibility(View.VISIBLE);
                mImagePic2.setVisibility(View.VISIBLE);
                mImagePic3.setVisibility(View.VISIBLE);
            }
        }
        // The listeners are set on every call whatever the list size, and each opens the item at a
        // fixed index (0, 1 or 2) of the list passed to this call.
        mImagePic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPageUtils.openNativePage(context, lists.get(0).jumpUrl, lists.get(0).title);
            }
        });
        mImagePic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPageUtils.openNativePage(context, lists.get(1).jumpUrl, lists.get(1).title);
            }
        });
        mImagePic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenPageUtils.openNativePage(context, lists.get(2).jumpUrl, lists.get(2).title);
            }
        });

    }

    /**
     * Fills the third tile. A title longer than 10 characters is split: its first 10 characters go
     * in the title view, and its last 3 characters plus "..." are put before the price. For
     * example, "ABCDEFGHIJKL" shows "ABCDEFGHIJ" and "JKL..." followed by the price. Titles of 10
     * characters or fewer are shown whole with no prefix.
     */
    private void setTest3(List<HomeListInfo.ItemsBean> lists) {
        String title3;
        String title4;
        if (lists.get(2).title.length() > 10) {
            title3 = lists.get(2).title.substring(0, 10);
            title4 = lists.get(2).title.substring(lists.get(2).title.length() - 3, lists.get(2).title.length()) + "...";
        } else {
            title3 = lists.get(2).title;
            title4 = "";
        }
        mTtitle3.setText(title3);
        // Html.fromHtml turns the font tag into a coloured span, so only the price is coloured and
        // the title tail before it keeps the default colour.
        mTtitlePrice3.setText(Html.fromHtml(title4 + "<font color='#FF527F'>¥" + StringUtils.formatString(lists.get(2).salesPrice) + "</font>"));
    }

    /**
     * Fills the second tile with the same rule: first 10 characters as the title, and the last 3
     * plus "..." before the price when the title is over 10 characters.
     */
    private void setTest2(List<HomeListInfo.ItemsBean> lists) {
        String title1;
        String title2;
        if (lists.get(1).title.length() > 10) {
            title1 = lists.get(1).title.substring(0, 10);
            title2 = lists.get(1).title.substring(lists.get(1).title.length() - 3, lists.get(1).title.length()) + "...";
        } else {
            title1 = lists.get(1).title;
            title2 = "";
        }
        mTtitle2.setText(title1);
        mTtitlePrice2.setText(Html.fromHtml(title2 + "<font color='#FF527F'>¥" + StringUtils.formatString(lists.get(1).salesPrice) + "</font>"));
    }

    /**
     * Fills the first tile; it is called for every list size from 1 to 3, with the same split of
     * titles longer than 10 characters and the same coloured price.
     */
    private void setTest1(List<HomeListInfo.ItemsBean> lists) {
        String title1;
        String title2;
        if (lists.get(0).title.length() > 10) {
            title1 = lists.get(0).title.substring(0, 10);
            title2 = lists.get(0).title.substring(lists.get(0).title.length() - 3, lists.get(0).title.length()) + "...";
        } else {
            title1 = lists.get(0).title;
            title2 = "";
        }
        mTtitle1.setText(title1);
        mTtitlePrice1.setText(Html.fromHtml(title2 + "<font color='#FF527F'>¥" + StringUtils.formatString(lists.get(0).salesPrice) + "</font>"));
    }
}
