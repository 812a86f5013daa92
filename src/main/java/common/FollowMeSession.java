package common;

/**
 * A follow-me share: with whom (the peer's jid, also its id), under which session id, from when until when (ms), its
 * status ("pending" until the peer answers, then "active"), whether the peer is nearby ("1") or not ("0") and whether
 * its notifications are muted.
 */
public final class FollowMeSession {
    private final String recipient;
    private final String sessionId;
    private final long startTime;
    private final long endTime;
    private final String status;
    private final String nearbyMode;
    private final boolean mute;

    public FollowMeSession(String recipient, String sessionId, long endTime) {
        this(recipient, sessionId, 0L, endTime, "active", null, false);
    }

    public FollowMeSession(String recipient, String sessionId, long startTime, long endTime, String status,
            String nearbyMode, boolean mute) {
        this.recipient = recipient;
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.nearbyMode = nearbyMode;
        this.mute = mute;
    }

    public String getRecipient() {
        return recipient;
    }

    /** The peer's jid. */
    public String getId() {
        return recipient;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getNearbyMode() {
        return nearbyMode;
    }

    public boolean isMute() {
        return mute;
    }
}
