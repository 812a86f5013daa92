package com.sysabex.bip.ui.chat;

import android.app.AlertDialog;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.chat.adapter.ChatListAdapter;
import com.sysabex.bip.ui.chat.contactinfo.ContactBlockAction;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoArguments;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoViewModel;
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity;
import com.sysabex.data.util.JidUtils;


/**
 * A chat (ChatHelper.createChatIntent picks the screen by the JID in EXTRA_WITH_JID): the partner's name and the
 * messages with them, oldest first. The chat screen base (BaseChatActivityJava) keeps it the active, read chat while
 * it is on screen and keeps the unsent text as the chat's draft.
 * Tapping the title opens the contact's info. Send hands the typed text to the chat service, which stores it as a
 * message row (the list follows the rows) and sends it. A long press on a message offers to forward it (the forward
 * screen) or to delete it from this device.
 */
public class OneToOneChatActivity extends BaseChatActivity implements ChatListAdapter.OnMessageLongClickListener,
        com.sysabex.bip.ui.chat.adapter.SecretChatInfoDelegate.ThreadListener {
    protected String jid;
    private ChatListAdapter adapter;
    private final com.sysabex.bip.xmpp.client.smack.SecretChatStateUpdater secretChatStateUpdater =
            new com.sysabex.bip.xmpp.client.smack.SecretChatStateUpdater();
    /** Whether the chat's partner may see the user's last seen (the last-seen privacy settings). */
    public OneToOneChatViewModel lastSeenViewModel;
    private final ContentObserver messagesObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            loadMessages();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_screen);
        jid = chatJid;
        String alias = getIntent().getStringExtra(ChatHelper.EXTRA_WITH_ALIAS);
        ((TextView) findViewById(R.id.chat_title)).setText(alias != null ? alias : ChatHelper.getDisplayName(this, jid));
        adapter = new ChatListAdapter(this, null, jid, null, this, -1);
        ((ListView) findViewById(R.id.chat_messages)).setAdapter(adapter);
        initViews();
        findViewById(R.id.chat_send).setOnClickListener(v -> sendTextMessage());
        emojiStickerPanelHandler = new EmojiStickerPanelHandler(this, getResources().getDisplayMetrics().density * 4);
        lastSeenViewModel = new androidx.lifecycle.ViewModelProvider(this, new OneToOneChatViewModelFactory(this))
                .get(OneToOneChatViewModel.class);
        findViewById(R.id.chat_emoji).setOnClickListener(v -> emojiStickerPanelHandler.toggle());
        getContentResolver().registerContentObserver(ChatProvider.MESSAGES_URI, true, messagesObserver);
        // In a one-to-one chat the title opens the partner's info (the group and service screens set their own).
        if (getClass() == OneToOneChatActivity.class) {
            findViewById(R.id.chat_title).setOnClickListener(v -> startActivity(
                    new android.content.Intent(this, ContactInfoActivity.class).putExtra("EXTRA_JID", jid)));
            setupNotInContactsPanel();
        }
    }

    /**
     * A chat with someone who is not in the user's contacts offers to add them (the system's new-contact screen with
     * their number), to block them (as the contact info screen does) or to report them.
     */
    private void setupNotInContactsPanel() {
        NotInYourContactsPanelView panel = findViewById(R.id.chat_not_in_contacts);
        panel.setVisible(!isContact(jid));
        panel.setOnAddToContactsOptionClickListener(v -> startActivity(
                new android.content.Intent(android.provider.ContactsContract.Intents.Insert.ACTION)
                        .setType(android.provider.ContactsContract.RawContacts.CONTENT_TYPE)
                        .putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, "+" + JidUtils.toPhoneNumber(jid))));
        panel.setOnBlockUserOptionClickListener(v -> {
            ContactInfoViewModel block = new androidx.lifecycle.ViewModelProvider(this).get(ContactInfoViewModel.class);
            block.init(new ContactInfoArguments(jid));
            block.dispatch(new ContactBlockAction(true));
            panel.setVisible(false);
        });
        panel.setOnReportContactOptionClickListener(v -> new com.sysabex.bip.ui.dialogs.ReportUserDialog(this, true).show());
    }

    private boolean isContact(String contactJid) {
        try (Cursor c = com.sysabex.bip.data.BipDatabaseHelper.getInstance(this).getReadableDatabase()
                .query("SELECT 1 FROM contacts WHERE jid = ?", new Object[]{contactJid})) {
            return c.moveToFirst();
        }
    }

    @Override
    public boolean onMessageLongClick(String pid, int position) {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.forward), getString(R.string.chatContextualMenuDelete)}, (dialog, which) -> {
                    if (which == 0) {
                        java.util.ArrayList<String> pids = new java.util.ArrayList<>();
                        pids.add(pid);
                        startActivity(new android.content.Intent(this, ForwardMessageActivity.class)
                                .putStringArrayListExtra(ForwardMessageActivity.EXTRA_DATA_PID_LIST, pids));
                    } else {
                        confirmDelete(pid);
                    }
                })
                .show();
        return true;
    }

    /** A secret-chat info row's choice: this chat's secret timer becomes seconds (-1 off). */
    @Override
    public void startSecretChat(int seconds) {
        secretChatStateUpdater.launchUpdate(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), jid, seconds);
    }

    private void confirmDelete(String pid) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.are_you_sure_to_delete_message)
                .setPositiveButton(R.string.chatContextualMenuDelete,
                        (dialog, which) -> getContentResolver().delete(ChatProvider.MESSAGES_URI, "pid = ?", new String[]{pid}))
                .setNegativeButton(R.string.delete_conversation_cancel, null)
                .show();
    }

    /** Whitespace-only input is not sent. A group chat's text goes out as a group message. */
    public void sendTextMessage() {
        String text = ChatHelper.getTextWithMentions(messageInput);
        if (messageInput.getText().toString().trim().isEmpty()) {
            return;
        }
        messageInput.setText(null);
        int isGroup = JidUtils.isGroupJid(jid) ? 1 : 0;
        getDisposables().add(getChatServiceObservable()
                .subscribe(service -> service.sendMessage(jid, text, null, null, 1, isGroup, 0)));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    private void loadMessages() {
        Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI, new String[]{"_id", "pid", "message_body", "message_type", "extra_a",
                        "extra_b", "direction", "status", "date", "companion_jid", "user_alias", "caption", "is_secret"},
                "(companion_jid = ? AND group_jid IS NULL) OR group_jid = ?", new String[]{jid, jid}, "date");
        adapter.changeCursor(cursor);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(messagesObserver);
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
