package com.sysabex.bip.xmpp.client;

import android.database.Cursor;

import com.sysabex.backup.BackupListener;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.xmpp.client.smack.GroupChatManager;
import com.sysabex.bip.xmpp.client.smack.MessageManager;

import common.MessageRepository;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * The presenter's message manager: the message store, the one thread stored rows are mapped on, and the
 * group chat settings that touch messages (disappearing messages).
 */
public class PresenterMessageManager extends MessageManager {
    public final BackupListener backupListener;
    public final GroupChatManager groupChatManager;
    public final MessageRepository messageRepository = MessageRepository.INSTANCE;
    public final Scheduler messageScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public PresenterMessageManager(MessagingPresenter presenter, BackupListener backupListener,
                                   GroupChatManager groupChatManager) {
        super(presenter);
        this.backupListener = backupListener;
        this.groupChatManager = groupChatManager;
    }

    /** Sends the group's new disappearing-message time (with a chat notice) when it changed. */
    public void setDisappearingDuration(int currentDuration, int duration, String groupJid, String account) {
        if (currentDuration == duration) {
            return;
        }
        presenter.setGroupEphemeral(duration, groupJid, null, true).subscribe(
                result -> { }, error -> com.sysabex.bip.logger.AppLogger.error("MessageManager",
                        "setDisappearingDuration " + groupJid, (Throwable) error));
    }

    /**
     * Whether the chat jid holds secret (timed) messages; for a group the rows are the group's. The third
     * argument is null from its one caller and not used.
     */
    public Boolean checkSecretMessage(String jid, boolean isGroup, Object unused) {
        String selection = (isGroup ? "group_jid" : "companion_jid") + " = ? AND is_secret > 0";
        try (Cursor cursor = BipApplication.getAppContext().getContentResolver()
                .query(ChatProvider.MESSAGES_URI, new String[]{"pid"}, selection, new String[]{jid}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }
}
