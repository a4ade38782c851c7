/*
 * Assigns HistoryFragment's four annotated view fields from the inflated layout and routes clicks
 * on go_to_create to its onClick. unbind reverses both steps and may run only once.
 */
package com.braterex.videodaofang.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.videodaofang.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View goToCreateView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all these views.
    target.toastAll = Utils.findRequiredViewAsType(source, R.id.toast_all, "field 'toastAll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.backView = Utils.findRequiredView(source, R.id.back, "field 'backView'");
    view = Utils.findRequiredView(source, R.id.go_to_create, "method 'onClick'");
    goToCreateView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastAll = null;
    target.recyclerView = null;
    target.titleView = null;
    target.backView = null;

    // Removing the listener releases the captured fragment.
    goToCreateView.setOnClickListener(null);
    goToCreateView = null;
  }
}
