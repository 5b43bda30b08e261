// Small replacement for BadgeView (q.rorbin.badgeview), which the registry does not serve. Written
// from the app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small round badge with a number (white on red by default, "99+" above 99) over the top-right
 * corner of a target view; it is hidden while the number is 0 or less. If the target is a
 * FrameLayout or RelativeLayout the badge is added to it as a child pinned to its top-right
 * corner; for any other target it is drawn in the target's overlay.
 */
public class QBadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private View target;
    private OverlayBadge overlay;

    public QBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(9 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSingleLine(true);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        // Drawn in an overlay it has no parent to give it these; TextView needs them.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
        refreshOverlay();
        return this;
    }

    /** Shows the badge over this view from now on (a later call moves it to the new target). */
    public QBadgeView bindTarget(View targetView) {
        // BadgeView instead takes the target out of its parent and puts in its place a new
        // container holding the target and the badge. Here the target itself takes the badge, as a
        // child or in its overlay.
        unbind();
        target = targetView;
        if (targetView == null) {
            return this;
        }
        if (targetView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout) targetView).addView(this, lp);
        } else if (targetView instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
            ((FrameLayout) targetView).addView(this, lp);
        } else {
            overlay = new OverlayBadge();
            targetView.getOverlay().add(overlay);
            targetView.addOnLayoutChangeListener(overlay);
            refreshOverlay();
        }
        return this;
    }

    /** Shows the number, or hides the badge when it is 0 or less. */
    public QBadgeView setBadgeNumber(int badgeNumber) {
        // A negative number hides the badge here. BadgeView itself shows a plain dot without a
        // number for a negative number.
        setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        setVisibility(badgeNumber > 0 ? VISIBLE : GONE);
        refreshOverlay();
        return this;
    }

    private void unbind() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (overlay != null && target != null) {
            target.getOverlay().remove(overlay);
            target.removeOnLayoutChangeListener(overlay);
        }
        overlay = null;
        target = null;
    }

    /** Lays this view out at the target's top-right corner for drawing in the overlay. */
    private void refreshOverlay() {
        if (overlay == null || target == null) {
            return;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int right = target.getWidth();
        layout(right - w, 0, right, h);
        overlay.setBounds(right - w, 0, right, h);
        overlay.invalidateSelf();
        target.invalidate();
    }

    /** Draws the badge view into a target that cannot hold it as a child. */
    private final class OverlayBadge extends Drawable implements View.OnLayoutChangeListener {
        @Override
        public void draw(@NonNull Canvas canvas) {
            if (getVisibility() != VISIBLE) {
                return;
            }
            int save = canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            QBadgeView.this.draw(canvas);
            canvas.restoreToCount(save);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            refreshOverlay();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
