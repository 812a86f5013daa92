package com.sysabex.bip.ui.search.delegates;

import com.sysabex.bip.ui.search.SearchItem;
import com.sysabex.entities.Sql.CallHistoryEntity;

import java.util.List;

/** A call-history row as the call screen acts on it (select, redial, delete). */
public class CallHistoryItemInfo implements SearchItem, java.io.Serializable {
    private final CallHistoryEntity entity;

    public CallHistoryItemInfo(CallHistoryEntity entity) {
        this.entity = entity;
    }

    @Override
    public String getJid() {
        return entity.getJid();
    }

    /** The call's pid. */
    @Override
    public String uniqueId() {
        return entity.getPid();
    }

    /** The call's message type (MessageType value). */
    public int getType() {
        return entity.getMessageType();
    }

    public boolean isTimsUser() {
        return entity.isTimsUser();
    }

    public String getRawNumber() {
        return entity.getRawNumber();
    }

    /** The conference's status (ConferenceStatus values). */
    public String getCallStatus() {
        return entity.getConferenceCallStatus();
    }

    /** How the call ended (the call log's status name, e.g. Success, Missed). */
    public String getCallState() {
        return entity.getCallState();
    }

    public Long getDateLong() {
        return entity.getDate();
    }

    public int getDirection() {
        return entity.getDirection();
    }

    /** "voice" or "video". */
    public String getCallType() {
        return entity.getCallType();
    }

    public List<String> getParticipiantsJidsList() {
        return entity.getParticipiantsJidsList();
    }

    /** The participants as stored (comma separated jids). */
    public String getBiPartyJids() {
        return entity.getParticipants();
    }
}
