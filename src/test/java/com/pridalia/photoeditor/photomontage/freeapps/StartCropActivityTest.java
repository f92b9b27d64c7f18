/*
 * Robolectric tests for the crop screen, StartCropActivity, opened on a 200×100 gradient photo
 * after a leftover 10×10 snap_crop1.png is placed in the private Images folder. The tests read the
 * crop view's bitmap to check how it opens and rotates. They move the crop frame with touch drags
 * converted from picture pixels to view pixels, then check the saved crop, the editor intent and
 * that the screen finishes.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCropActivityTest {
    private File images;
    private StartCropActivity activity;

    @Before
    public void setUp() throws Exception {
        // AsyncTask bodies run inline, so background work finishes inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        images = context.getDir("Images", Context.MODE_PRIVATE);
        // A leftover crop that opening the screen is expected to delete.
        Pictures.write(new File(images, "snap_crop1.png"), Pictures.gradient(10, 10, 0));
        String picture = Pictures.write(new File(context.getCacheDir(), "photo.png"), Pictures.gradient(200, 100, 0));
        activity = Robolectric.buildActivity(StartCropActivity.class,
                new Intent(context, StartCropActivity.class).putExtra("picture", picture)).setup().get();
    }

    @Test
    public void openShowsThePictureAndDeletesEarlierCrops() {
        assertEquals(0, images.list().length);
        // With the frame still over the whole picture, the crop is the full 200×100 bitmap. Pixel
        // (150, 60) is still rgb(150, 60, 0), so the picture was not scaled.
        Bitmap shown = activity.mCropView.getCroppedBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(Color.rgb(150, 60, 0), shown.getPixel(150, 60));
    }

    @Test
    public void rotateTurnsThePictureAQuarter() {
        // A quarter turn swaps the sides to 100×200.
        activity.findViewById(R.id.rel_rotate).performClick();
        Bitmap shown = activity.mCropView.getCroppedBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // Turned clockwise: the picture's bottom-left corner is now top-left.
        assertEquals(Color.rgb(0, 99, 0), shown.getPixel(0, 0));
    }

    /** Drags from one point of the picture to another, in the picture's own pixels. */
    private void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        // The helper assumes the view fits the picture by the smaller ratio and centres it. For
        // example, a 400×400 view gives scale 2, left 0 and top 100, so picture point (40, 20)
        // becomes view point (80, 140).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float left = (view.getWidth() - 200 * scale) / 2;
        float top = (view.getHeight() - 100 * scale) / 2;
        long time = SystemClock.uptimeMillis();
        // Down at the start point, a single move to the end point, then up at the end point.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[][] points = {{fromX, fromY}, {toX, toY}, {toX, toY}};
        for (int i = 0; i < 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i],
                    left + points[i][0] * scale, top + points[i][1] * scale, 0));
        }
    }

    @Test
    public void cropSavesThePixelsUnderTheFrameAndOpensTheEditor() {
        drag(activity.mCropView, 0, 0, 40, 20);        // top-left corner in
        drag(activity.mCropView, 200, 100, 150, 80);   // bottom-right corner in
        drag(activity.mCropView, 100, 50, 130, 60);    // the frame moved by (30, 10)
        activity.findViewById(R.id.rel_save).performClick();
        // Idling runs the work the save posted, including starting the editor.
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterCropActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra("picture");
        // The crop is written in the Images folder under a name like snap_crop followed by digits
        // and .png.
        assertEquals(images.getPath(), new File(path).getParent());
        assertTrue(new File(path).getName().matches("snap_crop\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The corners end at (40, 20) and (150, 80), and the move by (30, 10) shifts the frame to
        // (70, 30)–(180, 90). That gives 110×60, with first pixel rgb(70, 30, 0) and last pixel
        // rgb(179, 89, 0).
        assertEquals(110, saved.getWidth());
        assertEquals(60, saved.getHeight());
        assertEquals(Color.rgb(70, 30, 0), saved.getPixel(0, 0));
        assertEquals(Color.rgb(179, 89, 0), saved.getPixel(109, 59));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheScreen() {
        // The exit button finishes the screen.
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
