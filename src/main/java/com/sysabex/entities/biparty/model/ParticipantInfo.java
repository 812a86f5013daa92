/*
 * Bean for one participant's jid, join date and status, all kept as Strings with plain accessors.
 */
package com.sysabex.entities.biparty.model;

public class ParticipantInfo {
    /**
     * Lowercase status values; setStatus accepts any String, and GetGroupInfoResponse matches
     * status against EventType names ignoring case rather than against these constants.
     */
    public static final String PENDING = "pending";
    public static final String START = "start";
    public static final String JOIN = "join";
    private String userjid;
    private String joindate;
    private String status;

    public String getUserJid() {
        return userjid;
    }
    public void setUserJid(String userjid) {
        this.userjid = userjid;
    }
    public String getJoinDate() {
        return joindate;
    }
    public void setJoinDate(String joindate) {
        this.joindate = joindate;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
