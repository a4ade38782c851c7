/*
 * Assigns VideoPingjieTypeSelectActivity's title, style title, six selection marks and audio row
 * into its fields. Clicks from nine views go to the activity's single onClick(View), which tells
 * them apart by the view passed in. Each clicked view is kept in its own field so that unbind can
 * clear its listener. unbind also nulls the target's fields and may run only once. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.braterex.videodaofang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.videodaofang.R;

/**
 * Wires VideoPingjieTypeSelectActivity's views and its nine click targets.
 */
public class VideoPingjieTypeSelectActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null after unbind, and the check on it stops a second unbind.
   */
  private VideoPingjieTypeSelectActivity target;

  /**
   * Each ClickView field holds a view that was given a listener, because unbind must remove
   * listeners even from views the target holds no field for.
   */
  private View clearAudioClickView;

  /**
   * process, the six type rows and back are click-only: no target field points to them, so these
   * fields are unbind's only handle on them.
   */
  private View processClickView;

  private View typeOneClickView;

  private View typeTwoClickView;

  private View typeThreeClickView;

  private View typeFourClickView;

  private View typeFiveClickView;

  private View typeSixClickView;

  private View backClickView;

  public VideoPingjieTypeSelectActivity_ViewBinding(VideoPingjieTypeSelectActivity target) {
    // Searching from the decor view covers the whole window, title bar included.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPingjieTypeSelectActivity_ViewBinding(final VideoPingjieTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // The audio row is both a field and a click target; its click reaches onClick, whose switch
    // has no case for it.
    view = Utils.findRequiredView(source, R.id.clear_audio_all, "field 'clearAudioAllView' and method 'onClick'");
    // castView checks that the found view is a LinearLayout. The same instance then serves as both
    // the field and the click source, so it is found once.
    target.clearAudioAllView = Utils.castView(view, R.id.clear_audio_all, "field 'clearAudioAllView'", LinearLayout.class);
    clearAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // Each required lookup throws with the quoted field name when the id is absent or the view has
    // another class. Every lookup is independent of the others.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", ImageView.class);
    target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", ImageView.class);
    target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", ImageView.class);
    target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", ImageView.class);
    target.selectFiveView = Utils.findRequiredViewAsType(source, R.id.select_five, "field 'selectFiveView'", ImageView.class);
    target.selectSixView = Utils.findRequiredViewAsType(source, R.id.select_six, "field 'selectSixView'", ImageView.class);
    target.styleTitleView = Utils.findRequiredViewAsType(source, R.id.style_title, "field 'styleTitleView'", TextView.class);
    // No cast is done here, since only the click handler needs this view.
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    processClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six type rows share the same onClick, and the activity tells them apart by the id of the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
    typeOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
    typeTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
    typeThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_four, "method 'onClick'");
    typeFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_five, "method 'onClick'");
    typeFiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_six, "method 'onClick'");
    typeSixClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back goes through the same onClick as the other eight views, not through a separate handler.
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
    VideoPingjieTypeSelectActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views found as target fields are nulled here; the click-only views are released
    // through their own fields below.
    target.clearAudioAllView = null;
    target.titleView = null;
    target.selectOneView = null;
    target.selectTwoView = null;
    target.selectThreeView = null;
    target.selectFourView = null;
    target.selectFiveView = null;
    target.selectSixView = null;
    target.styleTitleView = null;

    // Each anonymous listener captures target. Clearing them one by one stops any view from
    // keeping the activity reachable after unbind.
    clearAudioClickView.setOnClickListener(null);
    clearAudioClickView = null;
    processClickView.setOnClickListener(null);
    processClickView = null;
    typeOneClickView.setOnClickListener(null);
    typeOneClickView = null;
    typeTwoClickView.setOnClickListener(null);
    typeTwoClickView = null;
    typeThreeClickView.setOnClickListener(null);
    typeThreeClickView = null;
    typeFourClickView.setOnClickListener(null);
    typeFourClickView = null;
    typeFiveClickView.setOnClickListener(null);
    typeFiveClickView = null;
    typeSixClickView.setOnClickListener(null);
    typeSixClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
