package com.pridalia.photoeditor.photomontage.freeapps.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes and scales pictures to what the screen can show, so that large photos do not fill the
 * memory.
 */
public class ImageUtils {
    private static ImageUtils instance;

    /**
     * ImageUtils holds no state, so the context is never kept.
     */
    public static synchronized ImageUtils getInstant(Context context) {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Decodes the file, halving its size while the half still fills the screen in width or in
     * height, that is while the picture fitted to the screen would still be shrunk.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, and no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 file on a 1080x1920 screen. 2000 >= 1080 gives a sample size of 2.
        // Then 1000 and 750 fall short, so the file decodes at 2000x1500. A file that cannot be
        // decoded reports sizes below 1, so the size stays 1 and the call returns null.
        while (options.outWidth / (sampleSize * 2) >= Const.getScreenWidth()
                || options.outHeight / (sampleSize * 2) >= Const.getScreenHeight()) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the bitmap down to fit the screen, keeping its aspect ratio. A bitmap that fits
     * already is returned as it is.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        // The smaller ratio is the one that fits both sides. 2000x1500 on 1080x1920 gives
        // min(0.54, 1.28) = 0.54, which makes 1080x810.
        float scale = Math.min((float) Const.getScreenWidth() / bitmap.getWidth(), (float) Const.getScreenHeight() / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // max(1, ...) keeps a very thin picture from rounding to a zero side, which
        // createScaledBitmap does not accept.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public Bitmap getScaledAndCompressedBitmap(String path) {
        return getScaledBitmap(getCompressedBitmap(path));
    }
}
