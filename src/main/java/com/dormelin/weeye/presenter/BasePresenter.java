package com.dormelin.weeye.presenter;

/**
 * Common parent of the screens' presenter (and view) interfaces. Nothing is called through it;
 * each contract declares its own methods.
 */
public interface BasePresenter {
}
