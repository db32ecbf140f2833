// Stand-in for the ad SDK's entry point: initialising does nothing without an ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialises the SDK with the app id. */
    public static void a(Context context, String appId) {
    }
}
