/*
 * Request bean carrying a message type, a unique jid and a list of participant jids. The five
 * uppercase constants are the message types defined here, but setMessageType accepts any String.
 * setParticipantList keeps the given list reference, so later changes to that list show through
 * getParticipantList.
 */
package com.sysabex.entities.biparty.request;

import java.util.List;

@SuppressWarnings("unused")
public class GetAdhocTokenRequest {
    public static final String ADD = "ADD";
    public static final String START = "START";
    public static final String STOP = "STOP";
    public static final String JOIN = "JOIN";
    public static final String LEAVE = "LEAVE";

    private String messageType;
    private String uniqueJId;
    private List<String> participantList;

    public String getMessageType() {
        return messageType;
    }
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
    public String getUniqueJId() {
        return uniqueJId;
    }
    public void setUniqueJId(String uniqueJId) {
        this.uniqueJId = uniqueJId;
    }
    public List<String> getParticipantList() {
        return participantList;
    }
    public void setParticipantList(List<String> participantList) {
        this.participantList = participantList;
    }
}
