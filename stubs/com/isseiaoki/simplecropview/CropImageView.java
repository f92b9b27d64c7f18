// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), which no registry here
// serves: a small working crop view with only the members this app calls. It shows an image fitted
// to the view with a crop frame over it that starts over the whole image; a finger drag inside the
// frame moves it, one that starts near a corner resizes it (FREE: any shape).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Extends plain View here, while the library's CropImageView extends ImageView, so ImageView
 * methods such as setImageResource do not exist on this stub.
 */
public class CropImageView extends View {

    public enum CropMode {
        FREE
    }

    /**
     * Holds only the 90-degree turn here, while the library's enum also offers 180 and 270 degrees
     * and their negative turns.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final float MIN_FRAME_SIZE = 16f;
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final float touchRadius;
    private Bitmap bitmap;
    // The frame, in the image's own pixels.
    private final RectF frame = new RectF();
    // Which edges of the frame the current drag moves; all four move the whole frame.
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        shadePaint.setColor(0x99000000);
    }

    /**
     * The argument is ignored here, while in the library the mode sets the frame's shape, such as
     * a square or a fixed ratio.
     */
    public void setCropMode(CropMode cropMode) {
        // FREE, the only mode, is how the frame always behaves.
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees.getValue());
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /**
     * The image's own pixels under the frame, at the image's resolution.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect();
        frame.round(rect);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.translate(offsetX(), offsetY());
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        canvas.drawRect(0, 0, width, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, width, height, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, shadePaint);
        framePaint.setStrokeWidth(2 / scale);
        canvas.drawRect(frame, framePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = scale();
        float x = (event.getX() - offsetX()) / scale;
        float y = (event.getY() - offsetY()) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float radius = touchRadius / scale;
                dragLeft = Math.abs(x - frame.left) < radius;
                dragRight = !dragLeft && Math.abs(x - frame.right) < radius;
                dragTop = Math.abs(y - frame.top) < radius;
                dragBottom = !dragTop && Math.abs(y - frame.bottom) < radius;
                if (!(dragLeft || dragRight) || !(dragTop || dragBottom)) {
                    if (!frame.contains(x, y)) {
                        return false;
                    }
                    dragLeft = dragTop = dragRight = dragBottom = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveFrame(x - lastX, y - lastY);
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (dragLeft && dragTop && dragRight && dragBottom) {
            frame.offset(clamp(dx, -frame.left, width - frame.right), clamp(dy, -frame.top, height - frame.bottom));
            return;
        }
        if (dragLeft) {
            frame.left = clamp(frame.left + dx, 0, frame.right - MIN_FRAME_SIZE);
        }
        if (dragRight) {
            frame.right = clamp(frame.right + dx, frame.left + MIN_FRAME_SIZE, width);
        }
        if (dragTop) {
            frame.top = clamp(frame.top + dy, 0, frame.bottom - MIN_FRAME_SIZE);
        }
        if (dragBottom) {
            frame.bottom = clamp(frame.bottom + dy, frame.top + MIN_FRAME_SIZE, height);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
