/*
 * Home screen that gets a photo into StartCropActivity through the camera or the gallery, and
 * opens the saved-photos screen. The camera path points the capture at a fixed temp.jpg through
 * FileProvider (request 2). The gallery path runs ACTION_PICK (request 1) and resolves the picked
 * Uri to a file path through the DATA column. Both paths send the path as the "picture" extra.
 * Each button needs both storage and camera permission; when one is missing, the click only fires
 * the request, and the user must tap again after granting. An interstitial is loaded in onCreate
 * and shown before the saved-photos screen opens when it is ready.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;

public class TopMain extends AppCompatActivity implements View.OnClickListener {
    private NativeAdDetails nativeAd = null;
    /**
     * The same request code is used for the camera and the storage prompts.
     */
    public static final int MY_PERMISSIONS_REQUEST = 99;
    /**
     * Set by createImageFile before the camera launches, and read in onActivityResult when request
     * 2 returns.
     */
    String imageFilePath;
    private InterstitialAd mInterstitialAd;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    private LinearLayout native_ad;
    Intent intent;
    ImageView camera;
    ImageView galary;
    ImageView main;

    /**
     * Each call builds a fresh default request, so it can be used both for the first load and for
     * a reload after a miss.
     */
    private void request_new_intestitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.topactivity_main);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the string resource interstitial_ad.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));

        request_new_intestitial();

        native_ad = findViewById(R.id.native_ad);

        native_ad.setOnClickListener(this);
        native_ad.setVisibility(View.VISIBLE);

        camera = findViewById(R.id.btn_camera);
        galary = findViewById(R.id.btn_gallery);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && short-circuits, so without storage permission the camera check is not reached
                // here. The else branch then calls both checks, and each requests its own missing
                // permission.
                if (checkStoragePermission() && checkCameraPermission()) {
                    openBackCamera();
                } else {
                    checkCameraPermission();
                    checkStoragePermission();
                }
            }
        });

        galary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission() && checkCameraPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 1 is matched in onActivityResult as the gallery result.
                    startActivityForResult(intent, 1);
                    StartAppAd.showAd(TopMain.this);
                } else {
                    checkStoragePermission();
                    checkCameraPermission();
                }
            }
        });

        ImageView myPhotos = findViewById(R.id.btn_mycreation);
        myPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission() && checkCameraPermission()) {
                    // The listener is attached after show(), and the saved-photos screen opens
                    // only in onAdClosed, so it waits until the ad is dismissed.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(TopMain.this, Activity_MyPhotosactivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // When no interstitial is ready, the screen opens at once and another load
                        // starts so a later tap can show one.
                        Intent intent = new Intent(TopMain.this, Activity_MyPhotosactivity.class);
                        startActivity(intent);
                        StartAppAd.showAd(TopMain.this);
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                        request_new_intestitial();
                    }

                } else {
                    checkCameraPermission();
                    checkStoragePermission();
                }
            }
        });
    }


    public void openBackCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app handles image capture; the method then does nothing and shows
        // no message.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception ex) {
                Toast.makeText(this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
            }
            // createImageFile sets imageFilePath before it returns, so both values are non-null
            // unless it threw.
            if (photoFile != null && imageFilePath != null) {
                // FileProvider wraps the file in a content Uri that the camera app can be given
                // access to.
                Uri photoUri = FileProvider.getUriForFile(this, "com.pridalia.photoeditor.photomontage.pictureeditor.freeapps.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // On Lollipop and older, the grant flags take effect only through the intent's
                // ClipData, so the Uri is placed there as well before write and read access are
                // granted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoUri));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(takePictureIntent, 2);
            } else {
                Toast.makeText(this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private File createImageFile() {
        // The name is fixed, so each capture overwrites the same temp.jpg in the external storage
        // root.
        File imageFile = new File(new File(Environment.getExternalStorageDirectory().toString()), "temp.jpg");
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the data Uri identifies the picked image.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The DATA column holds the file-system path behind the content Uri, which
            // StartCropActivity needs because it opens images by path.
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // If the provider gives no DATA value, the path is null and nothing opens.
                if (picturePath != null) {
                    try {
                        Intent fillColor = new Intent(getApplicationContext(), StartCropActivity.class);
                        fillColor.putExtra("picture", picturePath);
                        startActivity(fillColor);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Intent imageEditIntent = new Intent(TopMain.this, StartCropActivity.class);
            imageEditIntent.putExtra("picture", imageFilePath);
            startActivity(imageEditIntent);

        }
    }

    public boolean checkCameraPermission() {
        // Below Android M, permissions are granted at install, so the check always passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST);
                // The prompt answers asynchronously, so false is returned right away and the
                // caller stops.
                return false;
            } else {

                return true;
            }
        } else {

            return true;
        }
    }

    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                openBackCamera();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
