/*
 * Dagger module that keeps the view given at construction and returns that same instance wherever
 * AccountContract.View is injected, so consumers share one view.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.AccountContract;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the Me tab to AccountPresenter's constructor.
 */
@Module
public class AccountModule {
    private final AccountContract.View view;

    public AccountModule(AccountContract.View view) {
        this.view = view;
    }

    @Provides
    AccountContract.View provideView() {
        return view;
    }
}
