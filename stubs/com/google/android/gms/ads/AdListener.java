// Stand-in for the ad SDK's listener: the callbacks the activities override, all empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
