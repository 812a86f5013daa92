package com.sysabex.bip.ui.chat.forward;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.util.JidUtils;

import java.util.ArrayList;
import java.util.List;

import common.ConversationsContract;
import o.ContactDbHelper;

/**
 * Forwards messages to chats the user picks. EXTRA_DATA_PID_LIST holds the packet ids of the messages
 * (the shared-media viewers put it). The list shows the chats (newest first) and then the BiP contacts
 * with no chat yet, with the selections ForwardContactsFragment makes; each picked chat gets a copy of
 * every message (its text, type and media file) through the chat service.
 */
public class ForwardMessageActivity extends BaseFragmentActivity {

    public static final String EXTRA_DATA_PID_LIST = "EXTRA_DATA_PID_LIST";
    /** Stories to forward instead (a JSON list of the story store's entities, from StoryForwardRequest). */
    public static final String EXTRA_STORIES = "EXTRA_STORIES";

    private static final String CONVERSATIONS_WHERE_CLAUSE =
            "(context != 4 AND is_blocked != 1) OR (is_service_registered == 1 AND context == 4)";
    private static final String BIP_CONTACTS_WHERE_CLAUSE = "is_tims_user == 1 AND raw_id > -1 AND is_blocked != 1";

    private final List<String> jids = new ArrayList<>();
    private ListView chatList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_message);
        List<String> labels = new ArrayList<>();
        readChats(ConversationsContract.query(this, new String[]{"jid", "alias"}, CONVERSATIONS_WHERE_CLAUSE, null,
                "date DESC"), labels);
        readChats(ContactDbHelper.query(this, new String[]{"jid", "alias"}, BIP_CONTACTS_WHERE_CLAUSE, null,
                "alias COLLATE NOCASE"), labels);
        chatList = findViewById(R.id.forward_chat_list);
        chatList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        findViewById(R.id.forward_send_button).setOnClickListener(v -> forward());
    }

    /**
     * Sends each story to each picked chat: a text story as its text, a photo or video story as its file (with its
     * caption); then closes with RESULT_OK.
     */
    private void forwardStories(com.sysabex.bip.stories.data.entities.StoryEntity[] stories, List<String> targets) {
        compositeDisposable.add(getChatServiceObservable().subscribe(chatService -> {
            for (com.sysabex.bip.stories.data.entities.StoryEntity story : stories) {
                String body;
                String file = null;
                int type;
                if (story.getMediaType() == com.sysabex.bip.stories.data.entities.StatusMediaType.TYPE_TEXT) {
                    body = new com.google.gson.Gson().fromJson(story.getSchemeJson(), com.sysabex.bip.stories.data.entities.TextStoryScheme.class).getText();
                    type = 1;
                } else {
                    body = story.getCaption();
                    file = story.getLocalUri() != null ? story.getLocalUri() : story.getRemoteUri();
                    type = story.getMediaType() == com.sysabex.bip.stories.data.entities.StatusMediaType.TYPE_VIDEO ? 6 : 4;
                }
                for (String jid : targets) {
                    chatService.sendMessage(jid, body, null, file, type, JidUtils.isGroupJid(jid) ? 1 : 0, 0);
                }
            }
            setResult(RESULT_OK);
            finish();
        }));
    }

    /** Adds each row's jid once (a contact with a chat is listed as the chat), labelled by its alias. */
    private void readChats(Cursor cursor, List<String> labels) {
        try (Cursor c = cursor) {
            while (c.moveToNext()) {
                String jid = c.getString(0);
                if (jid != null && !jids.contains(jid)) {
                    jids.add(jid);
                    labels.add(TextUtils.isEmpty(c.getString(1)) ? ChatHelper.getDisplayName(this, jid) : c.getString(1));
                }
            }
        }
    }

    /** Sends each message to each picked chat, then closes; with nothing picked nothing happens. */
    private void forward() {
        List<String> targets = new ArrayList<>();
        SparseBooleanArray checked = chatList.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                targets.add(jids.get(checked.keyAt(i)));
            }
        }
        ArrayList<String> pids = getIntent().getStringArrayListExtra(EXTRA_DATA_PID_LIST);
        String stories = getIntent().getStringExtra(EXTRA_STORIES);
        if (targets.isEmpty() || (pids == null && stories == null)) {
            return;
        }
        if (stories != null) {
            forwardStories(new com.google.gson.Gson().fromJson(stories, com.sysabex.bip.stories.data.entities.StoryEntity[].class), targets);
            return;
        }
        compositeDisposable.add(getChatServiceObservable().subscribe(chatService -> {
            for (String pid : pids) {
                try (Cursor c = getContentResolver().query(ChatProvider.MESSAGES_URI,
                        new String[]{"message_body", "message_type", "extra_a"}, "pid = ?", new String[]{pid}, null)) {
                    if (c == null || !c.moveToFirst()) {
                        continue;
                    }
                    for (String jid : targets) {
                        chatService.sendMessage(jid, c.getString(0), null, c.getString(2), c.getInt(1),
                                JidUtils.isGroupJid(jid) ? 1 : 0, 0);
                    }
                }
            }
            finish();
        }));
    }
}
