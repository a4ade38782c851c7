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
  private VideoPingjieTypeSelectActivity target;

  private View view7f080080;

  private View view7f080179;

  private View view7f080300;

  private View view7f080303;

  private View view7f080302;

  private View view7f0802ff;

  private View view7f0802fe;

  private View view7f080301;

  private View view7f080077;

  public VideoPingjieTypeSelectActivity_ViewBinding(VideoPingjieTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPingjieTypeSelectActivity_ViewBinding(final VideoPingjieTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // The audio row is both a field and a click target; its click reaches onClick, whose switch
    // has no case for it.
    view = Utils.findRequiredView(source, R.id.clear_audio_all, "field 'clearAudioAllView' and method 'onClick'");
    target.clearAudioAllView = Utils.castView(view, R.id.clear_audio_all, "field 'clearAudioAllView'", LinearLayout.class);
    view7f080080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", ImageView.class);
    target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", ImageView.class);
    target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", ImageView.class);
    target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", ImageView.class);
    target.selectFiveView = Utils.findRequiredViewAsType(source, R.id.select_five, "field 'selectFiveView'", ImageView.class);
    target.selectSixView = Utils.findRequiredViewAsType(source, R.id.select_six, "field 'selectSixView'", ImageView.class);
    target.styleTitleView = Utils.findRequiredViewAsType(source, R.id.style_title, "field 'styleTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
    view7f080300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
    view7f080303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
    view7f080302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_four, "method 'onClick'");
    view7f0802ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_five, "method 'onClick'");
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_six, "method 'onClick'");
    view7f080301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080077 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearAudioAllView = null;
    target.titleView = null;
    target.selectOneView = null;
    target.selectTwoView = null;
    target.selectThreeView = null;
    target.selectFourView = null;
    target.selectFiveView = null;
    target.selectSixView = null;
    target.styleTitleView = null;

    view7f080080.setOnClickListener(null);
    view7f080080 = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f080300.setOnClickListener(null);
    view7f080300 = null;
    view7f080303.setOnClickListener(null);
    view7f080303 = null;
    view7f080302.setOnClickListener(null);
    view7f080302 = null;
    view7f0802ff.setOnClickListener(null);
    view7f0802ff = null;
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
    view7f080301.setOnClickListener(null);
    view7f080301 = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
  }
}
