/*
 * Dagger component that fills AccountFragment's injected fields through AccountModule, whose view
 * must be supplied when the component is built.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.view.fragment.AccountFragment;

import dagger.Component;

/**
 * Dagger generates DaggerAccountComponent from this.
 */
@Component(modules = AccountModule.class)
public interface AccountComponent {
    void inject(AccountFragment fragment);
}
