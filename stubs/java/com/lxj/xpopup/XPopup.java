// Small replacement for XPopup (com.lxj.xpopup), which the registry does not serve. Written from
// the app's calls.
package com.lxj.xpopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Popups as dialogs. get(context) returns the same XPopup for the same activity, so a later
 * get(activity).dismiss() closes what an earlier get(activity)...show() opened. asConfirm,
 * asLoading and asCustom each prepare one popup (replacing one prepared but not shown); show()
 * shows the prepared popup; dismiss() closes every popup this XPopup showed that is still open.
 * Call them on the main thread.
 */
public class XPopup {
    private static final Map<Context, XPopup> INSTANCES = new WeakHashMap<>();

    private final WeakReference<Context> context;
    private final List<Dialog> shown = new ArrayList<>();
    private Dialog pending;

    private XPopup(Context context) {
        this.context = new WeakReference<>(context);
    }

    /** The XPopup of the activity behind this context (a null context gives one that shows nothing). */
    public static XPopup get(Context context) {
        Context key = context == null ? null : activityOf(context);
        if (key == null) {
            return new XPopup(null);
        }
        synchronized (INSTANCES) {
            XPopup popup = INSTANCES.get(key);
            if (popup == null) {
                popup = new XPopup(key);
                INSTANCES.put(key, popup);
            }
            return popup;
        }
    }

    /**
     * Prepares a dialog with the title (none if empty), the content, a cancel button that only
     * closes it, and a confirm button that closes it and calls the listener.
     */
    public XPopup asConfirm(String title, String content, OnConfirmListener listener) {
        Context ctx = context.get();
        if (ctx == null) {
            return this;
        }
        // This is a platform AlertDialog, unlike XPopup, which draws its own confirm popup view.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setMessage(content)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        pending = builder.create();
        return this;
    }

    /** Prepares a dialog with a spinning progress indicator and the text; touches outside do not close it. */
    public XPopup asLoading(String text) {
        Context ctx = context.get();
        if (ctx == null) {
            return this;
        }
        float density = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        ProgressBar spinner = new ProgressBar(ctx);
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        if (!TextUtils.isEmpty(text)) {
            TextView label = new TextView(ctx);
            label.setText(text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (16 * density);
            box.addView(label, lp);
        }
        Dialog dialog = new AlertDialog.Builder(ctx).setView(box).create();
        dialog.setCanceledOnTouchOutside(false);
        pending = dialog;
        return this;
    }

    /**
     * Prepares a dialog hosting the popup view (at the bottom for a BottomPopupView). The view's
     * layout is inflated here, so its findViewById works before show().
     */
    public XPopup asCustom(BasePopupView popupView) {
        if (popupView == null || context.get() == null) {
            return this;
        }
        pending = popupView.createDialog();
        return this;
    }

    /** Shows the prepared popup, unless its activity is finishing. */
    public void show() {
        Dialog dialog = pending;
        pending = null;
        Context ctx = context.get();
        if (dialog == null || ctx == null) {
            return;
        }
        if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
            return;
        }
        shown.add(dialog);
        dialog.setOnDismissListener(d -> shown.remove(d));
        dialog.show();
    }

    /** Closes every popup this XPopup showed that is still open, and drops one prepared but not shown. */
    public void dismiss() {
        pending = null;
        for (Dialog dialog : new ArrayList<>(shown)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        shown.clear();
    }

    private static Context activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }
}
