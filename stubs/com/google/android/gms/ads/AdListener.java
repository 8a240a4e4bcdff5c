// Stand-in for the ad SDK's listener (no ad network here): only the callback that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
