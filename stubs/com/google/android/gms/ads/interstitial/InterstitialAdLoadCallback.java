// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (not served here): the base of the
// app's interstitial load callback. The SDK calls the app's overrides when an ad loads or fails to;
// no member of the base is called.
package com.google.android.gms.ads.interstitial;

public class InterstitialAdLoadCallback {
}
