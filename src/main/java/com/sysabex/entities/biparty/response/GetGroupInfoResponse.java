/*
 * Response listing party groups with their participants, plus two queries by group jid. Both
 * queries walk every group, match jids ignoring case, and compare each participant's status with
 * an EventType constant name ignoring case, so "start" and "START" match alike.
 */
package com.sysabex.entities.biparty.response;

import com.sysabex.entities.Sql.BipartyCallParticipantEntity;
import com.sysabex.entities.biparty.model.ParticipantInfo;
import com.sysabex.entities.biparty.model.PartyGroup;

import java.util.List;

public class GetGroupInfoResponse extends BaseBipartyCallResponse {
    List<PartyGroup> partygroups;

    public List<PartyGroup> getPartygroups() {
        return partygroups;
    }

    public void setPartygroups(List<PartyGroup> partygroups) {
        this.partygroups = partygroups;
    }

    /**
     * Returns true at the first participant with status START in any group whose jid matches;
     * partygroups, each group jid and each status must be non-null, or the scan throws
     * NullPointerException.
     */
    public boolean hasGroupAnyStartedParticipants(String groupJId){

        List<PartyGroup> partyGroupList = getPartygroups();
        for(PartyGroup partyGroup : partyGroupList){
            if(partyGroup.getGroupJid().equalsIgnoreCase(groupJId)){
                // A null or empty participant list simply leaves this group without a match.
                if(partyGroup.getParticipantinfo() != null && partyGroup.getParticipantinfo().size() > 0){
                    for(ParticipantInfo partyInfo : partyGroup.getParticipantinfo()){
                        if(partyInfo.getStatus().equalsIgnoreCase(
                                BipartyCallParticipantEntity.EventType.START.name())){
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts participants whose status is JOIN or START; statuses start, join and pending give 2.
     * If several groups share the jid ignoring case, their counts add up, and no match returns 0.
     */
    public int getGroupParticipantCount(String groupJid){
        int participantCounter = 0;

        List<PartyGroup> partyGroupList = getPartygroups();
        for(PartyGroup partyGroup : partyGroupList){
            if(partyGroup.getGroupJid().equalsIgnoreCase(groupJid)){
                // Only null is checked here; an empty list adds nothing to the count.
                if(partyGroup.getParticipantinfo() != null) {
                    for (ParticipantInfo partyInfo : partyGroup.getParticipantinfo()) {
                        if (partyInfo.getStatus().equalsIgnoreCase(
                                BipartyCallParticipantEntity.EventType.JOIN.name())
                                || partyInfo.getStatus().equalsIgnoreCase(
                                        BipartyCallParticipantEntity.EventType.START.name())) {
                            participantCounter++;
                        }
                    }
                }
            }
        }

        return participantCounter;
    }
}
