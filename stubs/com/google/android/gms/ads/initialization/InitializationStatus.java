// Stand-in for Google Mobile Ads (AdMob): the state of the initialized SDK.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
