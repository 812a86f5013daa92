package com.sysabex.entities.Sql;

import java.io.Serializable;

/**
 * A participant event of a multiparty call, as the incoming-call screen gets it in its intent.
 * EventType holds the event names the group info compares against.
 */
public class MultipartyCallParticipantEntity implements Serializable {

    public enum EventType {
        START
    }

    private String groupJid;
    private String userJid;

    public String getGroupJid() {
        return groupJid;
    }

    public String getUserJid() {
        return userJid;
    }
}
