// Stand-in for the native player's video view of cloud recordings: no native player can be had here.
// The live video screen's contract names it (getCloudVideoView); the app plays no cloud video, so it
// is a plain view.
package com.dormelin.weeye.widget.media;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Plain stand-in: an empty view.
 */
public class IjkVideoView extends FrameLayout {
    public IjkVideoView(Context context) {
        super(context);
    }
}
