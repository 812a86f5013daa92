package unnamed;

import java.util.Date;

/** One media message of a chat as the shared-media screens list it (a row of the messages table). */
public class SharedMediaItem {
    private final String packetId;
    private final Date date;
    private final int messageType;
    private final String mediaUrl;
    private boolean selected;
    /** The id the backup server knows the message by (its packet id). */
    public String messageId;
    /** The media file on this device (extra_b; the media url when there is none). */
    public String filePath;
    /** Who sent it: null for our own messages, else the chat's jid. */
    private String sender;
    /** Secret (is_secret): the viewer offers no share for it. */
    private int status;

    public SharedMediaItem(String packetId, Date date, int messageType, String mediaUrl) {
        this.packetId = packetId;
        this.date = date;
        this.messageType = messageType;
        this.mediaUrl = mediaUrl;
        this.messageId = packetId;
        this.filePath = mediaUrl;
    }

    /** The full row as the big-image viewer shows it. */
    public SharedMediaItem(String packetId, Date date, int messageType, String mediaUrl, String filePath, String sender, int status) {
        this(packetId, date, messageType, mediaUrl);
        if (filePath != null) this.filePath = filePath;
        this.sender = sender;
        this.status = status;
    }

    public String getPid() {
        return packetId;
    }

    public int getType() {
        return messageType;
    }

    public String getPath() {
        return mediaUrl;
    }

    public String getThumbnail() {
        return mediaUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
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
