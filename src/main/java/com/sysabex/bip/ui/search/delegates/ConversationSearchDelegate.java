/*
 * Binds rows of a conversation search cursor to list items and handles what happens when a user
 * taps or long-presses a row. bindItem reads each row's conversation type, flags, last-message
 * type and unread count, and uses them to set the alias, preview text, icons, badges and divider.
 * Taps open the chat. A long press records the row in selectedType, selectedId and selectedSender
 * and builds a context menu for that conversation type. The menu listeners call back into the
 * static helpers below to open info screens, pin or unpin, delete, leave groups or back up. Column
 * names, extra keys and log texts all come from decryptString. The constructor needs a
 * BaseFragmentActivity context, and bindItem needs the ViewHolder tag that newView sets.
 */
package com.sysabex.bip.ui.search.delegates;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.theme.widgets.BipThemeTextView;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.nio.ByteBuffer;
import java.util.Collections;

import o.AlertMenuBuilder;
import o.AppDataHolder;
import com.sysabex.bip.logger.AppLogger;
import o.BaseViewHolder;
import o.BipTheme;
import unnamed.BackupPresenter;
import o.BackupSettings;
import o.CallEventTracker;
import o.ChatMarker;
import o.CodeRequest;
import o.ConversationQueries;
import o.ContentFormatter;
import o.CursorHost;
import com.sysabex.biputil.CursorUtils;
import common.ErrorMessages;
import unnamed.ImageLoader;
import com.sysabex.data.util.JidUtils;
import o.KeyValue;
import o.ContactGroupLoader;
import com.sysabex.biputil.permission.PermissionManager;
import o.CameraPermissions;
import o.SearchLifecycle;
import o.ServiceQueries;
import o.ServiceUtils;
import common.ServerClock;
import o.StringFormatter;
import o.TesAccounts;
import o.TesPresenters;
import o.TesRequests;
import o.TimeFormatter;
import o.ThemedDrawables;
import o.ToastUtil;
import o.ActivityComposer;
import o.SchedulerComposer;
import o.ViewUtils2;
import o.WindowThemer;
import o.BaseSearchDelegate;
import o.AudioDeviceHelper;
import o.CallEventNotifier;
import o.AudioCapability;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Inject;
import o.ContactMenuListener;
import o.ContactRegisteredListener;
import o.DeleteBroadcastListener;
import o.DeleteChatGroupListener;
import o.DeleteGroupListener;
import o.DeleteSelectedListener;
import o.ErrorHandlers;
import o.ErrorLogger;
import o.ExitGroupListener;
import o.GroupMenuListener;
import o.MessageFlowable;
import o.MessagesSource;
import o.PinResultListener;
import o.SendErrorHandler;

import org.jivesoftware.smack.packet.Packet;

public class ConversationSearchDelegate extends BaseSearchDelegate implements View.OnLongClickListener, SearchLifecycle {
    // Packed string table read by decryptString.
    private static char[] decryptTable;

