// Stand-in for Google Mobile Ads' interstitial ad: the ad service is not rebuilt here. The app only
// declares a field of it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
