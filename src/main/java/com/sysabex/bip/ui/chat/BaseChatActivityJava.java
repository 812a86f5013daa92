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
public abstract class BaseChatActivityJava extends BaseFragmentActivity {
    public String chatJid;
    /** The chat's id as the message adapters read it (the JID). */
    public String chatId;
    public String conversationId;
    /** The id of the money transfer started from this chat, made on the first transfer. */
    public String transactionId;
    public final Activity activity = this;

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
    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    private BaseChatViewModel chatViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatJid = getIntent().getStringExtra(ChatHelper.EXTRA_WITH_JID);
        chatId = chatJid;
        conversationId = chatJid;
    }

    /** Finds the chat's header and input views in the screen's layout (a layout may lack any of them). */
    protected void initViews() {
        titleView = findViewById(R.id.chat_title);
        subtitleView = findViewById(R.id.chat_subtitle);
        avatarView = findViewById(R.id.chat_avatar);
        messageInput = findViewById(R.id.chat_input);
        BaseChatViewModel viewModel = getChatViewModel();
        if (viewModel != null) {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        BipApplication.getBipApplication().setActiveChatScreenJid(chatJid);
        markAsRead();
        BaseChatViewModel viewModel = getChatViewModel();
        if (viewModel != null) {
            viewModel.submitAction(new VisibilityChanged(true));
            viewModel.submitAction(ChatOpened.INSTANCE);
            viewModel.submitAction(RequestDraft.INSTANCE);
        }
    }

    @Override
    protected void onPause() {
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
}
