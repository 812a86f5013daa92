// Stand-in for linphone-android's org.linphone.CallManager (the Linphone app's call helper over the engine, not served):
// places, updates and re-invites calls on the app's engine core (StackManager's). Only the members the app calls.
package org.linphone;

import com.sysabex.voip.StackManager;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.ProxyConfig;

public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    /** Invites the address from the given account, with video when asked; low bandwidth as the connection is. */
    public void inviteAddress(Address address, boolean video, boolean lowBandwidth, boolean sameIp, int callType,
                              ProxyConfig account, String callId) throws LinphoneCoreException {
        Core core = StackManager.getCore();
        if (core == null) {
            throw new LinphoneCoreException("no engine to invite " + address);
        }
        CallParams params = core.createCallParams(null);
        params.setVideoEnabled(video);
        params.setLowBandwidthEnabled(lowBandwidth);
        core.inviteAddressWithParams(address, params);
    }

    /** Asks the current call to add video; false when there is no call. */
    public boolean reinviteWithVideo() {
        return update(true);
    }

    /** Asks the current call (to this address, or any when null) to drop video. */
    public void reinviteWithNoVideo(String sipAddress) {
        update(false);
    }

    /** Sends the current call's params again. */
    public void updateCall() {
        Core core = StackManager.getCore();
        Call call = core == null ? null : core.getCurrentCall();
        if (call != null) {
            call.update(core.createCallParams(call));
        }
    }

    private boolean update(boolean video) {
        Core core = StackManager.getCore();
        Call call = core == null ? null : core.getCurrentCall();
        if (call == null) {
            return false;
        }
        CallParams params = core.createCallParams(call);
        params.setVideoEnabled(video);
        return call.update(params) == 0;
    }
}
