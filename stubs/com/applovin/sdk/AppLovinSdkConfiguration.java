// Stand-in for AppLovin MAX's AppLovinSdkConfiguration (com.applovin.sdk): handed to the initialization listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
