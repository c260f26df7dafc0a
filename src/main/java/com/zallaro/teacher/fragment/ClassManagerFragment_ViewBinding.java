/*
 * Binds ClassManagerFragment's mRecycleView and connects the add_class view to onViewClicked
 * through a debouncing listener. The view is kept so unbind can remove that listener later.
 * Unbinding is allowed only once; a second call throws.
 */
package com.zallaro.teacher.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;

public class ClassManagerFragment_ViewBinding implements Unbinder {
  private ClassManagerFragment target;

  private View addClassView;

  public ClassManagerFragment_ViewBinding(final ClassManagerFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.list_class, "field 'mRecycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_class, "method 'onViewClicked'");
    addClassView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
    // double tap opens the create-class screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClassManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    // Clearing the listener drops the anonymous class's reference to the fragment, which it holds
    // through target.
    addClassView.setOnClickListener(null);
    addClassView = null;
  }
}
