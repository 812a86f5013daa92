package com.sysabex.bip.ui.chat.forward;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.data.util.JidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import common.ConversationsContract;
import unnamed.ForwardItemSelectedListener;

/**
 * Forwards messages to chats the user picks. EXTRA_DATA_PID_LIST holds the packet ids of the messages
 * (the shared-media viewers put it). The list shows the chats (newest first); below it the forward pages'
 * contacts page (ForwardContactsFragment, position 1: the contacts who use the messenger, searched from the field above it)
 * picks contacts into the shared selection. Each picked chat or contact gets a copy of every message (its
 * text, type and media file) through the chat service.
 */
public class ForwardMessageActivity extends BaseFragmentActivity implements ForwardItemSelectedListener {

    public static final String EXTRA_DATA_PID_LIST = "EXTRA_DATA_PID_LIST";
    /** Stories to forward instead (a JSON list of the story store's entities, from StoryForwardRequest). */
    public static final String EXTRA_STORIES = "EXTRA_STORIES";

    private static final String CONVERSATIONS_WHERE_CLAUSE =
            "(context != 4 AND is_blocked != 1) OR (is_service_registered == 1 AND context == 4)";

    private final List<String> jids = new ArrayList<>();
    private ListView chatList;
    /** The contacts the contacts page picked (jid to whether it is an app user). */
    private final HashMap<String, Boolean> pickedContacts = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_message);
        List<String> labels = new ArrayList<>();
        readChats(ConversationsContract.query(this, new String[]{"jid", "alias"}, CONVERSATIONS_WHERE_CLAUSE, null,
                "date DESC"), labels);
        chatList = findViewById(R.id.forward_chat_list);
        chatList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        chatList.setOnItemClickListener((parent, view, position, id) -> showCount());
        findViewById(R.id.forward_send_button).setOnClickListener(v -> forward());
        ForwardContactsFragment contacts = ForwardContactsFragment.newInstance(1, getIntent().getAction(), null,
                pickedContacts, this);
        getAppComponent().inject(contacts);
        getSupportFragmentManager().beginTransaction().replace(R.id.forward_contacts_container, contacts).commitNow();
    }

    /** The contacts page's count of picked contacts: the send button shows all picks. */
    @Override
    public void a(int selectedCount) {
        showCount();
    }

    /** A single pick (a share from outside the app): the messages go to that contact at once. */
    @Override
    public void a(String jid, boolean isBipUser) {
        send(Collections.singletonList(jid));
    }

    private void showCount() {
        int count = chatList.getCheckedItemCount() + pickedContacts.size();
        ((Button) findViewById(R.id.forward_send_button)).setText(count == 0 ? getString(R.string.forward)
                : getString(R.string.forward_with_count, getString(R.string.forward), count));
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

    /** Sends each message to each picked chat and contact, then closes; with nothing picked nothing happens. */
    private void forward() {
        List<String> targets = new ArrayList<>();
        SparseBooleanArray checked = chatList.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                targets.add(jids.get(checked.keyAt(i)));
            }
        }
        for (String jid : pickedContacts.keySet()) {
            if (!targets.contains(jid)) {
                targets.add(jid);
            }
        }
        send(targets);
    }

    private void send(List<String> targets) {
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
