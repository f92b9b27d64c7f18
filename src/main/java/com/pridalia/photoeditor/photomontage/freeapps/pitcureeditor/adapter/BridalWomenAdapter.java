/*
 * Builds one 80dp-high image row for each drawable id in BridalConstant.womenAddress. getItem
 * returns that drawable id and getItemId returns the plain position, so a click handler can use
 * either one.
 */
package com.pridalia.photoeditor.photomontage.freeapps.pitcureeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridalia.photoeditor.photomontage.freeapps.Utils.Const;
import com.pridalia.photoeditor.photomontage.freeapps.constant.BridalConstant;

/**
 * The editor's overlay list: one image for each entry of BridalConstant.womenAddress, in that
 * order, so that a list position is an index into it.
 */
public class BridalWomenAdapter extends BaseAdapter {
    private final Context context;

    public BridalWomenAdapter(Context context) {
        this.context = context;
    }

    /**
     * The count follows the array length, so a drawable added to the array appears as a new row
     * without any change here.
     */
    public int getCount() {
        return BridalConstant.womenAddress.length;
    }

    public Object getItem(int i) {
        return BridalConstant.womenAddress[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row keeps its layout and padding; only its image is replaced.
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(context);
            // -1 is MATCH_PARENT, so a row spans the list's width.
            imageView.setLayoutParams(new AbsListView.LayoutParams(-1, Const.dpToPx(80)));
            // The padding is in raw pixels, not dp.
            imageView.setPadding(8, 8, 8, 8);
        }
        imageView.setImageResource(BridalConstant.womenAddress[i]);
        return imageView;
    }
}
