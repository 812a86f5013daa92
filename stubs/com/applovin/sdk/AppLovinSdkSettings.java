// Stand-in for the AppLovin SDK's settings (an ad service is not rebuilt): the extra parameters the app sets.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }

    public void setExtraParameter(String key, String value) {
    }
}
