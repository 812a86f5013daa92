/*
 * Request pairing a group jid with an event type, both set in the constructor and read through
 * getters; START and JOIN are the event types defined here.
 */
package com.sysabex.entities.biparty.request;

public class GetTokenRequest {
    public static final String START = "START";
    public static final String JOIN = "JOIN";

    String groupJId;
    String eventType;


    public GetTokenRequest(String groupJId, String eventType) {
        this.groupJId = groupJId;
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public String getGroupJId() {
        return groupJId;
    }
}
