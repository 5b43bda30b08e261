/*
 * Shows a row of up to three banner items, each an image loaded with Glide above a title, taken
 * from a serialized list in the fragment's arguments under "items". initView works out one square
 * size for all three images, reads the list and hands both to setView, which fills as many slots
 * as the list has entries. A tap on an image opens the page of the list entry at the same slot
 * index through OpenPageUtils, so the click handler depends on the list that initView stored.
 */
package com.fenbetra.jinaup.view.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.BaseFragment;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.utils.DisplayUtil;
import com.fenbetra.jinaup.utils.OpenPageUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class BannerFragment extends BaseFragment {

    @BindView(R.id.iv_image_pic_1)
    ImageView mImagePic1;
    @BindView(R.id.iv_image_pic_2)
    ImageView mImagePic2;
    @BindView(R.id.iv_image_pic_3)
    ImageView mImagePic3;
    @BindView(R.id.tv_title_1)
    TextView mTtitle1;
    @BindView(R.id.tv_title_2)
    TextView mTtitle2;
    @BindView(R.id.tv_title_3)
    TextView mTtitle3;
    @BindView(R.id.ll_root_layout)
    LinearLayout mRootLayout;

    /**
     * Banner entries in slot order; index 0 feeds the first image and title, index 1 the second
     * and index 2 the third.
     */
    private List<HomeListInfo.ItemsBean> lists;

    /**
     * The bundle is attached unchanged, so the caller must put the item list under "items", which
     * is the key initView reads back.
     */
    public static BannerFragment newInstance(Bundle bundle){
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each image gets a third of the screen width after 50dp is taken off for spacing; for
        // example, 1080px wide at 3x density gives (1080 - 150) / 3 = 310px per side.
        double itemWidth = (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp2px(activity, 50)) / 3;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth);
        // Requires arguments holding a Serializable list under "items"; the cast is unchecked, so
        // a list of another element type fails only when an entry is read.
        lists = (List<HomeListInfo.ItemsBean>) getArguments().getSerializable("items");
        setView(params);
        Log.d("BaseFragment", "" + lists.size());
    }

    /**
     * Every slot gets the same square size before any content is set, so all three images keep the
     * same row geometry.
     */
    private void setView(LinearLayout.LayoutParams params){
        mImagePic1.setLayoutParams(params);
        mImagePic2.setLayoutParams(params);
        mImagePic3.setLayoutParams(params);
        // Unused slots are made INVISIBLE rather than GONE, so they still take up their space. The
        // shown images therefore stay left-aligned at a fixed size. Lists of any length other than
        // 1, 2 or 3 leave every slot as the layout defines it.
        if (lists != null && lists.size() > 0) {
            if (lists.size() == 1){
                Glide.with(activity).load(lists.get(0).imgUrl).into(mImagePic1);
                mTtitle1.setText(lists.get(0).title);
                mImagePic1.setVisibility(View.VISIBLE);
                mImagePic2.setVisibility(View.INVISIBLE);
                mImagePic3.setVisibility(View.INVISIBLE);
            }else if (lists.size() == 2){
                Glide.with(activity).load(lists.get(0).imgUrl).into(mImagePic1);
                Glide.with(activity).load(lists.get(1).imgUrl).into(mImagePic2);
                mTtitle1.setText(lists.get(0).title);
                mTtitle2.setText(lists.get(1).title);
                mImagePic1.setVisibility(View.VISIBLE);
                mImagePic2.setVisibility(View.VISIBLE);
                mImagePic3.setVisibility(View.INVISIBLE);
            }else if (lists.size() == 3){
                Glide.with(activity).load(lists.get(0).imgUrl).into(mImagePic1);
                Glide.with(activity).load(lists.get(1).imgUrl).into(mImagePic2);
                Glide.with(activity).load(lists.get(2).imgUrl).into(mImagePic3);
                mTtitle1.setText(lists.get(0).title);
                mTtitle2.setText(lists.get(1).title);
                mTtitle3.setText(lists.get(2).title);
                mImagePic1.setVisibility(View.VISIBLE);
                mImagePic2.setVisibility(View.VISIBLE);
                mImagePic3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each image id maps to the list index of its slot, so tapping slot 2 or 3 needs at least that
     * many entries in lists.
     */
    @OnClick({R.id.iv_image_pic_1, R.id.iv_image_pic_2, R.id.iv_image_pic_3})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_image_pic_1:
                OpenPageUtils.openNativePage(activity, lists.get(0).jumpUrl, lists.get(0).title);
                break;
            case R.id.iv_image_pic_2:
                OpenPageUtils.openNativePage(activity, lists.get(1).jumpUrl, lists.get(1).title);
                break;
            case R.id.iv_image_pic_3:
                OpenPageUtils.openNativePage(activity, lists.get(2).jumpUrl, lists.get(2).title);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_banner;
    }
}
