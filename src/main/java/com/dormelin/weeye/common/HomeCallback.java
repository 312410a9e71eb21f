/*
 * Lets callers fetch an ImageView from whatever implements this interface.
 */
package com.dormelin.weeye.common;

import android.widget.ImageView;

public interface HomeCallback {
    ImageView getRightImageView();
}
