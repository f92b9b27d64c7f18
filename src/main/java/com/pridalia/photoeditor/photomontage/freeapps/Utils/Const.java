package com.pridalia.photoeditor.photomontage.freeapps.Utils;

import android.content.res.Resources;

import java.util.ArrayList;

/**
 * Values shared between the screens, and the screen measures they lay out by.
 */
public class Const {
    // Extension of the picture being edited, given to every file that the editor writes.
    public static String fileExt = ".png";
    // Selected entry of the filter strip; 0 is "Original".
    public static int selection = 0;
    // Faces found in the current picture, dropped when another picture is loaded.
    public static ArrayList<Object> facesArray;
    // Entries of the editor's bottom menu.
    public static int mainMenuCnt = 6;

    /**
     * Records the extension of the source path, with its dot; a path without one keeps ".png".
     */
    public static void setFileExtension(String path) {
        // The dot must come after the last slash, so a dot in a folder name is not taken: "/a.b/c"
        // keeps ".png", while "/x/y.jpg" gives ".jpg".
        int dot = path.lastIndexOf('.');
        fileExt = dot > path.lastIndexOf('/') ? path.substring(dot) : ".png";
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // The result is rounded to the nearest pixel: 100 dp at density 2.625 is 262.5, which
        // gives 263.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
