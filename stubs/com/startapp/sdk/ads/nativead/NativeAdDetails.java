// Stand-in for the StartApp SDK's NativeAdDetails, which no registry here serves. No native ad ever loads.
package com.startapp.sdk.ads.nativead;

public class NativeAdDetails {
}
