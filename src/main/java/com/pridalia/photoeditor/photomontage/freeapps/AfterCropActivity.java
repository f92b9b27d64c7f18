/*
 * Shows a picture whose file path arrives in the "picture" extra, lets the user place one overlay
 * picked from a list over it, and saves the composed canvas to the app's folder on external
 * storage before opening a preview screen. Every version of the edited image is kept as a file
 * path on a stack: the top of mUndoPaths is the current image, and undo and redo move paths
 * between mUndoPaths and mRedoPaths. Each new image, whether loaded at start, returned by another
 * screen or reached by undo or redo, is decoded into the shared bitmap field and set on
 * canvasImage. adjustResultSize then fits the canvas to the screen, and refreshUNDOREDO updates
 * the button icons. A horizontal filter list adapter and a slower smooth-scrolling layout manager
 * are defined as inner classes.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalia.photoeditor.photomontage.freeapps.Utils.CDialog;
import com.pridalia.photoeditor.photomontage.freeapps.Utils.Const;
import com.pridalia.photoeditor.photomontage.freeapps.Utils.ImageUtils;
import com.pridalia.photoeditor.photomontage.freeapps.constant.BridalConstant;
import com.pridalia.photoeditor.photomontage.freeapps.dragview.BridalDraggableBitmap;
import com.pridalia.photoeditor.photomontage.freeapps.dragview.BridalDraggableImageView;
import com.pridalia.photoeditor.photomontage.freeapps.pitcureeditor.adapter.BridalWomenAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.Stack;

public class AfterCropActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout adLyt;
    public RelativeLayout backgroundlayout;
    RelativeLayout bll;
    LinearLayout bottomLinear;
    RelativeLayout bottomRecyclerLayout;
    HorizontalScrollView bottomlayout;
    private BridalDraggableImageView canvasImage;
    RelativeLayout exit;
    Bundle extras;
    public String picturePath;
    RelativeLayout filterCancel;
    RelativeLayout filterDone;
    RecyclerViewDataAdapter filteradapter;
    float frameHeight;
    float frameWidth;
    private ImageView galleryBtn;
    RelativeLayout headerLayout;
    RelativeLayout headerLayout2;
    MyCustomLayoutManager horizontalLayoutManager;
    ImageView imageREDO;
    ImageView imageUNDO;
    private ImageView img;
    float scalePercent;
    RelativeLayout l2m;
    public ImageView mainImageView;
    private ListView menListView;
    float newHeight;
    float newWidth;
    private ImageView openMenList;
    private ImageView openWomenList;
    Preference preference;
    RelativeLayout reDo;
    RelativeLayout rel_btn_hair;
    RelativeLayout rel_btn_img_picker;
    RelativeLayout rel_btn_smoothning;
    RelativeLayout rel_crop;
    RelativeLayout rel_filter;
    RelativeLayout rel_save;
    float screenDensity;
    private ImageView takePictureBtn;
    RelativeLayout unDo;
    private BridalWomenAdapter womenAdapter;
    private ListView womenListView;
    private RelativeLayout womenListViewLayout;
    /**
     * When true, adjustResultSize reserves 170dp of vertical space instead of 120dp.
     */
    boolean adVisible = false;
    public Bitmap bitmap = null;
    float eff = 2.0f;
    public boolean filterApplied = false;
    /**
     * Positions in the filter list match these indexes; index 0 means no filter, so the bitmap is
     * shown unchanged.
     */
    public String[] filterName = new String[]{"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red", "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    /**
     * Paths taken off mUndoPaths by undo, so redo can push them back; they are cleared whenever a
     * new image comes in from another screen.
     */
    private Stack<String> mRedoPaths = new Stack<>();
    /**
     * The bottom entry is the first image, and undo never removes it; the top entry is the image
     * on screen.
     */
    public Stack<String> mUndoPaths = new Stack<>();
    private boolean flag = true;
    /**
     * Key 1 holds the value addOverlayBitmap returned for the overlay that is on the canvas, so
     * later picks replace that overlay instead of adding another one.
     */
    private HashMap<Integer, Integer> replaceMap = new HashMap<>();
    private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

    /**
     * Loads the starting image and makes its path the base entry of the undo stack. findViews must
     * run before refreshUNDOREDO, because refreshUNDOREDO uses the undo and redo icon views that
     * findViews binds. Without a "picture" extra, nothing is loaded and the undo stack starts
     * empty.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_main_new);
        this.screenDensity = getResources().getDisplayMetrics().density;
        this.womenListViewLayout = findViewById(R.id.womenListViewLayout);
        this.openWomenList = findViewById(R.id.openWomenList);
        this.openWomenList.setOnClickListener(this);
        this.womenListView = findViewById(R.id.womenListView);
        this.canvasImage = findViewById(R.id.canvasImage);
        this.preference = new Preference(this);
        this.extras = getIntent().getExtras();
        findViews();
        if (this.extras != null) {
            this.picturePath = this.extras.getString("picture");
            this.bitmap = BitmapFactory.decodeFile(this.picturePath);
            this.mUndoPaths.push(this.picturePath);
            this.canvasImage.setImageBitmap(this.bitmap);
            adjustResultSize();
        }
        this.horizontalLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        refreshUNDOREDO();
        this.womenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                AfterCropActivity.this.canvasImage.setVisibility(View.VISIBLE);
                // From here on the bitmap field holds the overlay picture, not the base image.
                // Other code paths reload the base image from the top of mUndoPaths.
                AfterCropActivity.this.bitmap = BitmapFactory.decodeResource(getResources(), BridalConstant.womenAddress[i]);
                BridalDraggableBitmap bridalDraggableBitmap = new BridalDraggableBitmap(AfterCropActivity.this.bitmap);
                if (!AfterCropActivity.this.replaceMap.containsKey(1)) {
                    AfterCropActivity.this.replaceMap.put(1, AfterCropActivity.this.canvasImage.addOverlayBitmap(bridalDraggableBitmap));
                    return;
                }
                AfterCropActivity.this.canvasImage.replaceOverlayBitmap(bridalDraggableBitmap, AfterCropActivity.this.replaceMap.get(1));
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends each tap to its action by view id: exit, redo, save, undo, or toggling the overlay
     * list. Taps on any other id are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.exit) {
            if (id == R.id.reDo) {
                redo();
            } else if (id != R.id.rel_save) {
                if (id != R.id.unDo) {
                    if (id != R.id.openWomenList) {
                        return;
                    }
                    // flag starts true, so the first tap shows the list. After that, each tap
                    // alternates between hiding and showing it, and a new adapter is built each
                    // time the list is shown.
                    if (this.flag) {
                        this.womenAdapter = new BridalWomenAdapter(this);
                        this.womenListView.setAdapter(this.womenAdapter);
                        this.womenListViewLayout.setVisibility(View.VISIBLE);
                        this.flag = false;
                        return;
                    }
                    this.womenListViewLayout.setVisibility(View.GONE);
                    this.flag = true;
                    return;
                }
                undo();
            } else {
                this.canvasImage.setVisibility(View.GONE);
                String valueOf = String.valueOf(Environment.getExternalStorageDirectory());
                String string = getResources().getString(R.string.app_name);
                File file = new File(valueOf + "/" + string);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name uses a random int, so saves do not follow each other in order; a
                // file that already has the chosen name is deleted first.
                int nextInt = new Random().nextInt();
                File file2 = new File(file, "Img" + nextInt + Const.fileExt);
                if (file2.exists()) {
                    file2.delete();
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    // The drawing cache is switched on just long enough to copy the view's current
                    // pixels into a new bitmap, which is then written as PNG.
                    this.canvasImage.setDrawingCacheEnabled(true);
                    Bitmap createBitmap = Bitmap.createBitmap(this.canvasImage.getDrawingCache());
                    this.canvasImage.setDrawingCacheEnabled(false);
                    createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // Sends a scan request for the folder here, and one for the saved file
                        // itself a few lines below.
                        scanPhoto(file.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(this, "Successfully saved", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file2)));
                } catch (FileNotFoundException unused) {
                    // Nothing was written, so the editor stays open with its canvas shown again.
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    this.canvasImage.setVisibility(View.VISIBLE);
                    return;
                }
                // Runs only after the write succeeded: opens the preview at position 0 and
                // finishes this screen, so Back from the preview does not come here.
                Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, Activity_PreviewActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
            }
        } else if (this.bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
            this.bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
            this.bottomRecyclerLayout.setVisibility(View.GONE);
            this.headerLayout.animate().translationY(0.0f);
            this.l2m.animate().translationY(0.0f);
            this.adLyt.animate().translationY(0.0f);
            Const.selection = 0;
            this.bll.setVisibility(View.VISIBLE);
            this.bitmap = BitmapFactory.decodeFile(this.mUndoPaths.peek());
            this.canvasImage.setImageBitmap(this.bitmap);
            adjustResultSize();
        } else {
            exitAct();
        }
    }

    /**
     * Asks the media scanner to index the given path so the gallery can list it.
     */
    private void scanPhoto(String str) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(str)));
        sendBroadcast(intent);
    }

    /**
     * Back never leaves at once; it always goes through the discard dialog.
     */
    public void onBackPressed() {
        exitAct();
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 1 returns a content Uri that is resolved
        // through its "_data" column to a file path. The other request codes return a file path
        // directly in an extra.
        if (i == 1 && i2 == RESULT_OK && intent != null) {
            // Only the first row of the cursor is read, and its "_data" column gives the file
            // path.
            Uri data = intent.getData();
            String[] strArr = {MediaStore.Images.Media.DATA};
            Cursor query = getContentResolver().query(data, strArr, null, null, null);
            if (query != null) {
                query.moveToFirst();
                this.picturePath = query.getString(query.getColumnIndex(strArr[0]));
                query.close();
                this.bitmap = ImageUtils.getInstant(getApplicationContext()).getScaledAndCompressedBitmap(this.picturePath);
                this.canvasImage.setImageBitmap(this.bitmap);
                Const.selection = 0;
                // The undo stack gets the path of a private copy of the scaled bitmap, not the
                // gallery path. That path is returned before the background write has finished.
                mUndoPaths.push(saveImageToInternalStorage(getApplicationContext(), this.bitmap));
                this.mRedoPaths.clear();
                // A new source image makes any faces stored for the old one invalid, so the shared
                // list is cleared and set to null.
                if (Const.facesArray != null) {
                    Const.facesArray.clear();
                    Const.facesArray = null;
                }
                Log.d("undoooooooooo", "1: " + this.mUndoPaths.size() + "\n" + this.picturePath);
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        } else if (i == 1010 && i2 == RESULT_OK && intent != null) {
            // The returned path is read from the "myResult" extra. Requests 2222 and 2020 below
            // read "myResult22" instead.
            String stringExtra = intent.getStringExtra("myResult");
            Log.d("checkandtest", stringExtra);
            try {
                this.bitmap = BitmapFactory.decodeFile(stringExtra);
                Log.d("checkandtest1111", "" + this.bitmap);
                this.canvasImage.setImageBitmap(this.bitmap);
                mUndoPaths.push(stringExtra);
                this.mRedoPaths.clear();
                Log.d("undoooooooooo", "1010" + this.mUndoPaths.size() + "\n" + stringExtra);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("checkandtest1111", "" + e);
            }
        } else if (i == 1111 && i2 == RESULT_OK && intent != null) {
            String stringExtra2 = intent.getStringExtra("myResult");
            this.bitmap = BitmapFactory.decodeFile(stringExtra2);
            this.mUndoPaths.push(stringExtra2);
            this.mRedoPaths.clear();
            Log.d("undoooooooooo", "1111" + this.mUndoPaths.size() + "\n" + stringExtra2);
            this.canvasImage.setImageBitmap(this.bitmap);
            // Besides loading the result, this shows the bottom menu again and pops the top
            // fragment, if any.
            this.bottomlayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else if (i == 2222 && i2 == RESULT_OK && intent != null) {
            String stringExtra3 = intent.getStringExtra("myResult22");
            this.bitmap = BitmapFactory.decodeFile(stringExtra3);
            this.mUndoPaths.push(stringExtra3);
            this.mRedoPaths.clear();
            Log.d("undoooooooooo", "2222" + this.mUndoPaths.size() + "\n" + stringExtra3);
            this.canvasImage.setImageBitmap(this.bitmap);
            this.bottomlayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else if (i == 2020 && i2 == RESULT_OK && intent != null) {
            String stringExtra4 = intent.getStringExtra("myResult22");
            this.bitmap = BitmapFactory.decodeFile(stringExtra4);
            this.mUndoPaths.push(stringExtra4);
            this.mRedoPaths.clear();
            Log.d("undoooooooooo", "2222" + this.mUndoPaths.size() + "\n" + stringExtra4);
            this.canvasImage.setImageBitmap(this.bitmap);
            this.bottomlayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        // Runs for every result, including cancelled and unmatched ones, so the canvas is resized
        // from whatever the bitmap field holds at that moment.
        adjustResultSize();
        refreshUNDOREDO();
    }

    /**
     * Closes the bottom panel and restores the bar positions on the UI thread in onPreExecute. It
     * then decodes the top undo path on a background thread and shows it in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private void closeIt() {
        new AsyncTask<Void, Void, Void>() {
            public void onPreExecute() {
                super.onPreExecute();
                AfterCropActivity.this.bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(AfterCropActivity.this.getApplicationContext(), R.anim.scale_down));
                AfterCropActivity.this.bottomRecyclerLayout.setVisibility(View.GONE);
                AfterCropActivity.this.headerLayout.animate().translationY(0.0f);
                AfterCropActivity.this.l2m.animate().translationY(0.0f);
                AfterCropActivity.this.adLyt.animate().translationY(0.0f);
                AfterCropActivity.this.bll.setVisibility(View.VISIBLE);
                AfterCropActivity.this.bll.startAnimation(AnimationUtils.loadAnimation(AfterCropActivity.this.getApplicationContext(), R.anim.scale_up));
                Const.selection = 0;
            }

            public Void doInBackground(Void... voidArr) {
                AfterCropActivity.this.bitmap = BitmapFactory.decodeFile(AfterCropActivity.this.mUndoPaths.peek());
                return null;
            }

            public void onPostExecute(Void voidR) {
                super.onPostExecute(voidR);
                AfterCropActivity.this.canvasImage.setImageBitmap(AfterCropActivity.this.bitmap);
            }
        }.execute();
    }

    /**
     * Writes the bitmap as PNG to the app's private "Images" directory under a name built from the
     * current time, and returns the absolute path at once. The write runs on a background task
     * behind a loading dialog, so the file may not be complete when the caller uses the path. An
     * IOException is only printed, and the path is still returned.
     */
    @SuppressLint("StaticFieldLeak")
    public String saveImageToInternalStorage(Context context, final Bitmap bitmap) {
        String name = "snap11" + System.currentTimeMillis();
        final File file = new File(new ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE), "snap_" + name + Const.fileExt);
        new AsyncTask<Void, Void, Void>() {
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(AfterCropActivity.this);
            }

            public Void doInBackground(Void... voidArr) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public void onPostExecute(Void voidR) {
                super.onPostExecute(voidR);
                CDialog.hideLoading();
            }
        }.execute();
        return file.getAbsolutePath();
    }

    /**
     * Binds the shared views. Only save, redo and undo get this activity as their click listener
     * here; the overlay list toggle gets it in onCreate.
     */
    private void findViews() {
        this.mainImageView = findViewById(R.id.mainimgeviw);
        this.rel_save = findViewById(R.id.rel_save);
        this.reDo = findViewById(R.id.reDo);
        this.unDo = findViewById(R.id.unDo);
        this.headerLayout = findViewById(R.id.headerLayout);
        this.adLyt = findViewById(R.id.adLyt);
        this.imageUNDO = findViewById(R.id.imageUNDO);
        this.imageREDO = findViewById(R.id.imageREDO);
        this.l2m = findViewById(R.id.l2m);
        this.bottomlayout = findViewById(R.id.bottomlayout);
        this.rel_save.setOnClickListener(this);
        this.reDo.setOnClickListener(this);
        this.unDo.setOnClickListener(this);
    }

    /**
     * Resets the editor to its main state: disableall runs, the bottom menu is shown with a
     * scale-up animation if hidden, and an open bottom panel is closed with the header, l2m and ad
     * bars moved back to their resting positions.
     */
    public void clearAll() {
        disableall();
        if (this.bll.getVisibility() != View.VISIBLE) {
            this.bll.setVisibility(View.VISIBLE);
            this.bll.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
        }
        if (this.bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
            this.bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
            this.bottomRecyclerLayout.setVisibility(View.GONE);
            this.headerLayout.animate().translationY(0.0f);
            this.l2m.animate().translationY(0.0f);
            this.adLyt.animate().translationY(0.0f);
        }
    }

    /**
     * Saves the bitmap as JPEG at quality 80 into the app-named folder under a random name. The
     * file object is returned even if writing failed, because the exception is only printed.
     */
    private File createDirectoryAndSaveFile(Bitmap bitmap) {
        String valueOf = String.valueOf(Environment.getExternalStorageDirectory());
        String string = getResources().getString(R.string.app_name);
        File file = new File(valueOf + "/" + string);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "Img" + new Random().nextInt() + Const.fileExt);
        if (file2.exists()) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file2;
    }

    /**
     * Shows the discard dialog: the positive button finishes this screen, and the negative one
     * only closes the dialog.
     */
    public void exitAct() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    AfterCropActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }
    public void disableall(){};

    /**
     * Decodes a bitmap from the asset at the given path. The stream is closed by
     * try-with-resources, and null is returned if it cannot be opened or read.
     */
    public static Bitmap getbitmapfromsticker(Context context, String str) {
        try (InputStream open = context.getAssets().open(str)) {
            return BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the percentage into pixel sizes: with a 1000 px tall frame at scalePercent 156,
     * newHeight is 1560.
     */
    public void setNewMaster() {
        this.newHeight = (this.frameHeight * this.scalePercent) / 100.0f;
        this.newWidth = (this.frameWidth * this.scalePercent) / 100.0f;
    }

    /**
     * Sizes canvasImage to show the whole bitmap as large as fits. The bitmap is first scaled to
     * the available height, then scaled down to the available width if it is too wide. Nothing
     * happens while the bitmap is null.
     */
    public void adjustResultSize() {
        if (this.bitmap != null) {
            this.frameWidth = this.bitmap.getWidth();
            this.frameHeight = this.bitmap.getHeight();
            int i = 120;
            if (this.adVisible) {
                i = 170;
            }
            // The available space is the screen minus 120dp (170dp with an ad) of height and 20dp
            // of width, converted with the display density.
            int screenHeight = (int) (Const.getScreenHeight() - i * this.screenDensity);
            int screenWidth = (int) (Const.getScreenWidth() - this.screenDensity * 20.0f);
            // The scale is a percentage. A 1000 px tall bitmap fitted into 1560 px gives 156, so
            // the bitmap is drawn at 156% of its size.
            this.scalePercent = (screenHeight * 100) / this.frameHeight;
            setNewMaster();
            if (this.newHeight > screenHeight) {
                this.scalePercent = (screenHeight * 100) / this.frameHeight;
                setNewMaster();
            } else if (this.newWidth > screenWidth) {
                this.scalePercent = (screenWidth * 100) / this.frameWidth;
                setNewMaster();
            }
            adjustFrameSize(this.newHeight, this.newWidth);
            refreshUNDOREDO();
        }
    }

    /**
     * Takes the height first and the width second. Both are floored to whole pixels, and the
     * canvas is centred in its parent.
     */
    public void adjustFrameSize(float f, float f2) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Math.floor(f2), (int) Math.floor(f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.canvasImage.setLayoutParams(layoutParams);
        this.canvasImage.invalidate();
    }

    /**
     * Needs at least two entries so the base image always stays. The top path moves to the redo
     * stack, and the new top is decoded and shown.
     */
    public void undo() {
        if (this.mUndoPaths.size() > 1) {
            try {
                this.mRedoPaths.push(this.mUndoPaths.pop());
                this.bitmap = BitmapFactory.decodeFile(this.mUndoPaths.peek());
                Log.d("undoooooooooo", "Undo" + this.mUndoPaths.peek());
                this.canvasImage.setImageBitmap(this.bitmap);
                adjustResultSize();
                refreshUNDOREDO();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the most recently undone path back to the undo stack and shows it. Does nothing when
     * the redo stack is empty.
     */
    public void redo() {
        if (this.mRedoPaths.size() > 0) {
            try {
                this.mUndoPaths.push(this.mRedoPaths.pop());
                this.bitmap = BitmapFactory.decodeFile(this.mUndoPaths.peek());
                Log.d("undoooooooooo", "redo" + this.mUndoPaths.peek());
                this.canvasImage.setImageBitmap(this.bitmap);
                adjustResultSize();
                refreshUNDOREDO();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same limits as undo and redo: the "_u" icons show when undo has only one entry left
     * or redo has none.
     */
    private void refreshUNDOREDO() {
        if (this.mUndoPaths.size() <= 1) {
            this.imageUNDO.setImageResource(R.drawable.undo_u);
        } else {
            this.imageUNDO.setImageResource(R.drawable.undo);
        }
        if (this.mRedoPaths.size() < 1) {
            this.imageREDO.setImageResource(R.drawable.redo_u);
        } else {
            this.imageREDO.setImageResource(R.drawable.redo);
        }
    }

    /**
     * Gives each RelativeLayout child an equal share of the screen width, but at least 75dp.
     * Example: a 1080 px screen with 6 items gives 180 px; if 75dp comes to 225 px, each item is
     * 225 px wide. Children of other types keep their size.
     */
    public void setBottomItemSize(ViewGroup viewGroup) {
        int screenWidth = Const.getScreenWidth() / Const.mainMenuCnt;
        int dpToPx = Const.dpToPx(75);
        if (screenWidth <= dpToPx) {
            screenWidth = dpToPx;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof RelativeLayout) {
                childAt.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void applyEffect(String str) {
    }

    /**
     * Linear layout manager for the filter strip that always lays out horizontally and scrolls
     * smoothly at a fixed, slower speed.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        private static final float MILLISECONDS_PER_INCH = 350.0F;
        private Context mContext;

        public MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Any orientation passed in is replaced by horizontal.
         */
        public void setOrientation(int i) {
            super.setOrientation(LinearLayout.HORIZONTAL);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {
                public PointF computeScrollVectorForPosition(int i) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(i);
                }

                // Scroll time per pixel is 350 ms per inch divided by the screen's dpi; at 420 dpi
                // that is about 0.83 ms per pixel.
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            scroller.setTargetPosition(i);
            startSmoothScroll(scroller);
        }
    }

    /**
     * One card per entry in filterName. The card at Const.selection is drawn with the accent
     * colour and padding. A tap on another card makes it the selection and updates the image in
     * the background.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
        int paddingPixel = 0;

        class ItemRowHolder extends RecyclerView.ViewHolder {
            ImageView img;
            CardView rel;
            TextView txt;

            ItemRowHolder(View view) {
                super(view);
                this.rel = view.findViewById(R.id.rel);
                this.img = view.findViewById(R.id.img);
                this.txt = view.findViewById(R.id.txt);
            }
        }

        public RecyclerViewDataAdapter() {
            // Three density-independent pixels of padding for the selected card, for example 8 px
            // at a density of 2.75 after truncation.
            this.paddingPixel = (int) (getResources().getDisplayMetrics().density * 3.0f);
        }

        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_effect_img, viewGroup, false));
        }

        public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {
            // Each bind first resets the colour and padding, because recycled holders may still
            // carry the selected style.
            itemRowHolder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            itemRowHolder.rel.setContentPadding(0, 0, 0, 0);
            if (i == Const.selection) {
                itemRowHolder.rel.setCardBackgroundColor(ContextCompat.getColor(AfterCropActivity.this, R.color.colorAccent));
                itemRowHolder.rel.setContentPadding(this.paddingPixel, this.paddingPixel, this.paddingPixel, this.paddingPixel);
            }
            itemRowHolder.txt.setText(filterName[i]);
            itemRowHolder.img.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("StaticFieldLeak")
                public void onClick(View view) {
                    // Tapping the card that is already selected does nothing, so the same effect
                    // is never applied twice in a row.
                    if (i != Const.selection) {
                        horizontalLayoutManager.findFirstVisibleItemPosition();
                        horizontalLayoutManager.findLastVisibleItemPosition();

                        Const.selection = i;
                        new AsyncTask<Void, Void, Void>() {
                            Bitmap filteredBitmap;

                            public void onPreExecute() {
                                super.onPreExecute();
                                CDialog.showLoading(AfterCropActivity.this);
                            }

                            public Void doInBackground(Void... voidArr) {
                                applyEffect(filterName[i]);
                                if (i == 0 && bitmap != null) {
                                    filterApplied = false;
                                    filteredBitmap = bitmap;
                                } else if (bitmap != null) {
                                    filterApplied = true;
                                    // the scaled copy needs an even width
                                    int width = bitmap.getWidth();
                                    // For example, a width of 1081 becomes 1080, while the height
                                    // is kept.
                                    if (width % 2 != 0) {
                                        width--;
                                    }
                                    // The scaled copy replaces the shared bitmap, so the next
                                    // filter pick starts from this result. If the bitmap is null,
                                    // filteredBitmap stays null.
                                    bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight(), true);
                                    filteredBitmap = bitmap;
                                }
                                return null;
                            }

                            public void onPostExecute(Void voidR) {
                                super.onPostExecute(voidR);
                                // filteredBitmap is the current bitmap, or its filtered copy.
                                mainImageView.setImageBitmap(filteredBitmap);
                                // Rebinds every card so the highlight moves to the new selection.
                                notifyDataSetChanged();
                                CDialog.hideLoading();
                            }
                        }.execute();
                    }
                }
            });
        }

        /**
         * The list length is taken from filterName, so each name gets exactly one card.
         */
        public int getItemCount() {
            return filterName.length;
        }
    }
}
