package com.sysabex.bip.ui.search.delegates;

import com.sysabex.bip.ui.search.SearchItem;
import com.sysabex.entities.Sql.CallHistoryEntity;

import java.util.List;

/** A call-history row as the call screen acts on it (select, redial, delete). */
public class CallHistoryItemInfo implements SearchItem, java.io.Serializable {
    private final CallHistoryEntity entity;
    private String jid;
    private String parsedDate;
    private int type;
    private String callState;
    private int direction;
    private String roomName;

    public CallHistoryItemInfo(CallHistoryEntity entity) {
        this.entity = entity;
        jid = entity.getJid();
        parsedDate = entity.getParsedDate();
        type = entity.getMessageType();
        callState = entity.getCallState();
        direction = entity.getDirection();
        roomName = entity.getRoomName();
    }

    /** A row's info made field by field (the long-press Delete copies only what deleting needs). */
    public CallHistoryItemInfo() {
        this(new CallHistoryEntity());
    }

    @Override
    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    /** The row's day (yyyy-MM-dd, the search's PARSED_DATE). */
    public String getParsedDate() {
        return parsedDate;
    }

    public void setParsedDate(String parsedDate) {
        this.parsedDate = parsedDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /** The call's pid. */
    @Override
    public String uniqueId() {
        return entity.getPid();
    }

    /** The call's message type (MessageType value). */
    public int getType() {
        return type;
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
        return callState;
    }

    public Long getDateLong() {
        return entity.getDate();
    }

    public int getDirection() {
        return direction;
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
