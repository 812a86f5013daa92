package o;

import android.content.Context;

import common.MobileServiceResolver;
import com.sysabex.biputil.modulemanagement.MobileServiceType;

/** Which map SDK a screen can draw with: Google's when the device has Google Play services, else Huawei's. */
public final class Coroutines {
    private Coroutines() {
    }

    public static boolean isGmsAvailable(Context context) {
        return MobileServiceResolver.resolve(context) == MobileServiceType.GMS;
    }
}
