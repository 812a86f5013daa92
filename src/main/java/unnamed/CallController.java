/*
 * Singleton that turns an older dialog's CallRequest into a voip CallRequest, tagged as coming
 * from the chooser dialog, and starts it through CallManager.
 */
package unnamed;

import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.data.util.JidUtils;

/** Places the calls the older call dialogs ask for through the app's call start (CallManager). */
public final class CallController {
    static final CallController INSTANCE = new CallController();

    private CallController() {
    }

    public void placeCall(CallRequest request) {
        com.sysabex.bip.voip.call.CallRequest call = new com.sysabex.bip.voip.call.CallRequest();
        // Unless doNotFormat is set, the number passes through JidUtils.formatNumber first.
        call.destination = request.doNotFormat ? request.number : JidUtils.formatNumber(request.number);
        call.callType = request.callType;
        // Video is on only for the video call type; any other type starts as voice.
        call.videoEnabled = request.callType == com.sysabex.entities.sql.MessageType.BIP_VIDEO_CALL.getValue();
        call.callOrigin = CallOrigin.CHOOSER_DIALOG;
        CallManager.getInstance().startCall(call.build(), () -> request.activity);
    }
}
