package unnamed;

/** One audio to play: the message's packet id and local file, and what the caller tells about it. */
public class PlayRequest {
    public final String pid;
    public final String path;
    public boolean isGroupPtt;
    public boolean isPtt;
    public String groupJid;
    public String alias;

    public PlayRequest(String pid, String path) {
        this.pid = pid;
        this.path = path;
    }
}
