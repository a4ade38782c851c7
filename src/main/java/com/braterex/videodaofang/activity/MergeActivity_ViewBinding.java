/*
 * Connects MergeActivity's recycler view and title to their layout views and sends clicks on the
 * add, merge and back views to its onClick. The constructor finds the views and installs debounced
 * listeners; unbind reverses this and may run only once.
 */
package com.braterex.videodaofang.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.videodaofang.R;

public class MergeActivity_ViewBinding implements Unbinder {
  private MergeActivity target;

  private View addClickView;

  private View mergeClickView;

  private View backClickView;

  public MergeActivity_ViewBinding(MergeActivity target) {
    // Uses the window's decor view as the root in which views are searched.
    this(target, target.getWindow().getDecorView());
  }

  public MergeActivity_ViewBinding(final MergeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addClickView = view;
    // All three buttons share one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merge, "method 'onClick'");
    mergeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MergeActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleView = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
    mergeClickView.setOnClickListener(null);
    mergeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
