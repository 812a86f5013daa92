package com.sysabex.entities.sql;

/** One member of a group: a row of group_participants (group_jid, user_jid). */
public class GroupParticipantEntity {

    private final String groupJid;
    private final String userJid;

    public GroupParticipantEntity(String groupJid, String userJid) {
        this.groupJid = groupJid;
        this.userJid = userJid;
    }

    public String getGroupJid() {
        return groupJid;
    }

    public String getUserJid() {
        return userJid;
    }
}
