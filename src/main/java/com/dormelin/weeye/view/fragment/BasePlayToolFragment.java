package com.dormelin.weeye.view.fragment;

/**
 * Base of the tool bars shown over a play screen's video.
 */
public class BasePlayToolFragment extends BaseFragment {
}
