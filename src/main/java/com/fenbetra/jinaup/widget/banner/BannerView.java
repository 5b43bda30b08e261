package com.fenbetra.jinaup.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动轮播的广告条：页面视图由调用方创建，可无限循环，底部圆点对应数据条目；
 * 只有两条数据时调用方要把视图重复一遍（A、B、A、B），循环翻页才不会缺页
 */
public class BannerView extends FrameLayout {

    /**
     * 循环时页数放大的倍数
     */
    private static final int LOOP_TIMES = 300;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final List<View> views = new ArrayList<>();
    private int itemCount;
    private int delaySeconds = 3;
    private BannerViewCreator bannerViewCreator;
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean autoPlaying;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLooping()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, delaySeconds * 1000L);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp2px(8);
        addView(dotsLayout, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 自动翻页间隔，单位秒
     */
    public BannerView delayTime(int seconds) {
        delaySeconds = Math.max(seconds, 1);
        return this;
    }

    /**
     * 提供每一页的视图
     */
    public BannerView setBannerView(BannerViewCreator creator) {
        bannerViewCreator = creator;
        return this;
    }

    /**
     * 翻页时相邻两页的间距，单位dp
     */
    public BannerView seViewPagerParams(int pageMarginDp) {
        viewPager.setPageMargin(dp2px(pageMarginDp));
        return this;
    }

    /**
     * 按数据条目生成页面和圆点，并开始自动轮播
     */
    public void build(List<?> items) {
        stopAutoPlay();
        itemCount = items == null ? 0 : items.size();
        views.clear();
        if (bannerViewCreator != null) {
            List<View> created = bannerViewCreator.createViews();
            if (created != null) {
                views.addAll(created);
            }
        }
        for (int i = 0; i < views.size(); i++) {
            final int viewIndex = i;
            views.get(i).setOnClickListener(v -> {
                if (onBannerItemClickListener != null && itemCount > 0) {
                    onBannerItemClickListener.onItemClick(viewIndex % itemCount);
                }
            });
        }
        initDots();
        viewPager.setAdapter(new BannerAdapter());
        if (isLooping()) {
            // 从中间开始，向左向右都能翻
            viewPager.setCurrentItem(views.size() * (LOOP_TIMES / 2), false);
        }
        selectDot(viewPager.getCurrentItem());
        startAutoPlay();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    private boolean isLooping() {
        return views.size() > 1;
    }

    private void initDots() {
        dotsLayout.removeAllViews();
        if (itemCount <= 1) {
            return;
        }
        int size = dp2px(6);
        for (int i = 0; i < itemCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotsLayout.addView(dot, params);
        }
    }

    private void selectDot(int position) {
        if (views.isEmpty() || itemCount == 0) {
            return;
        }
        int selected = position % views.size() % itemCount;
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private void startAutoPlay() {
        if (isLooping() && !autoPlaying) {
            autoPlaying = true;
            postDelayed(turnRunnable, delaySeconds * 1000L);
        }
    }

    private void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(turnRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 创建轮播的页面视图
     */
    public interface BannerViewCreator {
        List<View> createViews();
    }

    /**
     * 点击轮播页，position是数据条目的下标
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 页面视图循环复用：同一个视图换到新位置时先从旧位置取下
     */
    private class BannerAdapter extends PagerAdapter {

        private final Map<View, Integer> viewPositions = new HashMap<>();

        @Override
        public int getCount() {
            return isLooping() ? views.size() * LOOP_TIMES : views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position % views.size());
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            viewPositions.put(view, position);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            Integer current = viewPositions.get(view);
            if (current != null && current == position) {
                container.removeView(view);
                viewPositions.remove(view);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
