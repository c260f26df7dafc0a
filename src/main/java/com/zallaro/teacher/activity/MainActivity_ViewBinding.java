/*
 * Looks up the main screen's nine tab text, image and container views in a source view and stores
 * them on the MainActivity. It then wires the four module areas so that each tap calls
 * target.onViewClicked with the tapped view. Construction and unbind pair up: unbind clears every
 * field and listener set here, and a second call throws because target is already null.
 */
package com.zallaro.teacher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;

/**
 * Binds the main screen's tab views and sends the four module taps to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * target is null after unbind, so it also serves as the flag that the bindings are live.
   */
  private MainActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View mainModulePutWorkView;

  private View mainModuleSeeWorkView;

  private View mainModuleClassView;

  private View mainModuleMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view spans the whole window, so setContentView must already have run, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.textSeeWork = Utils.findRequiredViewAsType(source, R.id.text_see_work, "field 'textSeeWork'", TextView.class);
    target.textPutWork = Utils.findRequiredViewAsType(source, R.id.text_put_work, "field 'textPutWork'", TextView.class);
    target.textClass = Utils.findRequiredViewAsType(source, R.id.text_class, "field 'textClass'", TextView.class);
    target.textUser = Utils.findRequiredViewAsType(source, R.id.text_user, "field 'textUser'", TextView.class);
    target.mainFragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mainFragment'", FrameLayout.class);
    target.imagePutWork = Utils.findRequiredViewAsType(source, R.id.image_put_work, "field 'imagePutWork'", ImageView.class);
    target.imageSeeWork = Utils.findRequiredViewAsType(source, R.id.image_see_work, "field 'imageSeeWork'", ImageView.class);
    target.imageClass = Utils.findRequiredViewAsType(source, R.id.image_class, "field 'imageClass'", ImageView.class);
    target.imageMine = Utils.findRequiredViewAsType(source, R.id.image_mine, "field 'imageMine'", ImageView.class);
    // All four module areas share the same onViewClicked and pass the tapped view as its argument.
    // DebouncingOnClickListener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.main_module_put_work, "method 'onViewClicked'");
    mainModulePutWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_module_see_work, "method 'onViewClicked'");
    mainModuleSeeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_module_class, "method 'onViewClicked'");
    mainModuleClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_module_mine, "method 'onViewClicked'");
    mainModuleMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even while the activity object
    // is still referenced.
    target.textSeeWork = null;
    target.textPutWork = null;
    target.textClass = null;
    target.textUser = null;
    target.mainFragment = null;
    target.imagePutWork = null;
    target.imageSeeWork = null;
    target.imageClass = null;
    target.imageMine = null;

    // Each anonymous listener holds the activity, so removing it breaks the link from the view
    // back to the activity.
    mainModulePutWorkView.setOnClickListener(null);
    mainModulePutWorkView = null;
    mainModuleSeeWorkView.setOnClickListener(null);
    mainModuleSeeWorkView = null;
    mainModuleClassView.setOnClickListener(null);
    mainModuleClassView = null;
    mainModuleMineView.setOnClickListener(null);
    mainModuleMineView = null;
  }
}
