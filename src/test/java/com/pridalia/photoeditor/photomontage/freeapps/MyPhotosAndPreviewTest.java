/*
 * Robolectric tests for the My Photos grid and the preview screen. They write small gradient PNGs
 * into the external-storage save folder, with fixed modification times so the newest-first order
 * is known in advance. The grid test checks the empty view, the order of the files and the
 * position a tap sends. The preview test checks that each position shows the picture whose width
 * matches it.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotosAndPreviewTest {

    /** Saves an older picture 30 wide and a newer one 20 wide where the editor saves. */
    private void saveTwo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // Modification times 1000000 and 2000000 ms make Img2 the newer file, so Img2 (20 wide)
        // sorts to position 0 and Img1 (30 wide) to position 1.
        new File(Pictures.write(new File(folder, "Img1.png"), Pictures.gradient(30, 10, 0))).setLastModified(1000000);
        new File(Pictures.write(new File(folder, "Img2.png"), Pictures.gradient(20, 10, 0))).setLastModified(2000000);
    }

    @Test
    public void myPhotosListsTheSavedPicturesNewestFirst() throws Exception {
        // Built before saveTwo runs: the folder is missing, the adapter is empty and the empty
        // view shows.
        Activity_MyPhotosactivity empty = Robolectric.buildActivity(Activity_MyPhotosactivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

        saveTwo();
        Activity_MyPhotosactivity activity = Robolectric.buildActivity(Activity_MyPhotosactivity.class).setup().get();
        GridView photos = activity.findViewById(R.id.photos);
        // Once the adapter has items, the grid hides the empty view.
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals("Img2.png", ((File) photos.getItemAtPosition(0)).getName());
        assertEquals("Img1.png", ((File) photos.getItemAtPosition(1)).getName());
        // Tapping position 1, the older Img1, sends its index in the extra, not its path.
        photos.performItemClick(null, 1, 1);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
    }

    @Test
    public void previewShowsThePictureAtItsPosition() throws Exception {
        saveTwo();
        Context context = RuntimeEnvironment.getApplication();
        // A fresh activity is built for each position. The pictures are far smaller than the
        // screen, so they decode at their file widths, 20 and 30.
        for (int position = 0; position < 2; position++) {
            Activity_PreviewActivity activity = Robolectric.buildActivity(Activity_PreviewActivity.class,
                    new Intent(context, Activity_PreviewActivity.class).putExtra("position", position)).setup().get();
            ImageView preview = activity.findViewById(R.id.preview);
            assertEquals(position == 0 ? 20 : 30, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        }
    }
}
