/*
 * Wires SearchActivity's annotated fields and its click method to the views under a given root
 * view, and undoes this in unbind. Each required lookup throws if its id is missing from the
 * layout. The two clickable views are kept in fields so that unbind can detach their listeners.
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
import com.fenbetra.jinaup.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296413;

  private View view2131297169;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_history_btn, "field 'mClearHistory' and method 'onViewClick'");
    target.mClearHistory = Utils.castView(view, R.id.clear_history_btn, "field 'mClearHistory'", ImageView.class);
    view2131296413 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then forwards the view to
    // onViewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSearchHistoryTag = Utils.findRequiredViewAsType(source, R.id.search_history_tag, "field 'mSearchHistoryTag'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_close, "field 'mSearchClose' and method 'onViewClick'");
    target.mSearchClose = Utils.castView(view, R.id.tv_search_close, "field 'mSearchClose'", TextView.class);
    view2131297169 = view;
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
    SearchActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mClearHistory = null;
    target.mSearchHistoryTag = null;
    target.mSearchClose = null;

    // Detaching the listeners drops their reference to the activity.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
  }
}
