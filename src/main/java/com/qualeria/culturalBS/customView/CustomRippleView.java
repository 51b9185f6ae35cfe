/*
 * A RippleView whose two-argument constructor, the one used when inflating from XML, sets both
 * ripple and zoom durations to 150; the other constructors keep the library's defaults.
 */
package com.qualeria.culturalBS.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.andexert.library.RippleView;

public class CustomRippleView extends RippleView {
    public CustomRippleView(Context context) {
        super(context);
    }

    public CustomRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A short ripple, so the completion listeners fire soon after the tap.
        setRippleDuration(150);
        setZoomDuration(150);
    }

    public CustomRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
