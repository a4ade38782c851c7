/*
 * Assigns HtmlActivity's container, back button, title and right button into its fields and routes
 * the back button's click to its no-argument onClick. It keeps the target and the clicked view so
 * that unbind can undo both. The one-argument constructor searches the whole window decor view,
 * while the two-argument one searches the given root. unbind may run only once.
 */
package com.braterex.videodaofang.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.videodaofang.R;

/**
 * Wires HtmlActivity's web container, title bar views and the back click; unbind releases them.
 */
public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  private View backClickView;

  public HtmlActivity_ViewBinding(HtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted description names the field in that error.
    target.aboutWebview = Utils.findRequiredViewAsType(source, R.id.about_webview, "field 'aboutWebview'", RelativeLayout.class);
    // back is both a field and the click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HtmlActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutWebview = null;
    target.back = null;
    target.titleTv = null;
    target.rightBtn = null;

    // The anonymous listener captures target, so clearing it stops the view from keeping the
    // activity reachable after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