    /**
     * Multiplier that decryptString mixes with each character index. It is set once in the static
     * initializer, together with decryptTable.
     */
    private static long decryptKey;
    static {
        // Reads the literal's ISO-8859-1 bytes two at a time as chars, in ByteBuffer's default
        // big-endian order, and copies exactly 852 of them into the table. decryptString reads its
        // slices from this table by offset.
        try {
            char[] cs = new char[852];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 852);
            ConversationSearchDelegate.decryptTable = cs;
            ConversationSearchDelegate.decryptKey = 5899482790266315884L;
        } catch (Throwable t) {
            // rethrow throws the original Throwable unchanged. Because this happens during static
            // initialisation, the class fails to initialise, and any later use of it fails as
            // well.
            throw ConversationSearchDelegate.rethrow(t);
        }
    }

    // Rolling counters stepped throughout the class; some steps raise runtime errors on purpose.
    static int counter;
    /**
     * Filled by the inject(this) call in the constructor. Lazy defers creating the presenter until
     * handleContactMenuAction first calls get().
     */
    @Inject
    public Lazy<TesPresenters.TesPresenter> lazyTesPresenter;
    static int index = 1;
    @Inject
    public AppDataHolder appDataHolder;
    @Inject
    public Lazy<MessagingPresenter> messagingPresenter;
    @Inject
    public Lazy<BackupPresenter> backupPresenter;
    /**
     * The conversation type of the last long-pressed row, copied there by onLongClick. retrySend
     * reads it to choose between broadcast deletion (2) and leaving a group (1).
     */
    private int selectedType;
    /**
     * The jid of the last long-pressed row. retrySend acts on this id, so it only targets the
     * right conversation after onLongClick has run for that row.
     */
    private String selectedId;
    /**
     * The alias of the last long-pressed row. openSaacWebView puts this value, not its own
     * argument, into the third intent extra.
     */
    private String selectedSender;
    /**
     * A single listener shared by every row. It finds the row's jid through the KeyValue tag that
     * bindItem attaches, so it needs no per-row state.
     */
    private ItemClickListener itemClickListener;
    /**
     * The preview labels below are resolved once in the constructor, so bindItem does no resource
     * lookups per row. Each label is used for one or more message types in bindItem's switch.
     */
    private String audioLabel;
    private String buzzLabel;
    private String contactLabel;
    private String locationLabel;
    private String photoLabel;
    private String documentLabel;
    private String videoLabel;
    private String capsLabel;
    private String stickerLabel;
    private String followMeLabel;
    private String callLabel;
    private String rmmDefaultLabel;
    private String rmmPollLabel;
    private String endConversationLabel;
    /**
     * Preview text for message types that bindItem's switch does not list; set to the empty string
     * in the constructor.
     */
    private String emptyText;
    private String giftLabel;
    private String youLabel;
    /**
     * Builds preview text for the system-event message types from direction, type, sender name,
     * body and sender jid.
     */
    private ContentFormatter contentFormatter;

    /**
     * Static entry that loadAdapters uses to reach the private openSaacWebView; the sender is
     * passed through unchanged.
     */
    static void startSaacWebView(final ConversationSearchDelegate delegate, final String sender) {
        final int step = counter + 63;
        index = step % 128;
        final boolean even = step % 2 == 0;
        delegate.openSaacWebView(sender);
        if (even) {
            final int fail = 81 / 0;
        }
    }

    /**
     * Adapter entry point. It casts the item to a Cursor, so any other object type raises
     * ClassCastException, and passes all arguments on to bindItem.
     */
    @Override
    public final void bindView(final BipTheme theme, final View view, final Context context, final Object o, final SearchEverywhereRecyclerViewAdapter.ItemListener itemListener) {
        final int step = ConversationSearchDelegate.index + 25;
        counter = step % 128;
        if (step % 2 == 0) {
            this.bindItem(theme, view, context, (Cursor) o, itemListener);
        }
        else {
            bindItem(theme, view, context, (Cursor) o, itemListener);
            final Object[] array = null;
            final int length = array.length;
        }
    }

    /**
     * Reports the cursor usable only when getColumnIndex finds the column that bindItem later
     * reads as messageId; a result of -1 means the column is missing.
     */
    @Override
    public final boolean isCursorUsable(final Object o) {
        if (CursorUtils.getColumnIndex((Cursor) o, decryptString('\u4de7', 16, 121).intern()) != -1) {
            final int first = index + 71;
            counter = first % 128;
            final int second = index + 107;
            counter = second % 128;
            return true;
        }
        return false;
    }

    public ConversationSearchDelegate(final CursorHost<Cursor> cursorHost) {
        super(cursorHost);
        this.itemClickListener = new ItemClickListener();
        final Context context = cursorHost.getContext();
        ((BaseFragmentActivity) context).getActivityComponent().inject(this);
        this.audioLabel = context.getString(R.string.TypeAudioText);
        this.buzzLabel = context.getString(R.string.TypeBuzzText);
        this.contactLabel = context.getString(R.string.TypeContactText);
        this.locationLabel = context.getString(R.string.TypeLocationText);
        this.photoLabel = context.getString(R.string.TypePhotoText);
        // Unlike the other labels, this one is read through hostContext, which the base class
        // provides.
        this.documentLabel = this.hostContext.getString(R.string.selectorDocument);
        this.videoLabel = context.getString(R.string.TypeVideo);
        this.capsLabel = context.getString(R.string.TypeCaps);
        this.stickerLabel = context.getString(R.string.TypeSticker);
        this.followMeLabel = context.getString(R.string.TypeFollowMe);
        // The call label takes the app name as a format argument, for example a call string with
        // the app's own name inserted.
        this.callLabel = StringFormatter.format(R.string.TypeCall, context.getString(R.string.app_name));
        this.rmmDefaultLabel = context.getString(R.string.TypeRmmDefault);
        this.rmmPollLabel = context.getString(R.string.TypeRmmPoll);
        this.endConversationLabel = context.getString(R.string.TypeServiceEndConversation);
        this.emptyText = "";
        this.giftLabel = context.getString(R.string.typegiftext);
        this.youLabel = context.getString(R.string.you);
        // The formatter keeps the context, so it is created once here rather than for each bound
        // row.
        this.contentFormatter = new ContentFormatter(context);
    }

    /**
     * Binds one row. All columns are read up front, then each view is set explicitly on every
     * call, because recycled views still show the previous row's state until they are overwritten.
     */
    @Override
    public final void bindItem(final BipTheme bipTheme, final View view, final Context context, final Cursor cursor, final SearchEverywhereRecyclerViewAdapter.ItemListener itemListener) {
        // The tag is the ViewHolder that newView attached. A view not built by newView has no such
        // tag, and this line then fails.
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.bindTheme(bipTheme);
        // The row position drives the section header, the stored tag value and the divider rule at
        // the end of the method.
        final int position = CursorUtils.getPosition(cursor);
        final boolean sms = CursorUtils.getBoolean(cursor, decryptString('\0', 15, 0).intern());
        final boolean groupPttEnabled = CursorUtils.getBoolean(cursor, decryptString('\0', 14, 15).intern());
        final boolean blocked = CursorUtils.getBoolean(cursor, decryptString('\0', 10, 29).intern());
        final String jid = CursorUtils.getString(cursor, decryptString('\0', 3, 39).intern());
        final String avatar = CursorUtils.getString(cursor, decryptString('\0', 10, 42).intern());
        final int type = CursorUtils.getInt(cursor, decryptString('\u6729', 7, 52).intern());
        String alias = CursorUtils.getString(cursor, decryptString('\0', 5, 59).intern());
        final String senderName = CursorUtils.getString(cursor, decryptString('\0', 25, 64).intern());
        final String senderJid = CursorUtils.getString(cursor, decryptString('\0', 23, 89).intern());
        // Any positive count marks a timed message. Such a message later replaces the preview with
        // a fixed text.
        final boolean hasTimed = CursorUtils.getInt(cursor, decryptString('\0', 9, 112).intern()) > 0;
        // This is the same column that isCursorUsable checks for. The value is passed to the
        // call-text and audio helpers as a message id.
        final String messageId = CursorUtils.getString(cursor, decryptString('\u4de7', 16, 121).intern());
        final String body = CursorUtils.getString(cursor, decryptString('\ueb9a', 12, 137).intern());
        final int direction = CursorUtils.getInt(cursor, decryptString('\0', 22, 149).intern());
        final long timestamp = CursorUtils.getLong(cursor, decryptString('\0', 4, 171).intern());
        final int messageType = CursorUtils.getInt(cursor, decryptString('\0', 17, 175).intern());
        final boolean demoAccount = CursorUtils.getBoolean(cursor, decryptString('\u708e', 23, 192).intern());
        final String channelAvatar = CursorUtils.getString(cursor, decryptString('\0', 6, 215).intern());
        // The stored long is turned into a muted flag by ChatHelper. It only affects the unread
        // badge, and only for service rows.
        final boolean muted = ChatHelper.isMuted(CursorUtils.getLong(cursor, decryptString('\0', 10, 221).intern()));
        final boolean service;
        // Type 4 is handled as a service conversation. That choice controls the demo icon, the
        // blocked-layout rule and how the unread badge is styled.
        if (type == 4) {
            final int step = counter + 63;
            index = step % 128;
            service = true;
        }
        else {
            service = false;
        }
        // The section title layout appears only on rows that start a section.
        ViewUtils2.setVisible(isSectionStart(position), viewHolder.sectionLayout);
        // The item listener is optional. When it is present, it records this row's jid in
        // selectedJid.
        if (itemListener != null) {
            final int step = counter + 109;
            index = step % 128;
            itemListener.selectedJid = jid;
        }
        // Subtracts the server clock offset from the stored time. For example, a timestamp of
        // 1,000,000 with an offset of 5,000 is formatted as 995,000.
        viewHolder.dateText.setText(TimeFormatter.formatTime(-ServerClock.getInstance().offset + timestamp, this.hostContext));
        // Only conversations of type 0 and 3 fall back to the jid as alias.
        boolean fillAlias = true;
        // fillAlias stays true for type 3 and becomes (type == 0) for any other type, so only
        // types 0 and 3 can fall back to the jid.
        if (type != 3) {
            final int step = counter + 51;
            index = step % 128;
            fillAlias = type == 0;
        }
        // The fallback applies only when the stored alias is empty and there is a non-empty jid to
        // derive a display name from.
        if (fillAlias && TextUtils.isEmpty(alias) && !TextUtils.isEmpty(jid)) {
            final int step = counter + 37;
            index = step % 128;
            if (step % 2 != 0) {
                alias = JidUtils.toDisplayName(jid);
            }
            else {
                alias = JidUtils.toDisplayName(jid);
                final int fail = 76 / 0;
            }
        }
        // The alias view may be absent from the layout. When present, its text comes from
        // ServiceUtils.highlight with the current query and the alias.
        if (viewHolder.aliasText != null) {
            viewHolder.aliasText.setText(ServiceUtils.highlight(getQuery(), alias));
        }
        // All three badge views are hidden first, so the chain below only has to show the one that
        // applies.
        ViewUtils2.setVisible(false, viewHolder.groupPttIcon, viewHolder.nonTimsIcon, viewHolder.demoIcon);
        // smsCandidate is true for type 0 and type 3, the same two types that get the alias
        // fallback above.
        boolean smsCandidate = true;
        if (type != 0) {
            final int step = counter + 19;
            index = step % 128;
            smsCandidate = type == 3;
        }
        // The first matching branch wins. Type 0 or 3 without the sms flag shows the SMS icon.
        // Type 4 shows the demo icon only when the demo flag is set. A type 1 group with
        // push-to-talk shows that icon. Types 6 and 7 get channel and social icons. For example,
        // type 0 with the sms flag set falls through to the last branch.
        if (smsCandidate && !sms) {
            ViewUtils2.setVisible(true, viewHolder.nonTimsIcon);
            viewHolder.nonTimsIcon.setImageResource(R.drawable.ic_recent_sms);
        }
        else if (service) {
            ViewUtils2.setVisible(demoAccount, viewHolder.demoIcon);
        }
        else if (type == 1 && groupPttEnabled) {
            ViewUtils2.setVisible(true, viewHolder.groupPttIcon);
            final int step = counter + 71;
            index = step % 128;
        }
        else if (type == 6) {
            ViewUtils2.setVisible(true, viewHolder.nonTimsIcon);
            viewHolder.nonTimsIcon.setImageDrawable(ThemedDrawables.getChannelDrawable(bipTheme));
        }
        else if (type == 7) {
            final int step = index + 91;
            counter = step % 128;
            ViewUtils2.setVisible(true, viewHolder.nonTimsIcon);
            viewHolder.nonTimsIcon.setImageResource(R.drawable.ic_recent_social);
        }
        else {
            // The final case uses setVisibleOrInvisible rather than setVisible, unlike the
            // branches above.
            ViewUtils2.setVisibleOrInvisible(false, viewHolder.nonTimsIcon);
        }
        // The generic avatar request uses the jid, the stored avatar, a type-based placeholder,
        // the alias as display name and a circular shape.
        if (viewHolder.userPhoto != null) {
            final Integer placeholder = ImageLoader.getPlaceholder(type);
            final boolean defaultAvatar = ImageLoader.isDefaultAvatar(type, sms);
            final ImageLoader.LoadRequest request = ImageLoader.load(viewHolder.userPhoto, jid).avatar(avatar);
            request.defaultAvatar = defaultAvatar;
            request.placeholder = placeholder;
            request.displayName = alias;
            request.circular = true;
            ImageLoader.display(request);
        }
        // Channel rows (type 6) and social rows (type 7) are loaded again after the generic
        // request, into the same photo view, from their own avatar sources.
        if (type == 6) {
            ImageLoader.loadChannelAvatar(this.hostContext, channelAvatar, viewHolder.userPhoto);
        }
        if (type == 7) {
            ImageLoader.loadSocialAvatar(this.hostContext, avatar, viewHolder.userPhoto);
        }
        // For service rows, the blocked layout shows when the first flag is false, or when the row
        // is registered and the second flag is false. The second flag is the column onLongClick
        // reads as subscribed. For example, registered with flags true and false shows it, and
        // unregistered with the first flag true hides it.
        if (service) {
            final boolean firstFlag = CursorUtils.getBoolean(cursor, decryptString('\u2523', 17, 231).intern());
            final boolean secondFlag = CursorUtils.getBoolean(cursor, decryptString('\0', 21, 248).intern());
            final boolean registered = CursorUtils.getBoolean(cursor, decryptString('\0', 24, 269).intern());
            ViewUtils2.setVisible(registered ? !firstFlag || !secondFlag : !firstFlag, viewHolder.blockedLayout);
        }
        else {
            // For non-service rows, the blocked layout simply follows the blocked column.
            ViewUtils2.setVisible(blocked, viewHolder.blockedLayout);
        }
        // A timed message takes precedence over every message type: it shows a fixed text with no
        // icon.
        if (hasTimed) {
            viewHolder.messageText.setText(this.hostContext.getResources().getString(R.string.timed_msg));
            ViewUtils2.setVisible(false, viewHolder.messageIcon);
        }
        else if (viewHolder.messageText != null) {
            // Each branch sets both the text and the icon's visibility. Visibility must be set in
            // every branch because recycled rows keep the previous icon state.
            switch (messageType) {
                // Plain text types: the body is shown through ConversationQueries.formatMessage,
                // without an icon.
                case 1:
                case 3: {
                    viewHolder.messageText.setText(ConversationQueries.formatMessage(body));
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                case 2: {
                    viewHolder.messageText.setText(this.locationLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_location);
                    break;
                }
                // Photo types: the formatted body (such as a caption) is shown when it is
                // non-empty; otherwise the photo label is shown.
                case 4:
                case 33: {
                    if (TextUtils.isEmpty(body)) {
                        viewHolder.messageText.setText(this.photoLabel);
                    }
                    else {
                        viewHolder.messageText.setText(ConversationQueries.formatMessage(body));
                    }
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_photo);
                    break;
                }
                case 5: {
                    viewHolder.messageText.setText(this.buzzLabel);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_buzz);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    break;
                }
                // Video follows the same rule as photo: a non-empty body is shown, otherwise the
                // video label.
                case 6: {
                    if (TextUtils.isEmpty(body)) {
                        viewHolder.messageText.setText(this.videoLabel);
                        final int step = counter + 27;
                        index = step % 128;
                    }
                    else {
                        viewHolder.messageText.setText(ConversationQueries.formatMessage(body));
                    }
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_video);
                    break;
                }
                case 7: {
                    viewHolder.messageText.setText(this.audioLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_audio);
                    break;
                }
                case 8: {
                    viewHolder.messageText.setText(this.contactLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_contact);
                    break;
                }
                // System-event types: the sender's stored name is used, or a display name derived
                // from the sender jid when that is empty. Any exception from the formatter leaves
                // the preview blank instead of breaking the bind.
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
                case 64:
                case 65:
                case 67:
                case 68:
                case 72:
                case 73:
                case 74:
                case 75: {
                    try {
                        final String name;
                        if (StringFormatter.isNullOrEmpty(senderName)) {
                            name = JidUtils.toDisplayName(senderJid);
                        }
                        else {
                            name = senderName;
                        }
                        viewHolder.messageText.setText(this.contentFormatter.format(direction, messageType, name, body, senderJid));
                    }
                    catch (Exception ex) {
                        viewHolder.messageText.setText("");
                    }
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                case 16:
                case 30: {
                    viewHolder.messageText.setText(this.stickerLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_sticker);
                    break;
                }
                case 24:
                case 31: {
                    viewHolder.messageText.setText(this.capsLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_caps);
                    break;
                }
                // Call types: the text from CallEventNotifier is used when it is non-empty,
                // otherwise the generic call label. In both direction branches, type 37 gets the
                // video icon and every other call type the voice icon. Any other direction makes
                // the icon visible without setting a resource here.
                case 27:
                case 29:
                case 34:
                case 37:
                case 50:
                case 51:
                case 53: {
                    final String callLabel = this.callLabel;
                    final String callText = CallEventNotifier.getCallText(context, messageId);
                    final String text = !TextUtils.isEmpty(callText) ? callText : callLabel;
                    viewHolder.messageText.setText(text);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    if (direction == 0) {
                        if (!CallEventNotifier.isMissedCall(context, messageId)) {
                            if (messageType == 37) {
                                viewHolder.messageIcon.setImageResource(R.drawable.ic_new_video);
                                break;
                            }
                            viewHolder.messageIcon.setImageResource(R.drawable.ic_new_voice);
                            break;
                        }
                        if (messageType == 37) {
                            viewHolder.messageIcon.setImageResource(R.drawable.ic_new_video);
                            break;
                        }
                        viewHolder.messageIcon.setImageResource(R.drawable.ic_new_voice);
                    }
                    else if (direction == 1) {
                        if (messageType == 37) {
                            viewHolder.messageIcon.setImageResource(R.drawable.ic_new_video);
                            break;
                        }
                        viewHolder.messageIcon.setImageResource(R.drawable.ic_new_voice);
                    }
                    break;
                }
                case 35: {
                    viewHolder.messageText.setText(this.followMeLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_location);
                    break;
                }
                // Shows the poll label only when the body exactly equals the decoded marker
                // string; any other body, including null, gets the default label.
                case 38:
                case 47:
                case 48:
                case 49: {
                    final boolean poll = decryptString('\0', 4, 293).intern().equals(body);
                    String text;
                    if (poll) {
                        text = this.rmmPollLabel;
                    }
                    else {
                        text = this.rmmDefaultLabel;
                    }
                    viewHolder.messageText.setText(text);
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                case 39: {
                    viewHolder.messageText.setText(this.endConversationLabel);
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                case 43: {
                    viewHolder.messageText.setText(this.documentLabel);
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_document);
                    break;
                }
                // The text comes from AudioCapability.describe for this message id, with no icon.
                case 44: {
                    final String text = AudioCapability.describe(context, messageId);
                    viewHolder.messageText.setText(text);
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                // The raw body is shown unformatted; this differs from the text types, which go
                // through formatMessage.
                case 46: {
                    viewHolder.messageText.setText(body);
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                // Direction 0 gets the incoming deleted-message text; every other direction value
                // gets the outgoing text.
                case 54: {
                    if (direction == 0) {
                        viewHolder.messageText.setText(this.hostContext.getString(R.string.recall_message_deleted_incoming));
                    }
                    else {
                        viewHolder.messageText.setText(this.hostContext.getString(R.string.recall_message_deleted_outgoing));
                    }
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_trash);
                    break;
                }
                // A non-empty body is formatted and shown; an empty body falls back to the gift
                // label.
                case 55: {
                    if (!TextUtils.isEmpty(body)) {
                        viewHolder.messageText.setText(ConversationQueries.formatMessage(body));
                    }
                    else {
                        viewHolder.messageText.setText(this.giftLabel);
                    }
                    ViewUtils2.setVisible(true, viewHolder.messageIcon);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_gif);
                    break;
                }
                case 66: {
                    viewHolder.messageText.setText(this.rmmDefaultLabel);
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
                default: {
                    viewHolder.messageText.setText(this.emptyText);
                    ViewUtils2.setVisible(false, viewHolder.messageIcon);
                    break;
                }
            }
        }
        // System-like message types carry no sender prefix.
        if (senderName != null && senderName.length() > 0 && viewHolder.messageText != null && viewHolder.messageText.length() > 0) {
            // The sender prefix is shown only when both the sender name and the preview text are
            // already non-empty. The types listed here are the system-event types from the switch
            // above plus 44, and they never show a sender.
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
                case 64:
                case 65:
                case 67:
                case 68:
                case 72:
                case 73:
                case 74:
                case 75: {
                    ViewUtils2.setVisible(false, viewHolder.senderText);
                    break;
                }
                default: {
                    // For the user's own messages, the "you" label is shown instead of the stored
                    // name. Both forms add the same decoded suffix.
                    if (JidUtils.isOwnJid(senderJid)) {
                        viewHolder.senderText.setText(this.youLabel + decryptString('\0', 3, 297).intern());
                    }
                    else {
                        viewHolder.senderText.setText(senderName + decryptString('\0', 3, 297).intern());
                    }
                    ViewUtils2.setVisible(true, viewHolder.senderText);
                    break;
                }
            }
        }
        else {
            ViewUtils2.setVisible(false, viewHolder.senderText);
        }
        // The badge appears only when the unread count is above zero. It is selected and enabled
        // except on muted service rows. For example, 3 unread on a muted service row shows "3"
        // unselected and disabled, while 3 unread on a group shows "3" selected and enabled.
        if (viewHolder.countText != null) {
            final long unreadCount = CursorUtils.getLong(cursor, decryptString('\ufe81', 16, 300).intern());
            // The muted flag matters only for service rows; muted chats of other types are styled
            // like unmuted ones.
            final boolean mutedService = service && muted;
            final boolean hasUnread = unreadCount > 0L;
            ViewUtils2.setVisible(hasUnread, viewHolder.countText);
            if (hasUnread) {
                final int step = index + 83;
                counter = step % 128;
                viewHolder.countText.setText(String.valueOf(unreadCount));
                final View countText = viewHolder.countText;
                boolean selected;
                if (!mutedService) {
                    final int selectStep = counter + 27;
                    index = selectStep % 128;
                    selected = true;
                }
                else {
                    selected = false;
                }
                countText.setSelected(selected);
                viewHolder.countText.setEnabled(!mutedService);
            }
        }
        if (viewHolder.itemLayout != null) {
            // The tag carries the jid as key and the position as value. ItemClickListener reads
            // the key, and onLongClick reads the value to find the row again.
            viewHolder.itemLayout.setTag(new KeyValue(jid, Integer.valueOf(position)));
            // The same listener instances are reattached on every bind, so recycled views always
            // point at this delegate.
            viewHolder.itemLayout.setOnClickListener(this.itemClickListener);
            viewHolder.itemLayout.setOnLongClickListener(this);
        }
        // The divider shows on every row after the first. The first row shows it only when section
        // 0 is visible.
        ViewUtils2.setVisible(position > 0 || position == 0 && this.cursorHost.getSections().isVisible(0), viewHolder.dividerView);
    }

    /**
     * Which column is checked depends on the parity of the counter step. Either way, the method
     * returns true only when getColumnIndex finds that column.
     */
    @Override
    public final boolean hasMatchColumn(final Cursor cursor) {
        final int step = ConversationSearchDelegate.index + 29;
        counter = step % 128;
        final boolean found;
        if (step % 2 != 0) {
            found = CursorUtils.getColumnIndex(cursor, decryptString('\u4de7', 34, 10).intern()) != -1;
        }
        else {
            found = CursorUtils.getColumnIndex(cursor, decryptString('\u4de7', 16, 121).intern()) != -1;
        }
        if (!found) {
            return false;
        }
        final int matchStep = ConversationSearchDelegate.counter + 43;
        ConversationSearchDelegate.index = matchStep % 128;
        return true;
    }

    /**
     * Acts on the last long-pressed row. A broadcast (type 2) is deleted on the io scheduler
     * without being awaited. A group (type 1) is left through ChatMarker. The local conversation
     * is then deleted in every case, without waiting for the broadcast deletion to finish.
     */
    @Override
    public final void retrySend() {
        final int step = ConversationSearchDelegate.counter + 37;
        ConversationSearchDelegate.index = step % 128;
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decryptString('\u601d', 18, 316).intern(), decryptString('\0', 39, 334).intern(), null);
        if (this.selectedType == 2) {
            final MessagingPresenter presenter = this.messagingPresenter.get();
            final Observable<Boolean> deletion = presenter.broadcastManager.deleteBroadcast(this.selectedId);
            // Errors from the broadcast deletion reach only RxJava's global error handler, because
            // ON_ERROR_MISSING is used as the subscriber's onError.
            Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(deletion))
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        else if (this.selectedType == 1) {
            final int groupStep = ConversationSearchDelegate.index + 113;
            ConversationSearchDelegate.counter = groupStep % 128;
            final boolean even = groupStep % 2 == 0;
            ChatMarker.leaveGroup(this.hostContext, this.selectedId);
            if (!even) {
                final Object o = null;
                o.hashCode();
            }
        }
        ConversationQueries.deleteConversation(this.hostContext, this.selectedId, true, true);
    }

    /**
     * Logs the message with a fixed prefix and shows it as a toast.
     */
    @Override
    public final void showMessage(final String message) {
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decryptString('\u601d', 18, 316).intern(), decryptString('\0', 18, 373).intern() + message, null);
        ToastUtil.make(message, 0).toast.show();
        final int step = ConversationSearchDelegate.counter + 75;
        ConversationSearchDelegate.index = step % 128;
        if (step % 2 == 0) {
            final Object[] array = null;
            final int length = array.length;
        }
    }

    /**
     * Updates the pinned flag for a single jid on the io scheduler. Errors are logged through
     * ErrorLogger before reaching the subscriber. A PinResultListener built with the requested
     * state receives the result. The subscription is not kept, so nothing cancels it.
     */
    @SuppressLint("CheckResult")
    private static void setPinnedState(final String jid, final boolean pin) {
        final Flowable<Boolean> update = ConversationQueries.setPinned(Collections.singleton(jid), pin);
        final Flowable scheduled = Flowable.fromPublisher(((FlowableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(update));
        final ErrorLogger onError = ErrorLogger.INSTANCE;
        ObjectHelper.requireNonNull(onError, "onError is null");
        scheduled.doOnError(onError).subscribe(new PinResultListener(pin), Functions.ON_ERROR_MISSING);
        final int step = ConversationSearchDelegate.index + 29;
        ConversationSearchDelegate.counter = step % 128;
        if (step % 2 != 0) {
            final int fail = 72 / 0;
        }
    }

    /**
     * Reads the position from the tag value set in bindItem and reloads that row from the host's
     * results cursor. It records the row in the selected fields and builds a menu by type. It
     * returns true so the long press is consumed.
     */
    @Override
    public boolean onLongClick(final View view) {
        final int position = ((Integer) ((KeyValue) view.getTag()).value).intValue();
        final Cursor cursor = this.getHost().results.getCursorAt(position);
        final String sender = CursorUtils.getString(cursor, decryptString('\0', 5, 59).intern());
        final int type = CursorUtils.getInt(cursor, decryptString('\u6729', 7, 52).intern());
        final String jid = CursorUtils.getString(cursor, decryptString('\0', 3, 39).intern());
        final boolean blocked = CursorUtils.getBoolean(cursor, decryptString('\0', 10, 29).intern());
        final boolean pinned;
        // A pin value above zero counts as pinned; zero or below counts as unpinned.
        if (CursorUtils.getLong(cursor, decryptString('\0', 11, 406).intern()) > 0L) {
            final int step = ConversationSearchDelegate.counter + 51;
            ConversationSearchDelegate.index = step % 128;
            pinned = true;
        }
        else {
            pinned = false;
        }
        final boolean subscribed = CursorUtils.getBoolean(cursor, decryptString('\0', 21, 248).intern());
        // These fields are overwritten on every long press, and retrySend and openSaacWebView
        // later read them.
        this.selectedType = type;
        this.selectedSender = sender;
        this.selectedId = jid;
        final AlertMenuBuilder alertMenuBuilder = new AlertMenuBuilder(this.hostContext);
        // The menu title is the row's alias, and is left unset when the alias is null.
        if (sender != null) {
            final int step = ConversationSearchDelegate.counter + 5;
            ConversationSearchDelegate.index = step % 128;
            alertMenuBuilder.title = sender;
        }
        // Broadcasts (type 2) get a single delete item, handled by DeleteBroadcastListener.
        if (type == 2) {
            alertMenuBuilder.setItems(new String[] { this.hostContext.getString(R.string.delete_broadcast) }, new DeleteBroadcastListener(this, jid));
        }
        else {
            int pinLabel = R.string.unpin_chat;
            if (type != 1) {
                // Service rows (type 4) get a menu chosen from array resources instead of built
                // strings.
                if (type == 4) {
                    final int step = ConversationSearchDelegate.index + 39;
                    ConversationSearchDelegate.counter = step % 128;
                    boolean registered;
                    int menu;
                    if (step % 2 != 0) {
                        registered = CursorUtils.getBoolean(cursor, decryptString('\0', 76, 30795).intern());
                    }
                    else {
                        registered = CursorUtils.getBoolean(cursor, decryptString('\0', 24, 269).intern());
                    }
                    // Only a row that is both registered and subscribed gets the full service
                    // menu. Registered but unsubscribed rows get the same array as unregistered
                    // ones. Both flags go to ContactRegisteredListener, the same pair
                    // handleContactMenuAction branches on.
                    if (!registered) {
                        menu = R.array.cmenu_service_item_user_click_not_registered;
                    }
                    else if (subscribed) {
                        menu = R.array.cmenu_service_item_user_click;
                    }
                    else {
                        menu = R.array.cmenu_service_item_user_click_not_registered;
                    }
                    alertMenuBuilder.setItems(menu, new ContactRegisteredListener(this, registered, subscribed, jid, sender));
                    final int afterStep = ConversationSearchDelegate.counter + 67;
                    ConversationSearchDelegate.index = afterStep % 128;
                }
                else {
                    // Other types get three items: contact, pin or unpin, and delete chat.
                    // showDeleteConversationDialog handles indices 0 to 2 in that same order.
                    final String[] items = new String[3];
                    items[0] = this.hostContext.getString(R.string.contact);
                    final Context context = this.hostContext;
                    if (pinned) {
                        final int step = ConversationSearchDelegate.index + 105;
                        ConversationSearchDelegate.counter = step % 128;
                    }
                    else {
                        pinLabel = R.string.pin_chat;
                    }
                    items[1] = context.getString(pinLabel);
                    items[2] = this.hostContext.getString(R.string.delete_chat);
                    alertMenuBuilder.setItems(items, new ContactMenuListener(this, jid, pinned));
                }
            }
            else if (!blocked) {
                final String[] items = new String[3];
                items[0] = this.hostContext.getString(R.string.groupInfoHeaderText);
                final Context context = this.hostContext;
                if (!pinned) {
                    final int step = ConversationSearchDelegate.index + 75;
                    ConversationSearchDelegate.counter = step % 128;
                    pinLabel = R.string.pin_chat;
                }
                items[1] = context.getString(pinLabel);
                items[2] = this.hostContext.getString(R.string.menuItemExitGroup);
                alertMenuBuilder.setItems(items, new GroupMenuListener(this, jid, pinned, sender));
            }
            else {
                // A blocked group offers only deletion, handled through DeleteGroupListener.
                alertMenuBuilder.setItems(new String[] { this.hostContext.getString(R.string.context_menu_conversation_delete_group) }, new DeleteGroupListener(this, jid, sender));
            }
        }
        alertMenuBuilder.show();
        return true;
    }

    /**
     * Does nothing for a null or empty sender. Otherwise it reads the service id and URL for that
     * sender. On the first row it starts SAACWebViewActivity with them and with selectedSender.
     * try-with-resources closes the cursor, and any failure is swallowed.
     */
    private void openSaacWebView(final String sender) {
        if (StringFormatter.isNullOrEmpty(sender)) {
            return;
        }
        final int step = ConversationSearchDelegate.counter + 103;
        ConversationSearchDelegate.index = step % 128;
        final String[] projection = new String[] { decryptString('\uf3bb', 10, 426).intern(), decryptString('\ud1dd', 11, 436).intern() };
        try (Cursor cursor = ServiceQueries.query(this.hostContext, sender, projection)) {
            if (CursorUtils.moveToFirst(cursor)) {
                // The id is read as a Number and passed on as a long extra.
                final Number serviceId = CursorUtils.getInt(cursor, decryptString('\uf3bb', 10, 426).intern());
                final String url = CursorUtils.getString(cursor, decryptString('\ud1dd', 11, 436).intern());
                final Intent intent = new Intent(this.hostContext, SAACWebViewActivity.class);
                intent.putExtra(decryptString('\ud251', 9, 447).intern(), serviceId.longValue());
                intent.putExtra(decryptString('\0', 3, 456).intern(), url);
                intent.putExtra(decryptString('\u7412', 16, 459).intern(), this.selectedSender);
                this.hostContext.startActivity(intent);
                final int openedStep = ConversationSearchDelegate.index + 115;
                ConversationSearchDelegate.counter = openedStep % 128;
            }
            if (cursor != null) {
                final int closeStep = ConversationSearchDelegate.index + 49;
                ConversationSearchDelegate.counter = closeStep % 128;
            }
        }
        catch (Exception ex) {
            // A failed lookup leaves the web view closed.
        }
    }

    @Override
    public final View newView(final Context context, final ViewGroup viewGroup) {
        // Inflates the row layout without attaching it to the parent, as the adapter requires. The
        // inflater comes from getSystemService with a decoded service name.
        final View inflate = ((LayoutInflater) context.getSystemService(decryptString('\ud30c', 15, 391).intern())).inflate(R.layout.list_item_search_inside_conversation, viewGroup, false);
        // The ViewHolder is stored as the tag, which is where bindItem expects to find it.
        inflate.setTag(new ViewHolder(inflate));
        final int step = ConversationSearchDelegate.counter + 17;
        ConversationSearchDelegate.index = step % 128;
        if (step % 2 != 0) {
            return inflate;
        }
        final Object[] array = null;
        final int length = array.length;
        return inflate;
    }

    /**
     * Does nothing for a null jid. Otherwise it builds the chat intent. When
     * TesAccounts.isTesAccount matches the jid, FLAG_ACTIVITY_MULTIPLE_TASK is added before the
     * activity starts.
     */
    static void openChat(final ConversationSearchDelegate delegate, final String jid) {
        final int step = ConversationSearchDelegate.index + 93;
        ConversationSearchDelegate.counter = step % 128;
        if (jid != null) {
            final Intent intent = ChatHelper.createChatIntent(delegate.hostContext, jid);
            if (TesAccounts.isTesAccount(jid)) {
                final int tesStep = ConversationSearchDelegate.counter + 37;
                ConversationSearchDelegate.index = tesStep % 128;
                final boolean even = tesStep % 2 == 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (even) {
                    final Object o = null;
                    o.hashCode();
                }
            }
            delegate.hostContext.startActivity(intent);
        }
        final int endStep = ConversationSearchDelegate.counter + 107;
        ConversationSearchDelegate.index = endStep % 128;
        if (endStep % 2 == 0) {
            final int fail = 50 / 0;
        }
    }

    /**
     * Opens ContactInfoActivity, with the jid under a decoded extra key.
     */
    static void openContactInfo(final ConversationSearchDelegate delegate, final String jid) {
        final Intent intent = new Intent(delegate.hostContext, ContactInfoActivity.class);
        intent.putExtra(decryptString('\0', 9, 417).intern(), jid);
        delegate.hostContext.startActivity(intent);
        final int step = ConversationSearchDelegate.index + 3;
        ConversationSearchDelegate.counter = step % 128;
    }

    /**
     * Logs and tracks an analytics event, then runs MessagesSource for the thread on the io
     * scheduler. When the host is an Activity, the flow is also wrapped by ActivityComposer. When
     * the host is a BaseFragmentActivity, the subscription is added to its disposables. Setup
     * failures are logged as errors, not thrown.
     */
    public static void shareConversation(final ConversationSearchDelegate conversationSearchDelegate, final String threadId) {
        try {
            AudioDeviceHelper.logEvent(decryptString('\u7bb9', 13, 789).intern(), null, conversationSearchDelegate.hostContext);
            final CodeRequest.Builder builder = new CodeRequest.Builder();
            // Each tracking field falls back to an empty string when its decoded text is null.
            String category = decryptString('\u5b66', 14, 734).intern();
            if (category == null) {
                final int step = ConversationSearchDelegate.index + 93;
                ConversationSearchDelegate.counter = step % 128;
                if (step % 2 != 0) {
                    final Object[] array = null;
                    final int length = array.length;
                }
                category = "";
            }
            builder.category = category;
            final String action = decryptString('\0', 8, 802).intern();
            builder.action = action == null ? "" : action;
            final String labelText = decryptString('\0', 9, 810).intern();
            String label = "";
            if (labelText != null) {
                label = labelText;
            }
            else {
                final int step = ConversationSearchDelegate.counter + 41;
                ConversationSearchDelegate.index = step % 128;
            }
            builder.label = label;
            CallEventTracker.track(new CodeRequest(builder.category, builder.action, builder.label, builder.extras, (byte) 0));
            final Flowable source = Flowable.fromCallable(new MessagesSource(conversationSearchDelegate, threadId));
            Flowable flowable = Flowable.fromPublisher(((FlowableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(source));
            if (conversationSearchDelegate.hostContext instanceof Activity) {
                final Activity activityHost = (Activity) conversationSearchDelegate.hostContext;
                flowable = Flowable.fromPublisher(((FlowableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(activityHost), "transformer is null")).apply(flowable));
            }
            // ErrorHandlers.INSTANCE receives each emitted item, and SendErrorHandler receives
            // errors with this delegate.
            final Disposable disposable = flowable.subscribe(ErrorHandlers.INSTANCE, new SendErrorHandler(conversationSearchDelegate));
            if (conversationSearchDelegate.hostContext instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) conversationSearchDelegate.hostContext).getDisposables().add(disposable);
            }
        }
        catch (Exception ex) {
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decryptString('\u601d', 18, 316).intern(), decryptString('\ub703', 10, 819).intern(), ex);
        }
    }

    /**
     * Logs an event with one key-value parameter and tracks a request that carries eventValue as
     * an extra. It then leaves the group jid and deletes its local conversation. A failure in
     * either step is logged and ends the method.
     */
    public static void startConversation(final ConversationSearchDelegate conversationSearchDelegate, final String eventValue, final String jid) {
        AudioDeviceHelper.logEventWithParams(conversationSearchDelegate.hostContext, decryptString('\0', 26, 699).intern(), new KeyValue[] { new KeyValue<>(decryptString('\uf378', 4, 725).intern(), decryptString('\uf846', 5, 729).intern()) });
        final CodeRequest.Builder builder = new CodeRequest.Builder();
        String category = decryptString('\u5b66', 14, 734).intern();
        if (category == null) {
            final int step = ConversationSearchDelegate.index + 109;
            ConversationSearchDelegate.counter = step % 128;
            category = "";
        }
        builder.category = category;
        final String action = decryptString('\0', 19, 748).intern();
        builder.action = action == null ? "" : action;
        final String labelText = decryptString('\uf846', 5, 729).intern();
        String label = "";
        if (labelText == null) {
            final int step = ConversationSearchDelegate.index + 35;
            ConversationSearchDelegate.counter = step % 128;
        }
        else {
            label = labelText;
        }
        builder.label = label;
        // put returns the builder, and that builder's fields make up the tracked request.
        final CodeRequest.Builder withValue = builder.put(decryptString('\0', 11, 767).intern(), eventValue);
        CallEventTracker.track(new CodeRequest(withValue.category, withValue.action, withValue.label, withValue.extras, (byte) 0));
        try {
            ChatMarker.leaveGroup(conversationSearchDelegate.hostContext, jid);
            ConversationQueries.deleteConversation(conversationSearchDelegate.hostContext, jid, true, true);
        }
        catch (Exception ex) {
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decryptString('\u601d', 18, 316).intern(), decryptString('\0', 11, 778).intern(), ex);
            return;
        }
        final int step = ConversationSearchDelegate.counter + 95;
        ConversationSearchDelegate.index = step % 128;
        if (step % 2 == 0) {
            final Object o = null;
            o.hashCode();
        }
    }

    /**
     * Logs the throwable at error level and shows the generic error toast.
     */
    public static void showError(final Throwable error) {
        final int step = ConversationSearchDelegate.index + 75;
        ConversationSearchDelegate.counter = step % 128;
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decryptString('\u601d', 18, 316).intern(), decryptString('\u7f2b', 7, 692).intern(), error);
        ToastUtil.show(R.string.generic_error_popup, 0);
        final int endStep = ConversationSearchDelegate.index + 49;
        ConversationSearchDelegate.counter = endStep % 128;
    }

    /**
     * Unboxes success, so a null value throws NullPointerException. A true success shows the pin
     * or unpin completion text depending on pinned. False shows the pin-limit message whatever
     * pinned is. For example, pinned=true with success=false shows the limit text.
     */
    public static void showPinResult(final boolean pinned, final Boolean success) {
        final boolean succeeded = success;
        if (succeeded) {
            int message;
            if (pinned) {
                final int step = ConversationSearchDelegate.counter + 11;
                ConversationSearchDelegate.index = step % 128;
                if (step % 2 == 0) {
                    final Object o = null;
                    o.hashCode();
                }
                message = R.string.pin_chat_completed;
                final int endStep = ConversationSearchDelegate.counter + 3;
                ConversationSearchDelegate.index = endStep % 128;
            }
            else {
                message = R.string.unpin_chat_completed;
            }
            ToastUtil.show(message, 0);
            return;
        }
        ToastUtil.show(R.string.pin_chats_limit, 0);
    }

    /**
     * Deletes the broadcast on the io scheduler, without waiting, and then deletes its local
     * conversation. Exceptions thrown while setting this up are swallowed without logging.
     */
    public static void resendMessage(final ConversationSearchDelegate conversationSearchDelegate, final String jid) {
        try {
            final Observable<Boolean> deletion = conversationSearchDelegate.messagingPresenter.get().broadcastManager.deleteBroadcast(jid);
            Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(deletion))
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            ConversationQueries.deleteConversation(conversationSearchDelegate.hostContext, jid, true, true);
        }
        catch (Exception ex) {
            return;
        }
        final int step = ConversationSearchDelegate.counter + 125;
        ConversationSearchDelegate.index = step % 128;
    }

    /**
     * Handles the group menu. Index 0 opens GroupInfoActivity with the jid. Index 1 requests the
     * opposite of the current pin state. Index 2 asks for confirmation in a non-cancelable dialog
     * whose confirm action is ExitGroupListener. Any other index does nothing.
     */
    public static void handleGroupMenuAction(final ConversationSearchDelegate conversationSearchDelegate, final String jid, final boolean pinned, final String sender, final int which) {
        final int step = ConversationSearchDelegate.counter + 49;
        ConversationSearchDelegate.index = step % 128;
        if (which == 0) {
            final Context context = conversationSearchDelegate.hostContext;
            final Intent intent = new Intent(context, GroupInfoActivity.class);
            intent.putExtra(decryptString('\u6bcd', 15, 677).intern(), jid);
            conversationSearchDelegate.hostContext.startActivity(intent);
            return;
        }
        if (which == 1) {
            // pin is the negation of pinned: an unpinned group is pinned, and a pinned one is
            // unpinned.
            boolean pin = false;
            if (!pinned) {
                final int pinStep = ConversationSearchDelegate.index + 57;
                ConversationSearchDelegate.counter = pinStep % 128;
                pin = true;
            }
            setPinnedState(jid, pin);
            final int afterStep = ConversationSearchDelegate.index + 3;
            ConversationSearchDelegate.counter = afterStep % 128;
            return;
        }
        if (which == 2) {
            final AlertMenuBuilder alertMenuBuilder = new AlertMenuBuilder(conversationSearchDelegate.hostContext);
            alertMenuBuilder.title = alertMenuBuilder.context.getString(R.string.titleToBeSureAboutDeleteChatAndExitGroup);
            // The exit text is formatted with the group's alias.
            final AlertMenuBuilder message = alertMenuBuilder.setMessage(R.string.exitGroupAlertText, sender);
            message.cancelable = false;
            message.onConfirm = new ExitGroupListener(conversationSearchDelegate, jid);
            message.show();
        }
        final int endStep = ConversationSearchDelegate.index + 67;
        ConversationSearchDelegate.counter = endStep % 128;
        if (endStep % 2 != 0) {
            final Object o = null;
            o.hashCode();
        }
    }

    /**
     * Only index 0, the single item of the blocked-group menu, opens a non-cancelable
     * confirmation. Its confirm action gets the alias and jid through DeleteChatGroupListener.
     */
    public static void showDeleteGroupDialog(final ConversationSearchDelegate conversationSearchDelegate, final String jid, final String sender, final int which) {
        final int step = ConversationSearchDelegate.counter + 77;
        ConversationSearchDelegate.index = step % 128;
        if (step % 2 == 0) {
            final int fail = 68 / 0;
        }
        if (which != 0) {
            final int skipStep = ConversationSearchDelegate.counter + 81;
            ConversationSearchDelegate.index = skipStep % 128;
            return;
        }
        final AlertMenuBuilder alertMenuBuilder = new AlertMenuBuilder(conversationSearchDelegate.hostContext);
        alertMenuBuilder.title = alertMenuBuilder.context.getString(R.string.context_menu_conversation_delete_group);
        final AlertMenuBuilder message = alertMenuBuilder.setMessage(R.string.deleteChatGroupAlertText, sender);
        message.cancelable = false;
        message.onConfirm = new DeleteChatGroupListener(conversationSearchDelegate, sender, jid);
        message.show();
        final int endStep = ConversationSearchDelegate.counter + 81;
        ConversationSearchDelegate.index = endStep % 128;
    }

    /**
     * When the service is registered and subscribed, index 0 asks for the contacts permission,
     * index 1 sends a request for the service, and index 2 deletes the chat. Otherwise, including
     * the registered but unsubscribed case, index 0 opens the service page and index 1 backs up or
     * deletes.
     */
    public static void handleContactMenuAction(final ConversationSearchDelegate conversationSearchDelegate, final boolean registered, final boolean subscribed, final String jid, final String sender, final int which) {
        if (registered) {
            final int step = ConversationSearchDelegate.index + 107;
            ConversationSearchDelegate.counter = step % 128;
            if (subscribed) {
                if (which == 0) {
                    final PermissionManager permissionChecker = conversationSearchDelegate.getPermissionHelper();
                    final PermissionGrantCallback callback = new PermissionGrantCallback(conversationSearchDelegate, jid);
                    final String[] permissions = CameraPermissions.CONTACTS;
                    // The permission is requested against the activity held by the permission
                    // manager. PermissionGrantCallback gets the delegate and jid to act on when
                    // the permission is granted.
                    ContactGroupLoader.requestPermissions(permissionChecker.activityRef.get(), permissions, callback);
                    final int afterStep = ConversationSearchDelegate.counter + 111;
                    ConversationSearchDelegate.index = afterStep % 128;
                    return;
                }
                if (which == 1) {
                    try {
                        // Looks up only the service id for this jid. Without a first row, nothing
                        // is sent.
                        final Cursor cursor = ServiceQueries.query(conversationSearchDelegate.hostContext, jid, new String[] { decryptString('\uf3bb', 10, 426).intern() });
                        try {
                            if (CursorUtils.moveToFirst(cursor)) {
                                final Long serviceId = CursorUtils.getLong(cursor, decryptString('\uf3bb', 10, 426).intern());
                                final Observable<Boolean> request = TesRequests.sendRequest(conversationSearchDelegate.lazyTesPresenter.get(), serviceId, jid, sender);
                                // The host context must be an Activity; the cast fails for any
                                // other context.
                                final Activity activityHost = (Activity) conversationSearchDelegate.hostContext;
                                Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(activityHost), "composer is null")).apply(request))
                                        .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            }
                        }
                        catch (Throwable t) {
                            if (cursor != null) {
                                final int closeStep = ConversationSearchDelegate.counter + 17;
                                ConversationSearchDelegate.index = closeStep % 128;
                                try {
                                    cursor.close();
                                    if (closeStep % 2 == 0) {
                                        final Object o = null;
                                        o.hashCode();
                                    }
                                }
                                catch (Throwable closeError) {
                                    t.addSuppressed(closeError);
                                }
                            }
                            throw t;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    catch (IllegalArgumentException ex) {
                        AppLogger.LogWriter.log(0, BIPLogSeverity.WARNING, decryptString('\u601d', 18, 316).intern(), decryptString('\0', 50, 475).intern() + jid, null);
                        return;
                    }
                }
                if (which == 2) {
                    ConversationQueries.deleteConversation(conversationSearchDelegate.hostContext, jid, true, true);
                }
                return;
            }
        }
        if (which == 0) {
            conversationSearchDelegate.openSaacWebView(jid);
            return;
        }
        if (which == 1) {
            // Reads a stored boolean setting that chooses between backup and direct deletion, and
            // logs which one applies.
            final boolean backupEnabled = conversationSearchDelegate.appDataHolder.getBoolean(decryptString('\ud354', 26, 525).intern());
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decryptString('\u601d', 18, 316).intern(), decryptString('\0', 41, 551).intern() + backupEnabled, null);
            if (backupEnabled) {
                AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decryptString('\u601d', 18, 316).intern(), decryptString('\u4673', 34, 592).intern() + jid, null);
                // The delegate is set as the backup listener with progress display off before the
                // backup starts, so it receives the backup's callbacks.
                final BackupSettings settings = conversationSearchDelegate.backupPresenter.get().settings;
                settings.listener = conversationSearchDelegate;
                settings.showProgress = false;
                conversationSearchDelegate.backupPresenter.get().backup(jid);
                return;
            }
            // With backup disabled, the conversation is deleted at once and no backup runs.
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decryptString('\u601d', 18, 316).intern(), decryptString('\u6f46', 51, 626).intern() + jid, null);
            ConversationQueries.deleteConversation(conversationSearchDelegate.hostContext, jid, true, true);
            final int step = ConversationSearchDelegate.index + 79;
            ConversationSearchDelegate.counter = step % 128;
        }
    }

    /**
     * Handles the three-item chat menu. Index 0 asks for the contacts permission through
     * ContactPermissionCallback. Index 1 requests the opposite pin state. Index 2 opens a
     * confirmation dialog whose confirm action is DeleteSelectedListener. Any other index does
     * nothing.
     */
    public static void showDeleteConversationDialog(final ConversationSearchDelegate conversationSearchDelegate, final String jid, final boolean pinned, final int which) {
        final int step = ConversationSearchDelegate.counter + 89;
        ConversationSearchDelegate.index = step % 128;
        if (step % 2 == 0) {
            final Object[] array = null;
            final int length = array.length;
        }
        if (which == 0) {
            final PermissionManager permissionChecker = conversationSearchDelegate.getPermissionHelper();
            final ContactPermissionCallback callback = new ContactPermissionCallback(conversationSearchDelegate, jid);
            final String[] permissions = CameraPermissions.CONTACTS;
            ContactGroupLoader.requestPermissions(permissionChecker.activityRef.get(), permissions, callback);
            return;
        }
        if (which == 1) {
            // An unpinned chat requests pin=true and a pinned one requests pin=false, so the
            // requested state is always the opposite of the current one.
            boolean pin = true;
            if (!pinned) {
                final int pinStep = ConversationSearchDelegate.index + 65;
                ConversationSearchDelegate.counter = pinStep % 128;
                if (pinStep % 2 != 0) {
                    pin = true;
                }
            }
            else {
                final int unpinStep = ConversationSearchDelegate.index + 9;
                ConversationSearchDelegate.counter = unpinStep % 128;
                pin = false;
            }
            setPinnedState(jid, pin);
            return;
        }
        if (which != 2) {
            return;
        }
        // Built from getContext(), not hostContext. The cancelable flag is left as the builder
        // sets it, unlike the group dialogs.
        final AlertMenuBuilder alertMenuBuilder = new AlertMenuBuilder(conversationSearchDelegate.getContext());
        alertMenuBuilder.title = alertMenuBuilder.context.getString(R.string.delete_selected_conversation_header);
        alertMenuBuilder.message = alertMenuBuilder.context.getString(R.string.delete_selected_conversation_text);
        alertMenuBuilder.onConfirm = new DeleteSelectedListener(conversationSearchDelegate, jid);
        alertMenuBuilder.show();
    }

    /**
     * Runs MessageFlowable's callable on the io scheduler without waiting. Its result is ignored,
     * and errors go only to RxJava's global handler.
     */
    public static void subscribeToMessages(final ConversationSearchDelegate conversationSearchDelegate, final String jid) {
        final MessageFlowable messageFlowable = new MessageFlowable(conversationSearchDelegate, jid);
        final Flowable source = Flowable.fromCallable(messageFlowable);
        Flowable.fromPublisher(((FlowableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(source))
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
        final int step = ConversationSearchDelegate.index + 65;
        ConversationSearchDelegate.counter = step % 128;
    }

    /**
     * Deletes the jid's conversation, with both flags taken from the parity of the counter step.
     * It returns Boolean.TRUE whenever the deletion call returns normally.
     */
    public static Boolean markAsRead(final ConversationSearchDelegate conversationSearchDelegate, final String jid) {
        final int step = ConversationSearchDelegate.counter + 41;
        ConversationSearchDelegate.index = step % 128;
        final Context context = conversationSearchDelegate.hostContext;
        final boolean flag = step % 2 != 0;
        ConversationQueries.deleteConversation(context, jid, flag, flag);
        final Boolean value = Boolean.TRUE;
        final int endStep = ConversationSearchDelegate.index + 41;
        ConversationSearchDelegate.counter = endStep % 128;
        return value;
    }

    /**
     * Leaves the group through the messaging presenter's group manager with the flag true, and
     * returns Boolean.TRUE afterwards.
     */
    public static Boolean markMessageSeen(final ConversationSearchDelegate conversationSearchDelegate, final String jid) {
        final int step = ConversationSearchDelegate.counter + 99;
        ConversationSearchDelegate.index = step % 128;
        conversationSearchDelegate.messagingPresenter.get().groupManager.leaveGroup(jid, true);
        final Boolean value = Boolean.TRUE;
        final int endStep = ConversationSearchDelegate.counter + 91;
        ConversationSearchDelegate.index = endStep % 128;
        if (endStep % 2 != 0) {
            return value;
        }
        final int fail = 32 / 0;
        return value;
    }

    /**
     * The host context must be an Activity. A long snackbar with the error's message is shown on
     * its content view, and the throwable is then logged.
     */
    public static void showErrorSnackbar(final ConversationSearchDelegate conversationSearchDelegate, final Throwable throwable) {
        final int step = ConversationSearchDelegate.counter + 59;
        ConversationSearchDelegate.index = step % 128;
        Snackbar.make(((Activity) conversationSearchDelegate.hostContext).findViewById(android.R.id.content), ErrorMessages.getMessage(throwable), Snackbar.LENGTH_LONG).show();
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decryptString('\u601d', 18, 316).intern(), decryptString('\0', 23, 829).intern(), throwable);
        final int endStep = ConversationSearchDelegate.index + 33;
        ConversationSearchDelegate.counter = endStep % 128;
        if (endStep % 2 != 0) {
            final Object[] array = null;
            final int length = array.length;
        }
    }

    // Decodes a slice of the packed string table.
    static String decryptString(final char c, final int length, final int offset) {
        final int step = ConversationSearchDelegate.index + 25;
        ConversationSearchDelegate.counter = step % 128;
        final char[] array = new char[length];
        for (int i = 0; i < length; ++i) {
            final int loopStep = ConversationSearchDelegate.index + 67;
            ConversationSearchDelegate.counter = loopStep % 128;
            array[i] = (char) (int) (ConversationSearchDelegate.decryptTable[offset + i] ^ i * ConversationSearchDelegate.decryptKey ^ c);
        }
        return new String(array);
    }

    /** The contacts permission granted (a chat row's "Contact"): the contact's info opens. */
    final void bindContacts(final String jid) {
        openContactInfo(this, jid);
    }

    /** The contacts permission granted (a subscribed service's first row): the service's page opens. */
    final void loadAdapters(final String jid) {
        startSaacWebView(this, jid);
    }

    /**
     * Changes nothing but the shared counter.
     */
    public static void emptyAction() {
        final int step = ConversationSearchDelegate.counter + 111;
        ConversationSearchDelegate.index = step % 128;
    }

    @Override
    public final void onResume() {
        final int step = ConversationSearchDelegate.counter + 83;
        ConversationSearchDelegate.index = step % 128;
        if (step % 2 != 0) {
            return;
        }
        final Object[] array = null;
        final int length = array.length;
    }

    /**
     * The pause hook changes nothing but the shared counter.
     */
    @Override
    public final void onPause() {
        final int step = ConversationSearchDelegate.index + 7;
        ConversationSearchDelegate.counter = step % 128;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared. The RuntimeException return type lets callers write "throw rethrow(t)" so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Click handler for a row. It reads the jid from the KeyValue tag set in bindItem and passes
     * it to openChat with the outer delegate.
     */
    final class ItemClickListener implements View.OnClickListener
    {
        private ConversationSearchDelegate delegate;

        private ItemClickListener() {
            this.delegate = ConversationSearchDelegate.this;
        }

        @Override
        public final void onClick(final View view) {
            final String jid = (String) ((KeyValue) view.getTag()).key;
            ConversationSearchDelegate.openChat(this.delegate, jid);
        }
    }

    /**
     * Looks up each row's views once, when newView creates it. Views missing from the layout stay
     * null, and bindItem checks several of them before use.
     */
    static final class ViewHolder extends BaseViewHolder
    {
        public BipThemeTextView countText;
        public BipThemeImageView groupPttIcon;
        public View sectionLayout;
        private View sectionNameView;
        public View blockedLayout;
        private View dividerView;
        public ImageView demoIcon;
        public TextView aliasText;
        public ImageView nonTimsIcon;
        public View itemLayout;
        public TextView senderText;
        public TextView messageText;
        public ImageView messageIcon;
        public ImageView userPhoto;
        public TextView dateText;

        public ViewHolder(final View view) {
            super(view);
            this.aliasText = (TextView) view.findViewById(R.id.txt_conversation_alias);
            this.senderText = (TextView) view.findViewById(R.id.txt_conversation_sender);
            this.messageText = (TextView) view.findViewById(R.id.txt_conversation_message);
            this.messageIcon = (ImageView) view.findViewById(R.id.MessageIcon);
            this.userPhoto = (ImageView) view.findViewById(R.id.userPhoto);
            this.countText = (BipThemeTextView) view.findViewById(R.id.mainListItemCountText);
            this.dateText = (TextView) view.findViewById(R.id.txt_conversation_date);
            this.nonTimsIcon = (ImageView) view.findViewById(R.id.isNonTimsUser);
            this.blockedLayout = view.findViewById(R.id.isBlockedLayout);
            this.itemLayout = view.findViewById(R.id.mainListItem);
            this.sectionLayout = view.findViewById(R.id.sectionTitleLayout);
            this.demoIcon = (ImageView) view.findViewById(R.id.isServiceDemoAccount);
            this.groupPttIcon = (BipThemeImageView) view.findViewById(R.id.isGroupPttEnabled);
            this.dividerView = view.findViewById(R.id.conversation_search_divider);
            this.sectionNameView = view.findViewById(R.id.conversation_search_section_name);
        }

        /**
         * Maps each view to a theme attribute: divider background, text colors, and the selectable
         * background for the item layout. The two themed widgets update themselves from the theme.
         */
        @Override
        @SuppressLint({ "NewApi" })
        public final void applyTheme(final BipTheme bipTheme) {
            WindowThemer.applyBackgroundColor(bipTheme, this.dividerView, R.attr.themeSectionDividerColor);
            WindowThemer.applyTextColor(bipTheme, this.sectionNameView, R.attr.themeTextPrimaryColor);
            WindowThemer.applyTextColor(bipTheme, this.dateText, R.attr.themeChatSecondaryColor);
            WindowThemer.applyTextColor(bipTheme, this.aliasText, R.attr.themeChatPrimaryColor);
            WindowThemer.applyTextColor(bipTheme, this.senderText, R.attr.themeChatPrimaryColor);
            WindowThemer.applyTextColor(bipTheme, this.messageText, R.attr.themeChatSecondaryColor);
            WindowThemer.applyBackground(bipTheme, this.itemLayout, R.attr.themeSelectableItemBackground);
            this.groupPttIcon.updateTheme(bipTheme);
            this.countText.updateTheme(bipTheme);
        }
    }
}
