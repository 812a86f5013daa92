package o;

/** A pushed message as the sound and conversation checks read it: its type code and conversation. */
public class IncomingPush {
    public String type;
    public String conversationJid;
}
