package unnamed;

import java.util.Date;

/** One media message of a chat as the shared-media screens list it (a row of the messages table). */
public class SharedMediaItem {
    private final String packetId;
    private final Date date;
    private final int messageType;
    private final String mediaUrl;
    private boolean selected;

    public SharedMediaItem(String packetId, Date date, int messageType, String mediaUrl) {
        this.packetId = packetId;
        this.date = date;
        this.messageType = messageType;
        this.mediaUrl = mediaUrl;
    }

    public String getPacketId() {
        return packetId;
    }

    public Date getDate() {
        return date;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
