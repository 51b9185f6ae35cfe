/*
 * Builds a title-less dialog from the customview_dialog layout. Builder collects texts and
 * listeners, and create inflates the layout, fills the title and message views, and wires both
 * buttons. A button whose text was never set is hidden. One with text but no listener just
 * dismisses the dialog. Builder values are read only inside create, so setters called afterwards
 * do not change a dialog already made.
 */
package com.qualeria.culturalBS.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qualeria.culturalBS.R;

/**
 * A dialog with a title, a message and up to two buttons. Each button hands the dialog and its
 * DialogInterface.BUTTON_* code to its listener; the listener decides whether to dismiss.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Has to run before setContentView, which create calls later; Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Title and message take whatever was set; a null leaves that text view empty.
            dialog.setContentView(R.layout.customview_dialog);
            ((TextView) dialog.findViewById(R.id.customview_dialog_title_tv)).setText(title);
            ((TextView) dialog.findViewById(R.id.customview_dialog_message_tv)).setText(message);
            setButton(dialog, dialog.findViewById(R.id.customview_dialog_positive_tv),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, dialog.findViewById(R.id.customview_dialog_negative_tv),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        // A button without text is hidden.
        private void setButton(final CustomDialog dialog, TextView button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides a button; an empty string still shows an empty, clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passing which lets one listener serve both buttons and tell them apart.
                        listener.onClick(dialog, which);
                    } else {
                        // With no listener a tap only closes the dialog, so
                        // setNegativeButton(text, null) gives a plain cancel button.
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
