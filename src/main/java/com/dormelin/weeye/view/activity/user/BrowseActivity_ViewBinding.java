/*
 * Binds BrowseActivity's grid, share, select-all, submit and function-bar views from a root view
 * and wires the share and delete buttons to onShareClicked and onDeleteClick through ButterKnife's
 * DebouncingOnClickListener. The base binding runs first. The click views are kept so that unbind
 * can detach their listeners, and unbind clears every field before passing on to the base unbind.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.sticker.StickyGridHeadersGridView;

public class BrowseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BrowseActivity target;

    private View viewShare;
    private View viewDelete;

    @UiThread
    public BrowseActivity_ViewBinding(BrowseActivity target) {
        // Without an explicit root, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseActivity_ViewBinding(final BrowseActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, so the layout must contain all of these ids.
        target.sghGridView = Utils.findRequiredViewAsType(source, R.id.sgh_grid_view, "field 'sghGridView'", StickyGridHeadersGridView.class);
        View view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShareClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewShare = view;
        // The debouncing listener drops a second click that follows right after the first, so one
        // tap starts one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        target.layoutSelectAll = Utils.findRequiredView(source, R.id.layout_select_all, "field 'layoutSelectAll'");
        target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
        target.layoutFunctions = Utils.findRequiredViewAsType(source, R.id.layout_functions, "field 'layoutFunctions'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        BrowseActivity target = this.target;
        // A second unbind is rejected because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.sghGridView = null;
        target.ivShare = null;
        target.ivSelectAll = null;
        target.layoutSelectAll = null;
        target.ivSubmit = null;
        target.layoutFunctions = null;

        // Listeners are removed so that the views no longer point back to the activity.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;

        super.unbind();
    }
}
