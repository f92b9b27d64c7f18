package com.pridalia.photoeditor.photomontage.freeapps.constant;

import com.pridalia.photoeditor.photomontage.freeapps.R;

/**
 * The entry order is the overlay list's order, and BridalWomenAdapter positions index straight
 * into this array.
 */
public class BridalConstant {
    // The overlays that the editor's list offers, in the list's order.
    public static int[] womenAddress = {R.drawable.women_1, R.drawable.women_2, R.drawable.women_3};
}
