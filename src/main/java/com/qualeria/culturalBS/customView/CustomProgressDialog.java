/*
 * Wraps the customview_progress_dialog layout in a Dialog. The setup lives in createDialog, so
 * dialogs should come from there rather than from the bare constructor, which skips it.
 */
package com.qualeria.culturalBS.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.qualeria.culturalBS.R;

/**
 * A small spinning wheel shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customview_progress_dialog);
        // A touch outside does not close it, but the back key still can, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
