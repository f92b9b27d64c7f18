/*
 * Robolectric tests of the editor screen, AfterCropActivity, opened on a 200×100 gradient picture
 * written to the cache folder. Each test drives the screen through clicks, touch events, direct
 * onActivityResult calls and fields the activity exposes. It then checks the shown bitmap's width,
 * the resource ids behind the undo and redo icons, pixels of a drawn copy of the canvas, or the
 * intent that was started. AsyncTask bodies run inline and the main looper is idled after posted
 * work, so each result can be checked right after its action.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalia.photoeditor.photomontage.freeapps.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterCropActivityTest {
    /**
     * The opaque colours the tests expect where overlay 1 and overlay 0 are drawn.
     */
    private static final int SQUARE = 0xFF7E57C2;
    private static final int CIRCLE = 0xFFEC407A;
    private Context context;
    private AfterCropActivity activity;
    private View canvas;

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask body on the thread that calls execute, so background work the
        // activity starts is done before that call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        String picture = Pictures.write(new File(context.getCacheDir(), "crop.png"), Pictures.gradient(200, 100, 255));
        // setup() carries the activity through create, start, resume and visible, so the canvas
        // has a laid-out size before any test runs.
        activity = Robolectric.buildActivity(AfterCropActivity.class,
                new Intent(context, AfterCropActivity.class).putExtra("picture", picture)).setup().get();
        canvas = activity.findViewById(R.id.canvasImage);
    }

    /**
     * The tests tell pictures apart by this width: 200 for the opened picture, 60 for an edit
     * result, 90 for a picked image. It assumes the canvas holds a BitmapDrawable.
     */
    private int shownWidth() {
        return ((BitmapDrawable) ((ImageView) canvas).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Compares the drawable resource each icon was created from; going by the test names, the "_u"
     * drawables are the greyed, unavailable state.
     */
    private void assertIcons(int undo, int redo) {
        assertEquals(undo, shadowOf(((ImageView) activity.findViewById(R.id.imageUNDO)).getDrawable()).getCreatedFromResId());
        assertEquals(redo, shadowOf(((ImageView) activity.findViewById(R.id.imageREDO)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Draws the canvas view, the photo and then the overlays as in onDraw, into a bitmap of the
     * view's size, so pixel checks see the composed result.
     */
    private Bitmap screenshot() {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void openShowsThePictureWithUndoAndRedoGreyed() {
        // The width stays 200, so the picture was not downsampled: it is smaller than the screen.
        assertEquals(200, shownWidth());
        assertIcons(R.drawable.undo_u, R.drawable.redo_u);
    }

    @Test
    public void overlayListOpensOnFirstTapAndClosesOnNext() {
        View list = activity.findViewById(R.id.womenListViewLayout);
        activity.findViewById(R.id.openWomenList).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // 3 is the length of BridalConstant.womenAddress, which the list adapter counts.
        assertEquals(3, ((ListView) activity.findViewById(R.id.womenListView)).getAdapter().getCount());
        activity.findViewById(R.id.openWomenList).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pickedOverlayIsReplacedByTheNextPickAndFollowsADrag() {
        activity.findViewById(R.id.openWomenList).performClick();
        ListView list = activity.findViewById(R.id.womenListView);
        // The canvas centre, where addOverlayBitmap centres a newly added overlay.
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // Overlay 1 is expected to cover the point 44 pixels up and left of the centre.
        list.performItemClick(null, 1, 1);
        assertEquals(SQUARE, screenshot().getPixel(x - 44, y - 44));
        // A second pick replaces the first overlay instead of stacking on it, centred where the
        // old one stood: the centre turns CIRCLE and the corner point is no longer SQUARE.
        list.performItemClick(null, 0, 0);
        Bitmap shot = screenshot();
        assertEquals(CIRCLE, shot.getPixel(x, y));
        assertNotEquals(SQUARE, shot.getPixel(x - 44, y - 44));

        long time = SystemClock.uptimeMillis();
        // The down event lands on the overlay at the centre. The move then shifts it by the
        // finger's travel since that down, (100, 10), and the up event ends the drag.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + 100, y + 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + 100, y + 10, 0));
        shot = screenshot();
        assertEquals(CIRCLE, shot.getPixel(x + 100, y + 10));
        assertNotEquals(CIRCLE, shot.getPixel(x, y));
    }

    @Test
    public void undoAndRedoWalkTheResults() throws Exception {
        // Undo with no history leaves the opened picture in place.
        activity.findViewById(R.id.unDo).performClick();
        assertEquals(200, shownWidth());

        String result = Pictures.write(new File(context.getCacheDir(), "result.png"), Pictures.gradient(60, 40, 0));
        // Request code 1010 with a "myResult" path shows that picture and pushes it on the
        // history: undo lights up and redo stays grey. Undo and redo then step between the widths
        // 200 and 60 and swap the icon states.
        activity.onActivityResult(1010, Activity.RESULT_OK, new Intent().putExtra("myResult", result));
        assertEquals(60, shownWidth());
        assertIcons(R.drawable.undo, R.drawable.redo_u);
        activity.findViewById(R.id.unDo).performClick();
        assertEquals(200, shownWidth());
        assertIcons(R.drawable.undo_u, R.drawable.redo);
        activity.findViewById(R.id.reDo).performClick();
        assertEquals(60, shownWidth());
        assertIcons(R.drawable.undo, R.drawable.redo_u);
    }

    @Test
    public void editResultIsShownWithTheBottomBar() throws Exception {
        String result = Pictures.write(new File(context.getCacheDir(), "edit.png"), Pictures.gradient(60, 40, 0));
        // Request code 1111 also shows the returned picture, and the bottom bar stays visible.
        activity.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("myResult", result));
        assertEquals(60, shownWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomlayout).getVisibility());
    }

    @Test
    public void filterStripNamesEachFilterAndATapShowsTheResult() {
        // Const.selection is static and can outlive a test, so it is reset to start the strip at
        // entry 0.
        Const.selection = 0;
        // The inner adapter is built on the activity directly and bound to a throwaway
        // RecyclerView, so one row can be checked without the real strip.
        AfterCropActivity.RecyclerViewDataAdapter adapter = activity.new RecyclerViewDataAdapter();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(activity.horizontalLayoutManager);
        AfterCropActivity.RecyclerViewDataAdapter.ItemRowHolder holder = adapter.createViewHolder(strip, 0);
        // The entry at position 1 is labelled "Gamma".
        adapter.bindViewHolder(holder, 1);
        assertEquals("Gamma", holder.txt.getText().toString());
        holder.img.performClick();
        // Idling runs the work the tap posted. The filtered picture keeps the 200-pixel width.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, ((BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pickedImageIsCopiedAndPushed() throws Exception {
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        String picked = Pictures.write(new File(context.getCacheDir(), "picked.png"), Pictures.gradient(90, 30, 0));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + picked)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, shownWidth());
        activity.findViewById(R.id.unDo).performClick();
        assertEquals(200, shownWidth());
        activity.findViewById(R.id.reDo).performClick();
        assertEquals(90, shownWidth());
        // The pushed path lies in the app's private Images folder, not the cache folder, so the
        // pick was copied before it was shown.
        assertEquals(context.getDir("Images", Context.MODE_PRIVATE).getPath(), new File(activity.mUndoPaths.peek()).getParent());
    }

    @Test
    public void saveWritesTheCanvasAndOpensThePreview() {
        activity.findViewById(R.id.rel_save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // The dot of the extension is escaped for the regex, so ".png" matches only a literal
        // ".png".
        assertTrue(saved[0].getName().matches("Img-?\\d+" + Const.fileExt.replace(".", "\\.")));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved PNG has the canvas view's size, so the save writes what is drawn on the view,
        // not the source bitmap.
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Position 0 is the newest saved file in the preview's list, which here is the only one.
        assertEquals(0, preview.getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteKeepsTheEditorOpen() throws Exception {
        // A plain file at the folder's path stops the folder from being created, so the save has
        // nowhere to write.
        assertTrue(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).createNewFile());
        activity.findViewById(R.id.rel_save).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, canvas.getVisibility());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button keeps the editor open; the positive button closes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureIsFittedToTheHeightOrTheWidthThatBindsIt() {
        // The fit box is the screen less 20dp of width and 120dp of height. A 1000×100 bitmap is
        // bound by width, so newWidth equals the box width and stays ten times newHeight. A
        // 100×1000 bitmap is bound by height in the same way.
        float width = Const.getScreenWidth() - 20 * activity.screenDensity;
        float height = Const.getScreenHeight() - 120 * activity.screenDensity;
        activity.bitmap = Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888);
        activity.adjustResultSize();
        assertEquals(width, activity.newWidth, 0.01);
        assertEquals(10 * activity.newHeight, activity.newWidth, 0.01);
        activity.bitmap = Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888);
        activity.adjustResultSize();
        assertEquals(height, activity.newHeight, 0.01);
        assertEquals(10 * activity.newWidth, activity.newHeight, 0.01);
    }
}
