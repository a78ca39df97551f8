// Stand-in for AppLovin MAX's MaxError (com.applovin.mediation).
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
