package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;

/**
 * Calls a number back from a missed-call notification. "audio" and "video" call it in the app (a call handed to
 * the voip service); the other kinds ("fixed", "second", "secondglobal": a phone line) open the phone's dialer
 * with the number.
 */
public final class CallbackDialer {

    private static final CallbackDialer INSTANCE = new CallbackDialer();

    private CallbackDialer() {
    }

    public static CallbackDialer getInstance() {
        return INSTANCE;
    }

    public void dial(Context context, String msisdn, String kind) {
        if ("audio".equals(kind) || "video".equals(kind)) {
            CallManager.getInstance().startCall(CallManager.getJidFromMsisdn(msisdn), CallOrigin.CALL_HISTORY, kind);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", msisdn, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
