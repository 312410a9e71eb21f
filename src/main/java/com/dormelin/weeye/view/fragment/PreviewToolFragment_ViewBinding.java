/*
 * Binds a PreviewToolFragment's view fields to views found under a source root, and sends clicks
 * on ten of those views to the fragment's single OnClickView handler. The constructor looks up
 * each id and casts it where the field has a narrower type. It also keeps each clickable view in a
 * private field, so that unbind can detach its listener later. unbind clears all twelve fragment
 * fields and the ten listeners, and it may run only once per binding.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PreviewToolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private PreviewToolFragment target;

  /**
   * These hold the clickable views apart from the fragment's fields, because unbind nulls those
   * fields before it removes the listeners and needs another way to reach the views.
   */
  private View tvModeView;
  private View tvModeLView;
  private View ivRecordLView;
  private View ivSnapLView;
  private View ivCloudLView;
  private View ivUnlockLView;
  private View ivVoiceLView;
  private View ivFullScreenView;
  private View llToolLView;
  private View ivVoiceView;

  @UiThread
  public PreviewToolFragment_ViewBinding(final PreviewToolFragment target, View source) {
    this.target = target;

    View view;
    // Through the ButterKnife utilities, a missing id fails here, with the quoted description
    // naming the field and handler in the error. So every id listed below must exist in the layout
    // passed as source.
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'OnClickView'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    tvModeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a quick double tap calls OnClickView once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_l, "field 'tv_mode_l' and method 'OnClickView'");
    target.tv_mode_l = Utils.castView(view, R.id.tv_mode_l, "field 'tv_mode_l'", TextView.class);
    tvModeLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    ivRecordLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    ivSnapLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // iv_pronunciation_l is only looked up and cast. It gets no click listener and no stored view,
    // so unbind only has to null the fragment field.
    target.iv_pronunciation_l = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l, "field 'iv_pronunciation_l'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_l, "field 'iv_cloud_l' and method 'OnClickView'");
    target.iv_cloud_l = Utils.castView(view, R.id.iv_cloud_l, "field 'iv_cloud_l'", ImageView.class);
    ivCloudLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unlock_l, "field 'iv_unlock_l' and method 'OnClickView'");
    target.iv_unlock_l = Utils.castView(view, R.id.iv_unlock_l, "field 'iv_unlock_l'", ImageView.class);
    ivUnlockLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    ivVoiceLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
    target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l' and method 'OnClickView'");
    // ll_tool_l is assigned as a plain View with no cast, and is still clickable like the image
    // and text views.
    target.ll_tool_l = view;
    llToolLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // ll_tool, like iv_pronunciation_l, is bound without a click handler.
    target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewToolFragment target = this.target;
    // A second unbind on the same binding throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared first, so the fragment no longer holds views that belong to the
    // discarded layout.
    target.tv_mode = null;
    target.tv_mode_l = null;
    target.iv_record_l = null;
    target.iv_snap_l = null;
    target.iv_pronunciation_l = null;
    target.iv_cloud_l = null;
    target.iv_unlock_l = null;
    target.iv_voice_l = null;
    target.iv_full_screen = null;
    target.ll_tool_l = null;
    target.ll_tool = null;
    target.iv_voice = null;

    // Removing each listener drops the anonymous listener's reference to the fragment. The stored
    // view fields make this possible after the fragment's own references are already null.
    tvModeView.setOnClickListener(null);
    tvModeView = null;
    tvModeLView.setOnClickListener(null);
    tvModeLView = null;
    ivRecordLView.setOnClickListener(null);
    ivRecordLView = null;
    ivSnapLView.setOnClickListener(null);
    ivSnapLView = null;
    ivCloudLView.setOnClickListener(null);
    ivCloudLView = null;
    ivUnlockLView.setOnClickListener(null);
    ivUnlockLView = null;
    ivVoiceLView.setOnClickListener(null);
    ivVoiceLView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    llToolLView.setOnClickListener(null);
    llToolLView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
  }
}
