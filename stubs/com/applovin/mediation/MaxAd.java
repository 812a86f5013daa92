// Stand-in for AppLovin MAX's ad (an ad service is not rebuilt): none is ever loaded here.
package com.applovin.mediation;

public interface MaxAd {
}
