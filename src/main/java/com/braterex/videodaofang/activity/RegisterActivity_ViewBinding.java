/*
 * Connects RegisterActivity's phone, password and confirm-password fields to their layout views
 * and routes back and register clicks to its onClick. Each view must exist in the layout, or the
 * lookup throws. unbind clears the fields and listeners and throws if it is called again.
 */
package com.braterex.videodaofang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.videodaofang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View backClickView;

  private View registerClickView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned before listeners are set, so no click can reach onClick while the fields
   * are still null.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.inputPhoneView = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhoneView'", EditText.class);
    target.inputPasswordView = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPasswordView'", EditText.class);
    target.confirmPasswordView = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPasswordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is nulled first, so a repeated call hits this check rather than the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneView = null;
    target.inputPasswordView = null;
    target.confirmPasswordView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
