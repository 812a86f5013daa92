package com.sysabex.bip.ui.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.badger.BadgeHelper;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.adapter.ChatListAdapter;
import com.sysabex.bip.ui.chat.base.BaseChatViewModel;
import com.sysabex.bip.ui.chat.base.ChatFlows;
import com.sysabex.bip.ui.chat.base.DefaultChatViewModel;
import com.sysabex.entities.sql.MessageContext;

import common.ChatOpened;
import common.ConversationsContract;
import common.DraftRestoredEffect;
import common.RequestDraft;
import common.SaveDraft;
import common.UiEffect;
import common.VisibilityChanged;

/**
 * The body every chat screen shares: the chat's JID (ChatHelper.EXTRA_WITH_JID), its header views (title, subtitle,
 * avatar) and input as the screen's layout holds them (initViews), what the screen allows (the can/is hooks), and
 * the chat's view model. While the chat is on screen it is the active chat (its notifications are held back) and
 * read; leaving it stores the typed text as the chat's draft, and opening it again puts the draft back.
 */
public abstract class BaseChatActivityJava extends BaseFragmentActivity implements BottomMenuHost, BottomMenuListener,
        com.sysabex.bip.emoji.EmojiPanelListener {
    public String chatJid;
    /** The chat's id as the message adapters read it (the JID). */
    public String chatId;
    public String conversationId;
    /** The id of the money transfer started from this chat, made on the first transfer. */
    public String transactionId;
    public final Activity activity = this;
    /** The screen's disposables (BaseFragmentActivity's, as a field). */
    public final io.reactivex.disposables.CompositeDisposable disposables = compositeDisposable;

    public TextView titleView;
    public TextView subtitleView;
    public AppCompatImageView avatarView;
    public ChatEditText messageInput;

    public int messageContext = MessageContext.NORMAL.getValue();
    public int chatType;
    public boolean isReadOnly;
    public boolean chatBlocked;
    public boolean canSendMessage = true;
    public boolean groupJoined;
    public long mutedTillServerTs;
    public boolean searchMode;
    public boolean selectionMode;
    public boolean isPanelDialogShown;
    public ChatHelper.PanelDialogType panelDialogType = ChatHelper.PanelDialogType.NONE;
    /** The emoji and sticker panel under the input (made by screens whose layout holds its stub). */
    protected EmojiStickerPanelHandler emojiStickerPanelHandler;
    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    /** The unread SMS of the chat when it opened (the SMS screen's first page shows them all). */
    public int unreadSmsCount;
    /** The unread count when the chat opened. */
    public int initialUnreadCount;
    /** How many of the chat's newest rows are loaded (PagingBaseChatActivity adds pages). */
    public int chatListLimit = PagingBaseChatActivity.PAGE_SIZE;
    /** Where the chat's drafts are kept (the app's ChatDataStore, set before onCreate by the screens that inject it). */
    public com.sysabex.bip.data.ChatDataStore draftStore;
    public dagger.Lazy<?> healthAnalytics;
    public boolean contactsPanelHidden;
    public int backupState;

    /**
     * What the SMS and Bluetooth chat screens' injector blocks set from the app graph before onCreate (each made on
     * its first get()); the screens read only the draft store and the view model factory of them.
     */
    public dagger.Lazy<?> accountManager, networkMonitor, permissionHelper, analyticsTracker;
    public dagger.Lazy<?> notificationHelper, themeManager, languageManager, userPreferences;
    public dagger.Lazy<?> dialogManager, stickerManager, imageLoader, deepLinkHandler;
    public dagger.Lazy<?> jidHelper, messageSender, mediaUploader, chatRepository;
    public dagger.Lazy<?> groupRepository, draftManager, typingNotifier, replyHelper;
    public dagger.Lazy<?> mentionHelper, audioPlayer, locationHelper, pollManager;
    public dagger.Lazy<?> chatSessionManager, linkPreviewLoader, translationManager, e2eHelper;
    public dagger.Lazy<?> reactionManager, messageSearcher, chatMenuHelper, chatUserPreferences;
    public dagger.Lazy<?> keyboardHelper, clipboardHelper, fileHelper, downloadManager;
    public dagger.Lazy<?> chatContactRepository, emojiManager, chatBackgroundLoader, readReceiptManager;
    public androidx.lifecycle.ViewModelProvider.Factory baseViewModelFactory;
    /** The chat backup's presenter and the permission checks the options menu is made with (the social chat's form). */
    public dagger.Lazy<?> lazyBackupPresenter;
    public com.sysabex.biputil.permission.PermissionManager permissionChecker;

    /** The chat's options menu with its state (made once the screen has a menu). */
    public ChatOptionsMenu optionsMenu;
    /** The chat's conversation row, when it has one (the SMS chat has none). */
    public com.sysabex.entities.sql.ConversationEntity conversationInfo;
    /** The list of the chat's rows (setupChatList) and what its rows' taps go to. */
    public ChatListAdapter chatAdapter;
    public ChatItemClickListener chatItemClickListener;
    public CallStateSnapshot mediaClickListener;
    public com.obsalio.k obsalioTracker;
    /** The input row (setupInputBar). */
    public ChatInputBar inputBar;
    private boolean messagesLoaded;

    private BaseChatViewModel chatViewModel;
    private boolean collectingEffects;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatJid = getIntent().getStringExtra(ChatHelper.EXTRA_WITH_JID);
        chatId = chatJid;
        conversationId = chatJid;
        if (draftStore == null) {
            draftStore = chatDataStore;
        }
    }

    /** Finds the chat's header and input views in the screen's layout (a layout may lack any of them). */
    protected void initViews() {
        titleView = findViewById(R.id.chat_title);
        subtitleView = findViewById(R.id.chat_subtitle);
        avatarView = findViewById(R.id.chat_avatar);
        messageInput = findViewById(R.id.chat_input);
        // The input's attach button shows the attach menu, its camera button opens the camera as the menu's entry does.
        android.view.View attach = findViewById(R.id.chat_media);
        if (attach != null) {
            attach.setOnClickListener(v -> showBottomMenu());
        }
        android.view.View camera = findViewById(R.id.chat_camera);
        if (camera != null) {
            camera.setOnClickListener(v -> onMenuItemSelected(ChatMenuAdapter.ITEM_CAMERA));
        }
        BaseChatViewModel viewModel = getChatViewModel();
        if (viewModel != null && !collectingEffects) {
            collectingEffects = true;
            ChatFlows.collectUiEffects(this, viewModel, this::onUiEffect);
        }
    }

    /** The chat's view model: the shared one unless the screen brings its own. */
    public BaseChatViewModel getChatViewModel() {
        if (chatViewModel == null && chatJid != null) {
            chatViewModel = new ViewModelProvider(this, new DefaultChatViewModel.Factory(chatJid, this))
                    .get(DefaultChatViewModel.class);
        }
        return chatViewModel;
    }

    /** A one-off effect of the view model: a restored draft goes into the (still empty) input. */
    protected void onUiEffect(UiEffect effect) {
        if (effect instanceof DraftRestoredEffect && messageInput != null && messageInput.length() == 0) {
            messageInput.setText(((DraftRestoredEffect) effect).getText());
            messageInput.setSelection(messageInput.length());
        }
    }

    /** An emoji key of the chat's emoji panel types its emoji into the input at the cursor. */
    @Override
    public void onEmojiSelected(String emoji) {
        messageInput.insertEmoji(emoji);
    }

    /** The panel's delete key deletes in the input as the keyboard's does. */
    @Override
    public void onBackspacePressed() {
        messageInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
    }

    /** The input's text, "" without an input. */
    public String getInputText() {
        return messageInput != null && messageInput.getText() != null ? messageInput.getText().toString() : "";
    }

    /** Starts the loaders of the chat's rows (a screen that loads its rows itself overrides it). */
    public void initLoaders() {
    }

    public boolean isChatValid() {
        return ChatHelper.isValid(chatJid);
    }

    public int getChatType() {
        return chatType;
    }

    public boolean canSendLocation() {
        return true;
    }

    public boolean canAttachFiles() {
        return true;
    }

    public boolean isVoiceMessageAllowed() {
        return true;
    }

    public boolean isBroadcastAllowed() {
        return true;
    }

    boolean hasCallOptions() {
        return true;
    }

    boolean hasSearchOption() {
        return true;
    }

    public boolean isSearchEnabled() {
        return true;
    }

    protected boolean isInputEnabled() {
        return !isReadOnly && !chatBlocked && canSendMessage;
    }

    public boolean isGroupChat() {
        return messageContext == MessageContext.GROUP.getValue();
    }

    public void setPanelDialogType(ChatHelper.PanelDialogType type) {
        panelDialogType = type;
        if (emojiStickerPanelHandler != null && type != ChatHelper.PanelDialogType.STICKER_CAPS) {
            emojiStickerPanelHandler.hide();
        }
    }

    /** The input row shows only where the chat takes input. */
    public void updateInputPanel() {
        setInputHidden(!isInputEnabled());
    }

    public void setInputHidden(boolean hidden) {
        if (messageInput != null) {
            messageInput.setEnabled(!hidden);
        }
    }

    public void updateChatState() {
        updateInputPanel();
        android.view.View panel = findViewById(R.id.chat_blocked_panel);
        if (panel != null) {
            panel.setVisibility(isInputEnabled() ? android.view.View.GONE : android.view.View.VISIBLE);
            configureBlockedPanel(new ChatBlockedPanelView(panel));
        }
    }

    /** The panel in place of the input row: why the chat takes no input (blocked). */
    protected void configureBlockedPanel(ChatBlockedPanelView panel) {
        panel.messageView.setText(chatBlocked ? getString(R.string.chat_blocked_panel_text) : "");
    }

    @Override
    public void onResume() {
        super.onResume();
        BipApplication.getBipApplication().setActiveChatScreenJid(chatJid);
        markAsRead();
        com.sysabex.bip.data.ChatDraft draft = removeDraft();
        if (draft != null && messageInput != null && messageInput.length() == 0) {
            messageInput.setText(draft.text);
        }
        BaseChatViewModel viewModel = getChatViewModel();
        if (viewModel != null) {
            viewModel.submitAction(new VisibilityChanged(true));
            viewModel.submitAction(ChatOpened.INSTANCE);
            viewModel.submitAction(RequestDraft.INSTANCE);
        }
    }

    @Override
    protected void onPause() {
        if (!getInputText().isEmpty()) {
            saveDraft(new com.sysabex.bip.data.ChatDraft(getInputText()));
        }
        // texts that came in while the chat was on screen are read too
        markAsRead();
        BaseChatViewModel viewModel = getChatViewModel();
        if (viewModel != null) {
            viewModel.submitAction(new SaveDraft(getInputText(), null));
            viewModel.submitAction(new VisibilityChanged(false));
        }
        if (chatJid != null && chatJid.equals(BipApplication.getBipApplication().getActiveChatScreenJid())) {
            BipApplication.getBipApplication().setActiveChatScreenJid(null);
        }
        super.onPause();
    }

    // The hooks the chat screens take over (SocialGroupChatActivity, SmsChatActivityJava, BluetoothChatActivityJava):
    // the base does what every chat needs and no more.

    /** Sets up the chat's views once the screen has its layout. */
    protected void setupChatViews() {
        initViews();
        updateChatState();
    }

    protected void refreshChatHeader() {
        updateChatState();
    }

    public void refreshUi() {
        updateChatState();
    }

    /** True when the screen used the back press itself (a panel or mode closed). */
    protected boolean handleBackPressed() {
        if (panelDialogType != ChatHelper.PanelDialogType.NONE) {
            setPanelDialogType(ChatHelper.PanelDialogType.NONE);
            updateInputPanel();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** A new launch intent of the chat (the SMS screen re-reads its thread). */
    public void handleIntent(android.content.Intent intent) {
    }

    /** A result of a screen the chat opened that the screen itself did not take. */
    protected void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    /** The chat's attach menu (ChatBottomMenuDialog) with the chat's JID and entries; the chat hears what is chosen. */
    public void showBottomMenu() {
        ChatBottomMenuDialog menu = ChatBottomMenuDialog.newInstance(chatJid,
                new java.util.ArrayList<>(java.util.Collections.singletonList(ChatMenuAdapter.ITEM_CAMERA)));
        menu.dismissCallback = this;
        isPanelDialogShown = true;
        menu.show(getSupportFragmentManager(), "ChatBottomMenuDialog");
    }

    /** An entry of the attach menu: the camera entry opens the chat camera, whose answer comes back under request 14. */
    @Override
    public void onMenuItemSelected(int item) {
        if (item == ChatMenuAdapter.ITEM_CAMERA) {
            startActivityForResult(new android.content.Intent(this, CameraSurfaceActivity.class)
                    .putExtra(ChatHelper.EXTRA_WITH_JID, chatJid), 14);
        }
    }

    /**
     * The media picked in the attach menu (Continue) go to the picked-media screen, whose Send answers the chat under
     * request 33 (EXTRA_ARRAY_DATA).
     */
    @Override
    public void onMediaSelected(java.util.List<com.sysabex.bip.ui.chat.gallery.CustomGalleryItem> items) {
        startActivityForResult(new android.content.Intent(this, com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity.class)
                .putExtra("EXTRA_JID", chatJid)
                .putParcelableArrayListExtra("EXTRA_ARRAY_DATA", new java.util.ArrayList<>(items)), 33);
    }

    /** The chat's rows are loaded: [count] rows, [reload] when it is a reload of a shown list. */
    public void onMessagesLoaded(Cursor cursor, int count, boolean reload) {
        onCursorLoaded(cursor, count, reload);
    }

    protected void onCursorLoaded(Cursor cursor, int count, boolean reload) {
    }

    protected void onChatOptionSelected(int optionId) {
    }

    public void updateBlockedState(boolean blocked) {
        chatBlocked = blocked;
        updateInputPanel();
    }

    public void onSelectionCleared() {
        selectionMode = false;
    }

    public void onAttachmentsCleared() {
    }

    public void onDraftChanged(String draft) {
    }

    public void onSendComplete(int messageType) {
    }

    public void onItemsUpdated(Integer count, String packetId, boolean scroll) {
    }

    public void resendMessage(String packetId) {
    }

    public void sendTextMessage() {
    }

    public void scrollToMessage(String packetId) {
    }

    public void scrollToBottom() {
    }

    /**
     * The list of the chat's rows (the layout's chat_messages) gets the screen's adapter, and the rows load through the
     * screen's loader (createMessagesLoader); each load is handed to onMessagesLoaded.
     */
    public void setupChatList() {
        if (chatAdapter != null) {
            return;
        }
        chatAdapter = createChatAdapter();
        android.widget.ListView list = findViewById(R.id.chat_messages);
        if (list != null) {
            list.setAdapter(chatAdapter);
        }
        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    return createMessagesLoader(id, !messagesLoaded);
                }

                @Override
                public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
                    boolean reload = messagesLoaded;
                    messagesLoaded = true;
                    chatAdapter.swapCursor(cursor);
                    onMessagesLoaded(cursor, cursor == null ? 0 : cursor.getCount(), reload);
                }

                @Override
                public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
                    chatAdapter.swapCursor(null);
                }
            };
        }
        initLoaders();
    }

    public void initMessageSender() {
    }

    public void enableSystemEmoji() {
    }

    public void setLoading(boolean loading) {
    }

    /** The list adapter of the chat's rows. */
    public ChatListAdapter createChatAdapter() {
        return new ChatListAdapter(this, null, chatJid, null, null, -1);
    }

    /** The loader of the chat's newest {@link #chatListLimit} rows, oldest first. */
    public androidx.loader.content.Loader createMessagesLoader(int id, boolean reloadReadStatus) {
        return new androidx.loader.content.CursorLoader(this, com.sysabex.bip.data.ChatProvider.MESSAGES_URI,
                new String[]{"_id", "pid", "message_body", "date"},
                "((companion_jid = ? AND group_jid IS NULL) OR group_jid = ?) AND pid IN (SELECT pid FROM messages "
                        + "WHERE (companion_jid = ? AND group_jid IS NULL) OR group_jid = ? ORDER BY date DESC LIMIT ?)",
                new String[]{chatJid, chatJid, chatJid, chatJid, String.valueOf(chatListLimit)}, "date");
    }

    /** The message types the chat can send (text). */
    public java.util.ArrayList getSupportedTypes() {
        java.util.ArrayList types = new java.util.ArrayList();
        types.add(com.sysabex.entities.sql.MessageType.TEXT.getValue());
        return types;
    }

    /** The chat's JID once the chat is known (the SMS screen resolves its thread first). */
    public io.reactivex.Single createConversationSingle() {
        return io.reactivex.Single.just(chatJid == null ? "" : chatJid);
    }

    /** The title the chat shows: the partner's (or group's) name. */
    protected io.reactivex.Single<String> loadChatTitle() {
        return io.reactivex.Single.fromCallable(() -> ChatHelper.getDisplayName(this, chatJid));
    }

    public void setupToolbar() {
        refreshToolbar();
    }

    public void refreshToolbar() {
        updateChatState();
    }

    /** The chat is known: its list is set up and its rows load. */
    public void setupConversationView() {
        setupChatList();
        updateChatState();
    }

    /** The input row of the screen's layout; its send button sends the typed text. */
    public void setupInputBar() {
        inputBar = new ChatInputBar(this, this::sendTextMessage);
        if (messageInput == null) {
            initViews();
        }
    }

    /** The chat's draft is kept (by the screen; the chat's view model keeps the conversations' drafts). */
    public void saveDraft(com.sysabex.bip.data.ChatDraft draft) {
    }

    /** The draft kept for the chat, taken out of the store (null: none). */
    public com.sysabex.bip.data.ChatDraft removeDraft() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        optionsMenu = new ChatOptionsMenu(menu);
        refreshUi();
        return shown;
    }

    /** The send button follows whether the chat takes input. */
    public void updateSendState(boolean enabled) {
        setInputHidden(!enabled || !isInputEnabled());
    }

    /** Media picked before the screen was re-created, to offer again (the SMS screen shows them). */
    public void restoreSelectedMedia(java.util.ArrayList media) {
    }

    public boolean isSmsMode() {
        return false;
    }

    public boolean isReplyEnabled() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isMessageEditable() {
        return true;
    }

    /** The chat is read while it is on screen: its row's unread count (the Chats list, the app badge) goes to 0. */
    private void markAsRead() {
        if (chatJid == null) {
            return;
        }
        ContentValues read = new ContentValues();
        read.put("unread_msg_count", 0);
        if (BipDatabaseHelper.getInstance(this).getWritableDatabase().update(ConversationsContract.TABLE_NAME,
                SQLiteDatabase.CONFLICT_NONE, read, "jid = ? AND unread_msg_count > 0", new Object[]{chatJid}) > 0) {
            getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
            BadgeHelper.updateBadge(this);
        }
    }

    /**
     * The sticker packs the chat's sticker panel shows (the user's, as the sticker service keeps them); with refresh,
     * the kept list is dropped first so it is read again from the service's store.
     */
    public Object loadStickers(boolean refresh) {
        com.sysabex.bip.stickercaps.sticker.service.MyStickersService service =
                o.ImageProxy.get(o.MyStickersRepository.class).getService(this);
        if (refresh) {
            service.myStickers = null;
        }
        return service.loadStickers().blockingFirst();
    }
}
