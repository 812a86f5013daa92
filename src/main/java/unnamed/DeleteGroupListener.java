package unnamed;

/** The backup server's answer to a chat's (a group's) backup being deleted: the body's text. */
public interface DeleteGroupListener {
    void onDeleteGroupByJid(String data);
}
