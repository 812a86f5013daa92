package o;

/** A message kept for a chat's notification until the notification is cancelled. */
public class PendingMessage {
    public String id;
    public String messageId;
    public String text;
    public String body;
    public String chatName;
    public String author;
    public String senderJid;
    public String mediaUri;
    public int type;
    public int status;
    public long time;
    public long timestamp;
}
