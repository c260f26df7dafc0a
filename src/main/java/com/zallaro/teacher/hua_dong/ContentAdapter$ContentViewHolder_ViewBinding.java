/*
 * Binds the four ContentViewHolder view fields to their views by id when constructed and nulls
 * them on unbind. findRequiredViewAsType throws IllegalStateException naming the field when an id
 * is absent from source. unbind works once only: a second call throws because target is already
 * null.
 */
package com.zallaro.teacher.hua_dong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.havscrollview.CustomHorizontalScrollView;
import com.zallaro.teacher.R;

public class ContentAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.ContentViewHolder target;

  public ContentAdapter$ContentViewHolder_ViewBinding(ContentAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.rvItemRight = Utils.findRequiredViewAsType(source, R.id.rv_item_right, "field 'rvItemRight'", RecyclerView.class);
    target.horItemScrollview = Utils.findRequiredViewAsType(source, R.id.hor_item_scrollview, "field 'horItemScrollview'", CustomHorizontalScrollView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.lookTextView = Utils.findRequiredViewAsType(source, R.id.lookTextView, "field 'lookTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call fails at the check above.
    this.target = null;

    target.rvItemRight = null;
    target.horItemScrollview = null;
    target.statusTextView = null;
    target.lookTextView = null;
  }
}
