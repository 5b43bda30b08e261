/*
 * Paging banner. The caller gives data and a holder factory through setPages, and each page gets a
 * new Holder that creates and fills its view. When looping with more than one item, the pager
 * reports 300 times as many pages and starts in the middle. A pager position is mapped back to a
 * data index by modulo, both for binding and for forwarded listener callbacks. setPages and
 * setCanLoop rebuild the adapter, and setManualPageable only blocks finger paging.
 */
package com.fenbetra.jinaup.custom.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbetra.jinaup.custom.convenientbanner.holder.CBViewHolderCreator;
import com.fenbetra.jinaup.custom.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页轮播：每页由Holder创建和填充，可循环、可禁止手动翻页；
 * 翻页回调里的位置都是数据下标
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * 循环时页数放大的倍数
     */
    private static final int LOOP_TIMES = 300;

    /**
     * Created once in the constructor; only its adapter is replaced.
     */
    private final BannerViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * setPages copies the caller's items into this list, so later changes to the caller's list are
     * not shown until setPages is called again.
     */
    private final List<T> datas = new ArrayList<>();
    private CBViewHolderCreator<T> holderCreator;
    private boolean canLoop = true;
    /**
     * Receives data indexes, not pager indexes, for scrolled and selected events.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 指示器容器，本应用的页面自己画圆点或页码，这里只保留对齐位置
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        // The internal listener is added once and reads the field on every event, so
        // setOnPageChangeListener can be called at any time.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    // Example: with 3 items looping, pager page 452 reaches the listener as 452 %
                    // 3 = 2.
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Clears before copying, so null data leaves an empty banner. Nothing is shown until this
     * supplies a holder creator, because resetAdapter returns early without one.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        resetAdapter();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        // Rebuilds only when the value changes, because a rebuild moves the pager back to its
        // start page.
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            resetAdapter();
        }
        return this;
    }

    /**
     * 是否允许手指翻页
     */
    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        // Read on each touch event, so it takes effect at the next touch; setCurrentItem still
        // pages.
        viewPager.manualPageable = manualPageable;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        // The cast holds because the constructor gave the indicator RelativeLayout params.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Both horizontal rules are removed first. Only ALIGN_PARENT_RIGHT adds one back, so any
        // other value, including null, leaves the indicator at the left edge.
        params.removeRule(CENTER_HORIZONTAL);
        params.removeRule(ALIGN_PARENT_RIGHT);
        if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            params.addRule(ALIGN_PARENT_RIGHT);
        }
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    private boolean isLooping() {
        // A single item never loops, so it cannot be swiped into copies of itself.
        return canLoop && datas.size() > 1;
    }

    private int toRealPosition(int position) {
        // An empty list maps to 0 so there is no division by zero. Without looping, the position
        // is already below the size, so the modulo leaves it unchanged.
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void resetAdapter() {
        if (holderCreator == null) {
            return;
        }
        // A new adapter, rather than a data-change notification, makes the pager drop every old
        // page and re-read the page count.
        viewPager.setAdapter(new BannerAdapter());
        if (isLooping()) {
            // 从中间开始，向左向右都能翻
            viewPager.setCurrentItem(datas.size() * (LOOP_TIMES / 2), false);
        }
    }

    /**
     * 指示器对齐方式
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Example: 5 items looping gives 1500 pages; without looping it gives 5.
            return isLooping() ? datas.size() * LOOP_TIMES : datas.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int realPosition = toRealPosition(position);
            // 同一个Holder可能被多页共用，所以创建完视图马上填充
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), realPosition, datas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the view is enough, because nothing from a page is reused.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * 可禁止手指翻页的ViewPager
     */
    private static class BannerViewPager extends ViewPager {

        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When paging is disabled, both methods return false, so a finger never scrolls the
            // pager and touches go to the pages or the parent.
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
