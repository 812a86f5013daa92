package common;

/** A session's details row: when it started (ms), how long it runs or ran (s) and its state (FollowMeConstants.SessionState). */
public class FollowMeSessionDetails {
    public final String jid;
    public final String sessionId;
    public final long startTime;
    public final int duration;
    public final int state;

    public FollowMeSessionDetails(String jid, String sessionId, long startTime, int duration, int state) {
        this.jid = jid;
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.duration = duration;
        this.state = state;
    }
}
