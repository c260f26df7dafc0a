/*
 * Wires RegisterActivity's bound fields and its single click handler to views found under a root
 * view, and undoes that wiring in unbind(). Each clickable view gets a debouncing listener that
 * forwards to onViewClicked(). Each clickable view is also kept in a field here so unbind() can
 * detach its listener. Three of them (back_layout, text_login_login, text_back_login) have no
 * field on the activity and are held only here. unbind() may run once, because it clears the
 * target reference first and a second call throws.
 */
package com.zallaro.teacher.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.teacher.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings were already released.
   */
  private RegisterActivity target;

  private View textRegisterGetYzmView;

  private View textRegisterView;

  private View selectSchoolView;

  private View agreementImageView;

  private View backLayoutView;

  private View textLoginLoginView;

  private View textBackLoginView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time, with the quoted field name in the message, if the id is
    // missing or the view has the wrong type, so layout mismatches surface immediately.
    target.activityTittle = Utils.findRequiredViewAsType(source, R.id.activity_tittle, "field 'activityTittle'", TextView.class);
    target.registerUsername = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'registerUsername'", EditText.class);
    target.registerUserPwd = Utils.findRequiredViewAsType(source, R.id.register_user_pwd, "field 'registerUserPwd'", EditText.class);
    target.editRegisterPhone = Utils.findRequiredViewAsType(source, R.id.edit_register_phone, "field 'editRegisterPhone'", EditText.class);
    target.editRegisterYzm = Utils.findRequiredViewAsType(source, R.id.edit_register_yzm, "field 'editRegisterYzm'", EditText.class);
    // Views that carry both a field and a click use findRequiredView and then castView, so the raw
    // View can be kept for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.text_register_get_yzm, "field 'textRegisterGetYzm' and method 'onViewClicked'");
    target.textRegisterGetYzm = Utils.castView(view, R.id.text_register_get_yzm, "field 'textRegisterGetYzm'", TextView.class);
    textRegisterGetYzmView = view;
    // DebouncingOnClickListener drops further taps that arrive before the previous one has been
    // handled, so a fast double tap runs onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'onViewClicked'");
    target.textRegister = Utils.castView(view, R.id.text_register, "field 'textRegister'", TextView.class);
    textRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeLayoutLogin = Utils.findRequiredViewAsType(source, R.id.relativeLayout_login, "field 'relativeLayoutLogin'", LinearLayout.class);
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layoutRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_school, "field 'selectSchool' and method 'onViewClicked'");
    target.selectSchool = Utils.castView(view, R.id.select_school, "field 'selectSchool'", TextView.class);
    selectSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_view, "field 'agreementView' and method 'onViewClicked'");
    target.agreementView = Utils.castView(view, R.id.agreement_view, "field 'agreementView'", ImageView.class);
    agreementImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementTxt = Utils.findRequiredViewAsType(source, R.id.agreement_txt, "field 'agreementTxt'", TextView.class);
    target.mSmallSchoolRadioButton = Utils.findRequiredViewAsType(source, R.id.mSmallSchoolRadioButton, "field 'mSmallSchoolRadioButton'", RadioButton.class);
    target.mMiddleAndHighSchoolRadioButton = Utils.findRequiredViewAsType(source, R.id.mMiddleAndHighSchoolRadioButton, "field 'mMiddleAndHighSchoolRadioButton'", RadioButton.class);
    target.mUnivSchoolRadioButton = Utils.findRequiredViewAsType(source, R.id.mUnivSchoolRadioButton, "field 'mUnivSchoolRadioButton'", RadioButton.class);
    target.mSchoolRadioGroup = Utils.findRequiredViewAsType(source, R.id.mSchoolRadioGroup, "field 'mSchoolRadioGroup'", RadioGroup.class);
    // Click-only bindings: the activity keeps no field for these views, and only this class holds
    // them.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_login, "method 'onViewClicked'");
    textLoginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_back_login, "method 'onViewClicked'");
    textBackLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second release; the local copy is checked before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in RegisterActivity would throw NullPointerException.
    target.activityTittle = null;
    target.registerUsername = null;
    target.registerUserPwd = null;
    target.editRegisterPhone = null;
    target.editRegisterYzm = null;
    target.textRegisterGetYzm = null;
    target.textRegister = null;
    target.relativeLayoutLogin = null;
    target.layoutRegister = null;
    target.selectSchool = null;
    target.agreementView = null;
    target.agreementTxt = null;
    target.mSmallSchoolRadioButton = null;
    target.mMiddleAndHighSchoolRadioButton = null;
    target.mUnivSchoolRadioButton = null;
    target.mSchoolRadioGroup = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    textRegisterGetYzmView.setOnClickListener(null);
    textRegisterGetYzmView = null;
    textRegisterView.setOnClickListener(null);
    textRegisterView = null;
    selectSchoolView.setOnClickListener(null);
    selectSchoolView = null;
    agreementImageView.setOnClickListener(null);
    agreementImageView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    textLoginLoginView.setOnClickListener(null);
    textLoginLoginView = null;
    textBackLoginView.setOnClickListener(null);
    textBackLoginView = null;
  }
}
