/*
 * Dagger component that fills BellCallActivity's injected fields through BellCallModule, whose
 * view must be supplied when the component is built.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import dagger.Component;

/**
 * Dagger generates DaggerBellCallComponent from this.
 */
@Component(modules = BellCallModule.class)
public interface BellCallComponent {
    void inject(BellCallActivity activity);
}
