package common;

/** A follow-me share: whom the location goes to, under which session id, until when (ms). */
public final class FollowMeSession {
    private final String recipient;
    private final String sessionId;
    private final long endTime;

    public FollowMeSession(String recipient, String sessionId, long endTime) {
        this.recipient = recipient;
        this.sessionId = sessionId;
        this.endTime = endTime;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getEndTime() {
        return endTime;
    }
}
