// Stand-in for Google Mobile Ads (AdMob): the ad source that served an ad, here the stand-in itself.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    AdapterResponseInfo() {
    }

    public String getAdSourceName() {
        return "stand-in";
    }

    public String getAdSourceId() {
        return "stand-in";
    }

    public String getAdSourceInstanceName() {
        return "stand-in";
    }

    public String getAdSourceInstanceId() {
        return "stand-in";
    }
}
