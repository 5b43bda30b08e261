/*
 * Looks up each product detail view by id in the given root, stores it in the fragment's matching
 * field, and wires the clickable ones to the fragment's single onViewClicked handler, which tells
 * them apart by the View passed in. Every lookup is required, so a missing id or a wrong view type
 * fails at once with an exception instead of leaving a null field. Views bound only for clicks are
 * kept in this object's own fields, because unbind must reach them to detach their listeners. An
 * instance can be unbound once.
 */
package com.fenbetra.jinaup.view.product.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the product detail views and sends the title tabs, bottom bar buttons, back and share to
 * onViewClicked; unbind reverses every assignment.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private ProductDetailFragment target;

  /**
   * Each View field below holds a view that has a click listener, so unbind can detach it. Views
   * with no listener need no such field.
   */
  private View relativeBackView;
  private View textGoodsView;
  private View textIntroduceView;
  private View textRecommendView;
  private View relativeCartView;
  private View textOffView;
  private View textNormalCartView;
  private View textNormalBuyView;
  private View relativeCollectView;
  private View relativeChatView;
  private View textMemberBuyView;
  private View linearVipCartView;
  private View linearVipShareView;
  private View textLimitBuyView;
  private View linearLimitShareView;
  private View relativeShareView;

  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    // Kept so unbind can clear the fragment's fields later. The click listeners capture the
    // constructor argument, not this field.
    this.target = target;

    // Reused for each clickable view: the view is found first, then cast and stored, then given
    // its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout. The
    // quoted text only names the field in that error.
    target.linearLeft = Utils.findRequiredViewAsType(source, R.id.linear_left, "field 'linearLeft'", LinearLayout.class);
    // For a view that is both a field and a click target, the untyped view is found once and cast
    // separately, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.text_goods, "field 'textGoods' and method 'onViewClicked'");
    target.textGoods = Utils.castView(view, R.id.text_goods, "field 'textGoods'", TextView.class);
    textGoodsView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its re-enable step, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Second of the three title tabs, handled the same way as text_goods.
    view = Utils.findRequiredView(source, R.id.text_introduce, "field 'textIntroduce' and method 'onViewClicked'");
    target.textIntroduce = Utils.castView(view, R.id.text_introduce, "field 'textIntroduce'", TextView.class);
    textIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_recommend, "field 'textRecommend' and method 'onViewClicked'");
    target.textRecommend = Utils.castView(view, R.id.text_recommend, "field 'textRecommend'", TextView.class);
    textRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no listener are only looked up and cast.
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", View.class);
    target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerMain'", RecyclerView.class);
    // The refresh layout is bound as a SmartRefreshLayout, so refresh_main in the layout must be
    // that type or the cast fails.
    target.refreshMain = Utils.findRequiredViewAsType(source, R.id.refresh_main, "field 'refreshMain'", SmartRefreshLayout.class);
    target.textCartCount = Utils.findRequiredViewAsType(source, R.id.text_cart_count, "field 'textCartCount'", TextView.class);
    target.linearOff = Utils.findRequiredViewAsType(source, R.id.linear_off, "field 'linearOff'", LinearLayout.class);
    target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linear_normal, "field 'linearNormal'", LinearLayout.class);
    target.linearMember = Utils.findRequiredViewAsType(source, R.id.linear_member, "field 'linearMember'", LinearLayout.class);
    target.textVipPriceSave = Utils.findRequiredViewAsType(source, R.id.text_vip_price_save, "field 'textVipPriceSave'", TextView.class);
    target.textVipPriceShare = Utils.findRequiredViewAsType(source, R.id.text_vip_price_share, "field 'textVipPriceShare'", TextView.class);
    target.linearVip = Utils.findRequiredViewAsType(source, R.id.linear_vip, "field 'linearVip'", LinearLayout.class);
    target.linearLimit = Utils.findRequiredViewAsType(source, R.id.linear_limit, "field 'linearLimit'", LinearLayout.class);
    target.textLimitPriceShare = Utils.findRequiredViewAsType(source, R.id.text_limit_price_share, "field 'textLimitPriceShare'", TextView.class);
    // Apart from the three title tabs, linear_limit_share is the only view here that gets both a
    // field and a listener.
    view = Utils.findRequiredView(source, R.id.linear_limit_share, "field 'linearLimitShare' and method 'onViewClicked'");
    target.linearLimitShare = Utils.castView(view, R.id.linear_limit_share, "field 'linearLimitShare'", LinearLayout.class);
    linearLimitShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.imageCollect = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'imageCollect'", ImageView.class);
    // From here on the views have no field in the fragment. The handler sees them only through its
    // View argument, and this object keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
    relativeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_cart, "method 'onViewClicked'");
    relativeCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_off, "method 'onViewClicked'");
    textOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_normal_cart, "method 'onViewClicked'");
    textNormalCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_normal_buy, "method 'onViewClicked'");
    textNormalBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_collect, "method 'onViewClicked'");
    relativeCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_chat, "method 'onViewClicked'");
    relativeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All the purchase variants are bound together, so the layout must contain every one of these
    // ids even if only some of them are visible.
    view = Utils.findRequiredView(source, R.id.text_member_buy, "method 'onViewClicked'");
    textMemberBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_vip_cart, "method 'onViewClicked'");
    linearVipCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_vip_share, "method 'onViewClicked'");
    linearVipShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_limit_buy, "method 'onViewClicked'");
    textLimitBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_share, "method 'onViewClicked'");
    relativeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every fragment field and listener set in the constructor. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so even if a later step fails, a repeat call still sees
    // the binding as cleared.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree. Fragment code that
    // runs after unbind sees null in these fields.
    target.linearLeft = null;
    target.textGoods = null;
    target.textIntroduce = null;
    target.textRecommend = null;
    target.relativeTitle = null;
    target.statusView = null;
    target.recyclerMain = null;
    target.refreshMain = null;
    target.textCartCount = null;
    target.linearOff = null;
    target.linearNormal = null;
    target.linearMember = null;
    target.textVipPriceSave = null;
    target.textVipPriceShare = null;
    target.linearVip = null;
    target.linearLimit = null;
    target.textLimitPriceShare = null;
    target.linearLimitShare = null;
    target.relativeBottom = null;
    target.imageCollect = null;

    // Listeners are removed as well as the references, because each listener holds the fragment
    // and the views could otherwise keep calling it.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    textGoodsView.setOnClickListener(null);
    textGoodsView = null;
    textIntroduceView.setOnClickListener(null);
    textIntroduceView = null;
    textRecommendView.setOnClickListener(null);
    textRecommendView = null;
    relativeCartView.setOnClickListener(null);
    relativeCartView = null;
    textOffView.setOnClickListener(null);
    textOffView = null;
    textNormalCartView.setOnClickListener(null);
    textNormalCartView = null;
    textNormalBuyView.setOnClickListener(null);
    textNormalBuyView = null;
    relativeCollectView.setOnClickListener(null);
    relativeCollectView = null;
    relativeChatView.setOnClickListener(null);
    relativeChatView = null;
    textMemberBuyView.setOnClickListener(null);
    textMemberBuyView = null;
    linearVipCartView.setOnClickListener(null);
    linearVipCartView = null;
    linearVipShareView.setOnClickListener(null);
    linearVipShareView = null;
    textLimitBuyView.setOnClickListener(null);
    textLimitBuyView = null;
    linearLimitShareView.setOnClickListener(null);
    linearLimitShareView = null;
    relativeShareView.setOnClickListener(null);
    relativeShareView = null;
  }
}
