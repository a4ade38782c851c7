/*
 * Connects AdviceActivity's two fields and its tick-button click to the views of its layout, and
 * undoes that on unbind. The constructor looks up each required view by id and fails if one is
 * missing. It routes right_btn clicks through a listener that ignores rapid repeats. unbind clears
 * the fields and the listener and may run only once.
 */
package com.braterex.videodaofang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.braterex.videodaofang.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View rightBtnClickView;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'editTextUsername'", EditText.class);
    target.relativeLayoutUsername = Utils.findRequiredViewAsType(source, R.id.relativeLayout_username, "field 'relativeLayoutUsername'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    rightBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUsername = null;
    target.relativeLayoutUsername = null;

    rightBtnClickView.setOnClickListener(null);
    rightBtnClickView = null;
  }
}
