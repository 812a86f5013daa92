/*
 * Lists party groups with their participant records, and can check whether a named group has any
 * participant whose status is the START event name.
 */
package com.sysabex.entities.MultipartyCall.response;

import com.sysabex.entities.biparty.model.ParticipantInfo;
import com.sysabex.entities.MultipartyCall.model.PartyGroup;
import com.sysabex.entities.Sql.MultipartyCallParticipantEntity;

import java.util.List;

public class GetGroupInfoResponse extends BaseMultipartyCallResponse {
    List<PartyGroup> partygroups;

    public List<PartyGroup> getPartygroups() {
        return partygroups;
    }

    public void setPartygroups(List<PartyGroup> partygroups) {
        this.partygroups = partygroups;
    }

    /**
     * Matches the group id case-insensitively and keeps scanning after a match, so groups with the
     * same id are all checked; e.g. statuses "idle" and "start" give true. The group list, each
     * group id and each status must be non-null.
     */
    public boolean hasGroupAnyStartedParticipants(String groupJid) {
        for (PartyGroup group : getPartygroups()) {
            String groupJid2 = group.getGroupJid();
            if (groupJid2.equalsIgnoreCase(groupJid)) {
                if (group.getParticipantinfo().size() > 0) {// kimse yoksa işleme bile devam etme.
                    for (ParticipantInfo participantInfo : group.getParticipantinfo()) {
                        if(participantInfo.getStatus().equalsIgnoreCase(MultipartyCallParticipantEntity.EventType.START.name()))
                            return true;
                    }
                }
            }
        }
        return false;
    }
}
