package shared;

import com.sysabex.entities.Sql.MessageEntity;

/** The audio of a message: its packet id, chat, file and when it was recorded. */
public final class MessageAudio {

    public final String packetId;
    public final String jid;
    public final String filePath;
    public final long recordDate;

    public MessageAudio(MessageEntity entity) {
        this.packetId = entity.getPacketId();
        this.jid = entity.getGroupJid() != null ? entity.getGroupJid() : entity.getCompanionJid();
        this.filePath = entity.getExtraB();
        this.recordDate = entity.getPttRecordDate();
    }
}
