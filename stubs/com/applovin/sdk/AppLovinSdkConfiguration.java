// Stand-in for the AppLovin SDK's configuration (an ad service is not rebuilt): what initialization hands back.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
