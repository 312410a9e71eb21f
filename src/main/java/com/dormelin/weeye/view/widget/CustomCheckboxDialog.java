/*
 * Builds a themed Dialog from a layout with a title, message, tip line, two buttons and a "don't
 * show" checkbox. The nested Builder gathers optional texts, listeners and button background
 * resources. create() then inflates the layout and fills each part, or hides it with GONE when its
 * text is missing. When only one button has a listener, that button is widened to a fixed 150dp.
 * After create(), callers read the checkbox with getIsCheck and can attach a camera object as an
 * opaque tag.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.DisplayUtil;

public class CustomCheckboxDialog extends Dialog {

    /**
     * Set only from a CameraInfo but returned as Object, so callers cast it back when reading it.
     */
    private Object mTag;

    public void setTag(CameraInfo devInfo) {
        mTag = devInfo;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * create() calls this with the PPSDialog style.
     */
    public CustomCheckboxDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String message;
        private String messageTips;
        private int mGravity = Gravity.CENTER;
        private String title;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private View.OnClickListener messageClick;
        /**
         * Zero means the button keeps its look from the layout; any other value is used as a
         * background resource and also replaces the text colour.
         */
        private int positiveResouce = 0;
        private int negativeResouce = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource must be plain text. getText returns a CharSequence, and a styled string
            // would not cast to String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomCheckboxDialog create() {
            // The layout is filled completely before setContentView at the end, so the dialog
            // never shows a half-filled layout.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomCheckboxDialog dialog = new CustomCheckboxDialog(context, R.style.PPSDialog);
            // Touching outside the dialog does not close it, so the dialog closes only when code
            // such as a button listener does it.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_checkbox_common, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else {
                // A null message hides the message view entirely instead of leaving an empty line.
                layout.findViewById(R.id.message).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // A custom positive background always forces white text, whatever colour the
                // layout gives.
                if (positiveResouce != 0) {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setTextColor(ContextCompat.getColor(context, R.color.white));
                    layout.findViewById(R.id.positiveButton).setBackgroundResource(positiveResouce);
                }
                // The click only forwards to the listener, with the dialog and BUTTON_POSITIVE.
                // Nothing dismisses the dialog here, so the listener has to do that itself.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
                // The check is on the negative listener, not the negative text. For example, a
                // positive button plus a negative label with no listener still widens the positive
                // button to 150dp.
                if (negativeButtonClickListener == null) {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setWidth(DisplayUtil.dpToPx(context, 150));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);

                // A custom negative background pairs with yellow text, mirroring the white text
                // used for the positive button.
                if (negativeResouce != 0) {
                    ((TextView) layout.findViewById(R.id.negativeButton))
                            .setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
                    layout.findViewById(R.id.negativeButton).setBackgroundResource(negativeResouce);
                }
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);

                                }
                            });
                    // Unlike the positive case, this widening sits inside the listener check. A
                    // negative button without a listener is never widened, even when it is the
                    // only button.
                    if (positiveButtonClickListener == null) {
                        ((TextView) layout.findViewById(R.id.negativeButton))
                                .setWidth(DisplayUtil.dpToPx(context, 150));
                    }
                }
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
            }
            // set the message tip
            if (messageTips != null && !messageTips.isEmpty()) {
                // The tip is shown only for non-empty text. Its click handler is whatever
                // setMessageClick stored, and may be null.
                layout.findViewById(R.id.message_tip).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.message_tip)).setText(messageTips);
                layout.findViewById(R.id.message_tip).setOnClickListener(messageClick);
            } else {
                // if no message tip just set the visibility to GONE
                layout.findViewById(R.id.message_tip)
                        .setVisibility(View.GONE);
            }
            // getIsCheck depends on this call, since it finds the checkbox in the content set
            // here.
            dialog.setContentView(layout);
            return dialog;
        }

        public void setContentViewGravity(int gravity) {
            this.mGravity = gravity;
        }

        /**
         * These setters return void, so unlike the ones above they cannot be chained and must be
         * called as separate statements before create().
         */
        public void setMessageTips(String messageTips) {
            this.messageTips = messageTips;
        }

        public void setMessageClick(View.OnClickListener click) {
            this.messageClick = click;
        }

        public void setPositiveResouce(int positiveResouce) {
            this.positiveResouce = positiveResouce;
        }

        public void setNegativeResouce(int negativeResouce) {
            this.negativeResouce = negativeResouce;
        }
    }

    public void setPositiveResouce() {
    }

    /**
     * Looks up the checkbox in the dialog's content on every call. It works only on a dialog built
     * by create(), which installs the layout that holds the checkbox.
     */
    public boolean getIsCheck() {
        return ((CheckBox) findViewById(R.id.dont_show_checkbox)).isChecked();
    }
}
