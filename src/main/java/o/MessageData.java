package o;

/** A pushed message's sender, recipient and type, as its notification shows it. */
public class MessageData {
    public String fromUser;
    public String fromDisplayName;
    public String toUser;
    public String messageType;
}
