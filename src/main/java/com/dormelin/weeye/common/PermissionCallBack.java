/*
 * Callback pair telling a caller whether a requested permission was granted or denied.
 */
package com.dormelin.weeye.common;

/**
 * Answer of BaseActivity.requestPermission.
 */
public interface PermissionCallBack {
    void permissionGranted();

    void permissionDenied();
}
