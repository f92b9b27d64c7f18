/*
 * Takes an image path from the "picture" extra, loads a compressed bitmap of it into a free-form
 * crop view, and removes files left in the private Images directory. The rotate button turns the
 * image by 90 degrees. The save button runs a background task that scales the cropped bitmap and
 * writes it as PNG into that directory. When the task finishes, AfterCropActivity opens with the
 * saved path and this screen closes. The file-name suffix comes from Const, which onCreate sets
 * from the input path, so the save relies on onCreate having run with extras.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalia.photoeditor.photomontage.freeapps.Utils.CDialog;
import com.pridalia.photoeditor.photomontage.freeapps.Utils.Const;
import com.pridalia.photoeditor.photomontage.freeapps.Utils.ImageUtils;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StartCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The background task reads the cropped bitmap from this view off the UI thread.
     */
    public CropImageView mCropView;
    RelativeLayout exit, crop_apply, rotate, crop_rel, headerLayout;
    /**
     * croppedImagePath is written in doInBackground and read in onPostExecute.
     */
    String croppedImagePath, picturePath;
    Bundle bundle;
    ProgressBar progressBar;
    RelativeLayout progress_rel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_fragment);

        progressBar = findViewById(R.id.progresbar);
        progress_rel = findViewById(R.id.progressrel);

        headerLayout = findViewById(R.id.headerLayout);
        crop_apply = findViewById(R.id.rel_save);
        rotate = findViewById(R.id.rel_rotate);
        crop_rel = findViewById(R.id.crop_rel);
        mCropView = findViewById(R.id.cropImageView);
        crop_apply.setOnClickListener(this);
        rotate.setOnClickListener(this);
        crop_rel.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(this);
        // FREE mode lets the crop frame take any aspect ratio.
        mCropView.setCropMode(CropImageView.CropMode.FREE);

        picturePath = null;
        bundle = getIntent().getExtras();
        // Without extras the view stays empty, and Const keeps whatever extension it held before.
        if (bundle != null) {
            picturePath = bundle.getString("picture");
            mCropView.setImageBitmap(loadImageFromStorage(picturePath));
            // The extension taken from the input path becomes the suffix of the saved file's name.
            Const.setFileExtension(picturePath);
        }

        // Runs on each creation, so crops saved on earlier visits are gone before a new one is
        // written.
        deleteAllFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Turns the path into an absolute one and lets ImageUtils decode a reduced-size bitmap instead
     * of the full-resolution file.
     */
    private Bitmap loadImageFromStorage(String path) {
        ImageUtils imageUtils = ImageUtils.getInstant(getApplicationContext());
        File f = new File(path);
        return imageUtils.getCompressedBitmap(f.getAbsolutePath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                onBackPressed();
                break;
            case R.id.rel_save:
                CropImageNow();
                break;
            case R.id.rel_rotate:
                // Each tap adds another 90 degrees to the current rotation.
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }


    }

    /**
     * getDir creates the "app_Images" directory if it is missing. For example, millis 123456 with
     * extension ".jpg" gives "snap_crop123456.jpg". On IOException the trace is printed and the
     * path is still returned.
     */
    public static Uri saveImageToInternalStorage(Context context, Bitmap image) {
        // Create an anonymous name using System.currentTimeMillis()
        String name = "crop" + System.currentTimeMillis();
        ContextWrapper cw = new ContextWrapper(context);
        // private app directory "app_Images"
        File directory = cw.getDir("Images",
                Context.MODE_PRIVATE);
        // Create a file to save the image
        final String fileExt = Const.fileExt;
        File myPath = new File(directory, "snap_" + name + fileExt);

        try {
            FileOutputStream fos = new FileOutputStream(myPath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Uri.parse on a bare path gives a Uri with no scheme, so toString() in CropImageNow
        // yields the same path.
        return Uri.parse(myPath.getAbsolutePath());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @SuppressLint("StaticFieldLeak")
    private void CropImageNow() {
        // onPreExecute and onPostExecute run on the UI thread around doInBackground, so the
        // loading dialog covers the crop, scale and write.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StartCropActivity.this);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Bitmap scaledbitmap = ImageUtils.getInstant(getApplicationContext()).getScaledBitmap(mCropView.getCroppedBitmap());

                croppedImagePath = (saveImageToInternalStorage(getApplicationContext(), scaledbitmap)).toString();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();

                Intent i = new Intent(StartCropActivity.this, AfterCropActivity.class);
                i.putExtra("picture", croppedImagePath);
                startActivity(i);
                Log.d("V1_Original : ", " : " + croppedImagePath);
                // finish() removes the crop screen, so going back from AfterCropActivity skips it.
                finish();
                overridePendingTransition(0, R.anim.slide_out);
            }
        }.execute();

    }

    // Clears previously saved crops from the private "app_Images" directory
    private void deleteAllFile() {
        Context context = getApplicationContext();
        File internalStorage = context.getFilesDir();

        // The parent of the files directory is the app data directory, which is where getDir puts
        // "app_Images".
        File mainDir = internalStorage.getParentFile();

        if (mainDir.isDirectory()) {
            String children[] = mainDir.list();

            // The directory is located through the listing, so nothing is created when it does not
            // exist.
            for (String s : children) {
                if (s.equals("app_Images")) {
                    String internalFilePath = mainDir.getAbsolutePath();
                    String directory = internalFilePath + "/app_Images";

                    File internalDir = new File(directory);

                    if (internalDir.isDirectory()) {
                        String str[] = internalDir.list();

                        // Each entry is deleted, and the boolean result of delete() is ignored.
                        for (String ss : str) {
                            (new File(internalDir, ss)).delete();
                        }
                    }
                }
            }
        }
    }

}
