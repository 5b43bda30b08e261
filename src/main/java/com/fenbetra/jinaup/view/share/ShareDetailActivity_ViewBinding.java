/*
 * Binds the share-detail screen's views into a ShareDetailActivity, sends clicks on five of them
 * to its onViewClick method, and undoes both in unbind. The constructor looks up each view under a
 * root view, which is the window's decor view by default, and stores it in the activity's fields.
 * It also keeps the five clickable views in its own fields so unbind can detach their listeners
 * later. unbind may run only once, since a second call finds target already null and throws.
 */
package com.fenbetra.jinaup.view.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareDetailActivity_ViewBinding implements Unbinder {
  private ShareDetailActivity target;

  private View view2131296687;

  private View view2131296558;

  private View view2131296673;

  private View view2131296694;

  private View view2131296693;

  @UiThread
  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    // Uses the activity's window decor view as the root, so every view looked up must sit in the
    // activity's content; the two-argument constructor does all the work.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDetailActivity_ViewBinding(final ShareDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // another type, so a layout that drops one of these ids fails here at construction rather than
    // later.
    target.mProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'mProductPic'", ImageView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.mZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'mZxing'", ImageView.class);
    target.iv_share_image = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'iv_share_image'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'mProductTitle'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mProductPrice'", TextView.class);
    target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mShareTitle'", TextView.class);
    target.mDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mDiscountPrice'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mOriginalPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // ll_save_photo is both stored in a field and made clickable, so it is found untyped once and
    // then cast, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.ll_save_photo, "field 'mSavePhoto' and method 'onViewClick'");
    target.mSavePhoto = Utils.castView(view, R.id.ll_save_photo, "field 'mSavePhoto'", LinearLayout.class);
    view2131296687 = view;
    // The debouncing listener ignores extra clicks that come in quick succession, so rapid taps
    // reach onViewClick once; all five clickable views share that one handler, which has to tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.ll_share_layout, "field 'mShareLayout'", LinearLayout.class);
    // The back icon, copy-text row and both share rows only take clicks and get no activity field;
    // each is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onViewClick'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_text, "method 'onViewClick'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_friends, "method 'onViewClick'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_circle, "method 'onViewClick'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching any field marks the binding as spent, so a repeated call
    // trips the check above.
    this.target = null;

    target.mProductPic = null;
    target.userImg = null;
    target.mZxing = null;
    target.iv_share_image = null;
    target.mTitle = null;
    target.userName = null;
    target.mProductTitle = null;
    target.mProductPrice = null;
    target.mShareTitle = null;
    target.mDiscountPrice = null;
    target.mOriginalPrice = null;
    target.mRecyclerView = null;
    target.mSavePhoto = null;
    target.mShareLayout = null;

    // The click listeners capture the activity, so removing them drops each view's reference back
    // to it before the stored view is nulled.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
