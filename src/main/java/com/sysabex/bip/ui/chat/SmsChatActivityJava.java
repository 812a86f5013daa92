/*
 * Runs an SMS conversation screen on top of the shared chat activity. onCreate sets the SMS
 * message context, builds a text-only input bar and calls handleIntent. handleIntent resolves the
 * conversation in one of two ways. A SENDTO intent is resolved on the calling thread through
 * getOrCreateSmsConversation and then initConversation; otherwise the intent extras are resolved
 * in the background. initConversation sets the loaded flag and registers the content observer, and
 * onResume checks that flag. Messages arrive through the loader from createMessagesLoader, after
 * which onMessagesLoaded attaches contacts and updateContactPanel redraws the header and toolbar.
 * Drafts are keyed by the conversation address, and sends run in the background without waiting
 * for the result.
 */
package com.sysabex.bip.ui.chat;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatDataStore;
import com.sysabex.bip.data.ChatDraft;
import com.sysabex.bip.data.ServiceDataMapper;
import com.sysabex.bip.discover.db.ErrorConsumer;
import com.sysabex.bip.discover.module.AvatarConsumer;
import com.sysabex.bip.image.ImageEvent;
import com.sysabex.bip.location.ui.core.view.PathCallable;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.sms.contracts.SmsContract;
import com.sysabex.bip.sms.entities.SmsConversation;
import com.sysabex.bip.sms.entities.SmsEntity;
import com.sysabex.bip.sms.entities.SmsMmsForwardBundle;
import com.sysabex.bip.sms.helpers.AddressFormatter;
import com.sysabex.bip.sms.helpers.DefaultSmsAppHelper;
import com.sysabex.bip.sms.push.SmsPushHelper;
import com.sysabex.bip.ui.chat.adapter.ChatListAdapter;
import com.sysabex.bip.ui.chat.adapter.helper.MessageStateManager;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption;
import com.sysabex.bip.ui.chat.sms.SmsChatPresenter;
import com.sysabex.bip.ui.chat.sms.SmsChatViewModel;
import com.sysabex.bip.utils.EmptyProfilePhotoHelper;
import com.sysabex.bip.utils.IncomingCallFragmentFactory;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.ui.util.rxjava.RetryWithDelay;
import com.sysabex.data.util.OldBackupState;
import com.sysabex.entities.sql.MessageContext;
import com.sysabex.entities.sql.MessageType;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public abstract class SmsChatActivityJava extends BaseChatActivity<SmsChatPresenter, SmsChatViewModel> {
    public static final int INITIAL_STATE = 0;
    public NotInYourContactsPanelView notInYourContactsPanel;
    public SmsConversation smsConversation;
    /**
     * Re-read in initConversation, onResume, onActivityResult and updateBlockedState. It gates
     * resendMessage and the background task started in onDestroy.
     */
    public boolean isDefaultSmsApp = false;
    /**
     * Set to true only at the end of initConversation. onResume uses it so its refresh runs only
     * after a conversation has been initialized.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Registered on SmsContract.THREADS_URI, including descendant URIs, in initConversation, and
     * unregistered in onDestroy.
     */
    public final com.facebook.react.modules.accessibilityinfo.SmsThreadsObserver contentObserver = new com.facebook.react.modules.accessibilityinfo.SmsThreadsObserver(this, new Handler(), 1);

    /**
     * Resolves a conversation from a thread id or from a list of addresses. A thread id of -1
     * gives null, and any other nonzero id is looked up directly. An id of 0 falls back to the
     * addresses: more than one creates a group conversation, and exactly one is looked up by its
     * thread id and created when missing. Any exception is logged and yields null; for example, an
     * empty list fails at list.get(0) and returns null.
     */
    public static SmsConversation getOrCreateSmsConversation(long threadId, List list) {
        if (list != null) {
            Pattern pattern = AddressFormatter.PHONE_NUMBER_PATTERN;
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Addresses are normalized before any lookup, so both the thread id lookup and
                // conversation creation see normalized forms.
                arrayList.add(AddressFormatter.normalizeAddress((String) it.next()));
            }
            list = arrayList;
        }
        SmsConversation smsConversation = null;
        if (threadId == -1) {
            return null;
        }
        if (threadId != 0) {
            try {
                return SmsContract.getConversation(threadId);
            } catch (Exception e) {
                AppLogger.error("SmsMessageSendHelper", "getOrCreateSmsConversation", e);
                return smsConversation;
            }
        }
        if (list == null) {
            return null;
        }
        try {
            if (list.size() > 1) {
                return SmsContract.createGroupConversation(list);
            }
            String address = (String) list.get(0);
            long existingThreadId = SmsContract.getThreadId(address);
            // No thread exists yet for this single address, so a new conversation is created for
            // it.
            if (existingThreadId == -1) {
                return SmsContract.createConversation(address);
            }
            SmsConversation conversation = SmsContract.getConversation(existingThreadId);
            // A thread id can exist while its conversation lookup still returns null; in that case
            // a new conversation is created for the address.
            return conversation == null ? SmsContract.createConversation(address) : conversation;
        } catch (Exception e) {
            AppLogger.error("SmsMessageSendHelper", "getOrCreateSmsConversation", e);
            return smsConversation;
        }
    }

    @Override
    public final Single createConversationSingle() {
        // Single.fromCallable defers the callable until subscription, so nothing runs when this
        // method is called.
        return Single.fromCallable(new SmsChatCallable(this, 3));
    }

    @Override
    public final ChatListAdapter createChatAdapter() {
        // smsConversation must already be set here, because its thread id is read without a null
        // check.
        long threadId = this.smsConversation.threadId;
        ChatItemClickListener itemClickListener = this.chatItemClickListener;
        com.obsalio.k obsalio = this.obsalioTracker;
        CallUiEffect callUiEffect = new CallUiEffect(this, 3);
        int context = this.messageContext;
        // False only when this instance is a StarredMessagesActivity.
        boolean z = !((Object) this instanceof StarredMessagesActivity);
        CallStateSnapshot callStateSnapshot = this.mediaClickListener;
        return new ChatListAdapter(this, context, z, new MessageStateManager(null), null, itemClickListener, obsalio, null, callUiEffect, null, null, null, false, false, threadId, null, null, callStateSnapshot, 114320);
    }

    @Override
    public final void enableSystemEmoji() {
        super.enableSystemEmoji();
        this.messageInput.setUseSystemEmoji(true);
    }

    @Override
    public final boolean isReplyEnabled() {
        return false;
    }

    @Override
    public final void onMessagesLoaded(Cursor cursor, int i, boolean z) {
        super.onMessagesLoaded(cursor, i, z);
        SmsConversation smsConversation = this.smsConversation;
        if (smsConversation.isGroup) {
            List list = smsConversation.addresses;
            ContentResolver contentResolver = SmsContract.contentResolver;
            ArrayList arrayList = new ArrayList();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(SmsContract.getContact((String) it.next()));
                }
            }
            this.smsConversation.contacts = arrayList;
        } else {
            this.smsConversation.contact = SmsContract.getContact(smsConversation.address);
        }
        updateContactPanel();
    }

    @Override
    public final boolean isGroupChat() {
        return false;
    }

    @Override
    public final boolean isSmsMode() {
        return true;
    }

    @Override
    public final boolean isMessageEditable() {
        return false;
    }

    @Override
    public final void onAttachmentsCleared() {
    }

    @Override
    public final void onItemsUpdated(Integer num, String str, boolean z) {
    }

    @Override
    public final void onSelectionCleared() {
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    public final void updateHeader() {
        // Returns early without a conversation, leaving the title and avatar unchanged.
        SmsConversation smsConversation = this.smsConversation;
        if (smsConversation == null) {
            return;
        }
        // A one-to-one chat is wrapped as a one-element list, so both kinds of chat share the join
        // below. For example, a group with display names A and B gives the title "A, B".
        List list = smsConversation.isGroup ? smsConversation.contacts : Collections.singletonList(smsConversation.contact);
        Pattern pattern = AddressFormatter.PHONE_NUMBER_PATTERN;
        String str = "";
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(((SmsEntity) it.next()).displayName);
            }
            str = TextUtils.join(", ", arrayList);
        }
        Disposable disposable = null;
        AppCompatImageView appCompatImageView = this.avatarView;
        // Only a single entity gets a real avatar, loaded on the io scheduler and delivered on the
        // main thread using its address and photo URI. Every other case, groups included, gets the
        // placeholder drawable.
        if (list != null && list.size() == 1) {
            SmsEntity smsEntity = (SmsEntity) list.get(0);
            String address = smsEntity.address;
            String photoUri = smsEntity.photoUri;
            disposable = Single.fromCallable(new PathCallable(address, 3)).compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(new AvatarConsumer(photoUri, 3, appCompatImageView, str));
        } else {
            appCompatImageView.setImageDrawable(IncomingCallFragmentFactory.getPlaceholderDrawable(EmptyProfilePhotoHelper.PhotoType.AVATAR));
        }
        if (disposable != null) {
            // Adding the subscription to disposables ties the avatar load to the activity's
            // disposables.
            this.disposables.add(disposable);
        }
        this.titleView.setText(str);
    }

    public final void updateContactPanel() {
        // Shows the address as the subtitle for one-to-one chats. The "not in your contacts" panel
        // is shown only when the user has not hidden it, the chat is not a group and the contact's
        // contactId is -1. The method then refreshes the header and toolbar.
        boolean z;
        if (!this.smsConversation.isGroup) {
            this.subtitleView.setText(this.smsConversation.address);
        }
        if (!this.contactsPanelHidden && !this.smsConversation.isGroup && this.smsConversation.contact.contactId == -1) {
            z = true;
        } else {
            z = false;
        }
        NotInYourContactsPanelView notInYourContactsPanelView = this.notInYourContactsPanel;
        if (notInYourContactsPanelView != null) {
            notInYourContactsPanelView.setVisible(z);
        }
        updateHeader();
        refreshToolbar();
    }

    @Override
    public final void refreshUi() {
        super.refreshUi();
        ChatOptionsMenu currentMenu = this.optionsMenu;
        if (currentMenu != null) {
            String title = this.titleView.getText().toString();
            int context = this.messageContext;
            boolean active = ChatHelper.isActive(this.conversationInfo);
            MessagingPresenter messagingPresenter = getMessagingPresenter();
            PermissionManager permissionManager = getPermissionManager();
            SmsConversation smsConversation = this.smsConversation;
            boolean z = this.selectionMode;
            SmsChatViewModel viewModel = getViewModel();
            ViewModelAction action = new ViewModelAction(viewModel, 0);
            ChatOptionsMenu menu = new ChatOptionsMenu(currentMenu, title, (Integer) 0, false, false, context, false, false, active, false, messagingPresenter, permissionManager, smsConversation, z, action);
            this.optionsMenu = menu;
            menu.forceRefresh = true;
            menu.apply();
        }
    }

    public final void initConversation() {
        // The conversation view and contact panel are set up before the null check, so they run
        // even when the activity is about to finish.
        setupConversationView();
        updateContactPanel();
        if (this.smsConversation == null) {
            finish();
            return;
        }
        this.isDefaultSmsApp = AddressFormatter.isDefaultSmsApp();
        // Marks this thread as the active one for push handling; onPause replaces it with -999.
        SmsPushHelper.setActiveThreadId(this.smsConversation.threadId, this);
        // The SmsChatCallable variant 2 task runs on the io scheduler, and its result or error
        // goes to SmsChatConsumer variant 1 on the main thread.
        this.disposables.add(Single.fromCallable(new SmsChatCallable(this, 2)).compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe((BiConsumer) new SmsChatConsumer(this, 1)));
        this.loaded.set(true);
        // Registered only after loaded is set, and only once a conversation exists.
        getContentResolver().registerContentObserver(SmsContract.THREADS_URI, true, this.contentObserver);
    }

    @Override
    public final void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (!PermissionManager.hasPermissions(this, PermissionConstants.SMS_PERMISSIONS)) {
            StringBuilder sb = new StringBuilder("isDefault: ");
            sb.append(this.isDefaultSmsApp);
            sb.append(" or has no sms access. Returning...");
            AppLogger.info("BaseChatActivity", sb.toString());
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        // For a SENDTO intent, the URI's scheme-specific part becomes the single address. Passing
        // 0 as the thread id forces the address-based lookup or creation in
        // getOrCreateSmsConversation, which runs here on the calling thread.
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SENDTO")) {
            Uri data = intent.getData();
            if (data == null) {
                AppLogger.warn("BaseChatActivity", "uri is null. Returning...");
                return;
            }
            String schemeSpecificPart = data.getSchemeSpecificPart();
            ArrayList arrayList = new ArrayList();
            arrayList.add(schemeSpecificPart);
            SmsConversation orCreateSmsConversation = getOrCreateSmsConversation(0L, arrayList);
            this.smsConversation = orCreateSmsConversation;
            if (orCreateSmsConversation == null) {
                AppLogger.warn("BaseChatActivity", "Sms conversation is null. Returning...");
                finish();
                return;
            }
            this.messageContext = MessageContext.SMS_CONVERSATION.getValue();
            initConversation();
        } else if (extras != null) {
            // The thread id defaults to -1 when absent, which makes getOrCreateSmsConversation
            // return null unless contact numbers lead elsewhere. The thread id, forward bundle and
            // new contact numbers are resolved in the background, bound to the lifecycle.
            // ChatResultConsumer receives the result together with the forward bundle, and
            // SmsChatConsumer variant 0 receives errors.
            long threadId = extras.getLong("SMS_THREAD_ID", -1L);
            SmsMmsForwardBundle smsMmsForwardBundle = (SmsMmsForwardBundle) intent.getParcelableExtra("EXTRA_SMS_BUNDLE_TO_FORWARD");
            ArrayList<String> stringArrayList = extras.getStringArrayList("NEW_SMS_CONTACT_NUMBERS");
            Disposable disposable = bindToLifecycle(Observable.fromCallable(new androidx.camera.core.impl.utils.futures.SmsConversationCallable(this, stringArrayList, threadId, 1)).compose(freemarker.log.SchedulerTransformers.ioToMain()))
                    .subscribe(new ChatResultConsumer(this, smsMmsForwardBundle, 4), new SmsChatConsumer(this, 0));
            this.disposables.add(disposable);
        }
        // Reached after both branches, and when there are neither extras nor a SENDTO action, but
        // not after the early returns above.
        this.backupState = OldBackupState.OLD_BACKUP_STATE_DISABLED.getId();
    }

    @Override
    public final void saveDraft(ChatDraft draft) {
        SmsConversation smsConversation = this.smsConversation;
        if (smsConversation == null || TextUtils.isEmpty(smsConversation.address)) {
            return;
        }
        this.draftStore.putDraft(this.smsConversation.address, draft);
    }

    @Override
    public final ChatDraft removeDraft() {
        if (this.smsConversation == null || TextUtils.isEmpty(this.smsConversation.address)) {
            return null;
        }
        ChatDataStore draftStore = this.draftStore;
        String address = this.smsConversation.address;
        HashMap drafts = draftStore.drafts;
        ChatDraft draft = (ChatDraft) drafts.get(address);
        drafts.remove(address);
        return draft;
    }

    @Override
    public final void initLoaders() {
        if (this.smsConversation == null) {
            return;
        }
        LoaderManager.getInstance(this).initLoader(3, null, this.loaderCallbacks);
        refreshUi();
    }

    @Override
    public final void updateBlockedState(boolean z) {
        boolean isDefault = AddressFormatter.isDefaultSmsApp();
        this.isDefaultSmsApp = isDefault;
        if (isDefault && z) {
            String string = getString(R.string.blockedMsg);
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.s(Observable.fromCallable(new com.polidea.rxandroidble2.internal.connection.w(this, true, null, string, 2)).retryWhen(new RetryWithDelay(10, 20, 1))).subscribe();
        }
    }

    @Override
    public final void scrollToMessage(String str) {
        if (!AddressFormatter.isSupportedAddress(this.smsConversation.address)) {
            AppLogger.debug("BaseChatActivity", "scrollToMessage - unsupported for sms conversation isNumberBlocked");
            scrollToBottom();
        } else {
            super.scrollToMessage(str);
        }
    }

    @Override
    public final ArrayList getSupportedTypes() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(1);
        return arrayList;
    }

    @Override
    public final void resendMessage(String str) {
        if (!this.isDefaultSmsApp) {
            return;
        }
        SmsConversation conversation = SmsContract.getConversationForMessage(Long.parseLong(str));
        sendSmsMessage(Integer.parseInt(str), conversation, conversation.body);
    }

    /**
     * The send runs as a fire-and-forget observable, with errors routed to ErrorConsumer(21).
     * onSendComplete is called at once and does not wait for the send to finish. i is 0 for a new
     * message and the message id for a resend.
     */
    public final void sendSmsMessage(int i, SmsConversation smsConversation, String str) {
        com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.B(Observable.fromCallable(new com.oney.WebRTCModule.l0(smsConversation, str, i, 4)).doOnError(new ErrorConsumer(21))).subscribe();
        onSendComplete(MessageType.SMS_MESSAGE.getValue());
    }

    @Override
    public final void sendTextMessage() {
        if (getInputText().trim().length() < 1) {
            return;
        }
        sendSmsMessage(0, this.smsConversation, getInputText());
        this.messageInput.setText(null);
        scrollToBottom();
    }

    @Override
    public final int getChatType() {
        return 3;
    }

    @Override
    public final Loader createMessagesLoader(int id, boolean reloadReadStatus) {
        if (reloadReadStatus) {
            String[] selectionArgs = new String[1];
            long threadId = this.smsConversation.threadId;
            ContentResolver contentResolver = SmsContract.contentResolver;
            AppLogger.info("SmsConvContract", androidx.camera.camera2.internal.StringTemplates.concatNumber("getSmsMessageReadStatus::threadId: ", threadId));
            String[] projection = {"read"};
            selectionArgs[0] = String.valueOf(threadId);
            Cursor cursor = SmsContract.contentResolver.query(SmsContract.THREADS_URI, projection, "_id =?", selectionArgs, null);
            int readStatus;
            if (CursorUtils.moveToPosition(cursor, 0)) {
                int columnIndex = CursorUtils.getColumnIndex(cursor, "read");
                if (-1 != columnIndex) {
                    readStatus = CursorUtils.getInt(cursor, columnIndex);
                } else {
                    readStatus = 0;
                }
            } else {
                readStatus = 0;
            }
            CursorUtils.close(cursor);
            this.unreadSmsCount = readStatus;
            initialUnreadCount = readStatus;
        }
        AppLogger.info("BaseChatActivity", "ChatLoaderManager::onCreateLoader queryChatList mChatListLimit : " + chatListLimit + " mUnreadSmsMessageCount  : " + this.unreadSmsCount);
        int limit = chatListLimit;
        int unreadCount = this.unreadSmsCount;
        // Widen the page so that all unread messages are loaded
        if (limit < unreadCount) {
            // Example: with chatListLimit 50 and unreadSmsCount 60, the limit becomes 65. The
            // shared chatListLimit keeps this wider value for later loads.
            unreadCount += 5;
            chatListLimit = unreadCount;
        }
        long threadId = this.smsConversation.threadId;
        int queryLimit = chatListLimit;
        ContentResolver contentResolver = SmsContract.contentResolver;
        AppLogger.info("SmsConvContract", "getMmsSmsMessagesByThreadId::threadId: " + threadId + " limit: " + queryLimit);
        String[] projection = {"_id", "ct_t", "normalized_date", "body", "type", "address", "text", "_data", "msg_box", "thread_id", "status"};
        // The thread id is appended as a path segment of the conversations URI.
        Uri uri = Uri.parse(SmsContract.CONVERSATIONS_URI + "/" + threadId);
        // The limit rides on the sort order string. A limit of 65 gives "normalized_date DESC
        // LIMIT 65", while 0 or a negative limit gives no LIMIT and loads the whole thread.
        String limitClause = queryLimit != 0 && queryLimit > 0 ? android.support.v4.media.StringTemplates.concatNumber(" LIMIT ", queryLimit) : "";
        return new CursorLoader(BipApplication.getAppContext(), uri, projection, null, null, android.support.v4.media.StringTemplates.concat("normalized_date DESC", limitClause));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ArrayList arrayList = null;
        boolean isDefault = AddressFormatter.isDefaultSmsApp();
        this.isDefaultSmsApp = isDefault;
        if (requestCode == 1111) {
            if (isDefault) {
                this.chatAdapter.notifyDataSetChanged();
                refreshUi();
                if (AddressFormatter.isDefaultSmsApp()) {
                    DefaultSmsAppHelper.onDefaultSmsAppSet();
                    return;
                }
                return;
            }
            return;
        }
        if (requestCode != 5) {
            // Cancelled results matter only for request 33, which restores
            // the earlier media selection. A null intent restores with null.
            if (resultCode == RESULT_CANCELED) {
                if (requestCode != 33) {
                    return;
                }
                if (intent != null) {
                    arrayList = intent.getParcelableArrayListExtra("EXTRA_ARRAY_DATA");
                }
                restoreSelectedMedia(arrayList);
                return;
            }
            // On a non-cancelled result for these requests, the intent is read without a null
            // check.
            if (requestCode == 3 || requestCode == 33 || requestCode == 14) {
                AppLogger.info("BaseChatActivity", "postAction().requestCode " + requestCode);
                ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("EXTRA_ARRAY_DATA");
                if (ViewUtils.isNullOrEmpty(parcelableArrayListExtra)) {
                    return;
                }
                // Each item is sent as its own MMS photo, carrying its caption text when there is
                // one.
                for (Object obj : parcelableArrayListExtra) {
                    CustomGalleryItem customGalleryItem = (CustomGalleryItem) obj;
                    if (!customGalleryItem.isPhoto()) {
                        // Returns at the first item that is not a photo. Items before it have
                        // already been sent, and the list does not scroll.
                        Toast.makeText(this, R.string.not_supported_message_type, 0).show();
                        return;
                    }
                    MediaCaption mediaCaption = customGalleryItem.caption;
                    // The file path is resolved in the background and passed, with the
                    // conversation and caption, to ServiceDataMapper. Errors go to
                    // ErrorConsumer(19), and the result is ignored.
                    com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.B(Observable.fromCallable(new PathCallable(customGalleryItem.filePath, 4)).flatMap(new ServiceDataMapper(this.smsConversation, mediaCaption != null ? mediaCaption.getText() : null, 11))).doOnError(new ErrorConsumer(19)).subscribe();
                    onSendComplete(MessageType.MMS_MESSAGE_PHOTO.getValue());
                    this.messageInput.setText((CharSequence) null);
                }
                scrollToBottom();
                return;
            }
            handleActivityResult(requestCode, resultCode, intent);
            return;
        }
        handleIntent(getIntent());
        updateContactPanel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate runs, so the SMS context is already in place during base
        // setup.
        this.messageContext = MessageContext.SMS_CONVERSATION.getValue();
        super.onCreate(bundle);
        setContentView(R.layout.chat_sms);
        setupToolbar();
        super.setupInputBar();
        NotInYourContactsPanelView notInYourContactsPanelView = (NotInYourContactsPanelView) findViewById(R.id.notInYourContactsPanelView);
        this.notInYourContactsPanel = notInYourContactsPanelView;
        // The report option is hidden. The add-to-contacts and block-user options get the two
        // ContactsPanelClickListener variants.
        notInYourContactsPanelView.setReportVisibility(false);
        this.notInYourContactsPanel.setOnAddToContactsOptionClickListener(new ContactsPanelClickListener(this, 0));
        this.notInYourContactsPanel.setOnBlockUserOptionClickListener(new ContactsPanelClickListener(this, 1));
        // SMS mode keeps the input bar to text: attachments are disabled, media, voice and sticker
        // buttons are hidden and the SMS indicator is shown.
        this.inputBar.setAttachmentsEnabled(false);
        this.inputBar.setSmsMode(true);
        ViewUtils.setVisible(false, this.inputBar.mediaButton);
        ViewUtils.setVisible(false, this.inputBar.voiceButton);
        ViewUtils.setVisible(false, this.inputBar.stickerButton);
        ViewUtils.setVisible(true, this.inputBar.smsIndicator);
        // Called after the views exist, because the SENDTO path reaches initConversation, which
        // updates the panel and header.
        handleIntent(getIntent());
        // ImageEvent posts on RxBus are handled on the main thread by SmsChatConsumer variant 1.
        this.disposables.add(RxBus.listen(ImageEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SmsChatConsumer(this, 1)));
        // Results of the block-user dialog are delivered to SmsChatConsumer variant 2 while this
        // activity is active.
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_BLOCK_USER", this, new SmsChatConsumer(this, 2));
    }

    @Override
    public final void onDestroy() {
        SmsConversation smsConversation = this.smsConversation;
        // The SmsChatCallable variant 0 task runs only for an existing conversation while this is
        // the default SMS app, and its result is ignored.
        if (smsConversation != null && this.isDefaultSmsApp) {
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.b.p(Observable.fromCallable(new SmsChatCallable(this, 0))).subscribe();
        }
        getContentResolver().unregisterContentObserver(this.contentObserver);
        if (this.chatAdapter != null && this.chatAdapter.stateManager != null) {
            // Disposes the adapter's state manager subscriptions before the base activity is torn
            // down.
            this.chatAdapter.stateManager.getCompositeDisposable().dispose();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        ChatOptionsMenu currentMenu = this.optionsMenu;
        if (currentMenu != null) {
            String title = this.titleView.getText().toString();
            int context = this.messageContext;
            boolean active = ChatHelper.isActive(this.conversationInfo);
            MessagingPresenter messagingPresenter = getMessagingPresenter();
            PermissionManager permissionManager = getPermissionManager();
            SmsConversation smsConversation = this.smsConversation;
            boolean z = this.selectionMode;
            SmsChatViewModel viewModel = getViewModel();
            ViewModelAction action = new ViewModelAction(viewModel, 1);
            this.optionsMenu = new ChatOptionsMenu(currentMenu, title, (Integer) 0, false, false, context, false, false, active, false, messagingPresenter, permissionManager, smsConversation, z, action);
            this.optionsMenu.apply();
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SmsPushHelper.setActiveThreadId(-999L, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.smsConversation != null && this.loaded.get()) {
            this.isDefaultSmsApp = AddressFormatter.isDefaultSmsApp();
            SmsPushHelper.setActiveThreadId(this.smsConversation.threadId, this);
            this.disposables.add(Single.fromCallable(new SmsChatCallable(this, 1)).compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe((BiConsumer) new SmsChatConsumer(this, 0)));
        }
    }

    @Override
    public final void onSendComplete(int i) {
        updateSendState(true);
        NotInYourContactsPanelView notInYourContactsPanelView = this.notInYourContactsPanel;
        if (notInYourContactsPanelView != null) {
            notInYourContactsPanelView.setVisible(false);
            notInYourContactsPanelView.hideActions = true;
        }
    }
}
