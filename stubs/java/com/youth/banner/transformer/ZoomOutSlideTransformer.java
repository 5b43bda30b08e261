// Small replacement for the Banner library's page transformer (com.youth.banner.transformer), which
// the registry does not serve in this form. Written from the app's calls.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they slide away from the centre: the page in the middle is full size
 * and opaque, a page one position away is scaled to 85% and half transparent, and pages further
 * off are hidden. A shrunk page is shifted back toward the centre so the gap between pages stays
 * the same.
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
            return;
        }
        float offset = Math.abs(position);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        int width = page.getWidth();
        int height = page.getHeight();
        // The scale is about the centre, so each side moves in by (1 - scale) / 2 of the width;
        // shifting the page by that much keeps its edge nearest the centre where it was.
        float horizontalShift = width * (1f - scale) / 2f;
        page.setPivotX(width / 2f);
        page.setPivotY(height / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? horizontalShift : -horizontalShift);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
