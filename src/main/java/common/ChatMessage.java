/*
 * Holds one message row on its way to storage, with one getter and setter per column. Only the
 * packet id is fixed at construction. Every other field starts at Java's default (0, 0f or null)
 * until its setter runs, so a row is only as complete as the setters called before it is stored.
 */
package common;

/** A chat message row to store (MessageRepository.insertMessage): the messages table's columns by their setters. */
public class ChatMessage {
    /**
     * This field is final and set once, so the packet id cannot change after construction; nothing
     * checks it for null.
     */
    private final String packetId;
    private int direction;
    private String companionJid;
    private String groupJid;
    private String messageBody;
    private int deliveryState;
    private long date;
    private int context;
    private int messageType;
    private String extraA;
    private String extraB;
    private int secretCountdownStep;
    /**
     * A float that defaults to 0f, so a row never given a ratio reads back 0.
     */
    private float mediaRatio;
    /**
     * This is an int, not a boolean, so any int value can be kept here.
     */
    private int isSecretWithTime;

    /**
     * This is the only constructor, so every message needs its packet id up front.
     */
    public ChatMessage(String packetId) {
        this.packetId = packetId;
    }

    public String getPacketId() { return packetId; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public String getCompanionJid() { return companionJid; }
    public void setCompanionJid(String companionJid) { this.companionJid = companionJid; }
    public String getGroupJid() { return groupJid; }
    public void setGroupJid(String groupJid) { this.groupJid = groupJid; }
    public String getMessageBody() { return messageBody; }
    public void setMessageBody(String messageBody) { this.messageBody = messageBody; }
    public int getDeliveryState() { return deliveryState; }
    public void setDeliveryState(int deliveryState) { this.deliveryState = deliveryState; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public int getContext() { return context; }
    public void setContext(int context) { this.context = context; }
    public int getMessageType() { return messageType; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public String getExtraA() { return extraA; }
    public void setExtraA(String extraA) { this.extraA = extraA; }
    public String getExtraB() { return extraB; }
    public void setExtraB(String extraB) { this.extraB = extraB; }
    public int getSecretCountdownStep() { return secretCountdownStep; }
    public void setSecretCountdownStep(int secretCountdownStep) { this.secretCountdownStep = secretCountdownStep; }
    public float getMediaRatio() { return mediaRatio; }
    public void setMediaRatio(float mediaRatio) { this.mediaRatio = mediaRatio; }
    public int getIsSecretWithTime() { return isSecretWithTime; }
    public void setIsSecretWithTime(int isSecretWithTime) { this.isSecretWithTime = isSecretWithTime; }
}
