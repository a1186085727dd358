// Stand-in for the ad network's SDK, which is not rebuilt here: an interstitial that never loads,
// so isAdLoaded() stays false and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so no callback ever fires.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
