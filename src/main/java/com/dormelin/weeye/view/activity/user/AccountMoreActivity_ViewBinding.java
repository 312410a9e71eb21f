/*
 * Connects AccountMoreActivity's @BindView fields and its @OnClick handler to views in the layout.
 * The constructor looks up each required view under source and casts it to the field's type. For
 * the five clickable rows it installs a DebouncingOnClickListener that forwards to onViewClicked,
 * and it keeps each of those rows in a private field so unbind can detach the listener. unbind may
 * run only once: it clears target, nulls every bound field, removes the listeners and then calls
 * the base unbind.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SwitchButton;

public class AccountMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountMoreActivity target;

  private View view7f090622;

  private View view7f090128;

  private View view7f090034;

  private View view7f09041e;

  private View view7f09008d;

  @UiThread
  public AccountMoreActivity_ViewBinding(AccountMoreActivity target) {
    // Using the window's decor view as the root means the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMoreActivity_ViewBinding(final AccountMoreActivity target, View source) {
    // The base constructor binds the BaseActivity fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.ivUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'ivUpdateDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // about_layout is both a field and a click target, so it is found once, cast for the field,
    // and the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    view7f090034 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboveAboutLine = Utils.findRequiredViewAsType(source, R.id.line_above_about_layout, "field 'aboveAboutLine'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_keep_alive, "field 'switchButton'", SwitchButton.class);
    target.switchWindow = Utils.findRequiredViewAsType(source, R.id.switch_window_preview, "field 'switchWindow'", SwitchButton.class);
    target.openMqttButton = Utils.findRequiredViewAsType(source, R.id.switch_open_mqttpush, "field 'openMqttButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteLayout' and method 'onViewClicked'");
    target.deleteLayout = Utils.castView(view, R.id.tv_delete, "field 'deleteLayout'", LinearLayout.class);
    view7f090622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.window_layout, "field 'windowLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.permission_tips_layout, "field 'permissionTipsLayout' and method 'onViewClicked'");
    // permissionTipsLayout is declared as a plain View, so no cast is needed.
    target.permissionTipsLayout = view;
    view7f09041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear cache row and the version row have no field in the activity. Only their listeners
    // are set, and each view is kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onViewClicked'");
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_version_layout, "method 'onViewClicked'");
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountMoreActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvCacheSize = null;
    target.ivUpdateDot = null;
    target.tvVersion = null;
    target.aboutLayout = null;
    target.aboveAboutLine = null;
    target.switchButton = null;
    target.switchWindow = null;
    target.openMqttButton = null;
    target.deleteLayout = null;
    target.windowLayout = null;
    target.permissionTipsLayout = null;

    // Removing each listener stops the views from holding the anonymous listener, which refers to
    // target.
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f090622.setOnClickListener(null);
    view7f090622 = null;
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;

    // The base unbind runs last, after this class has cleared its own state.
    super.unbind();
  }
}
