package com.dormelin.weeye.view.activity.user;

import android.view.View;

import androidx.annotation.UiThread;

import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

/**
 * Binding of BaseUpIconActivity: it binds no views of its own, only BaseActivity's title bar.
 */
public class BaseUpIconActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public BaseUpIconActivity_ViewBinding(BaseUpIconActivity target, View source) {
    super(target, source);
  }
}
