// Stand-in for Huawei Push Kit's com.huawei.hms.push.RemoteMessage (served only from Huawei's own repository):
// a push as the listener services read it, over the extras the push arrived with.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The payload (a JSON text), or null. */
    public String getData() {
        return bundle.getString("data");
    }

    public String getFrom() {
        return bundle.getString("from");
    }
}
