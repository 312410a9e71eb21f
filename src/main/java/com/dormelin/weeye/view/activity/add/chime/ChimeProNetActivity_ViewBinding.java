/*
 * Connects ChimeProNetActivity's view fields and click handler to its layout. The constructor
 * looks up each view, stores the ones the activity uses as fields, and routes clicks on next,
 * play-sound and back to onViewClicked. unbind reverses this and can run only once.
 */
package com.dormelin.weeye.view.activity.add.chime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ChimeProNetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChimeProNetActivity target;

  private View tvNextView;

  private View ivPlaySoundView;

  private View ivBackView;

  @UiThread
  public ChimeProNetActivity_ViewBinding(ChimeProNetActivity target) {
    // Uses the window's decor view as the root, so every ID must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChimeProNetActivity_ViewBinding(final ChimeProNetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The find-required helper throws if the ID is missing or the view is of another type, so a
    // layout change shows up as soon as the activity is bound.
    target.sdv_sketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdv_sketch'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'iv_play_sound' and method 'onViewClicked'");
    target.iv_play_sound = Utils.castView(view, R.id.iv_play_sound, "field 'iv_play_sound'", ImageView.class);
    ivPlaySoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no activity field; it is kept here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChimeProNetActivity target = this.target;
    // target is cleared below, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_sketch = null;
    target.tv_next = null;
    target.iv_play_sound = null;

    // Listeners are removed so the views stop holding a reference to the activity through the
    // anonymous listeners.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
