/*
 * Dagger module that keeps the view given at construction and returns that same instance wherever
 * ResetDeviceContract.View is injected, so every consumer in the component shares one view.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ResetDeviceContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the reset screen to ResetDevicePresenter's constructor.
 */
@Module
public class ResetDeviceModule {
    private final ResetDeviceContract.View view;

    public ResetDeviceModule(ResetDeviceContract.View view) {
        this.view = view;
    }

    @Provides
    ResetDeviceContract.View provideView() {
        return view;
    }
}
