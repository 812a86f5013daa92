// Stand-in for AppLovin MAX's reward (an ad service is not rebuilt): none is ever given here.
package com.applovin.mediation;

public interface MaxReward {
}
