package unnamed;

import java.util.Comparator;

/** An announced push-to-talk message waiting in AudioService's playlist until its download is complete. */
public class PlaylistItem {
    private String packetId;
    private String jid;
    private String alias;
    private boolean forcePtt;
    private long sentTime;
    private boolean ready;
    private boolean groupPtt;

    public String getPacketId() { return packetId; }

    public void setPacketId(String packetId) { this.packetId = packetId; }

    public void setJid(String jid) { this.jid = jid; }

    public void setAlias(String alias) { this.alias = alias; }

    public void setForcePtt(boolean forcePtt) { this.forcePtt = forcePtt; }

    public void setSentTime(long sentTime) { this.sentTime = sentTime; }

    public boolean isReady() { return ready; }

    public void setReady(boolean ready) { this.ready = ready; }

    public void setGroupPtt(boolean groupPtt) { this.groupPtt = groupPtt; }

    /** Oldest sent first: the head of the sorted playlist is the next to play. */
    public static class PlaylistItemComparator implements Comparator<PlaylistItem> {
        @Override
        public int compare(PlaylistItem a, PlaylistItem b) {
            return Long.compare(a.sentTime, b.sentTime);
        }
    }
}
