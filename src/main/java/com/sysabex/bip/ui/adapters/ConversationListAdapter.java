/*
 * Binds each row of a conversations cursor into a list item and turns taps and long presses on
 * those rows into navigation, menus and deletions. bindView reads the row's columns and sets the
 * title, time, avatar, context icon, block indicator, last-message preview, sender label and
 * unread badge. It then tags the row view with jid, position and chat context so that
 * ConversationClickListener and onLongClick can act on it later. A long press builds a menu per
 * chat context in onItemSingleSelection; a deletion runs directly or, while backup is active,
 * through backupPresenter, whose onDeleteMessagesByJid callback finishes the work using the
 * context recorded at selection. Two lazy helpers load the access-time store and the user's own
 * jid in the background and call notifyDataSetChanged when done, so rows bound earlier are rebound
 * with the loaded values.
 */
package com.sysabex.bip.ui.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.CircleFrameImageView;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.chat.InvolvedGroupsActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertBox;
import unnamed.AliasFormatter;
import unnamed.AppConfig;
import unnamed.BackupPresenter;
import unnamed.CallUtils;
import unnamed.ChatMessageListener;
import unnamed.ChatServiceBinder;
import unnamed.ChatServiceNotBoundException;
import unnamed.ConstraintListener;
import unnamed.ContactAvatarDialog;
import unnamed.ConversationUtils;
import unnamed.DateFormatter;
import unnamed.GroupParticipantUtils;
import unnamed.ImageLoader;
import unnamed.MessageTextBuilder;
import unnamed.MultipartyCallManager;
import common.PermissionCallback;
import com.sysabex.biputil.permission.PermissionManager;
import unnamed.ServiceDeregisterCallback;
import unnamed.ServiceIdCallback;
import unnamed.ServiceQueryHelper;
import unnamed.SqlRowCountCallback;
import unnamed.SqlUpdateCallback;
import unnamed.StickerLoadCallback;
import unnamed.TaskRunner;
import unnamed.TesPresenter;
import unnamed.FileUtils;
import unnamed.Analytics;
import unnamed.NetworkChecker;
import unnamed.PreferenceHelper;
import com.sysabex.biputil.strings.StringUtils;
import unnamed.AccessTimeStore;
import common.Logger;

/**
 * Abstract because subclasses must supply isComposing. The constructor casts the given context to
 * both BaseFragmentActivity and ChatServiceBinder, so the adapter can only be built from an
 * activity that is both.
 */
