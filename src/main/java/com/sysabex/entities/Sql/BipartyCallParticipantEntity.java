package com.sysabex.entities.Sql;

import java.io.Serializable;
import java.util.List;

/**
 * A participant event of a biparty (group) call, as the incoming-call screen gets it in its intent.
 * EventType holds the event names the call status and group info compare against.
 */
public class BipartyCallParticipantEntity implements Serializable {

    public enum EventType {
        SENT, START, JOIN, LEAVE, STOP
    }

    private String groupJid;
    private String userJid;
    private List<String> participantList;

    public String getGroupJid() {
        return groupJid;
    }

    public String getUserJid() {
        return userJid;
    }

    public List<String> getParticipantList() {
        return participantList;
    }
}
