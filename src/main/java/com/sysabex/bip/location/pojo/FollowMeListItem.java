package com.sysabex.bip.location.pojo;

/** An active follow-me share as the location service and the follow-me screen list it: the peer's jid, the session id, its start and end (ms). */
public class FollowMeListItem {
    private final String id;
    private final String sessionId;
    private final long startTime;
    private final long endTime;

    public FollowMeListItem(String id, String sessionId, long startTime, long endTime) {
        this.id = id;
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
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
}
