package unnamed;

import android.app.Activity;

import com.sysabex.biputil.permission.PermissionManager;

/** A call the older call dialogs ask for: over which screen, to which number, of which call type (MessageType value). */
public final class CallRequest {
    public final Activity activity;
    public final String number;
    public final int callType;
    public final PermissionManager permissionManager;
    /** The number is dialled as typed (not reduced to its digits). */
    public final boolean doNotFormat;

    public CallRequest(Activity activity, String number, int callType, PermissionManager permissionManager, boolean doNotFormat) {
        this.activity = activity;
        this.number = number;
        this.callType = callType;
        this.permissionManager = permissionManager;
        this.doNotFormat = doNotFormat;
    }
}
