/*
 * Connects an inflated account screen layout to an AccountFragment: it stores twenty looked-up
 * views in the fragment's fields and sends clicks on seventeen views to the fragment's single
 * onViewClicked method. The constructor finds each view by resource id under the source root.
 * Typed fields are cast as they are assigned. For each clickable view it also keeps a reference of
 * its own, so unbind can later detach the listener. The target reference is the shared state: the
 * constructor sets it, unbind clears it, and a second unbind throws. The binding must therefore be
 * built once after the layout exists and unbound at most once.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.SwitchButton;

/**
 * One instance binds one fragment to one view tree, and it is returned as an Unbinder so the owner
 * can release the bindings later.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it stays non-null until unbind runs, and unbind checks it to
   * reject a repeated call.
   */
  private AccountFragment target;

  /**
   * Each of these seventeen fields holds a view that got a click listener. unbind uses them to
   * remove those listeners. For the last eight (user information through user help) they are the
   * only references, since those views are never stored on the fragment.
   */
  private View switchPushSoundView;
  private View dataMigrationLayoutView;
  private View policyLayoutView;
  private View aboutLayoutView;
  private View testNetworkLayoutView;
  private View faqLayoutView;
  private View onlineHelpLayoutView;
  private View feedbackLayoutView;
  private View changeLanguageLayoutView;
  private View userInformationLayoutView;
  private View deviceShareLayoutView;
  private View screenShotLayoutView;
  private View moreLayoutView;
  private View settingView;
  private View appVersionLayoutView;
  private View userBrowerView;
  private View userHelpView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because the view is needed twice: once cast
    // into the fragment field and once as a plain View for the listener.
    View view;
    target.simpleDraweeViewHead = Utils
        .findRequiredViewAsType(source, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'",
        TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'",
        TextView.class);
    // The lookup and the cast are split so the untyped view can be kept for the listener. The
    // description names both the field and the method, so an error identifies everything that
    // depends on this id.
    view = Utils.findRequiredView(source, R.id.switch_push_sound, "field 'switchPushSound' and method 'onViewClicked'");
    target.switchPushSound = Utils.castView(view, R.id.switch_push_sound, "field 'switchPushSound'", SwitchButton.class);
    switchPushSoundView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, which guards against a fast double tap. The clicked view is passed through
    // unchanged. For example, tapping the setting row calls onViewClicked with a view whose id is
    // R.id.setting, so that method must branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only, with no listener. unbind therefore clears the field but has no
    // listener to remove.
    target.switchHardwareAcceleration = Utils
        .findRequiredViewAsType(source, R.id.switch_hardware_acceleration, "field 'switchHardwareAcceleration'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.data_migration_layout, "field 'dataMigrationLayout' and method 'onViewClicked'");
    target.dataMigrationLayout = Utils.castView(view, R.id.data_migration_layout, "field 'dataMigrationLayout'", LinearLayout.class);
    dataMigrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The divider lines are typed as TextView, so the layout must declare them as TextView or a
    // subclass, or the cast check fails.
    target.aboveDataMigrationLine = Utils
        .findRequiredViewAsType(source, R.id.line_above_data_migration_layout, "field 'aboveDataMigrationLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.policy, "field 'policyLayout' and method 'onViewClicked'");
    target.policyLayout = Utils.castView(view, R.id.policy, "field 'policyLayout'", LinearLayout.class);
    policyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lineAboutUs = Utils.findRequiredViewAsType(source, R.id.line_about_us, "field 'lineAboutUs'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'ivUpdateDot'",
        ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'",
        TextView.class);
    target.lineTestNetwork = Utils.findRequiredViewAsType(source, R.id.line_test_network, "field 'lineTestNetwork'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.test_network, "field 'layoutTestNetwork' and method 'onViewClicked'");
    target.layoutTestNetwork = Utils.castView(view, R.id.test_network, "field 'layoutTestNetwork'", LinearLayout.class);
    testNetworkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_layout, "field 'helpLayout' and method 'onViewClicked'");
    target.helpLayout = Utils.castView(view, R.id.faq_layout, "field 'helpLayout'", LinearLayout.class);
    faqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lineOnlineHelp = Utils.findRequiredViewAsType(source, R.id.line_online_help, "field 'lineOnlineHelp'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.online_help_layout, "field 'onlineHelpLayout' and method 'onViewClicked'");
    target.onlineHelpLayout = Utils.castView(view, R.id.online_help_layout, "field 'onlineHelpLayout'", LinearLayout.class);
    onlineHelpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language, "field 'changeLanguageLayout' and method 'onViewClicked'");
    target.changeLanguageLayout = Utils.castView(view, R.id.change_language, "field 'changeLanguageLayout'", LinearLayout.class);
    changeLanguageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Kept as a plain View with no cast and no listener, so the layout may use any view type for
    // this id.
    target.layoutUploadLog = Utils.findRequiredView(source, R.id.layoutUploadLog, "field 'layoutUploadLog'");
    // From here on the views are looked up only for their click handling, and no fragment field
    // receives them.
    view = Utils.findRequiredView(source, R.id.user_information_layout, "method 'onViewClicked'");
    userInformationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_share_layout, "method 'onViewClicked'");
    deviceShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_shot_layout, "method 'onViewClicked'");
    screenShotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_version_layout, "method 'onViewClicked'");
    appVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_brower, "method 'onViewClicked'");
    userBrowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_help, "method 'onViewClicked'");
    userHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases everything the constructor attached. Overrides must call super, as the annotation
   * requires, or the fragment's fields and the listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because the field is cleared just below, and the fragment's fields
    // still have to be nulled through this reference.
    AccountFragment target = this.target;
    // The only guard against double unbinding. A second call finds the field already null and
    // throws instead of failing on the view fields, which are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding counts as released even if a later step fails.
    this.target = null;

    // The fragment can outlive its view tree. Nulling these fields stops it from holding the old
    // views, and a new binding can fill them again.
    target.simpleDraweeViewHead = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.switchPushSound = null;
    target.switchHardwareAcceleration = null;
    target.dataMigrationLayout = null;
    target.aboveDataMigrationLine = null;
    target.policyLayout = null;
    target.lineAboutUs = null;
    target.aboutLayout = null;
    target.ivUpdateDot = null;
    target.tvVersion = null;
    target.lineTestNetwork = null;
    target.layoutTestNetwork = null;
    target.helpLayout = null;
    target.lineOnlineHelp = null;
    target.onlineHelpLayout = null;
    target.feedbackLayout = null;
    target.changeLanguageLayout = null;
    target.layoutUploadLog = null;

    // Each anonymous listener captures the fragment. Removing it keeps a lingering view from
    // reaching the fragment and stops a late click from reaching a fragment whose fields are now
    // null.
    switchPushSoundView.setOnClickListener(null);
    // Nulling the binding's own reference as well means this object no longer keeps the view
    // reachable after unbinding.
    switchPushSoundView = null;
    dataMigrationLayoutView.setOnClickListener(null);
    dataMigrationLayoutView = null;
    policyLayoutView.setOnClickListener(null);
    policyLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    testNetworkLayoutView.setOnClickListener(null);
    testNetworkLayoutView = null;
    faqLayoutView.setOnClickListener(null);
    faqLayoutView = null;
    onlineHelpLayoutView.setOnClickListener(null);
    onlineHelpLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    changeLanguageLayoutView.setOnClickListener(null);
    changeLanguageLayoutView = null;
    // These eight views exist only in this binding's fields, so this is the sole place where their
    // listeners can be removed.
    userInformationLayoutView.setOnClickListener(null);
    userInformationLayoutView = null;
    deviceShareLayoutView.setOnClickListener(null);
    deviceShareLayoutView = null;
    screenShotLayoutView.setOnClickListener(null);
    screenShotLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    appVersionLayoutView.setOnClickListener(null);
    appVersionLayoutView = null;
    userBrowerView.setOnClickListener(null);
    userBrowerView = null;
    // The last of the seventeen listener removals. Every view given a listener in the constructor
    // has a matching pair of lines here, and a new clickable view needs both.
    userHelpView.setOnClickListener(null);
    userHelpView = null;
  }
}
