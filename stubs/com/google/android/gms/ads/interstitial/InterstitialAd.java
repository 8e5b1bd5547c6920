// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served here): the loaded ad that the load
// callback gets, named by its ad unit; it shows nothing.
package com.google.android.gms.ads.interstitial;

public class InterstitialAd {
    private final String adUnitId;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "InterstitialAd(" + adUnitId + ")";
    }
}
