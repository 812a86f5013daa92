// Stand-in for AppLovin MAX's error (an ad service is not rebuilt): why an ad failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
