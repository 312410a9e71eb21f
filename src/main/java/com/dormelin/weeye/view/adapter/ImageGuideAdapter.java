/*
 * Feeds a ViewPager one full-size Fresco image view per string in the list, creating each page
 * when it is needed and removing it when it is paged out.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The pages of a guide: one image each (a "res://" or other Fresco URI; animations play).
 */
public class ImageGuideAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public ImageGuideAdapter(Context context, List<String> images) {
        this.context = context;
        // The list is kept by reference, not copied; if its size changes, the pager needs
        // notifyDataSetChanged.
        this.images = images;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its view itself, so identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // Animated images start by themselves; each string is parsed as a Uri every time its page
        // is built.
        image.setController(Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse(images.get(position)))
                .build());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
