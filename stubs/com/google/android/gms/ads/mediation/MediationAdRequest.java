// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the request that it hands to
// a custom event.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
