/*
 * Lists the pictures in the save folder as a grid of thumbnails and opens the preview screen for
 * the one tapped. savedPhotos reads the folder and sorts it newest first. The grid's adapter and
 * Activity_PreviewActivity both call it, so a grid position and the preview's "position" extra
 * point at the same file only while the folder's files and modification times stay unchanged
 * between the two reads.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalia.photoeditor.photomontage.freeapps.Utils.Const;
import com.pridalia.photoeditor.photomontage.freeapps.Utils.ImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * My Photos: the pictures that the editor saved, newest first. A tap opens one in the preview.
 */
public class Activity_MyPhotosactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);
        GridView photos = findViewById(R.id.photos);
        // The empty view shows whenever the adapter has no items, as when the folder does not
        // exist yet and savedPhotos returns a zero-length array.
        photos.setEmptyView(findViewById(R.id.empty));
        // Resource id 0 is passed because getView builds its own ImageView and never inflates a
        // layout from the adapter.
        photos.setAdapter(new ArrayAdapter<File>(this, 0, savedPhotos(this)) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView imageView = (ImageView) view;
                // A recycled view already has its layout and scale type, so only a new one is set
                // up; every view still gets its bitmap below.
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    // Width -1 is MATCH_PARENT, so each cell fills its grid column and is 100dp
                    // high.
                    imageView.setLayoutParams(new AbsListView.LayoutParams(-1, Const.dpToPx(100)));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Each bind decodes the file again through getCompressedBitmap, which downsamples
                // by powers of two only while the picture is at least twice the screen size.
                imageView.setImageBitmap(ImageUtils.getInstant(getContext()).getCompressedBitmap(getItem(position).getPath()));
                return imageView;
            }
        });
        photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(Activity_MyPhotosactivity.this, Activity_PreviewActivity.class);
                // Only the index is sent, not the path; the preview rebuilds the same sorted list
                // to find the file.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * The files in the folder named app_name in external storage, where the editor saves, newest
     * first.
     */
    static File[] savedPhotos(Context context) {
        // File.listFiles returns null when the folder is missing or is not a directory.
        File[] files = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).listFiles();
        // A null result becomes an empty array, so callers can always read length and index into
        // it.
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a puts the larger timestamp first: a file modified at 2000000 ms
                // sorts before one at 1000000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }
}
