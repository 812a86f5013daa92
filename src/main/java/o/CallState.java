package o;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** The call state the main screen reads: a call asked for by another app, an incoming call still waiting. */
public class CallState {
    private static final CallState INSTANCE = new CallState();

    /** Set to keep the main screen open once (finishUnlessPending). */
    public static boolean skipFinish;
    public static boolean incomingCallPending;
    /** The call another app asked for: its type ("video"/"audio") and number. */
    public static String remoteAppCallType;
    public static String remoteAppExtraMsisdn;

    public static CallState getInstance() {
        return INSTANCE;
    }

    /** Hands the asked-for call to the phone's dialer when the user is registered; the request is then used up. */
    public void startRemoteAppCall(Activity activity, boolean registered) {
        if (registered && remoteAppExtraMsisdn != null) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + remoteAppExtraMsisdn)));
        }
        remoteAppExtraMsisdn = null;
        remoteAppCallType = null;
    }
}
