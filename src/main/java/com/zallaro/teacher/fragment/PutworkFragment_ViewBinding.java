/*
 * Fills PutworkFragment's four view fields from the inflated layout by id and sets them back to
 * null on unbind. findRequiredViewAsType throws if an id is missing or the view has the wrong
 * type, so a layout change shows up at bind time.
 */
package com.zallaro.teacher.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zallaro.teacher.R;

public class PutworkFragment_ViewBinding implements Unbinder {
  private PutworkFragment target;

  public PutworkFragment_ViewBinding(PutworkFragment target, View source) {
    this.target = target;

    target.activityTittle = Utils.findRequiredViewAsType(source, R.id.activity_tittle, "field 'activityTittle'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.litBar = Utils.findRequiredViewAsType(source, R.id.lit_bar, "field 'litBar'", TextView.class);
  }

  @Override
  public void unbind() {
    PutworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which marks this binding as used up.
    this.target = null;

    target.activityTittle = null;
    target.backLayout = null;
    // Once webview is null, PutworkFragment.refresh stops reloading and onDestroyView skips
    // destroy.
    target.webview = null;
    target.litBar = null;
  }
}
