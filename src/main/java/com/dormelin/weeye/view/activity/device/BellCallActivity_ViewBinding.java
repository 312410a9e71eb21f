/*
 * Connects BellCallActivity's view fields to its layout and sends clicks on eleven views to
 * onClickView. The constructor handles three kinds of entry: views stored only as fields, views
 * that are both fields and click sources, and click-only views kept in private fields. Every click
 * source goes to the same onClickView, so that method has to tell them apart by view ID. unbind
 * clears the activity's fields and listeners once and then hands off to the base binding.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.LoadingView;

public class BellCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BellCallActivity target;

  /**
   * Each of these holds a view that has a click listener, so unbind can detach it; views without
   * listeners are not kept here.
   */
  private View ivRefreshView;

  private View btnMuteView;

  private View btnMicrophoneView;

  private View btnRecordVoiceView;

  private View btnRecordVideoView;

  private View btnLockView;

  private View layoutCallCallView;

  private View btnMessageView;

  private View btnAcceptView;

  private View btnRefuseView;

  private View ivHangupView;

  @UiThread
  public BellCallActivity_ViewBinding(BellCallActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BellCallActivity_ViewBinding(final BellCallActivity target, View source) {
    // The base class binds its own views first, before this subclass fills in the rest.
    super(target, source);

    this.target = target;

    View view;
    // These lookups only set fields; each throws if its ID is missing or has another type, so
    // binding fails at once instead of leaving a null field.
    target.sdvPreviewImage = Utils.findRequiredViewAsType(source, R.id.sdv_preview_image, "field 'sdvPreviewImage'", SimpleDraweeView.class);
    target.ivVoiceBell = Utils.findRequiredViewAsType(source, R.id.iv_voice_bell, "field 'ivVoiceBell'", ImageView.class);
    target.tvBellName = Utils.findRequiredViewAsType(source, R.id.tv_bell_name, "field 'tvBellName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvVoiceRecording = Utils.findRequiredViewAsType(source, R.id.tv_voice_recording, "field 'tvVoiceRecording'", TextView.class);
    target.layoutCalling = Utils.findRequiredViewAsType(source, R.id.layout_calling, "field 'layoutCalling'", LinearLayout.class);
    target.layoutPreviewPlay = Utils.findRequiredViewAsType(source, R.id.layout_preview_play, "field 'layoutPreviewPlay'", RelativeLayout.class);
    target.layoutPreviewSurface = Utils.findRequiredViewAsType(source, R.id.layout_preview_surface, "field 'layoutPreviewSurface'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    // This view is looked up once and used twice: cast into the ivRefresh field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClickView'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'tvVoiceStatus'", TextView.class);
    target.sdvGifVoice = Utils.findRequiredViewAsType(source, R.id.sdv_gif_voice, "field 'sdvGifVoice'", SimpleDraweeView.class);
    target.layoutSpeak = Utils.findRequiredViewAsType(source, R.id.layout_speak, "field 'layoutSpeak'", LinearLayout.class);
    // The two checkboxes are bound only as fields; their clicks are not routed to onClickView.
    target.cbxTalk = Utils.findRequiredViewAsType(source, R.id.cbx_talk, "field 'cbxTalk'", CheckBox.class);
    target.cbxMute = Utils.findRequiredViewAsType(source, R.id.cbx_mute, "field 'cbxMute'", CheckBox.class);
    // Mute, microphone, record voice, record video and lock follow the same pattern, each casting
    // to TextView and sharing onClickView.
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClickView'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", TextView.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_microphone, "field 'btnMicrophone' and method 'onClickView'");
    target.btnMicrophone = Utils.castView(view, R.id.btn_microphone, "field 'btnMicrophone'", TextView.class);
    btnMicrophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_voice, "field 'btnRecordVoice' and method 'onClickView'");
    target.btnRecordVoice = Utils.castView(view, R.id.btn_record_voice, "field 'btnRecordVoice'", TextView.class);
    btnRecordVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record_video, "field 'btnRecordVideo' and method 'onClickView'");
    target.btnRecordVideo = Utils.castView(view, R.id.btn_record_video, "field 'btnRecordVideo'", TextView.class);
    btnRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lock, "field 'btnLock' and method 'onClickView'");
    target.btnLock = Utils.castView(view, R.id.btn_lock, "field 'btnLock'", TextView.class);
    btnLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A RelativeLayout acts as a click source here, so taps anywhere inside it reach onClickView
    // unless a child takes the touch first.
    view = Utils.findRequiredView(source, R.id.layout_call_call, "field 'layoutCallCall' and method 'onClickView'");
    target.layoutCallCall = Utils.castView(view, R.id.layout_call_call, "field 'layoutCallCall'", RelativeLayout.class);
    layoutCallCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The icon, label and speak-time text inside the call area are plain fields with no listener
    // of their own.
    target.ivCallCall = Utils.findRequiredViewAsType(source, R.id.iv_call_call, "field 'ivCallCall'", ImageView.class);
    target.tvCallCall = Utils.findRequiredViewAsType(source, R.id.tv_call_call, "field 'tvCallCall'", TextView.class);
    target.tvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'tvSpeakTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClickView'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", TextView.class);
    btnMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // llRec uses the untyped lookup, so the field gets a plain View without a cast check.
    target.llRec = Utils.findRequiredView(source, R.id.ll_rec, "field 'llRec'");
    // Accept, refuse and hang-up have no activity field; they exist here only as click sources,
    // stored privately so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickView'");
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClickView'");
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hangup, "method 'onClickView'");
    ivHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BellCallActivity target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields set in the constructor are nulled, including the ones that also have listeners,
    // so the activity drops its view references.
    target.sdvPreviewImage = null;
    target.ivVoiceBell = null;
    target.tvBellName = null;
    target.tvStatus = null;
    target.tvVoiceRecording = null;
    target.layoutCalling = null;
    target.layoutPreviewPlay = null;
    target.layoutPreviewSurface = null;
    target.loadingView = null;
    target.ivRefresh = null;
    target.layoutStatus = null;
    target.tvVoiceStatus = null;
    target.sdvGifVoice = null;
    target.layoutSpeak = null;
    target.cbxTalk = null;
    target.cbxMute = null;
    target.btnMute = null;
    target.btnMicrophone = null;
    target.btnRecordVoice = null;
    target.btnRecordVideo = null;
    target.btnLock = null;
    target.layoutCallCall = null;
    target.ivCallCall = null;
    target.tvCallCall = null;
    target.tvSpeakTime = null;
    target.btnMessage = null;
    target.llRec = null;

    // Each click source, both field-backed and click-only, loses its listener, which breaks the
    // link from the view back to the activity.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnMicrophoneView.setOnClickListener(null);
    btnMicrophoneView = null;
    btnRecordVoiceView.setOnClickListener(null);
    btnRecordVoiceView = null;
    btnRecordVideoView.setOnClickListener(null);
    btnRecordVideoView = null;
    btnLockView.setOnClickListener(null);
    btnLockView = null;
    layoutCallCallView.setOnClickListener(null);
    layoutCallCallView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    ivHangupView.setOnClickListener(null);
    ivHangupView = null;

    // Runs last, so the base binding clears its own views only after this subclass is finished.
    super.unbind();
  }
}
