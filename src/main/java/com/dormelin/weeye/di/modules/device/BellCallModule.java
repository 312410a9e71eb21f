/*
 * Dagger module that keeps the view given at construction and returns that same instance wherever
 * BellCallContract.View is injected, so the component's consumers share one view.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.BellCallContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the call screen to BellCallPresenter's constructor.
 */
@Module
public class BellCallModule {
    private final BellCallContract.View view;

    public BellCallModule(BellCallContract.View view) {
        this.view = view;
    }

    @Provides
    BellCallContract.View provideView() {
        return view;
    }
}
