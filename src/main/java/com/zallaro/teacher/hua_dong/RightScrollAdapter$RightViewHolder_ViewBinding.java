/*
 * Binds RightViewHolder's tvRightScroll by id when constructed and nulls it on unbind;
 * findRequiredViewAsType throws IllegalStateException if the id is absent, and a second unbind
 * throws because target is already null.
 */
package com.zallaro.teacher.hua_dong;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;

public class RightScrollAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private RightScrollAdapter.RightViewHolder target;

  public RightScrollAdapter$RightViewHolder_ViewBinding(RightScrollAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    target.tvRightScroll = Utils.findRequiredViewAsType(source, R.id.tv_right_scroll, "field 'tvRightScroll'", TextView.class);
  }

  @Override
  public void unbind() {
    RightScrollAdapter.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightScroll = null;
  }
}
