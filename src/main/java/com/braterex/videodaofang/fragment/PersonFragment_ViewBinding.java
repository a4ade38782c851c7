/*
 * Binds PersonFragment's four view fields to the inflated layout and attaches a debounced listener
 * that forwards clicks on twelve views to its single onClick. unbind nulls those fields, detaches
 * each listener and clears the stored views, so it can run only once.
 */
package com.braterex.videodaofang.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.videodaofang.R;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * Every clickable view is stored so unbind can detach it; pro_label, login_or_register and
   * unregister are also exposed to the fragment as fields.
   */
  private View proLabelClickView;
  private View loginClickView;
  private View unregisterClickView;
  private View myImageClickView;
  private View myPdfClickView;
  private View myUserClickView;
  private View myPrivateClickView;
  private View mindStyleClickView;
  private View storageClickView;
  private View adviceClickView;
  private View marketClickView;
  private View updateClickView;

  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // title is bound as a field only and gets no click listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // pro_label is looked up once and used both as field and click target; castView throws unless
    // it is a TextView.
    view = Utils.findRequiredView(source, R.id.pro_label, "field 'proLabelView' and method 'onClick'");
    target.proLabelView = Utils.castView(view, R.id.pro_label, "field 'proLabelView'", TextView.class);
    proLabelClickView = view;
    // The debouncing listener drops clicks that follow another too quickly; doClick passes the
    // view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_or_register must be a TextView; updateUser changes its text and clickability.
    view = Utils.findRequiredView(source, R.id.login_or_register, "field 'loginStatusView' and method 'onClick'");
    target.loginStatusView = Utils.castView(view, R.id.login_or_register, "field 'loginStatusView'", TextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregister, "field 'unregisterView' and method 'onClick'");
    // unregister is cast to Button because the field is declared as one.
    target.unregisterView = Utils.castView(view, R.id.unregister, "field 'unregisterView'", Button.class);
    unregisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks are not stored on the fragment, but findRequiredView still
    // throws if their id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.my_image, "method 'onClick'");
    myImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pdf, "method 'onClick'");
    myPdfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_user, "method 'onClick'");
    myUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_private, "method 'onClick'");
    myPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows from here on follow the same pattern: look up the view, keep it, and forward its clicks
    // to onClick.
    view = Utils.findRequiredView(source, R.id.mind_style_all, "method 'onClick'");
    mindStyleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_all, "method 'onClick'");
    storageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_all, "method 'onClick'");
    adviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.market_all, "method 'onClick'");
    marketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // update_all is the last of the twelve clickable views; unbind releases them in this same
    // order.
    view = Utils.findRequiredView(source, R.id.update_all, "method 'onClick'");
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes PersonFragment.updateUser skip its work after the view is
    // destroyed.
    target.titleTv = null;
    target.proLabelView = null;
    target.loginStatusView = null;
    target.unregisterView = null;

    // Removing each listener drops its reference to the fragment before the stored view is
    // cleared.
    proLabelClickView.setOnClickListener(null);
    proLabelClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    unregisterClickView.setOnClickListener(null);
    unregisterClickView = null;
    myImageClickView.setOnClickListener(null);
    myImageClickView = null;
    myPdfClickView.setOnClickListener(null);
    myPdfClickView = null;
    myUserClickView.setOnClickListener(null);
    myUserClickView = null;
    myPrivateClickView.setOnClickListener(null);
    myPrivateClickView = null;
    mindStyleClickView.setOnClickListener(null);
    mindStyleClickView = null;
    storageClickView.setOnClickListener(null);
    storageClickView = null;
    adviceClickView.setOnClickListener(null);
    adviceClickView = null;
    marketClickView.setOnClickListener(null);
    marketClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
  }
}
