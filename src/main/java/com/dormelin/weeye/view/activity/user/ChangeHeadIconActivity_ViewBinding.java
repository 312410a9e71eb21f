/*
 * Binds ChangeHeadIconActivity's title text, back image and camera and gallery buttons, and routes
 * their clicks to imgBackClick, goOpenCamera and goOpenAlbum through debouncing listeners.
 * BaseUpIconActivity_ViewBinding binds its own part first. unbind reverses the work: it refuses a
 * second call, clears the fields and listeners, then calls the base unbind.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ChangeHeadIconActivity_ViewBinding extends BaseUpIconActivity_ViewBinding {
  private ChangeHeadIconActivity target;

  private View viewBack;
  private View viewCamera;
  private View viewGallery;

  @UiThread
  public ChangeHeadIconActivity_ViewBinding(ChangeHeadIconActivity target) {
    // Searches the whole window decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHeadIconActivity_ViewBinding(final ChangeHeadIconActivity target, View source) {
    super(target, source);

    // The target is kept so that unbind can clear its fields later.
    this.target = target;

    target.mCenter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mCenter'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'imgBackClick'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "field 'btnCamera' and method 'goOpenCamera'");
    target.btnCamera = Utils.castView(view, R.id.camera, "field 'btnCamera'", Button.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOpenCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery, "field 'btnGallery' and method 'goOpenAlbum'");
    target.btnGallery = Utils.castView(view, R.id.gallery, "field 'btnGallery'", Button.class);
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOpenAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeHeadIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mCenter = null;
    target.mBackBtn = null;
    target.btnCamera = null;
    target.btnGallery = null;

    // Each stored view has its listener removed before its reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;

    super.unbind();
  }
}
