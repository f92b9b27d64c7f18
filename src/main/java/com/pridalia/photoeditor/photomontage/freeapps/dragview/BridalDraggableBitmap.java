package com.pridalia.photoeditor.photomontage.freeapps.dragview;

import android.graphics.Bitmap;

/**
 * An overlay on the canvas: its bitmap and where its top-left corner stands, in view pixels.
 */
public class BridalDraggableBitmap {
    final Bitmap bitmap;
    float left;
    float top;

    public BridalDraggableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    boolean contains(float x, float y) {
        // The right and bottom edges are exclusive: with left 10 and width 5, x from 10 up to
        // below 15 is inside.
        return x >= left && y >= top && x < left + bitmap.getWidth() && y < top + bitmap.getHeight();
    }
}
