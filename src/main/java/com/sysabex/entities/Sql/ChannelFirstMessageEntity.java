package com.sysabex.entities.Sql;

/** The earliest message of the last fetched batch of a channel: where the next fetch goes on from. */
public class ChannelFirstMessageEntity {
    private String jid;
    private String packetId;
    private long sentTime;
    private int lastFetchedSize;

    public String getJid() { return jid; }
    public void setJid(String jid) { this.jid = jid; }
    public String getPacketId() { return packetId; }
    public void setPacketId(String packetId) { this.packetId = packetId; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public int getLastFetchedSize() { return lastFetchedSize; }
    public void setLastFetchedSize(int lastFetchedSize) { this.lastFetchedSize = lastFetchedSize; }
}
