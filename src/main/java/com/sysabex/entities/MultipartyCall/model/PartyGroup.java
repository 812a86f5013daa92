/*
 * Pairs a group id with its participant records, which GetGroupInfoResponse scans for a started
 * participant.
 */
package com.sysabex.entities.MultipartyCall.model;

import com.sysabex.entities.biparty.model.ParticipantInfo;

import java.util.List;

public class PartyGroup {
    private String groupJid;
    private List<ParticipantInfo> participantinfo;

    public String getGroupJid() {
        return groupJid;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    /**
     * Returns the stored list reference, so a caller's changes show in this group.
     */
    public List<ParticipantInfo> getParticipantinfo() {
        return participantinfo;
    }

    public void setParticipantinfo(List<ParticipantInfo> participantinfo) {
        this.participantinfo = participantinfo;
    }
}
