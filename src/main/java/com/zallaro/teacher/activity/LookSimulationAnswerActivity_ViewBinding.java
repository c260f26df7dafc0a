/*
 * Connects LookSimulationAnswerActivity's fields to views found by id under a source view, which
 * defaults to the activity window's decor view. Binding happens in the constructor, and unbind()
 * undoes it. Each lookup is required, so a missing id stops construction. mBackLayout also gets a
 * debounced click listener that calls the activity's onViewClicked().
 */
package com.zallaro.teacher.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallaro.teacher.R;
import com.zallaro.teacher.view.ScrollTextView;

public class LookSimulationAnswerActivity_ViewBinding implements Unbinder {
  private LookSimulationAnswerActivity target;

  /**
   * Holds the back layout so unbind() can remove its click listener after the activity's fields
   * are cleared.
   */
  private View view7f08012a;

  public LookSimulationAnswerActivity_ViewBinding(LookSimulationAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookSimulationAnswerActivity_ViewBinding(final LookSimulationAnswerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBackLayout, "field 'mBackLayout' and method 'onViewClicked'");
    target.mBackLayout = Utils.castView(view, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.mTitleTextView, "field 'mTitleTextView'", ScrollTextView.class);
    target.mRightTitleTextView = Utils.findRequiredViewAsType(source, R.id.mRightTitleTextView, "field 'mRightTitleTextView'", TextView.class);
    target.mTitleBarTotalLayout = Utils.findRequiredViewAsType(source, R.id.mTitleBarTotalLayout, "field 'mTitleBarTotalLayout'", RelativeLayout.class);
    // mRecycleView is found under the mViewPager id, so that id must stay on a RecyclerView in the
    // layout or the cast fails.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LookSimulationAnswerActivity target = this.target;
    // A second unbind() throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.mTitleTextView = null;
    target.mRightTitleTextView = null;
    target.mTitleBarTotalLayout = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;

    // The listener is detached so the view no longer holds a reference to the activity.
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
  }
}
