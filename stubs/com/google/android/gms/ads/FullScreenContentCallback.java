// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not served here): the base of the
// app's full-screen callback. The SDK calls the app's overrides as an ad shows, fails to show or is
// dismissed; no member of the base is called.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
}
