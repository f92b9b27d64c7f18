// Stand-in for the StartApp SDK's StartAppAd, which no registry here serves.
// There is no ad server: showAd shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
