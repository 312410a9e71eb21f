package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * A spinning progress indicator with a line of text (R.id.loading_text) under it. It brings its own
 * children; layouts put none inside it.
 */
public class LoadingView extends LinearLayout {
    private TextView loadingText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_loading, this);
        loadingText = findViewById(R.id.loading_text);
    }

    /**
     * With a backdrop, the view draws a dark rounded box behind the indicator (for a dialog or a
     * light screen); without one it stays transparent.
     */
    public void init(boolean backdrop) {
        if (backdrop) {
            setBackgroundResource(R.drawable.bg_loading);
        } else {
            setBackground(null);
        }
    }

    /**
     * An empty text hides the text line.
     */
    public void setText(String text) {
        loadingText.setText(text);
        loadingText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * A small dialog showing a LoadingView with a backdrop and the text.
     */
    public static Dialog createDialog(Context context, String text, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.PPSDialog);
        LoadingView view = new LoadingView(context);
        view.init(true);
        view.setText(text);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
