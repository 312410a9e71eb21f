/*
 * Binds ResetDeviceActivity to its layout. The constructor looks up each required view by ID and
 * casts it into the activity's fields. Clicks on the back, sound and next views are routed to
 * onViewClicked through debouncing listeners. The clickable views are kept in fields so unbind can
 * detach their listeners and null everything. A second unbind call then throws.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class ResetDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ResetDeviceActivity target;

    private View ivPlaySoundView;
    private View tvNextView;
    private View ivBackView;

    @UiThread
    public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target) {
        // With no root view given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetDeviceActivity_ViewBinding(ResetDeviceActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The message names both the field and the method bound to this ID, so a failed lookup
        // reports everything that needed it. findRequiredView throws instead of returning null.
        view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'iv_play_sound' and method 'onViewClicked'");
        target.iv_play_sound = Utils.castView(view, R.id.iv_play_sound, "field 'iv_play_sound'", ImageView.class);
        ivPlaySoundView = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_des_title = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tv_des_title'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.cb_confirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cb_confirm'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        // iv_back is bound only to the click handler and has no activity field, so it is looked up
        // without a cast.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetDeviceActivity target = this.target;
        // The cleared target marks an earlier unbind, and a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_play_sound = null;
        target.tv_des_title = null;
        target.tv_des = null;
        target.cb_confirm = null;
        target.tv_next = null;
        target.viewPager = null;
        target.indicator = null;

        // The listeners are removed so the retained views no longer point back at the activity
        // through them.
        ivPlaySoundView.setOnClickListener(null);
        ivPlaySoundView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base class bindings are released last, after this class's own.
        super.unbind();

    }
}
