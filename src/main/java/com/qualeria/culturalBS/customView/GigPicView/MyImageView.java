/*
 * Draws its picture through an image matrix. center computes one uniform scale that fits the whole
 * picture and a shift that centres it on the chosen axes. The axes are stored so later redraws
 * reuse them. Until center is first called, both are false and the picture sits at the top left.
 */
package com.qualeria.culturalBS.customView.GigPicView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows its picture scaled to fit the view and, on the axes asked for by center, centred in it.
 * The layout is worked out again whenever the picture or the view size changes.
 */
public class MyImageView extends ImageView {

    private boolean horizontal;
    private boolean vertical;

    public MyImageView(Context context) {
        super(context);
        // MATRIX makes the view draw with the matrix that center sets; other scale types ignore
        // it.
        setScaleType(ScaleType.MATRIX);
    }

    public void center(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before the first layout the size is 0; onSizeChanged calls again once the size is known.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The smaller ratio makes both sides fit. A 200x100 picture in a 100x100 view gets
        // min(0.5, 1.0) = 0.5 and is drawn 100x50; with vertical centring, dy = (100 - 50) / 2 =
        // 25.
        float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        float dx = horizontal ? (viewWidth - width * scale) / 2 : 0;
        float dy = vertical ? (viewHeight - height * scale) / 2 : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        center(horizontal, vertical);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center(horizontal, vertical);
    }
}
