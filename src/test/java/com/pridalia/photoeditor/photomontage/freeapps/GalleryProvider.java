/*
 * A minimal ContentProvider whose query builds its answer from the URI path alone and ignores
 * projection, selection and sort order. Its write methods change nothing and report zero rows or a
 * null URI. AfterCropActivityTest registers it under the "gallery" authority to supply a picked
 * image's file path.
 */
package com.pridalia.photoeditor.photomontage.freeapps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's gallery, for the tests: content://gallery/PATH answers one row whose _data column
 * is /PATH, and content://gallery/none a row whose _data is null.
 */
public class GalleryProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A single "_data" column, the column read to turn a content URI into a file path.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
        // Every query gets exactly one row.
        cursor.addRow(new Object[]{uri.getPath().equals("/none") ? null : uri.getPath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same PNG type, whatever it points at.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
