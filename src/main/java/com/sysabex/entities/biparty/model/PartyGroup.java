/*
 * Bean pairing a group jid with its ParticipantInfo list; the setter stores and the getter returns
 * the same list reference, which stays null until set.
 */
package com.sysabex.entities.biparty.model;

import java.util.List;

@SuppressWarnings("unused")
public class PartyGroup {
    private String groupJid;
    private List<ParticipantInfo> participantinfo;

    public String getGroupJid() {
        return groupJid;
    }
    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }
    public List<ParticipantInfo> getParticipantinfo() {
        return participantinfo;
    }
    public void setParticipantinfo(List<ParticipantInfo> participantinfo) {
        this.participantinfo = participantinfo;
    }
}