public abstract class ConversationListAdapter extends SimpleCursorAdapter
        implements View.OnLongClickListener, Filterable, ConstraintListener, ChatMessageListener {
    protected static final String TAG = ConversationListAdapter.class.getName();

    /**
     * Injected in the constructor, which then attaches this adapter as the presenter's view;
     * onDeleteMessagesByJid, onDeleteMessagesByJidError, showProgress and hideProgress are the
     * calls it makes back.
     */
    @Inject
    public BackupPresenter backupPresenter;
    /**
     * Used only by the unfollow item of the service menu in onItemSingleSelection.
     */
    @Inject
    public TesPresenter tesPresenter;
    /**
     * Rebinds every visible row once the access-time store has loaded, so the times shown before
     * the load are replaced by the values getAccessTime maps.
     */
    LazyAccessTimeSynchronizer lazyAccessTimeSynchronizer = new LazyAccessTimeSynchronizer() {
        @Override
        public void onSyncComplete() {
            notifyDataSetChanged();
        }
    };
    /**
     * When set, row taps go to this listener instead of openChat; null by default.
     */
    OnPostClickListener onPostClickListener = null;
    /**
     * A single instance is shared by all rows; it tells them apart by the tags bindView puts on
     * each row view.
     */
    ConversationClickListener mConversationClickListener = new ConversationClickListener();
    /**
     * Gives the user's own jid so bindView can label the user's own last messages; it returns an
     * empty string until its background load finishes.
     */
    UserJidReader userJidReader = new UserJidReader();
    /**
     * Passed to AliasFormatter.format with every title in bindView; null until
     * setConstraintCombinations is called.
     */
    List<String> constraintCombinations;
    /**
     * Set only by the two constructors that take it; the profile-info item of the contact menu
     * calls requestPermission on it.
     */
    private PermissionManager permissionManager;
    /**
     * When false, bindView makes rows not long-clickable, so no long-press menu can open.
     */
    private boolean isInterActionEnabled;
    /**
     * Read once in the constructor and not refreshed. A value of 1 sends all menu deletions
     * through backupPresenter; any other value deletes directly.
     */
    private int isBackupActive;
    /**
     * The same object as the context, cast once; used to reach the chat service while binding
     * rows.
     */
    private ChatServiceBinder mServiceBinding;
    private MessageTextBuilder mTextBuilder;
    /**
     * Label texts for the last-message preview, resolved once in the constructor so bindView does
     * not look up resources for every row.
     */
    private String localizedTextForDEFAULT;
    private String localizedTextForCONTACT;
    private String localizedTextForLOCATION;
    private String localizedTextForPHOTO;
    private String localizedTextForVIDEO;
    private String localizedTextForAUDIO;
    private String localizedTextForBUZZ;
    private String localizedTextForCAPS;
    private String localizedTextForSTICKER;
    private String localizedTextForCALL;
    private String localizedTextForDOCUMENT;
    private String localizedTextForFOLLOW_ME;
    private String localizedTextForRmmDefault;
    private String localizedTextForRmmPoll;
    private String localizedTextForServiceEndConversation;
    private String localizedYOU;
    private Context context;
    /**
     * Holds the most recent confirmation box; each of leaveGroup, deleteGroup and deleteBroadcast
     * replaces it.
     */
    private AlertBox mAlertBox;
    /**
     * Passed to OneToOneChatActivity as "Channel" and to SAACWebViewActivity as
     * "saacServiceModel"; one field serves all rows, so it must be refreshed for the row being
     * opened.
     */
    private String selectedServiceAlias;
    private boolean isGroupMember = false;
    /**
     * Checked in onLongClick; only the constructor that takes a boolean can set it to false.
     */
    private boolean isLongClickAvailable = true;
    /**
     * The menu currently shown; onItemSingleSelection returns early while it is still showing.
     */
    private AlertDialog longClickDialog;
    /**
     * Defaults to 0 before any selection, which makes onDeleteMessagesByJid take its plain
     * conversation-deletion branch.
     */
    int selectedMessageContext;
    String selectedAlias;


    /**
     * All other constructors call this one first, so injection, the presenter attach and the label
     * lookup always happen before their own fields are set. permissionManager stays null here.
     */
    public ConversationListAdapter(Context context) {
        // No columns are mapped to views and no cursor is given at construction; newView inflates
        // its own layout and bindView does all binding by hand, so the layout id passed here is
        // not used by the overridden methods.
        super(context, 2130903258, null, new String[]{},
                null, 0);
        this.context = context;

        ((BaseFragmentActivity) context).getApplicationComponent().inject(this);

        isInterActionEnabled = true;

        // The backup status is fixed for the life of the adapter; a change afterwards is not seen
        // by the delete paths.
        isBackupActive = ((BipApplication) context.getApplicationContext()).getBackupStatus("ConversationListAdapter");
        backupPresenter.attachView(this);
        // Throws ClassCastException unless the context implements ChatServiceBinder. The
        // superclass's mContext holds this same object, which is why the casts of mContext
        // elsewhere succeed.
        mServiceBinding = (ChatServiceBinder) context;

        localizedTextForAUDIO = context.getString(R.string.r_audio);
        localizedTextForBUZZ = context.getString(R.string.r_buzz);
        localizedTextForCONTACT = context.getString(R.string.r_contact);
        localizedTextForLOCATION = context.getString(R.string.r_location);
        localizedTextForPHOTO = context.getString(R.string.r_photo);
        localizedTextForVIDEO = context.getString(R.string.r_video);
        localizedTextForDOCUMENT = context.getString(R.string.r_document);
        localizedTextForCAPS = context.getString(R.string.r_caps);
        localizedTextForSTICKER = context.getString(R.string.r_sticker);
        localizedTextForCALL = context.getString(R.string.r_call);
        localizedTextForFOLLOW_ME = context.getString(R.string.r_follow_me);
        localizedTextForRmmDefault = context.getString(R.string.r_rmm_default);
        localizedTextForRmmPoll = context.getString(R.string.r_rmm_poll);
        localizedTextForServiceEndConversation = context.getString(R.string.r_service_end_conversation);
        // Unknown last-message types reach the default branch of bindView's switch and show this
        // empty text.
        localizedTextForDEFAULT = "";
        localizedYOU = context.getString(R.string.r_you);
        mTextBuilder = new MessageTextBuilder(context);
    }

    /**
     * Lets the caller turn long-press interaction off while supplying the permission manager used
     * by the contact menu.
     */
    public ConversationListAdapter(Context context, PermissionManager permissionManager, boolean isInterActionEnabled) {
        this(context);
        this.permissionManager = permissionManager;
        this.isInterActionEnabled = isInterActionEnabled;
    }

    /**
     * Supplies the permission manager and keeps long-press interaction on.
     */
    public ConversationListAdapter(Context context, PermissionManager permissionManager) {
        this(context);
        this.permissionManager = permissionManager;
        this.isInterActionEnabled = true;
    }

    /**
     * Leaves permissionManager null and controls whether onLongClick opens the menu at all.
     */
    public ConversationListAdapter(Context context, boolean isLongClickAvailable) {
        this(context);
        this.isLongClickAvailable = isLongClickAvailable;
    }

    /**
     * Completion callback for backupPresenter.deleteMessagesByJid. It finishes the local cleanup
     * for the given jid, with the kind of chat recorded in selectedMessageContext by the last
     * onItemSingleSelection. Broadcasts (2) are also cleared in the chat service, and groups (1)
     * also lose their participant rows.
     */
    @Override
    public void onDeleteMessagesByJid(String jid) {
        Logger.debug(TAG, "BackupOps : onDeleteMessagesByJid  done");
        if (selectedMessageContext == 2) {
            // If the service is not bound, the error is only printed and the conversation is still
            // deleted locally just below.
            try {
                ((ChatServiceBinder) mContext).getChatService().clearChat(jid);
            } catch (ChatServiceNotBoundException e) {
                e.printStackTrace();
            }
            ConversationUtils.deleteConversation(mContext, jid, true, true);
        } else if (selectedMessageContext == 1) {
            GroupParticipantUtils.deleteGroupParticipants(mContext, jid);
            ConversationUtils.deleteConversation(mContext, jid, true, true);
        } else
            ConversationUtils.deleteConversation(mContext, jid, true, true);
    }

    /**
     * Shows the presenter's error text in a short toast; no local data is removed on this path.
     */
    @Override
    public void onDeleteMessagesByJidError(String errorMessage) {
        Logger.debug(TAG, "BackupOps - error " + errorMessage);
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

    }

    /**
     * The presenter's progress callbacks have no UI here, in either direction.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Overrides CursorAdapter.getView so that binding always goes through this class's own newView
     * and bindView. It throws when the cursor cannot reach the position, for example when the
     * position is past the cursor's end.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v;
        // Recycled views are reused as they are; bindView must therefore reset every view it
        // touches, because the view may still show another row's state.
        if (convertView == null) {
            v = newView(mContext, mCursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, mContext, mCursor);
        return v;
    }

    /**
     * Inflates one row and caches its child views in a ViewHolder stored as the view's tag, so
     * bindView needs no findViewById calls. The cursor argument is not read.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.conversations_list_item,
                parent, false);

        final ViewHolder holder = new ViewHolder();

        holder.titleView = (EmojiconTextView) view.findViewById(R.id.titleView);
        holder.senderView = (TextView) view.findViewById(R.id.senderName);
        holder.lastMessageView = (EmojiconTextView) view.findViewById(R.id.lastMessage);
        holder.messageTypeIcon = (ImageView) view.findViewById(R.id.msgTypeIcon);
        holder.avatarView = (CircleFrameImageView) view.findViewById(R.id.avatar);
        holder.unreadCountView = (TextView) view.findViewById(R.id.statusCount);
        holder.timeView = (TextView) view.findViewById(R.id.time);
        holder.statusContainer = view.findViewById(R.id.statusContainer);
        holder.contextIconView = view.findViewById(R.id.typeIcon);
        holder.blockIndicator = view.findViewById(R.id.blockIndicator);
        holder.rowView = view.findViewById(R.id.contact_item_layout);
        holder.demoIcon = (ImageView) view.findViewById(R.id.demoIcon);

        // bindView reads this tag back without checking it, so each view passed to bindView must
        // come from this method.
        view.setTag(holder);
        return view;
    }

    /**
     * Reads the current row from mCursor, not from the cursor argument; getView has already moved
     * mCursor to the position being bound. The order of the steps matters: the time is set first,
     * and type 32 in the preview switch blanks it again; the sender label is decided only after
     * the preview text, because it checks whether that text is empty.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final ViewHolder holder = (ViewHolder) view.getTag();
        // Saved for the row view's position tag, which onLongClick and ConversationClickListener
        // use to find this row again.
        int position = mCursor.getPosition();
        int chatContext, isTims, isBlocked, isVcardNotFetched, direction, messageType;
        String avatar, alias, lastSenderAlias, lastSenderJid, message, jid;
        long date;
        boolean isSecret;

        chatContext = mCursor.getInt(mCursor.getColumnIndex("context"));
        // Normalised to 0 or 1 so that any stored value other than 1 counts as unset.
        isTims = mCursor.getInt(mCursor.getColumnIndex("is_tims_context")) == 1 ? 1 : 0;
        // For context 4 the comparison is reversed, so is_blocked 0 gives 1. Example: context 1
        // with is_blocked 1 gives 1; context 4 with is_blocked 0 also gives 1. The context-4
        // branch further down sets the block indicator from the service flags and does not read
        // isBlocked.
        isBlocked = mCursor.getInt(mCursor.getColumnIndex("is_blocked")) == (chatContext == 4 ? 0 : 1) ? 1 : 0;
        isVcardNotFetched = mCursor.getInt(mCursor.getColumnIndex("is_vcard_not_fetched")) == 1 ? 1 : 0;
        jid = mCursor.getString(mCursor.getColumnIndex("jid"));
        avatar = mCursor.getString(mCursor.getColumnIndex("avatar"));
        alias = mCursor.getString(mCursor.getColumnIndex("alias"));
        lastSenderAlias = mCursor.getString(mCursor.getColumnIndex("last_message_sender_alias"));
        lastSenderJid = mCursor.getString(mCursor.getColumnIndex("last_message_sender_jid"));
        isSecret = mCursor.getInt(mCursor.getColumnIndex("is_secret")) > 0;
        direction = mCursor.getInt(mCursor.getColumnIndex("last_message_direction"));
        date = mCursor.getLong(mCursor.getColumnIndex("date"));
        // Until AccessTimeStore is initialised, the stored date is returned unchanged and a
        // one-time background load starts; afterwards the store's mapped time is used.
        date = lazyAccessTimeSynchronizer.getAccessTime(mContext, date);
        messageType = mCursor.getInt(mCursor.getColumnIndex("last_message_type"));
        int isDemo = mCursor.getInt(mCursor.getColumnIndex("is_service_demo_account")) == 1 ? 1 : 0;

        String formattedDate = DateFormatter.format(date, mContext);

        // These sentinel dates, and any date that formats as one of these two days, leave the time
        // empty. A timestamp of zero formats as 01.01.1970 or as 31.12.1969, depending on which
        // side of UTC the device's time zone lies.
        if (date != -2906 && date != 25 && !formattedDate.equals("01.01.1970") && !formattedDate.equals("31.12.1969"))
            holder.timeView.setText(formattedDate);
        else
            holder.timeView.setText("");

        // Asks the chat service to refresh this jid's context data while the row is flagged as not
        // fetched. This runs on every bind of such a row until the flag is cleared, and is skipped
        // while the permission is missing or the service is not connected.
        if (isVcardNotFetched != 0 && PermissionManager.isPermissionGranted(mContext)) {

            if (mServiceBinding.isServiceConnected()) {
                try {
                    mServiceBinding.getChatService().refreshContext(jid, chatContext);
                } catch (ChatServiceNotBoundException e) {
                    e.printStackTrace();
                }
            }

        }

        // For contexts 0 and 3, a null or empty alias with a non-null jid is replaced by the part
        // of the jid before "@", for example "user1@host" gives "user1". The jid must contain "@"
        // here.
        if ((chatContext == 3 || chatContext == 0)
                && (alias == null || alias.length() == 0 || StringUtils.isBlank(alias)) && (alias == null || alias.length() == 0) && jid != null) {
            alias = jid.substring(0, jid.indexOf("@"));
        }

        // The title is formatted together with constraintCombinations, so the same alias can be
        // shown differently while constraints are set.
        if (holder.titleView != null) {
            holder.titleView.setTextAsync_2(AliasFormatter.format(context, constraintCombinations, alias));
        }

        // Reset on every bind because views are recycled; only the context-4 branch below can show
        // it again.
        holder.demoIcon.setVisibility(View.GONE);

        // INVISIBLE keeps the icon's space in the layout, while GONE would remove it. Contexts 0
        // and 3 show an icon only when is_tims_context is 1; context 4 always shows its icon plus
        // the demo badge for demo accounts.
        if (chatContext == 0 || chatContext == 3) {
            if (isTims != 0) {
                holder.contextIconView.setVisibility(View.VISIBLE);
                holder.contextIconView.setBackgroundResource(R.drawable.conversation_list_tims_type_icon);
            } else {
                holder.contextIconView.setVisibility(View.INVISIBLE);
            }
        } else if (chatContext == 4) {
            holder.contextIconView.setVisibility(View.VISIBLE);
            holder.contextIconView.setBackgroundResource(R.drawable.conversation_list_mm_type_icon);
            holder.demoIcon.setVisibility(isDemo != 0 ? View.VISIBLE : View.GONE);
        } else if (chatContext == 1) {
            // A group row shows the phone icon only when MultipartyCallManager reports the group
            // as multiparty and there is no network connection; in every other case the slot stays
            // blank.
            if (MultipartyCallManager.getInstance().isMultiparty(mContext, jid)
                    && !NetworkChecker.isConnected(context)) {

                holder.contextIconView.setVisibility(View.VISIBLE);
                holder.contextIconView.setBackgroundResource(R.drawable.icn_phone);

            } else {
                holder.contextIconView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.contextIconView.setVisibility(View.INVISIBLE);
        }

        // A non-empty avatar is loaded only with permission granted. Otherwise contexts 2 and 1
        // get their default drawables, and other contexts with an alias get an alias-based avatar.
        // The permission check after that repeats the fallback, so without permission the fallback
        // always wins.
        if (holder.avatarView != null) {
            if (avatar != null && avatar.length() > 0 && PermissionManager.isPermissionGranted(mContext)) {
                // The "ScrollTAG" tag groups these requests in ImageLoader. Images are resized to
                // FileUtils.DEFAULT_SIZE on both sides.
                ImageLoader.with(context)
                        .load(avatar)
                        .tag("ScrollTAG")
                        .resize(FileUtils.DEFAULT_SIZE, FileUtils.DEFAULT_SIZE)
                        .into(holder.avatarView, new StickerLoadCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                if (PermissionManager.isPermissionGranted(
                                        mContext) && mServiceBinding.isServiceConnected()) {
                                    try {
                                        mServiceBinding.getChatService().refreshContext(jid, chatContext);
                                    } catch (ChatServiceNotBoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } else {
                if (chatContext == 2) {
                    ImageLoader.with(context).load(R.drawable.default_broadcast_image).into(holder.avatarView);
                } else if (chatContext == 1) {
                    ImageLoader.with(context).load(R.drawable.default_group_image).into(holder.avatarView);

                } else if (alias != null) {
                    // Calling into with no image set clears any image still in the recycled view,
                    // so setAlias's letter avatar shows instead.
                    ImageLoader.with(mContext).into(holder.avatarView);
                    holder.avatarView.setAlias(alias);
                }
            }
            //if not get permission , avatar view is not loaded
            if (!PermissionManager.isPermissionGranted(context)) {

                if (chatContext == 2) {
                    ImageLoader.with(context).load(R.drawable.default_broadcast_image).into(holder.avatarView);
                } else if (chatContext == 1) {
                    ImageLoader.with(context).load(R.drawable.default_group_image).into(holder.avatarView);

                } else {

                    if (alias != null) {
                        ImageLoader.with(mContext).into(holder.avatarView);
                        holder.avatarView.setAlias(alias);
                    }
                }
            }
        }

        // Service rows take the block indicator from three flags. Example: subscriptable,
        // subscribed but not registered shows it; not subscriptable, subscribed and not registered
        // hides it, because registration only counts for subscriptable services.
        if (chatContext == 4) {
            boolean isSubscribed = mCursor.getInt(mCursor.getColumnIndex("is_service_active")) == 1;
            boolean isRegistered = mCursor.getInt(mCursor.getColumnIndex("is_service_registered")) == 1;
            boolean isSubscriptable = mCursor.getInt(mCursor.getColumnIndex("is_service_subscriptable")) == 1;

            // Holds the alias of a context-4 row; it is set again for the row being opened,
            // since openChat and openServiceInfoActivity both read it.
            selectedServiceAlias = alias;

            if (isSubscriptable) {
                if (!isSubscribed || !isRegistered) {
                    holder.blockIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.blockIndicator.setVisibility(View.GONE);
                }
            } else {
                if (!isSubscribed) {
                    holder.blockIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.blockIndicator.setVisibility(View.GONE);
                }
            }

        } else {
            // A blocked group also hides the context icon, overriding any phone icon set above.
            if (isBlocked != 0) {
                holder.blockIndicator.setVisibility(View.VISIBLE);
                if (chatContext == 1) {
                    holder.contextIconView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.blockIndicator.setVisibility(View.GONE);
            }
        }

        // Precedence: the typing text wins over the secret-message text, and both win over the
        // last-message preview; each of these hides the type icon.
        if (isComposing(jid)) {
            holder.lastMessageView.setTextAsync_2(mContext.getResources().getString(R.string.r_typing));
            holder.messageTypeIcon.setVisibility(View.GONE);
        } else if (isSecret) {
            holder.lastMessageView.setTextAsync_2(mContext.getResources().getString(R.string.r_secret_message_text));
            holder.messageTypeIcon.setVisibility(View.GONE);
        } else if (holder.lastMessageView != null) {
            String pidText;
            // Maps each last-message type to preview text and, for media types, a type icon. Types
            // that share a case render the same way.
            switch (messageType) {
                case 1:
                case 3:
                case 28:
                    message = mCursor.getString(mCursor.getColumnIndex("last_message"));
                    // Long text is cut to 64 characters plus "...", so a 100-character message
                    // shows as 67 characters.
                    if (message != null && message.length() > 64) {
                        Logger.warn("Truncating message " + message.length());
                        message = message.substring(0, 64) + "...";
                    }
                    holder.lastMessageView.setTextAsync_2(message);
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.lastMessageView.setTextAsync_2(localizedTextForLOCATION);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.conversations_location_icon).into(holder.messageTypeIcon);
                    break;
                case 4:
                case 33:
                    holder.lastMessageView.setTextAsync_2(localizedTextForPHOTO);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.conversations_photo_icon).into(holder.messageTypeIcon);
                    break;
                case 5:
                    holder.lastMessageView.setTextAsync_2(localizedTextForBUZZ);
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                case 6:
                    holder.lastMessageView.setTextAsync_2(localizedTextForVIDEO);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.conversations_video_icon).into(holder.messageTypeIcon);
                    break;
                case 7:
                    holder.lastMessageView.setTextAsync_2(localizedTextForAUDIO);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.conversations_audio_icon).into(holder.messageTypeIcon);
                    break;
                case 8:
                    holder.lastMessageView.setTextAsync_2(localizedTextForCONTACT);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.ic_recent_conversation_contact).into(holder.messageTypeIcon);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                case 23:
                case 26:
                case 45:
                    try {
                        // These types get a sentence built by MessageTextBuilder from direction,
                        // type, sender and raw message. With no sender alias, the part of the
                        // sender jid before "@" stands in for it.
                        holder.lastMessageView.setTextAsync_2(mTextBuilder.build(direction, messageType,
                                StringUtils.isNullOrEmpty(lastSenderAlias) ? lastSenderJid.substring(0, lastSenderJid.indexOf("@")) : lastSenderAlias,
                                mCursor.getString(mCursor.getColumnIndex("last_message")),
                                lastSenderJid));
                    } catch (Exception e) {
                        // Any failure while building, for example a null sender jid, leaves an
                        // empty preview rather than breaking the bind.
                        holder.lastMessageView.setTextAsync_2("");
                    }

                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                case 16:
                case 30:
                    holder.lastMessageView.setTextAsync_2(localizedTextForSTICKER);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.profile_video_icon).into(holder.messageTypeIcon);
                    break;
                case 24:
                case 31:
                    holder.lastMessageView.setTextAsync_2(localizedTextForCAPS);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.profile_video_icon).into(holder.messageTypeIcon);
                    break;
                case 27:
                case 29:
                case 34:
                case 37:
                case 42:
                    // Uses CallUtils' text for the stored pid and falls back to the generic call
                    // label when that text is null or empty.
                    String callText = CallUtils.getCallText(context, mCursor.getString(mCursor.getColumnIndex(
                            "last_message_pid")));
                    pidText = TextUtils.isEmpty(callText) ? localizedTextForCALL : callText;
                    holder.lastMessageView.setTextAsync_2(pidText);
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                case 32:
                    // Clears the time that was set near the top of bindView, as well as the
                    // preview.
                    holder.timeView.setText("");
                    holder.lastMessageView.setTextAsync_2("");
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                case 35:
                case 36:
                case 40:
                    holder.lastMessageView.setTextAsync_2(localizedTextForFOLLOW_ME);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.conversations_location_icon).into(holder.messageTypeIcon);
                    break;
                case 38:
                    // Shows the stored menu message text when present, otherwise the default
                    // label; the photo icon is shown in both cases.
                    String menuMessageContent = mCursor.getString(mCursor.getColumnIndex("last_message"));
                    if (menuMessageContent != null) {
                        holder.lastMessageView.setTextAsync_2(menuMessageContent);
                        holder.messageTypeIcon.setVisibility(View.VISIBLE);
                        ImageLoader.with(context).load(R.drawable.conversations_photo_icon).into(holder.messageTypeIcon);
                    } else {
                        holder.lastMessageView.setTextAsync_2(localizedTextForRmmDefault);
                        holder.messageTypeIcon.setVisibility(View.VISIBLE);
                        ImageLoader.with(context).load(R.drawable.conversations_photo_icon).into(holder.messageTypeIcon);
                    }
                    break;
                case 39:
                    holder.lastMessageView.setTextAsync_2(localizedTextForServiceEndConversation);
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                case 43:
                    holder.lastMessageView.setTextAsync_2(localizedTextForDOCUMENT);
                    holder.messageTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(R.drawable.profile_file_icon).into(holder.messageTypeIcon);
                    break;
                case 44:
                    // The preview is exactly what MultipartyCallManager returns for the stored
                    // pid; no fallback label is applied.
                    pidText = MultipartyCallManager.getLastCallText(context, mCursor.getString(mCursor.getColumnIndex("last_message_pid")));

                    holder.lastMessageView.setTextAsync_2(pidText);
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
                default:
                    // localizedTextForDEFAULT is empty, so unknown types show a blank preview.
                    holder.lastMessageView.setTextAsync_2(localizedTextForDEFAULT);
                    holder.messageTypeIcon.setVisibility(View.GONE);
                    break;
            }
        }

        // The sender label needs a non-empty sender alias and a non-empty preview. The
        // builder-rendered types and type 44 hide it; for other types, the user's own messages
        // read as the localized "you" text and others show the alias.
        if (lastSenderAlias != null && lastSenderAlias.length() > 0 && holder.lastMessageView != null
                && holder.lastMessageView.length() > 0) {
            switch (messageType) {
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                case 23:
                case 26:
                case 44:
                case 45:
                    holder.senderView.setVisibility(View.GONE);
                    break;
                default:
                    // Until UserJidReader has loaded, this compares against "" and so shows the
                    // alias even for the user's own messages; the reload it triggers rebinds the
                    // rows afterwards.
                    if (userJidReader.getUserJid(mContext).equals(lastSenderJid)) {
                        holder.senderView.setText(localizedYOU);
                    } else {
                        holder.senderView.setText(lastSenderAlias);
                    }
                    holder.senderView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.senderView.setVisibility(View.GONE);
        }


        if (holder.unreadCountView != null) {
            // A count of 0 hides the badge; any other value is shown as-is and spoken through the
            // content description.
            long unreadCount = mCursor.getInt(mCursor.getColumnIndex("unread_msg_count"));

            if (unreadCount == 0) {
                holder.unreadCountView.setVisibility(View.GONE);
            } else {
                holder.unreadCountView.setVisibility(View.VISIBLE);
                holder.unreadCountView.setText(String.valueOf(unreadCount));
                holder.unreadCountView.setContentDescription(context.
                        getString(R.string.r_unread_messages, String.valueOf(unreadCount)));
            }
        }

        // These tags carry the row's identity to the shared click listener and to onLongClick.
        // They are rewritten on every bind, so a recycled view always points at its current row.
        if (holder.rowView != null) {
            holder.rowView.setTag(R.id.contact_jid, jid);
            holder.rowView.setTag(R.id.position, Integer.valueOf(position));
            holder.rowView.setTag(R.id.chat_context, chatContext);
            holder.rowView.setClickable(true);
            holder.rowView.setOnClickListener(mConversationClickListener);
            // setOnLongClickListener also makes the view long-clickable, so only the else branch
            // turns long presses off.
            if (isInterActionEnabled) {
                holder.rowView.setLongClickable(true);
                holder.rowView.setOnLongClickListener(ConversationListAdapter.this);
            } else {
                holder.rowView.setLongClickable(false);
            }
        }
        // alias may be reassigned above, so it is not effectively final; this copy lets the
        // anonymous listener capture it.
        final String aliasForClick = alias;
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar dialog opens only when the row had an avatar value at bind time;
                // otherwise the tap does nothing.
                if (avatar != null)
                    new ContactAvatarDialog(mContext, avatar, aliasForClick, jid).show();
                else
                    return;

            }
        });
    }

    /**
     * Opens the chat screen for jid; a null jid does nothing. For context 4 the channel alias
     * comes from selectedServiceAlias, which the click listener sets for the tapped row just
     * before calling this.
     */
    public void openChat(String jid, int chatContext) {
        if (jid != null) {
            // Start new activity
            Intent i = new Intent(mContext, OneToOneChatActivity.class);
            if (chatContext == 4) {
                i.putExtra("Channel", selectedServiceAlias);
            }

            // Compares the exact class, so a subclass of InvolvedGroupsActivity does not add the
            // involved-jid extras.
            if (mContext.getClass().equals(InvolvedGroupsActivity.class)) {
                i.putExtra("CALLING_ACTIVITY", InvolvedGroupsActivity.class.getSimpleName());
                i.putExtra("INVOLVED_JID", InvolvedGroupsActivity.getJid());
            }

            i.putExtra("EXTRA_WITH_JID", jid);
            i.putExtra("EXTRA_DETECTED_CONTEXT", chatContext);
            mContext.startActivity(i);
        }
    }

    /**
     * Shows the long-press menu for the row at position; the menu's items depend on the chat
     * context. It returns without a menu when position is out of range or when a previous menu is
     * still showing.
     */
    public void onItemSingleSelection(final int position) {
        if (position >= getCount()) {
            return;
        }
        if (longClickDialog != null && longClickDialog.isShowing()) {
            return;
        }

        // getItem moves the adapter's cursor to position and returns it. The values are copied
        // into final locals because later binds move the same cursor, and because the dialog
        // listeners need final captures.
        Cursor c = (Cursor) getItem(position);

        final String alias = c.getString(c.getColumnIndex("alias"));
        final int chatContext = c.getInt(c.getColumnIndex("context"));
        final String jid = c.getString(c.getColumnIndex("jid"));
        final boolean isBlocked = c.getInt(c.getColumnIndex("is_blocked")) > 0;
        final boolean isTims = c.getInt(c.getColumnIndex("is_tims_context")) == 1;

        // Unlike the reads above, this throws IllegalArgumentException if the column is missing,
        // so the cursor must carry is_service_registered for every row, not only for service rows.
        final boolean isServiceRegistered = c.getInt(c.getColumnIndexOrThrow("is_service_registered")) == 1;

        // Recorded here so that onDeleteMessagesByJid knows which kind of chat a backup-path
        // deletion refers to.
        selectedMessageContext = chatContext;
        selectedAlias = alias;

        // The themed wrapper gives the menu the app's dialog style; the menu has no title when
        // alias is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.BipAlertDialogStyle));
        SharedPreferences sharedPref = PreferenceHelper.getPreferences(context);
        String defaultValue = "";
        String ownJid = sharedPref.getString("account_jabberID", defaultValue);
        if (alias != null) {
            builder.setTitle(alias);
        }

        // Broadcast rows get a single delete item; its confirmation and deletion happen in
        // deleteBroadcast.
        if (chatContext == 2) {
            builder.setItems(new String[]{mContext.getString(R.string.r_delete_broadcast)},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                deleteBroadcast(jid, alias);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (chatContext == 1) {
            // Here is_blocked is read as "> 0" with no per-context reversal. An unblocked group
            // offers info and leave; a blocked group offers only delete.
            if (!isBlocked) {
                builder.setItems(
                        new String[]{mContext.getString(R.string.r_group_info),
                                mContext.getString(R.string.r_leave_group)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: // info
                                        Intent intent = new Intent(mContext, GroupInfoActivity.class);
                                        intent.putExtra("GroupId", jid);
                                        mContext.startActivity(intent);
                                        break;
                                    case 1: // leave
                                        Analytics.track("GroupUnfollow", null, mContext);
                                        leaveGroup(jid, alias);
                                        break;
                                }
                            }
                        });
            } else if (isBlocked) {
                builder.setItems(
                        new String[]{mContext.getString(R.string.r_delete)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: // delete
                                        deleteGroup(jid, alias);
                                        break;
                                }
                            }
                        });
            } else {
                builder.setItems(new String[]{mContext.getString(R.string.r_group_info),
                                mContext.getString(R.string.r_delete)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: // info
                                        Intent intent = new Intent(mContext, GroupInfoActivity.class);
                                        intent.putExtra("GroupId", jid);
                                        mContext.startActivity(intent);
                                        break;
                                    case 1: // delete
                                        deleteGroup(jid, alias);
                                        break;
                                }
                            }
                        });
            }
        } else if (chatContext == 4) {
            // isSubscriptable is read fresh from the service table, not from the list cursor; any
            // query failure or a missing row leaves it false, which selects the shorter menu.
            boolean isSubscriptable = false;
            Cursor channel = null;
            try {
                channel = ServiceQueryHelper.query(mContext, jid, new String[]{"is_service_subscriptable"});
                if (channel.moveToFirst()) {
                    isSubscriptable = channel.getInt(channel.getColumnIndexOrThrow("is_service_subscriptable")) == 1;
                }
            } catch (Exception ignored) {

            } finally {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (Exception ignore) {
                    }
                }
            }

            final boolean subscriptableState = isSubscriptable;
            final boolean registeredState = isServiceRegistered;

            // The handler below reads positions 0, 1 and 2 of the first array as info, unfollow
            // and delete, and positions 0 and 1 of the second as info and delete, so the arrays'
            // item order must match.
            builder.setItems((subscriptableState && registeredState) ? R.array.conversations_open_service_delete_unfollow_delete_view :
                    R.array.conversations_open_service_delete_view, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (subscriptableState && registeredState) {
                        switch (which) {
                            case 0:
                                // Set again because bindView may have overwritten the shared alias
                                // with another row's since this menu was built.
                                selectedServiceAlias = alias;
                                openServiceInfoActivity(jid);
                                break;
                            case 1:
                                Cursor channel = null;
                                try {
                                    // The unfollow runs only if the service table has a row for
                                    // this jid; otherwise nothing happens, and the cursor is
                                    // closed either way.
                                    channel = ServiceQueryHelper.query(mContext, jid, new String[]{"service_id"});

                                    if (channel.moveToFirst()) {
                                        Long serviceId = channel.getLong(channel.getColumnIndexOrThrow("service_id"));

                                        // Four deregister calls, one per callback type, are made
                                        // back to back. Only the first two log, and the first also
                                        // tracks a SaaCUnfollow event carrying the channel alias.
                                        // After them, the service record and then its messages are
                                        // removed by serviceId.
                                        tesPresenter.deregister(new ServiceDeregisterCallback() {
                                            @Override
                                            public void onSuccess(Long aLong) {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("ChannelName", alias);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                Analytics.track("SaaCUnfollow", jsonObject, mContext);

                                                Logger.info(TAG, "service deregister rest call success! serviceid:" + aLong);
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                Logger.error(TAG, "service deregister rest call error!", throwable);
                                            }

                                            @Override
                                            public void showProgress() {

                                            }

                                            @Override
                                            public void hideProgress() {

                                            }
                                        });
                                        tesPresenter.deregister(new SqlRowCountCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {
                                                Logger.info(TAG, "service deregister sql success! updatedrow:" + integer);
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                Logger.error(TAG, "service deregister sql error!", throwable);
                                            }

                                            @Override
                                            public void showProgress() {

                                            }

                                            @Override
                                            public void hideProgress() {

                                            }
                                        });
                                        tesPresenter.deregister(new SqlUpdateCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }

                                            @Override
                                            public void showProgress() {

                                            }

                                            @Override
                                            public void hideProgress() {

                                            }
                                        });
                                        tesPresenter.deregister(new ServiceIdCallback() {
                                            @Override
                                            public void onSuccess(Long aLong) {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }

                                            @Override
                                            public void showProgress() {

                                            }

                                            @Override
                                            public void hideProgress() {

                                            }
                                        });

                                        tesPresenter.removeServiceRecord(serviceId);
                                        tesPresenter.removeServiceMessages(serviceId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (channel != null) {
                                        channel.close();
                                    }
                                }
                                break;
                            case 2:
                                // With backup active, deletion goes through backupPresenter and is
                                // finished by onDeleteMessagesByJid; selectedMessageContext is 4
                                // here, so that callback only deletes the conversation. Otherwise
                                // the conversation is deleted at once.
                                Logger.debug(TAG, "BackupOps : deleteGroup isBackupActive : " + isBackupActive);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("Type", "Service");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Analytics.track("Chats_LongPress_DeleteItem", jsonObject, mContext);
                                if (isBackupActive == 1) {
                                    Logger.debug(TAG, "BackupOps : deleteMessagesByJid : " + jid);
                                    backupPresenter.deleteMessagesByJid(jid);
                                } else {
                                    Logger.debug(TAG, "BackupOps : ConversationUtils.deleteConversation : " + jid);
                                    ConversationUtils.deleteConversation(mContext, jid, true, true);
                                }
                                break;
                        }
                    } else {
                        // The shorter service menu has no unfollow item, and its delete sends no
                        // analytics event.
                        switch (which) {
                            case 0:
                                selectedServiceAlias = alias;
                                openServiceInfoActivity(jid);
                                break;
                            case 1:
                                Logger.debug(TAG, "BackupOps : deleteGroup isBackupActive : " + isBackupActive);
                                if (isBackupActive == 1) {
                                    Logger.debug(TAG, "BackupOps : deleteMessagesByJid : " + jid);
                                    backupPresenter.deleteMessagesByJid(jid);
                                } else {
                                    Logger.debug(TAG, "BackupOps : ConversationUtils.deleteConversation : " + jid);
                                    ConversationUtils.deleteConversation(mContext, jid, true, true);
                                }
                                break;
                        }
                    }

                }
            });
        } else {
            // Every other context gets the contact menu: message, profile info and delete.
            builder.setItems(R.array.conversations_open_chat_profile_delete_view,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: // message
                                    // Starts a chat through AppConfig rather than openChat,
                                    // passing permissionManager along.
                                    AppConfig.getInstance().startChat(mContext, jid, permissionManager, AppConfig.ChatType.CHAT);
                                    break;
                                case 1: // profile info
                                    // Opens the contact's info only when the permission is
                                    // granted. On denial, a dialog offers to open the app's
                                    // settings page, and the rationale case does nothing.
                                    permissionManager.requestPermission(new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            openContactInfoActivity(jid);
                                        }

                                        @Override
                                        public void onDenied() {
                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                                            builder1.setTitle(R.string.r_warning_permission);
                                            builder1.setMessage(R.string.r_no_contacts_permission);
                                            builder1.setNegativeButton(R.string.r_no, null);
                                            builder1.setPositiveButton(R.string.r_dialog_button_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent();
                                                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    // mContext must be an Activity here; its package
                                                    // name builds the package: URI that the app-details
                                                    // settings screen expects.
                                                    Uri uri = Uri.fromParts("package", ((Activity) mContext).getPackageName(), null);
                                                    intent.setData(uri);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            builder1.show();
                                        }

                                        @Override
                                        public void onRationale() {

                                        }
                                    });
                                    break;
                                case 2:
                                    // Same split as the service delete path; with
                                    // selectedMessageContext holding this row's context, the
                                    // backup callback takes its plain deletion branch unless that
                                    // context is 1 or 2.
                                    Logger.debug(TAG, "BackupOps : deleteGroup isBackupActive : " + isBackupActive);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("Type", "Contact");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Analytics.track("Chats_LongPress_DeleteItem", jsonObject, mContext);
                                    if (isBackupActive == 1) {
                                        Logger.debug(TAG, "BackupOps : deleteMessagesByJid : " + jid);
                                        backupPresenter.deleteMessagesByJid(jid);
                                    } else {
                                        Logger.debug(TAG, "BackupOps : ConversationUtils.deleteConversation : " + jid);
                                        ConversationUtils.deleteConversation(mContext, jid, true, true);
                                    }
                                    break;
                            }
                        }
                    }
            );
        }

        // show() creates and shows a dialog of its own. The one it returns is kept so that the
        // isShowing check at the top blocks a second menu while this one is open.
        builder.create();

        longClickDialog = builder.show();
    }

    /**
     * Asks for confirmation before leaving the group with id gid; name fills the warning text.
     * There is no cancel listener, and any failure from the chat service is only printed.
     */
    protected void leaveGroup(final String gid, String name) {
        mAlertBox = new AlertBox((Activity) mContext,
                mContext.getString(2131232131),
                mContext.getString(R.string.r_confirm_leave_group_warning, name),
                false,
                new AlertBox.FreeMoMmsAlertListener() {
                    @Override
                    public void onConfirm(AlertBox alert) {
                        // The box is dismissed before the service call, so it closes even when
                        // leaveGroup throws.
                        alert.dismiss();
                        try {
                            ((ChatServiceBinder) mContext).getChatService().leaveGroup(gid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, null);
        mAlertBox.show();
    }

    /**
     * Asks for confirmation, then deletes the group's conversation. On the direct path,
     * participant rows are removed before the conversation.
     */
    protected void deleteGroup(final String gid, String name) {
        mAlertBox = new AlertBox((Activity) mContext,
                mContext.getString(R.string.r_delete),
                mContext.getString(R.string.r_confirm_delete_group_warning, name),
                false,
                new AlertBox.FreeMoMmsAlertListener() {
                    @Override
                    public void onConfirm(AlertBox alert) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Type", "Group");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Analytics.track("Chats_LongPress_DeleteItem", jsonObject, mContext);
                        alert.dismiss();
                        try {
                            Logger.debug(TAG, "BackupOps : deleteGroup isBackupActive : " + isBackupActive);
                            // The backup path removes no participants itself;
                            // onDeleteMessagesByJid does it only when selectedMessageContext is 1,
                            // as set when the menu was opened on a group row.
                            if (isBackupActive == 1) {
                                Logger.debug(TAG, "BackupOps : deleteGroup deleteMessagesByJid");
                                backupPresenter.deleteMessagesByJid(gid);
                            } else {
                                Logger.debug(TAG, "BackupOps : deleteGroup  GroupParticipantContract.deleteGroupParticipantsWithGroupJid");
                                GroupParticipantUtils.deleteGroupParticipants(mContext, gid);
                                ConversationUtils.deleteConversation(mContext, gid, true, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
        mAlertBox.show();
    }

    /**
     * Asks for confirmation, then deletes the broadcast. On the backup path, onDeleteMessagesByJid
     * clears the chat as well, because selectedMessageContext is 2.
     */
    protected void deleteBroadcast(final String jid, String name) {
        mAlertBox = new AlertBox((Activity) mContext,
                mContext.getString(2131231779),
                mContext.getString(R.string.r_confirm_delete_broadcast),
                false,
                new AlertBox.FreeMoMmsAlertListener() {
                    @Override
                    public void onConfirm(AlertBox alert) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Type", "Broadcast");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Analytics.track("Chats_LongPress_DeleteItem", jsonObject, mContext);
                        alert.dismiss();
                        try {
                            Logger.debug(TAG, "BackupOps : deleteGroup isBackupActive : " + isBackupActive);

                            if (isBackupActive == 1) {
                                Logger.debug(TAG, "BackupOps : deleteMessagesByJid");
                                backupPresenter.deleteMessagesByJid(jid);
                            } else {
                                Logger.debug(TAG, "BackupOps :  ConversationUtils.deleteConversation");
                                ((ChatServiceBinder) mContext).getChatService().clearChat(jid);
                                // This shares a try with clearChat, so if clearChat throws, the
                                // conversation is not deleted. onDeleteMessagesByJid behaves
                                // differently: it catches only around clearChat and deletes either
                                // way.
                                ConversationUtils.deleteConversation(mContext, jid, true, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
        mAlertBox.show();
    }

    /**
     * Setting a listener redirects all later row taps to it; passing null restores openChat.
     */
    public void setOnPostClickListener(OnPostClickListener onPostClickListener) {
        this.onPostClickListener = onPostClickListener;
    }

    /**
     * Always returns true, so the press is consumed and no click follows, even when the menu is
     * disabled.
     */
    @Override
    public boolean onLongClick(View view) {
        if (isLongClickAvailable) {
            // The position tag comes from bindView; a view without it would fail on unboxing null.
            onItemSingleSelection((Integer) view.getTag(R.id.position));
        }
        return true;
    }

    public List<String> getConstraintCombinations() {
        return constraintCombinations;
    }

    /**
     * Stores the list that bindView passes to AliasFormatter; rows show the new value only when
     * they are next bound.
     */
    @Override
    public void setConstraintCombinations(List<String> constraintCombinations) {
        this.constraintCombinations = constraintCombinations;
    }

    /**
     * True makes bindView show the typing text in place of the last message for that jid; it is
     * checked on every bind.
     */
    public abstract boolean isComposing(String jid);

    /**
     * Opens the contact info screen for jid; reached only after the permission request succeeds.
     */
    private void openContactInfoActivity(String jid) {
        Intent intent = new Intent(mContext, ContactInfoActivity.class);
        intent.putExtra("EXTRA_JID", jid);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the service's id and content URL by jid and opens the service web view with them.
     * It does nothing for a null or empty jid or when no row is found, and errors are only
     * printed.
     */
    private void openServiceInfoActivity(String jid) {
        if (StringUtils.isNullOrEmpty(jid)) return;

        Cursor service = null;
        try {
            service = ServiceQueryHelper.query(mContext, jid, new String[]{"service_id", "content_url"});
            if (service.moveToFirst()) {
                // service_id is read as an int and widened to long for the "serviceId" extra.
                Integer serviceId = service.getInt(service.getColumnIndexOrThrow("service_id"));
                String url = service.getString(service.getColumnIndexOrThrow("content_url"));
                Intent intent = new Intent(mContext, SAACWebViewActivity.class);
                intent.putExtra("serviceId", serviceId.longValue());
                intent.putExtra("url", url);
                // The receiving screen gets whichever alias selectedServiceAlias holds, which the
                // menu handler sets just before calling this.
                intent.putExtra("saacServiceModel", selectedServiceAlias);

                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (service != null) {
                service.close();
            }
        }
    }

    /**
     * Receives the tapped row's jid and whether its is_tims_context column is 1.
     */
    public interface OnPostClickListener {
        void onPostClick(String jid, boolean isTims);
    }

    /**
     * Cached child views of one row, filled in newView. Some fields are null-checked in bindView
     * in case the layout lacks them.
     */
    static class ViewHolder {
        public EmojiconTextView titleView;
        public EmojiconTextView lastMessageView;
        public CircleFrameImageView avatarView;
        public TextView unreadCountView;
        public View statusContainer;
        public View contextIconView;
        public View blockIndicator;
        public TextView senderView;
        public TextView timeView;
        public View rowView;
        public ImageView messageTypeIcon;
        public ImageView demoIcon;
    }

    /**
     * Loads AccessTimeStore once in the background on first need, and reports completion through
     * onSyncComplete so owners can refresh.
     */
    public static abstract class LazyAccessTimeSynchronizer {

        /**
         * Shared across all calls, so only the first call made before the store is ready starts
         * the background load.
         */
        AtomicBoolean syncStarted = new AtomicBoolean(false);

        /**
         * Until the store reports itself initialised, the input time is returned unchanged; for
         * example, a stored date is shown as-is on the first pass and mapped on the rebind after
         * the sync.
         */
        public long getAccessTime(final Context context, long time) {
            if (!AccessTimeStore.isInitialized()) {
                startSync(context);
            } else {
                time = AccessTimeStore.getInstance(context).getAccessTime(time);
            }
            return time;
        }

        /**
         * getAndSet makes the start happen once even if binds arrive while the load is still
         * running; the flag is never reset.
         */
        void startSync(final Context context) {
            if (!syncStarted.getAndSet(true)) {
                TaskRunner.run(new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Creating the store instance is the whole background job; getAccessTime
                        // only reads it after isInitialized turns true.
                        AccessTimeStore.getInstance(context);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Runs after doInBackground, which AsyncTask delivers on the main thread,
                        // so implementations may touch views.
                        onSyncComplete();
                    }
                });
            }
        }

        /**
         * Called once, after the first background load finishes.
         */
        public abstract void onSyncComplete();
    }

    /**
     * Reads the account's own jid from preferences once, off the main thread, and rebinds the list
     * when it arrives.
     */
    public class UserJidReader {

        /**
         * Ensures at most one background read starts, however many rows ask before it completes.
         */
        AtomicBoolean loadStarted = new AtomicBoolean(false);

        private String userJid;

        /**
         * Returns the cached jid when loaded; otherwise it starts the load and returns "".
         */
        public String getUserJid(Context context) {
            if (userJid != null) {
                return userJid;
            } else {
                loadUserJid(context);
            }
            // Callers get "" until the read finishes. If the preference is missing, userJid
            // becomes "", which is non-null, so later calls return "" without loading again.
            return "";
        }

        void loadUserJid(final Context context) {
            if (!loadStarted.getAndSet(true)) {
                TaskRunner.run(new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        SharedPreferences sharedPref = PreferenceHelper.getPreferences(context);
                        String defaultValue = "";
                        // Written on the background thread and read by getUserJid on later binds.
                        userJid = sharedPref.getString("account_jabberID", defaultValue);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // The rebind lets rows bound with the empty jid pick up the "you" label.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * One listener serves every row and takes the jid, position and context from the tags bindView
     * set.
     */
    class ConversationClickListener implements View.OnClickListener {
        /**
         * Private, so only this adapter creates it.
         */
        private ConversationClickListener() {
        }

        @Override
        public void onClick(View v) {
            String jid = (String) v.getTag(R.id.contact_jid);
            // With a post-click listener set, the tap goes there, with is_tims_context read from
            // the row; openChat is skipped.
            if (onPostClickListener != null) {
                Cursor c = (Cursor) getItem((Integer) v.getTag(R.id.position));
                boolean isTims = c.getInt(c.getColumnIndexOrThrow("is_tims_context")) == 1;
                onPostClickListener.onPostClick(jid, isTims);
            } else {
                int chatContext = (Integer) v.getTag(R.id.chat_context);
                // For service rows the alias is read from the tapped row, because bindView leaves
                // selectedServiceAlias holding whichever service row it bound last.
                if (chatContext == 4) {
                    Cursor c = (Cursor) getItem((Integer) v.getTag(R.id.position));
                    selectedServiceAlias = c.getString(c.getColumnIndex("alias"));
                }
                openChat(jid, chatContext);
            }
        }

    }
}
