/*
 * A mutable holder for one group's state: identity, name, creation time, unread count, block and
 * mute state, owner, avatar and push-to-talk settings. Setters store values as given, with no
 * validation or coupling between fields, so callers must keep related values consistent. Unset
 * numbers read as 0 and unset strings as null. The PTT flags have mixed defaults: disabled, yet
 * shown and muted.
 */
package com.sysabex.entities.Sql;

public class GroupEntity {
    private String groupJid;
    private String groupName;
    private long creationDate;
    private int broadcastListType;

    //unreadCount
    private int unreadMsgCount = 0;

    //muted
    private boolean blocked = false;
    /**
     * Stored as given. Nothing here compares it with a clock, so the 0 default only means no value
     * was set.
     */
    private long mutedTillServerTs = 0;

    private String unreadMsgLabelPid;

    //group owner
    private String groupOwnerJId;

    /**
     * Java lets methods use a field declared further down, so these accessors work even though
     * avatar is declared after them.
     */
    public void setAvatar(String avatar){ this.avatar = avatar;}

    public String getAvatar(){  return this.avatar;}

    private String avatar;

    //ptt
    private boolean pttEnabled = false;
    /**
     * Defaults to true even though pttEnabled starts false, so callers must not infer one flag
     * from another.
     */
    private boolean showPttMessage = true;

    private boolean isGroupPttMuted = true;
    private boolean onlyAdminSendMessages  = false;
    private boolean isAllparticipantEditInfo = false;

    public String getGroupJid() {
        return groupJid;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public int getBroadcastListType() {
        return broadcastListType;
    }

    public void setBroadcastListType(int broadcastListType) {
        this.broadcastListType = broadcastListType;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public long getMutedTillServerTs() {
        return mutedTillServerTs;
    }

    public void setMutedTillServerTs(long mutedTillServerTs) {
        this.mutedTillServerTs = mutedTillServerTs;
    }

    public String getUnreadMsgLabelPid() {
        return unreadMsgLabelPid;
    }

    public void setUnreadMsgLabelPid(String unreadMsgLabelPid) {
        this.unreadMsgLabelPid = unreadMsgLabelPid;
    }

    public String getGroupOwnerJId() {
        return groupOwnerJId;
    }

    public void setGroupOwnerJId(String groupOwnerJId) {
        this.groupOwnerJId = groupOwnerJId;
    }

    public boolean isPttEnabled() {
        return pttEnabled;
    }

    public void setPttEnabled(boolean pttEnabled) {
        this.pttEnabled = pttEnabled;
    }

    public boolean isShowPttMessage() {
        return showPttMessage;
    }

    public void setShowPttMessage(boolean showPttMessage) {
        this.showPttMessage = showPttMessage;
    }

    public boolean isGroupPttMuted() {
        return isGroupPttMuted;
    }

    /**
     * The field keeps the "is" prefix but the setter drops it, so bean-style tools see the
     * property as groupPttMuted.
     */
    public void setGroupPttMuted(boolean groupPttMuted) {
        isGroupPttMuted = groupPttMuted;
    }

    /**
     * Stores the argument directly. Only the parameter name differs from the field.
     */
    public void setOnlyAdminSendMessages(boolean isAdminWriteGroup){
        onlyAdminSendMessages = isAdminWriteGroup;
    }

    public boolean isOnlyAdminSendMessages() {
        return onlyAdminSendMessages;
    }

    public boolean isAllparticipantEditInfo() {
        return isAllparticipantEditInfo;
    }

    /**
     * The same naming pattern as setGroupPttMuted: the field is isAllparticipantEditInfo and the
     * property is allparticipantEditInfo.
     */
    public void setAllparticipantEditInfo(boolean allparticipantEditInfo) {
        isAllparticipantEditInfo = allparticipantEditInfo;
    }

}
