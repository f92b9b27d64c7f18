/*
 * Drives the TopMain activity under Robolectric by clicking its camera, gallery and my-photos
 * buttons and checking which activities it starts, with which request codes, actions and extras.
 * setUp builds a fresh activity for each test and keeps its shadow, which records started
 * activities and permission requests in order. Tests read those records one at a time, and after
 * taking a start-for-result they clear the plain queue so that later reads see only what the
 * result delivery starts. grantBoth must run before any click that is meant to get past the
 * permission request.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TopMainTest {
    private TopMain activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the buttons exist and their click handlers are
        // attached before a test clicks them.
        activity = Robolectric.buildActivity(TopMain.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void grantBoth() {
        // Granting on the application makes the activity's checks pass for both permissions, and
        // they stay granted for the rest of that test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cameraAsksForPermissionsThenCropsTheCapture() {
        // Without the permissions a tap opens only the device's permission dialog, which takes one
        // request at a time: storage is asked for first.
        activity.findViewById(R.id.btn_camera).performClick();
        Intent asked = shadow.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Null proves the click started nothing else, such as the camera, while permission was
        // still missing.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(TopMain.MY_PERMISSIONS_REQUEST, shadow.getLastRequestedPermission().requestCode);

        grantBoth();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so the capture intent resolves;
        // this has to happen before the second click.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, camera);
        activity.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The for-result start is also queued as a plain started activity, so without this clear
        // the later getNextStartedActivity would return the capture intent instead of the crop.
        shadow.clearNextStartedActivities();
        assertEquals(2, started.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.pridalia.photoeditor.photomontage.pictureeditor.freeapps.provider/external/temp.jpg", output.toString());

        // A cancelled capture must start nothing. The OK result carries null data and must still
        // crop, so the crop's path comes from the fixed temp.jpg and not from the result.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getAbsolutePath(), crop.getStringExtra("picture"));
    }

    @Test
    public void galleryPickCropsThePickedPath() {
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        grantBoth();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/none")));
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/DCIM/a.jpg")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/DCIM/a.jpg", crop.getStringExtra("picture"));
    }

    @Test
    public void myPhotosOpensAtOnceWithNoInterstitial() {
        grantBoth();
        activity.findViewById(R.id.btn_mycreation).performClick();
        // The very next started activity must be the photos screen, so nothing may start in
        // between.
        assertEquals(Activity_MyPhotosactivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
