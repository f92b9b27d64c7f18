package com.pridalia.photoeditor.photomontage.freeapps.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's canvas: the photo, with the overlays drawn over it. A finger drag moves the
 * overlay under it.
 */
public class BridalDraggableImageView extends ImageView {
    /**
     * This is the drawing order. Later entries are drawn on top and are found first by a touch.
     */
    private final List<BridalDraggableBitmap> overlays = new ArrayList<>();
    private BridalDraggableBitmap dragged;
    private float lastX;
    private float lastY;

    public BridalDraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the overlay in the middle of the canvas and returns its index.
     */
    public int addOverlayBitmap(BridalDraggableBitmap overlay) {
        // The overlay is centred on the view's current size. If the view has not been laid out yet
        // (size 0), the overlay's centre lands on the top-left corner.
        overlay.left = (getWidth() - overlay.bitmap.getWidth()) / 2f;
        overlay.top = (getHeight() - overlay.bitmap.getHeight()) / 2f;
        overlays.add(overlay);
        invalidate();
        // The returned index stays valid for replaceOverlayBitmap, since this class never removes
        // an overlay.
        return overlays.size() - 1;
    }

    /**
     * Puts the overlay in the place of the one at index, centred where that one stood.
     */
    public void replaceOverlayBitmap(BridalDraggableBitmap overlay, int index) {
        // The centres stay the same: an old overlay 100 wide at left 50, swapped for one 60 wide,
        // gives left 50 + 20 = 70. An index out of range throws.
        BridalDraggableBitmap old = overlays.set(index, overlay);
        overlay.left = old.left + (old.bitmap.getWidth() - overlay.bitmap.getWidth()) / 2f;
        overlay.top = old.top + (old.bitmap.getHeight() - overlay.bitmap.getHeight()) / 2f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BridalDraggableBitmap overlay : overlays) {
            canvas.drawBitmap(overlay.bitmap, overlay.left, overlay.top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost overlay under the finger is the one that moves.
                dragged = null;
                // The search runs from the end because later overlays are drawn on top.
                for (int i = overlays.size() - 1; i >= 0 && dragged == null; i--) {
                    if (overlays.get(i).contains(x, y)) {
                        dragged = overlays.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // The overlay moves by the change since the last event, so the point where the
                    // finger grabbed it stays under the finger.
                    dragged.left += x - lastX;
                    dragged.top += y - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                // The end of every gesture is claimed, even when nothing was dragged.
                return true;
        }
        // This is recorded for DOWN and MOVE, so DOWN sets the base for the first MOVE.
        lastX = x;
        lastY = y;
        // Returning false on a DOWN outside every overlay gives up the gesture, and its later MOVE
        // events do not reach this view.
        return dragged != null;
    }
}
