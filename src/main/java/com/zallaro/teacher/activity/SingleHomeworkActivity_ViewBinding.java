/*
 * Finds the activity's views by id, stores them in its fields, and makes taps on the back layout
 * call onViewClicked. The one-argument constructor uses the window's decor view as the search
 * root. unbind clears those fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.zallaro.teacher.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;
import com.zallaro.teacher.view.HomeworkHeaderView;

public class SingleHomeworkActivity_ViewBinding implements Unbinder {
  private SingleHomeworkActivity target;

  /**
   * Holds the back layout so unbind can remove its listener.
   */
  private View view2131230784;

  public SingleHomeworkActivity_ViewBinding(SingleHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleHomeworkActivity_ViewBinding(SingleHomeworkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type, and the quoted text
    // names the field in that error.
    target.activityTittle = Utils.findRequiredViewAsType(source, R.id.activity_tittle, "field 'activityTittle'", TextView.class);
    target.listHomework = Utils.findRequiredViewAsType(source, R.id.list_homework, "field 'listHomework'", RecyclerView.class);
    target.homeworkHeaderView = Utils.findRequiredViewAsType(source, R.id.home_header_view, "field 'homeworkHeaderView'", HomeworkHeaderView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131230784 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers at most one
    // finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleHomeworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTittle = null;
    target.listHomework = null;
    target.homeworkHeaderView = null;

    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
