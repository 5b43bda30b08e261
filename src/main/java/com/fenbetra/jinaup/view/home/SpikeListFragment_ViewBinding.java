/*
 * Attaches the fragment's six bound view fields to views looked up by id in the given root view,
 * and detaches them again. The constructor fills each field once and fails if a required view is
 * missing or has another type. unbind then sets every field back to null and may be called only
 * once.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.fenbetra.jinaup.R;
import com.trecyclerview.SwipeRecyclerView;

public class SpikeListFragment_ViewBinding implements Unbinder {
  private SpikeListFragment target;

  @UiThread
  public SpikeListFragment_ViewBinding(SpikeListFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // field it was.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.mTopicPic = Utils.findRequiredViewAsType(source, R.id.iv_topic_pic, "field 'mTopicPic'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'mCountdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpikeListFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopicPic = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.mCountdownView = null;
  }
}
