package com.pridalia.photoeditor.photomontage.freeapps;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test pictures (with NATIVE graphics): pixel (x, y) is rgb(x, y, blue), so a crop or a turn shows
 * in its pixels.
 */
class Pictures {

    static Bitmap gradient(int width, int height, int blue) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // x and y are used directly as channel values, so each side should stay at or
                // below 256 for a pixel to read back as its own position.
                bitmap.setPixel(x, y, Color.rgb(x, y, blue));
            }
        }
        return bitmap;
    }

    static String write(File file, Bitmap bitmap) throws IOException {
        // The folder is created first, so a test can write where no folder exists yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel reads back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
