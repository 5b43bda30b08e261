/*
 * Connects SearchResultActivity's four annotated fields to views under a root view and clears them
 * in unbind. Only the back arrow gets a click listener, which is routed to onViewClick. Its view
 * is kept in a field so that unbind can remove that listener.
 */
package com.fenbetra.jinaup.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view2131296875;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Looks up views under the window's decor view, which needs the content layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchClose = Utils.findRequiredViewAsType(source, R.id.tv_search_close, "field 'mSearchClose'", TextView.class);
    // A missing back view makes this lookup throw, because the binding is required.
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onViewClick'");
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", ImageView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEdtSearch'", EditText.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mSearchIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchClose = null;
    target.mSearchBack = null;
    target.mEdtSearch = null;
    target.mSearchIcon = null;

    // Removing the listener drops its reference to the activity.
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
  }
}
