// Small replacement for XPopup (com.lxj.xpopup), which the registry does not serve. Written from
// the app's calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The content of a custom popup, handed to XPopup.asCustom. A subclass names its layout in
 * getImplLayoutId(); the layout is inflated into this view when the popup is handed to asCustom
 * (so findViewById works before show()), and onCreate() is called once after that. A subclass may
 * also add its content itself in its constructor and leave getImplLayoutId() at 0.
 * This base shows as a centred dialog; BottomPopupView shows at the bottom of the screen.
 */
public class BasePopupView extends FrameLayout {
    private boolean created;
    private Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    public BasePopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout resource inflated into this view, or 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Where the popup sits in the window (a Gravity value). */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Whether the popup fills the window's width. */
    protected boolean isFullWidth() {
        return false;
    }

    /** True while the dialog showing this popup is on screen. */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog showing this popup, if any. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Inflates the layout (and calls onCreate()) the first time, then makes a new dialog that
     * hosts this view, placed by getPopupGravity() and isFullWidth(). XPopup.asCustom calls this;
     * the caller shows the dialog.
     */
    public Dialog createDialog() {
        if (!created) {
            created = true;
            int layout = getImplLayoutId();
            if (layout != 0) {
                LayoutInflater.from(getContext()).inflate(layout, this, true);
            }
            onCreate();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(this);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getPopupGravity());
            window.setLayout(isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog = d;
        return d;
    }
}
