/*
 * Wires BannerFragment's layout to its fields and sends taps on the three images to onViewClick.
 * The three text views and the root layout are bound without listeners. The clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after it has nulled
 * the fragment's references.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  /**
   * Holds the first image view only so unbind can remove its click listener; the next two fields
   * do the same for the second and third images.
   */
  private View view2131296580;

  private View view2131296581;

  private View view2131296582;

  @UiThread
  public BannerFragment_ViewBinding(final BannerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_image_pic_1, "field 'mImagePic1' and method 'onViewClick'");
    target.mImagePic1 = Utils.castView(view, R.id.iv_image_pic_1, "field 'mImagePic1'", ImageView.class);
    view2131296580 = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier tap is still
    // being handled, so a quick double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_pic_2, "field 'mImagePic2' and method 'onViewClick'");
    target.mImagePic2 = Utils.castView(view, R.id.iv_image_pic_2, "field 'mImagePic2'", ImageView.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_pic_3, "field 'mImagePic3' and method 'onViewClick'");
    target.mImagePic3 = Utils.castView(view, R.id.iv_image_pic_3, "field 'mImagePic3'", ImageView.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views only display data, so they are looked up and cast in one step with no listener.
    target.mTtitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTtitle1'", TextView.class);
    target.mTtitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mTtitle2'", TextView.class);
    target.mTtitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'mTtitle3'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePic1 = null;
    target.mImagePic2 = null;
    target.mImagePic3 = null;
    target.mTtitle1 = null;
    target.mTtitle2 = null;
    target.mTtitle3 = null;
    target.mRootLayout = null;

    // Listeners are removed through the saved view references, since the fragment's own fields
    // were cleared just above.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
