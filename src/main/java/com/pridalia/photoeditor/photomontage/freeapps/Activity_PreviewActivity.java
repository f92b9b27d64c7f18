/*
 * Shows one saved picture, picked by the index that the My Photos grid sends. It rebuilds the
 * newest-first list through savedPhotos, so it resolves the same index to the same file.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalia.photoeditor.photomontage.freeapps.Utils.ImageUtils;

import java.io.File;

/**
 * Shows the saved picture at the "position" extra of the My Photos list, so 0 is the newest.
 */
public class Activity_PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        File[] photos = Activity_MyPhotosactivity.savedPhotos(this);
        // A missing extra falls back to 0, the newest picture.
        int position = getIntent().getIntExtra("position", 0);
        // An index past the end, for example after the file is deleted, leaves the preview empty
        // and does not throw.
        if (position < photos.length) {
            ImageView preview = findViewById(R.id.preview);
            preview.setImageBitmap(ImageUtils.getInstant(this).getCompressedBitmap(photos[position].getPath()));
        }
    }
}
