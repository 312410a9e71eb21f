/*
 * Connects BaseActivity's title bar views to the fields ivBack and tvTitle and routes taps on
 * iv_back to onBackClick. ButterKnife.bind in BaseActivity.setContentView creates it, and unbind
 * undoes both.
 */
package com.dormelin.weeye.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

/**
 * Binds the title bar of BaseActivity. Both views are optional, because some screens have no
 * title bar.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View viewBack;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the whole window, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    // Optional lookups give null instead of throwing when the id is absent from the layout.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = source.findViewById(R.id.iv_back);
    if (view != null) {
      viewBack = view;
      // ButterKnife's debouncing listener ignores a tap that arrives right after another has been
      // handled, so a double tap finishes the screen only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, so the target's fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
  }
}
