/*
 * Thin wrappers that write a debug log line and show a short toast.
 */
package com.qualeria.culturalBS.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ContentUtil {

    public static void makeLog(String tag, String msg) {
        // Concatenating with an empty string turns a null msg into the text null, so Log.d never
        // receives null.
        Log.d(tag, "" + msg);
    }

    public static void makeToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
