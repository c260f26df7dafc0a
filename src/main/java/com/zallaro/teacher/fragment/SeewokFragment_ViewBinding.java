/*
 * Fills SeewokFragment's four view fields from the inflated layout by id, checking each view's
 * type, and sets them back to null on unbind. The header view is bound as a HomeworkHeaderView, so
 * the header listeners that initHeadAdapter sets up have a view to attach to.
 */
package com.zallaro.teacher.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;
import com.zallaro.teacher.view.HomeworkHeaderView;

public class SeewokFragment_ViewBinding implements Unbinder {
  private SeewokFragment target;

  public SeewokFragment_ViewBinding(SeewokFragment target, View source) {
    this.target = target;

    target.activityTittle = Utils.findRequiredViewAsType(source, R.id.activity_tittle, "field 'activityTittle'", TextView.class);
    target.listHomework = Utils.findRequiredViewAsType(source, R.id.list_homework, "field 'listHomework'", RecyclerView.class);
    target.homeworkHeaderView = Utils.findRequiredViewAsType(source, R.id.home_header_view, "field 'homeworkHeaderView'", HomeworkHeaderView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeewokFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTittle = null;
    target.listHomework = null;
    // After unbind the header and list fields are null, so a callback that reaches them later
    // would fail.
    target.homeworkHeaderView = null;
    target.backLayout = null;
  }
}
