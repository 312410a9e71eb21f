package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.DisplayUtil;

/**
 * A message in a dark box over the screen, like a toast that stays until dismissed; a tap outside
 * closes it.
 */
public class ToastDialog extends Dialog {
    private final TextView messageView;

    public ToastDialog(Context context) {
        super(context, R.style.PPSDialog);
        messageView = new TextView(context);
        int padding = DisplayUtil.dip2px(context, 16);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(ContextCompat.getColor(context, R.color.white));
        messageView.setTextSize(15);
        messageView.setBackgroundResource(R.drawable.bg_loading);
        setContentView(messageView);
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
