/*
 * Binds a SelectGradeDialog's selectGradeList, eyeCareLayout and rootLayout fields to views found
 * by id, and clears them again on unbind. The one-argument constructor searches the dialog
 * window's decor view, so the dialog's content must already be set when it runs.
 */
package com.zallaro.teacher.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;

public class SelectGradeDialog_ViewBinding implements Unbinder {
  private SelectGradeDialog target;

  public SelectGradeDialog_ViewBinding(SelectGradeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGradeDialog_ViewBinding(SelectGradeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted field name appears in that exception's message.
    target.selectGradeList = Utils.findRequiredViewAsType(source, R.id.select_grade_list, "field 'selectGradeList'", ListView.class);
    target.eyeCareLayout = Utils.findRequiredViewAsType(source, R.id.eyeCare_layout, "field 'eyeCareLayout'", FrameLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectGradeDialog target = this.target;
    // The target is nulled before the fields are cleared, so unbind works once and a second call
    // throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectGradeList = null;
    target.eyeCareLayout = null;
    target.rootLayout = null;
  }
}
