// Stand-in for Google Mobile Ads (AdMob): an error loading an ad; the stand-in's loads do not fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
