package shared;

import com.sysabex.entities.Sql.MessageEntity;

/** The audio of a message: its packet id, chat, file, when it was recorded and its push-to-talk kind. */
public final class MessageAudio {

    public final String packetId;
    public final String jid;
    public final String filePath;
    public final long recordDate;
    /** A one-to-one push-to-talk message (else a group's), and whether it plays even where PTT is muted. */
    public final boolean isPtt;
    public final boolean isForcePtt;

    public MessageAudio(MessageEntity entity) {
        this.packetId = entity.getPacketId();
        this.jid = entity.getGroupJid() != null ? entity.getGroupJid() : entity.getCompanionJid();
        this.filePath = entity.getExtraB();
        this.recordDate = entity.getPttRecordDate();
        this.isPtt = entity.isPtt();
        this.isForcePtt = entity.isForcePtt();
    }
}
