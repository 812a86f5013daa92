// Stand-in for HMS Core's com.huawei.hms.api.HuaweiApiAvailability (served only from Huawei's own repository):
// whether Huawei Mobile Services can be used, i.e. HMS Core (package com.huawei.hwid) is installed.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 (SUCCESS) when HMS Core is installed, 1 (SERVICE_MISSING) when it is not. */
    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
