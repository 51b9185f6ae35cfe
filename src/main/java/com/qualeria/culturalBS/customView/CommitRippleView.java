/*
 * A ripple view whose constructor used for XML inflation sets a short rectangular ripple with a
 * slight zoom. The other constructors keep the library's defaults.
 */
package com.qualeria.culturalBS.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.andexert.library.RippleView;

public class CommitRippleView extends RippleView {
    public CommitRippleView(Context context) {
        super(context);
    }

    public CommitRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRippleDuration(150);
        setZoomDuration(150);
        setRippleType(RippleType.RECTANGLE);
        setZooming(true);
        // With a zoom scale of 1.01, the view grows by one percent during the 150 ms zoom.
        setZoomScale(1.01f);
    }

    public CommitRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
