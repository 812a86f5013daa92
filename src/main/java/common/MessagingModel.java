package common;

/** The messaging presenter as the backup chooser reaches it (com.sysabex.bip.xmpp.client.MessagingPresenter). */
public interface MessagingModel {
    /** Fetches the account's old data (lists, groups, preferences) once after login. */
    void syncOldDataOnLogin();
}
