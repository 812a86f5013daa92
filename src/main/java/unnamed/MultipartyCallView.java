package unnamed;

import com.sysabex.entities.MultipartyCall.response.SendHeartBeatResponse;

/** What the group call screen hears from its presenter: the heartbeat's answer, or a failure. */
public interface MultipartyCallView {
    void onSendHeartBeatResponse(SendHeartBeatResponse response);

    void onError(Throwable e);
}
