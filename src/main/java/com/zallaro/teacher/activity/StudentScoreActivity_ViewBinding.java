/*
 * Finds the score screen's views in a source view and stores twelve of them on the
 * StudentScoreActivity. Five views get a debounced click listener that calls target.onViewClicked
 * with the tapped view. return_back is both a stored field and a tap target, while back_layout,
 * sure_view, select_all_layout and copy_un_complete_text are tap targets only. unbind reverses all
 * of this once and throws on a second call.
 */
package com.zallaro.teacher.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.havscrollview.CustomHorizontalScrollView;
import com.example.havscrollview.MyRecyclerView;
import com.tencent.smtt.sdk.WebView;
import com.zallaro.teacher.R;

/**
 * Binds the score screen's twelve views and sends its five taps to onViewClicked.
 */
public class StudentScoreActivity_ViewBinding implements Unbinder {
  /**
   * target is set to null by unbind, so while it is non-null the bindings are in place.
   */
  private StudentScoreActivity target;

  /**
   * These views are kept only so unbind can detach the five click listeners.
   */
  private View returnBackView;

  private View backLayoutView;

  private View sureView;

  private View selectAllLayoutView;

  private View copyUnCompleteTextView;

  public StudentScoreActivity_ViewBinding(StudentScoreActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudentScoreActivity_ViewBinding(final StudentScoreActivity target, View source) {
    this.target = target;

    View view;
    target.activityTittle = Utils.findRequiredViewAsType(source, R.id.activity_tittle, "field 'activityTittle'", TextView.class);
    // return_back is first found as a plain view, then castView turns it into a TextView and
    // throws if the type differs. That same view receives the listener.
    view = Utils.findRequiredView(source, R.id.return_back, "field 'returnBack' and method 'onViewClicked'");
    target.returnBack = Utils.castView(view, R.id.return_back, "field 'returnBack'", TextView.class);
    returnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header row is bound as a MyRecyclerView and the scroll view as a
    // CustomHorizontalScrollView. A layout that puts plain widgets at these ids therefore fails
    // here, at bind time.
    target.rvTittleRecycler = Utils.findRequiredViewAsType(source, R.id.rv_tittle_recycler, "field 'rvTittleRecycler'", MyRecyclerView.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.horTittleScrollview = Utils.findRequiredViewAsType(source, R.id.hor_tittle_scrollview, "field 'horTittleScrollview'", CustomHorizontalScrollView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", ImageView.class);
    target.bottomSelection = Utils.findRequiredViewAsType(source, R.id.bottom_selection, "field 'bottomSelection'", RelativeLayout.class);
    target.selectHead = Utils.findRequiredViewAsType(source, R.id.select_head, "field 'selectHead'", ImageView.class);
    target.tvLeftUsername = Utils.findRequiredViewAsType(source, R.id.tv_left_username, "field 'tvLeftUsername'", TextView.class);
    target.tabLayoutView = Utils.findRequiredViewAsType(source, R.id.tab_layout_view, "field 'tabLayoutView'", TabLayout.class);
    // This WebView is the com.tencent.smtt.sdk class, not android.webkit's, so the layout must
    // declare that type at this id.
    target.webViewScore = Utils.findRequiredViewAsType(source, R.id.web_view_score, "field 'webViewScore'", WebView.class);
    // The remaining four tap targets are not stored on the activity. Each one calls the same
    // onViewClicked with the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_view, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_layout, "method 'onViewClicked'");
    selectAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_un_complete_text, "method 'onViewClicked'");
    copyUnCompleteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentScoreActivity target = this.target;
    // This guard rejects a second unbind, because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be released while the activity object may still be
    // referenced.
    target.activityTittle = null;
    target.returnBack = null;
    target.rvTittleRecycler = null;
    target.listLayout = null;
    target.contentLayout = null;
    target.horTittleScrollview = null;
    target.selectAll = null;
    target.bottomSelection = null;
    target.selectHead = null;
    target.tvLeftUsername = null;
    target.tabLayoutView = null;
    target.webViewScore = null;

    // Each listener holds the activity, so removing it breaks the link from the view back to the
    // activity. The views are still non-null here only because this runs once after construction.
    returnBackView.setOnClickListener(null);
    returnBackView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    selectAllLayoutView.setOnClickListener(null);
    selectAllLayoutView = null;
    copyUnCompleteTextView.setOnClickListener(null);
    copyUnCompleteTextView = null;
  }
}
