/*
 * Parses a fixed group info answer with plain Gson and queries it per group jid.
 */
package com.sysabex.entities.biparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sysabex.entities.biparty.response.GetGroupInfoResponse;

import org.junit.Test;

/** The group info answer, parsed as the call service's Gson reads it: who has started or joined the group call. */
public class GetGroupInfoResponseTest {

    /**
     * G1 is written in capitals but looked up in lowercase, so lookups match regardless of case;
     * join and START count as started while pending does not, which gives g1 a count of 2 and g2
     * none.
     */
    private static final String JSON = "{\"responseHeader\":{},\"partygroups\":["
            + "{\"groupJid\":\"G1@conference\",\"participantinfo\":["
            + "{\"userjid\":\"a\",\"status\":\"join\"},{\"userjid\":\"b\",\"status\":\"START\"},{\"userjid\":\"c\",\"status\":\"pending\"}]},"
            + "{\"groupJid\":\"g2@conference\",\"participantinfo\":[{\"userjid\":\"d\",\"status\":\"pending\"}]}]}";

    @Test
    public void startedAndJoinedParticipantsCountPerGroup() {
        GetGroupInfoResponse response = new Gson().fromJson(JSON, GetGroupInfoResponse.class);

        assertTrue(response.hasGroupAnyStartedParticipants("g1@conference"));
        assertEquals(2, response.getGroupParticipantCount("g1@conference"));
        assertFalse(response.hasGroupAnyStartedParticipants("g2@conference"));
        assertEquals(0, response.getGroupParticipantCount("g2@conference"));
    }
}
