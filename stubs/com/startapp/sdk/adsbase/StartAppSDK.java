// Stand-in for the StartApp SDK's StartAppSDK, which no registry here serves. There is no ad server.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
