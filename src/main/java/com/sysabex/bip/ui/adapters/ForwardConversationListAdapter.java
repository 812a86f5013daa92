/*
 * Builds the rows of a chat picker used to forward messages, reading each conversation from a
 * cursor and showing its name, avatar, badges, last-message preview, date and a radio button that
 * mirrors the shared selectedItems map. bindViewHolder derives every visible piece from the row's
 * messageContext and message type, tags mainItem with jid, position and context, and
 * updateItemState then attaches either checkListener or itemClickListener. SelectionClickListener
 * reads those tags, moves the shared cursor back to that row, toggles the jid in selectedItems,
 * reports the whole map to forwardManager, undoes the pick on ForwardLimitException and asks for
 * that row to be rebound. selectedItems must be set through setSelectedChats before any row binds,
 * because bindViewHolder reads it with no null check.
 */
package com.sysabex.bip.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.forward.ForwardLimitException;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.biputil.ui.base.components.BipRadioButton;
import com.sysabex.entities.Sql.MessageEntity;

import java.util.HashMap;
import java.util.List;

import common.ChildClickListener;
import o.ContactHelper;
import o.ContactNameUtil;
import common.CallLogUtil;
import common.BipartyCallHelper;
import com.sysabex.biputil.CursorUtils;
import o.DeviceIds;
import common.DialogFactory;
import o.ForwardListAdapterCallbacks;
import common.ForwardManager;
import o.ImageLoader2;
import common.ItemClickListener2;
import com.sysabex.data.util.JidUtils;
import common.MessageEntityLoader;
import common.MessagePreviewFormatter;
import common.MessageTextFormatter;
import o.MultiPartyCacheManager;
import common.RelativeTimeUtils;
import common.SelectionUtil;
import common.ServerClock;
import common.SnackbarUtil;
import com.sysabex.biputil.strings.StringUtils;
import common.TextEmptyUtil;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import javax.inject.Inject;

public class ForwardConversationListAdapter extends BipThemeCursorRecyclerViewAdapter implements ForwardListAdapterCallbacks {
    /**
     * decodeKey and encodedChars feed decode(); each output char mixes a table entry with its
     * index times this key.
     */
    private static long decodeKey = -5638583629388557720L;
    private static char[] encodedChars = {};
    /**
     * Search words passed to ContactNameUtil.highlight for the alias text;
     * setConstraintCombinations and setFilterList write the same field, so the later call wins.
     */
    public List<String> filterList;
    /**
     * Jid to incoming flag; bindViewHolder reads it to check the radio and tint the row,
     * SelectionClickListener adds and removes keys, and setSelectedChats shares the caller's map
     * rather than copying it, so other holders see the same picks.
     */
    public HashMap<String, Boolean> selectedItems;
    /**
     * Jids of group and channel rows (messageContext 1 or 6) that are shown greyed and cannot be
     * picked; null means no row is excluded.
     */
    private List<String> excludeList;
    /**
     * Receives the full selection map after every toggle and may throw ForwardLimitException to
     * reject the pick just made; null skips the call.
     */
    public ForwardManager forwardManager;
    @Inject
    public MultiPartyCacheManager multiPartyCacheManager;
    /**
     * One listener instance serves every row; it finds the clicked row through the view tags set
     * in bindViewHolder, not through captured state.
     */
    private SelectionClickListener checkListener = new SelectionClickListener();
    /**
     * Attached by updateItemState in place of checkListener on rows whose jid is in excludeList.
     */
    private View.OnClickListener itemClickListener = new ChildClickListener(this);
    /**
     * Preview labels are looked up once in the constructor so binding a row does not hit resources
     * for each one.
     */
    private String audioText;
    private String buzzText;
    private String contactText;
    private String locationText;
    private String photoText;
    private String videoText;
    private String documentText;
    private String capsText;
    private String stickerText;
    private String callText;
    private String followMeText;
    private String rmmDefaultText;
    private String endConversationText;
    private String emptyText;
    private String youText;
    private String giftText;

    /**
     * Builds the preview text for the service-message types in bindViewHolder's switch.
     */
    private MessagePreviewFormatter messageFormatter;
    /** The screen the list shows on (the pages that override the hooks below open their dialogs on it). */
    protected Context mContext = context;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false.
     */
    private boolean forwardType;

    /**
     * The forward pages' form: every chat can be picked (no exclusions); isForwardType: a forward from inside the app
     * (not a share from outside). The second flag's use is not in the tree.
     */
    public ForwardConversationListAdapter(Context context, boolean unusedFlag, boolean isForwardType) {
        // The delegate constructor runs first, so injection and label caching are done before
        // forwardType is stored.
        this(context, (List<String>) null);
        this.forwardType = isForwardType;
    }

    /** Asks to leave a group before a forward goes to it; the page that shows the list decides how (its dialog). */
    protected void onLeaveGroup(String groupJid, String groupName) {
    }

    /** Whether the list picks chats for a forward from inside the app. */
    protected boolean isForwarding() {
        return forwardType;
    }

    /** The picked chats (jid to incoming flag), shared with the other forward pages. */
    public void setSelectedChats(HashMap<String, Boolean> selectedChats) {
        this.selectedItems = selectedChats;
    }

    /** The search's words, marked in the rows' names. */
    public void setConstraintCombinations(List<String> constraintCombinations) {
        this.filterList = constraintCombinations;
    }

    /** Hears the number of picked chats after each pick (through the selection's forwardManager). */
    public void setForwardItemSelectedListener(unnamed.ForwardItemSelectedListener listener) {
        // Wraps the listener in a lambda that passes on only the map's size, e.g. three picked
        // chats send 3; a null listener clears forwardManager, so picks are no longer reported.
        this.forwardManager = listener == null ? null : selected -> listener.a(selected.size());
    }

    public ForwardConversationListAdapter(Context context, List<String> excludeList) {
        // Starts with the current theme and no cursor.
        super(context, ThemeManager.getCurrentTheme(), null);
        ((BipApplication) context.getApplicationContext()).getAppComponent().inject(this);
        this.excludeList = excludeList;

        ((BaseFragmentActivity) context).getActivityComponent().inject(this);

        audioText = context.getString(R.string.TypeAudioText);
        buzzText = context.getString(R.string.TypeBuzzText);
        contactText = context.getString(R.string.TypeContactText);
        locationText = context.getString(R.string.TypeLocationText);
        photoText = context.getString(R.string.TypePhotoText);
        videoText = context.getString(R.string.TypeVideo);
        documentText = context.getString(R.string.selectorDocument);
        capsText = context.getString(R.string.TypeCaps);
        stickerText = context.getString(R.string.TypeSticker);
        callText = context.getString(R.string.TypeCall);
        followMeText = context.getString(R.string.TypeFollowMe);
        rmmDefaultText = context.getString(R.string.TypeRmmDefault);
        endConversationText = context.getString(R.string.TypeServiceEndConversation);
        // Shown by the switch's default branch for any type it does not list.
        emptyText = "";
        youText = context.getString(R.string.you);
        giftText = context.getString(R.string.typegiftext);
        messageFormatter = new MessagePreviewFormatter(context);
    }

    @Override
    public final void setFilterList(List<String> filterList) {
        // Same field as setConstraintCombinations; the next bind uses whichever list was set last.
        this.filterList = filterList;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void bindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, Cursor cursor) {
        int position;
        // holder is always the ViewHolder that onCreateViewHolder builds, so the cast holds.
        ViewHolder viewHolder = (ViewHolder) holder;

        // The position is stored in mainItem's tag so SelectionClickListener can move the cursor
        // back to this row later.
        position = cursor.getPosition();

        // Context codes steer the branches below: 0 and 3 get a number fallback for empty names, 1
        // is checked against the multiparty cache, 4 uses the service-demo icon and its own
        // blocked rule, 6 gets the channel indicator and avatar.
        int messageContext = cursor.getInt(cursor.getColumnIndex(decode(7, '\0', 0).intern()));
        boolean isBipUser = cursor.getInt(cursor.getColumnIndex(decode(15, '\0', 7).intern())) == 1;
        int incoming = cursor
                .getInt(cursor.getColumnIndex(decode(10, '\ued34', 22).intern()));
        // For context 4 this is true when incoming is 0, otherwise when incoming is 1; e.g.
        // context 1 with incoming 1 gives true. Context 4 rows ignore it later and use their own
        // flags.
        boolean showBlockedLayout = incoming == (messageContext == 4 ? 0 : 1);

        String msisdn = cursor.getString(cursor.getColumnIndex(decode(3, '\0', 32).intern()));

        // selectedItems must be non-null here; a jid counts as picked whatever its stored flag is.
        if (selectedItems.containsKey(msisdn)) {
            viewHolder.radioButton.setChecked(true);
            ThemeUtils.setBackgroundAttr(themeContext, viewHolder.conversationContainer, R.attr.themeMultiselectSelectedColor);
        } else {
            viewHolder.radioButton.setChecked(false);
            ThemeUtils.setBackgroundAttr(themeContext, viewHolder.conversationContainer, R.attr.themeMultiselectDefaultColor);
        }
        String displayName = cursor.getString(cursor.getColumnIndex(decode(5, '\u22af', 35).intern()));

        String senderName = cursor.getString(cursor.getColumnIndex(decode(25, '\u3c09', 40).intern()));
        String senderJid = cursor.getString(cursor.getColumnIndex(decode(23, '\ua2a3', 65).intern()));
        boolean isPrivateMessage = cursor.getInt(cursor.getColumnIndex(decode(9, '\ub5f4', 88).intern())) > 0;
        int direction = cursor.getInt(cursor.getColumnIndex(decode(22, '\0', 97).intern()));
        long date = cursor.getLong(cursor.getColumnIndex(decode(4, '\u5b75', 119).intern()));
        // Shifts the stored time by the server clock offset: date 1,000,000 with timeOffset 3,000
        // gives 997,000, which also drives the date label.
        long subtract = -ServerClock.getInstance().timeOffset + date;

        int type = cursor.getInt(cursor.getColumnIndex(decode(17, '\u3d90', 123).intern()));

        boolean isServiceDemoAccount = cursor.getInt(cursor.getColumnIndex(decode(23, '\u2de9', 140).intern())) == 1;
        String dateString = RelativeTimeUtils.format(subtract, context);
        boolean isGroupPttEnabled = cursor.getInt(cursor.getColumnIndex(decode(14, '\u2d5d', 163).intern())) == 1;
        String avatarUrl = cursor.getString(cursor.getColumnIndex(decode(6, '\ue772', 177).intern()));
        String messageId = cursor.getString(cursor.getColumnIndex(decode(10, '\u29a0', 183).intern()));

        // A jid that contains this marker text has its stored name replaced by the unknown_number
        // string.
        if (msisdn.contains(decode(9, '\u8c4f', 193).intern())) {
            displayName = context.getString(R.string.unknown_number);
        }

        // TextEmptyUtil decides from both the time and the formatted text whether the date label
        // stays blank.
        if (TextEmptyUtil.shouldHideDate(subtract, dateString)) {
            viewHolder.dateText.setText("");
        } else {
            viewHolder.dateText.setText(dateString);
        }

        boolean nameFromNumber = false;
        // Only contexts 0 and 3 fall back to the number when the name is empty; nameFromNumber
        // makes the avatar placeholder use fixed text instead of the digits.
        if (messageContext == 3 || messageContext == 0) {
            if (TextUtils.isEmpty(displayName)) {
                if (!TextUtils.isEmpty(msisdn)) {
                    displayName = DeviceIds.jidToNumber(msisdn);
                    nameFromNumber = true;
                }
            }
        }
        if (viewHolder.aliasText != null) {
            viewHolder.aliasText.setText(ContactNameUtil.highlight(filterList, displayName));
        }

        // Holders are recycled, so every bind first resets the badges, the country avatar and the
        // multiparty avatar before the branches pick what to show.
        viewHolder.groupPttIcon.setVisibility(View.GONE);
        viewHolder.serviceDemoIcon.setVisibility(View.GONE);

        viewHolder.countryAvatar.setVisibility(View.VISIBLE);
        viewHolder.multipartyAvatarContainer.setVisibility(View.GONE);

        boolean isMultipartyUser = false;

        // Branch order matters: context 0 with isBipUser is caught here, so the later context-0
        // branch sees only non-Bip rows, and context 3 without the flag falls to the final else.
        if ((messageContext == 0 || messageContext == 3) && isBipUser) {
            viewHolder.timsUserView.setVisibility(View.INVISIBLE);
            viewHolder.timsUserView.setBackgroundResource(R.drawable.b2_icon_profile_bipindicator);
        } else if (messageContext == 4) {
            viewHolder.serviceDemoIcon.setVisibility(isServiceDemoAccount ? View.VISIBLE : View.GONE);
        } else if (messageContext == 1) {
            MultiPartyCacheManager cacheManager = multiPartyCacheManager;
            // A group shows as multiparty only once the cache is loaded and lists its jid; before
            // that it keeps the country avatar and may show the PTT icon.
            boolean isMultiPartySupported = cacheManager.isLoaded() && cacheManager.jids.contains(msisdn);

            if (isMultiPartySupported) {
                isMultipartyUser = true;
                viewHolder.timsUserView.setVisibility(View.VISIBLE);
                viewHolder.timsUserView.setBackgroundResource(R.drawable.ic_recent_bipparty);
                viewHolder.countryAvatar.setVisibility(View.GONE);
                viewHolder.multipartyAvatarContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timsUserView.setVisibility(View.INVISIBLE);
                if (isGroupPttEnabled) {
                    viewHolder.groupPttIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (messageContext == 0 && !isBipUser) {
            viewHolder.timsUserView.setVisibility(View.VISIBLE);
            viewHolder.timsUserView.setBackgroundResource(R.drawable.ic_recent_sms);
        } else if (messageContext == 6) {
            viewHolder.timsUserView.setVisibility(View.VISIBLE);
            viewHolder.timsUserView.setBackgroundResource(ContactHelper.getChannelIndicator());
        } else {
            viewHolder.timsUserView.setVisibility(View.INVISIBLE);
        }
        ImageLoader2.ImageRequest imageRequest;
        // Multiparty rows load a rounded group image into multipartyAvatar with group_empty_icon
        // as default; all other rows load into countryAvatar.
        if (isMultipartyUser) {
            imageRequest = ImageLoader2.groupRequest(viewHolder.multipartyAvatar, msisdn, Integer.valueOf(R.drawable.group_empty_icon));
            imageRequest.rounded = true;
            ImageLoader2.load(imageRequest);
        } else {
            Integer defaultDrawableId = ImageLoader2.getDefaultDrawable(messageContext);
            // Whether the placeholder is used depends on both context and Bip flag;
            // showContactAvatar checks the same test.
            boolean showDefaultAvatar = ImageLoader2.usesPlaceholder(messageContext, isBipUser);
            imageRequest = new ImageLoader2.ImageRequest(viewHolder.countryAvatar, msisdn).withUrl(messageId);
            imageRequest.usePlaceholder = showDefaultAvatar;
            imageRequest.defaultDrawable = defaultDrawableId;
            // Number-derived names get a fixed placeholder text rather than the digits themselves.
            imageRequest.placeholderText = nameFromNumber ? decode(1, '\ue465', 202).intern() : displayName;
            imageRequest.rounded = true;
            ImageLoader2.load(imageRequest);
        }

        // Channels also get a channel avatar load, issued after the generic request on the same
        // view.
        if (messageContext == 6) {
            ImageLoader2.loadChannelAvatar(context, avatarUrl, viewHolder.countryAvatar);
        }

        if (messageContext == 4) {
            boolean fromBlockedUser = cursor
                    .getInt(cursor.getColumnIndex(decode(17, '\u2557', 203).intern())) == 1;
            boolean isBlockedUser = cursor
                    .getInt(cursor.getColumnIndex(decode(21, '\uef14', 220).intern())) == 1;
            final boolean removedFromMultiparty = cursor.getInt(cursor
                    .getColumnIndex(decode(24, '\ue84f', 241).intern())) == 1;
            // If the user was removed from the multiparty both flags must be set to hide the
            // badge; otherwise fromBlockedUser alone hides it, e.g. removed 1, from 1, blocked 0
            // keeps it visible.
            boolean hideBlocked = removedFromMultiparty ? fromBlockedUser && isBlockedUser : fromBlockedUser;

            if (hideBlocked) {
                viewHolder.blockedLayout.setVisibility(View.GONE);
            } else {
                viewHolder.blockedLayout.setVisibility(View.VISIBLE);
            }
        } else if (!showBlockedLayout) {
            viewHolder.blockedLayout.setVisibility(View.GONE);
        } else {
            viewHolder.blockedLayout.setVisibility(View.VISIBLE);
            if (messageContext == 1) {
                viewHolder.timsUserView.setVisibility(View.INVISIBLE);
                viewHolder.groupPttIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Timed messages show only the timed_msg text; the icon tint further down is applied only
        // in the switch branch.
        if (isPrivateMessage) {
            viewHolder.messageText.setText(context.getResources().getString(R.string.timed_msg));

            viewHolder.messageIcon.setVisibility(View.GONE);
        } else if (viewHolder.messageText != null) {
            // Each type code picks a cached label and icon; the column read with decode(12, '\0',
            // 265) holds the stored text used by the body, service and fallback branches.
            switch (type) {
                case 1:
                case 3:
                case 28: {
                    String messageBody = cursor.getString(cursor.getColumnIndex(decode(12, '\0', 265).intern()));
                    // For group rows of type 1 the body is swapped for a loaded MessageEntity's
                    // body with mentions formatted, if one is found for the row's owner jid.
                    if (messageContext == 1) {
                        if (type == 1) {
                            final String ownerJid = cursor.getString(cursor
                                    .getColumnIndex(decode(16, '\0', 277).intern()));
                            MessageEntity repliedMessage = MessageEntityLoader.load(context, ownerJid, new String[]{
                                    decode(7, '\u117f', 293).intern(), decode(12, '\ub895', 300).intern()});
                            if (repliedMessage != null) {
                                messageBody = MessageTextFormatter.formatMentions(context, repliedMessage.getMessageBody(),
                                        repliedMessage.getMention());
                            }
                        }
                    }
                    if (messageBody != null) {
                        // replaceAll treats its first argument as a regular expression, not as
                        // literal text.
                        messageBody = messageBody.replaceAll(decode(1, '\u4282', 312).intern(),
                                decode(1, '\u5153', 313).intern());
                    }
                    // Long bodies are cut to 64 chars plus a three-char suffix: a 100-char body
                    // becomes 67 chars.
                    if (messageBody != null && messageBody.length() > 64) {
                        messageBody = messageBody.substring(0, 64) + decode(3, '\u7a5e', 314).intern();
                    }

                    viewHolder.messageText.setText(messageBody);
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                }
                case 2:
                    viewHolder.messageText.setText(locationText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_location);
                    break;
                case 4:
                case 33:
                    viewHolder.messageText.setText(photoText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_photo);
                    break;
                case 5:
                    viewHolder.messageText.setText(buzzText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_buzz);
                    break;
                case 6:
                    viewHolder.messageText.setText(videoText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_video);
                    break;
                case 7:
                    viewHolder.messageText.setText(audioText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_audio);
                    break;
                case 8:
                    viewHolder.messageText.setText(contactText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_contact);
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
                case 64:
                case 65:
                case 67:
                case 68:
                    // Service messages are built by messageFormatter, naming the sender by
                    // senderName or, when empty, the user part of senderJid; any exception leaves
                    // the text blank.
                    try {
                        viewHolder.messageText.setText(messageFormatter.formatServiceMessage(direction, type,
                                StringUtils.isNullOrEmpty(senderName) ? JidUtils.getUserName(senderJid) : senderName,
                                cursor.getString(cursor.getColumnIndex(decode(12, '\0', 265).intern())),
                                senderJid));
                    } catch (Exception e) {
                        viewHolder.messageText.setText("");
                    }
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                case 16:
                case 30:
                    viewHolder.messageText
                            .setText(stickerText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_sticker);
                    break;
                case 24:
                case 31:
                    viewHolder.messageText.setText(capsText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_caps);
                    break;
                case 27:
                case 29:
                case 34:
                case 37:
                case 42:
                case 50:
                case 51:
                case 53: {
                    // Call types default to callText and use the call log's text for this log id
                    // when it is non-empty.
                    String messageText = callText;
                    final String logId = cursor.getString(cursor.getColumnIndex(decode(16, '\0', 277).intern()));
                    String callRecord = CallLogUtil.getCallText(context, logId);

                    if (!TextUtils.isEmpty(callRecord)) {
                        messageText = callRecord;
                    }
                    viewHolder.messageText.setText(messageText);
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    int bipCallDirection = cursor.getInt(cursor.getColumnIndex(decode(22, '\0', 97).intern()));
                    int logTypeId = cursor
                            .getInt(cursor.getColumnIndex(decode(17, '\u3d90', 123).intern()));

                    // Direction 0 chooses missed or incoming icons from the call log, direction 1
                    // outgoing ones; code 37 selects the video variant in each case.
                    if (bipCallDirection == 0) {
                        boolean isMissed = CallLogUtil.isMissedCall(context, logId);
                        int iconResourceId;
                        if (isMissed) {
                            if (type == 37) {
                                iconResourceId = R.drawable.ic_missed_video_call;
                            } else {
                                iconResourceId = R.drawable.ic_missed_bip_call;
                            }
                        } else {
                            if (logTypeId == 37) {
                                iconResourceId = R.drawable.ic_incoming_video_call;
                            } else {
                                iconResourceId = R.drawable.ic_incoming_bip_call;
                            }
                        }
                        viewHolder.messageIcon.setImageResource(iconResourceId);
                    } else if (bipCallDirection == 1) {
                        if (logTypeId == 37) {
                            viewHolder.messageIcon.setImageResource(R.drawable.ic_outgoing_video_call);
                        } else {
                            viewHolder.messageIcon.setImageResource(R.drawable.ic_outgoing_bip_call);
                        }
                    }
                    break;
                }
                case 32:
                    // Type 32 blanks the date set earlier as well as the message.
                    viewHolder.dateText.setText("");
                    viewHolder.messageText.setText("");
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                case 35:
                case 36:
                case 40:
                    viewHolder.messageText.setText(followMeText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_location);
                    break;
                case 38:
                case 47:
                case 48:
                case 49: {
                    // Non-empty stored text is shown as is; null or empty falls back to
                    // rmmDefaultText, and the icon is visible and the same in every case.
                    String rmmFallback = cursor.getString(cursor.getColumnIndex(decode(12, '\0', 265).intern()));
                    if (rmmFallback != null) {
                        if (rmmFallback.length() > 0) {
                            viewHolder.messageText.setText(rmmFallback);
                            viewHolder.messageIcon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.messageText.setText(rmmDefaultText);
                            viewHolder.messageIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.messageText.setText(rmmDefaultText);
                        viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.messageIcon.setImageResource(R.drawable.b2_icon_content_image);
                    break;
                }
                case 39:
                    viewHolder.messageText.setText(endConversationText);
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                case 43:
                    viewHolder.messageText.setText(documentText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_document);
                    break;
                case 44: {
                    final String logId = cursor.getString(cursor.getColumnIndex(decode(16, '\0', 277).intern()));
                    // Type 44 shows BipartyCallHelper's summary for this row's log id, with no
                    // icon.
                    String callRecord = BipartyCallHelper.getCallSummary(context, logId);

                    viewHolder.messageText.setText(callRecord);
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                }
                case 46: {
                    String messageBody = cursor.getString(cursor.getColumnIndex(decode(12, '\0', 265).intern()));
                    viewHolder.messageText.setText(messageBody);
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                }
                case 54: {
                    // Direction 0 picks the incoming wording, any other value the outgoing one.
                    viewHolder.messageText.setText(direction == 0
                            ? R.string.recall_message_deleted_incoming : R.string.recall_message_deleted_outgoing);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_trash);
                    break;
                }
                case 55:
                    viewHolder.messageText.setText(giftText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.ic_recent_gif);
                    break;
                case 66:
                    viewHolder.messageText.setText(rmmDefaultText);
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                    viewHolder.messageIcon.setImageResource(R.drawable.b2_icon_content_image);
                    break;
                default: {
                    viewHolder.messageText.setText(emptyText);
                    viewHolder.messageIcon.setVisibility(View.GONE);
                    break;
                }
            }
            // Runs after every switch branch, so whichever icon was chosen gets the primary icon
            // tint.
            ThemeUtils.setTintAttr(themeContext, viewHolder.messageIcon, R.attr.themeIconPrimaryTint);
        }
        // The sender prefix is hidden for channels, for rows without a sender name and for rows
        // whose preview ended up empty; length() here is the TextView's text length.
        if (messageContext == 6 || senderName == null || senderName.length() <= 0) {
            viewHolder.senderText.setVisibility(View.GONE);
        } else if (viewHolder.messageText == null || viewHolder.messageText.length() <= 0) {
            viewHolder.senderText.setVisibility(View.GONE);
        } else {
            // Service types and type 44 carry the sender inside their own text, so no prefix;
            // others get "you" or the sender's name with the same suffix.
            switch (type) {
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
                    viewHolder.senderText.setVisibility(View.GONE);
                    break;
                default:
                    if (DeviceIds.isOwnJid(senderJid)) {
                        viewHolder.senderText.setText(youText + decode(3, '\ua2fc', 317).intern());
                    } else {
                        viewHolder.senderText.setText(senderName + decode(3, '\ua2fc', 317).intern());
                    }
                    viewHolder.senderText.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // These tags are what SelectionClickListener reads on click; the position must match the
        // cursor row just bound.
        if (viewHolder.mainItem != null) {
            viewHolder.mainItem.setTag(R.id.TAG_JID, msisdn);
            viewHolder.mainItem.setTag(R.id.TAG_POSITION, position);
            viewHolder.mainItem.setTag(R.id.TAG_MESSAGE_CONTEXT, messageContext);
        }
        // Person and service rows are always pickable; groups and channels are pickable unless
        // their jid is in excludeList.
        if (messageContext != 1 && messageContext != 6) {
            updateItemState(themeContext, viewHolder, true);
        } else {
            final boolean clickableGroup = excludeList == null || !excludeList.contains(msisdn);
            updateItemState(themeContext, viewHolder, clickableGroup);
        }
        // Set or override OnClickListener
        viewHolder.countryAvatar.setOnClickListener(new ItemClickListener2(this, messageContext, isBipUser, displayName, msisdn, messageId));
    }

    /**
     * condition true gives primary alias color and checkListener; false gives secondary color,
     * itemClickListener and the not-admin error as the preview, replacing whatever the switch set.
     */
    private void updateItemState(ThemeContext themeContext, ViewHolder viewHolder, boolean condition) {
        ThemeUtils.setTextColorAttr(themeContext,
                viewHolder.aliasText, condition ?
                        R.attr.themeTextPrimaryColor :
                        R.attr.themeTextSecondaryColor);
        viewHolder.mainItem.setOnClickListener(condition ? checkListener : itemClickListener);
        ThemeUtils.setTextColorAttr(themeContext,
                viewHolder.messageText, R.attr.themeTextSecondaryColor);
        if (!condition) {
            viewHolder.messageText.setText(R.string.error_send_message_not_admin);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached, as RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.forward_conversation_list_item_new_design, parent, false));
    }

    /**
     * Shows as a snackbar the same not-admin message that updateItemState puts in blocked rows.
     */
    public static void showNotAdminError(ForwardConversationListAdapter adapter) {
        SnackbarUtil.show(adapter.context, R.string.error_send_message_not_admin);
    }

    /**
     * The dialog opens only when the row does not use a placeholder avatar, the same test
     * bindViewHolder uses for the image request.
     */
    public static void showContactAvatar(ForwardConversationListAdapter adapter, int messageContext, boolean isBipUser,
            String displayName, String jid, String avatarUrl) {
        if (!ImageLoader2.usesPlaceholder(messageContext, isBipUser)) {
            new ContactAvatarDialog(adapter.context, displayName, jid, avatarUrl).show();
        }
    }

    // Decodes an obfuscated string from the encoded character table
    private static String decode(int length, char mask, int offset) {
        // Each output char takes encodedChars[offset + i], XORs it with i * decodeKey (a long
        // product) and with the mask, and keeps the low 16 bits; length chars are read starting at
        // offset.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Looks up every row view once; bindViewHolder and updateItemState then only change their
     * content, visibility and colors.
     */
    static class ViewHolder extends BipThemeRecyclerViewHolder {
        public TextView aliasText;
        public TextView senderText;
        public TextView messageText;
        public ImageView messageIcon;
        public ImageView countryAvatar;
        public View multipartyAvatarContainer;
        public ImageView multipartyAvatar;
        public TextView dateText;
        public View conversationContainer;
        public View timsUserView;
        public View blockedLayout;
        public View mainItem;
        public ImageView serviceDemoIcon;
        public ImageView groupPttIcon;
        public BipRadioButton radioButton;

        ViewHolder(View itemView) {
            super(itemView);
            aliasText = itemView.findViewById(R.id.txt_conversation_alias);
            senderText = itemView.findViewById(R.id.txt_conversation_sender);
            messageText = itemView.findViewById(R.id.txt_conversation_message);
            messageIcon = itemView.findViewById(R.id.MessageIcon);
            countryAvatar = itemView.findViewById(R.id.countryAvatarImageView);
            multipartyAvatarContainer = itemView.findViewById(R.id.multipartyAvatarContainer);
            multipartyAvatar = itemView.findViewById(R.id.multipartyAvatar);
            dateText = itemView.findViewById(R.id.txt_conversation_date);
            conversationContainer = itemView.findViewById(R.id.conversationsContainer);
            timsUserView = itemView.findViewById(R.id.isTimsUser);
            blockedLayout = itemView.findViewById(R.id.isBlockedLayout);
            mainItem = itemView.findViewById(R.id.mainListItem);
            // mainItem carries the click listeners and tags, so it must be clickable.
            mainItem.setClickable(true);
            serviceDemoIcon = itemView.findViewById(R.id.isServiceDemoAccount);
            groupPttIcon = itemView.findViewById(R.id.isGroupPttEnabled);
            radioButton = itemView.findViewById(R.id.forward_radio_button);
            // The radio button is always shown in this list; its checked state comes from
            // selectedItems on each bind.
            radioButton.setVisibility(View.VISIBLE);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            ThemeUtils.setTextColorAttr(themeContext, aliasText, R.attr.themeChatPrimaryColor);
            ThemeUtils.setTextColorAttr(themeContext, senderText, R.attr.themeChatPrimaryColor);
            ThemeUtils.setTextColorAttr(themeContext, messageText, R.attr.themeChatSecondaryColor);
            ThemeUtils.setTextColorAttr(themeContext, dateText, R.attr.themeChatSecondaryColor);
            ThemeUtils.tintRadioButton(themeContext, radioButton);
            ThemeUtils.setBackgroundAttr(
                    themeContext, mainItem, R.attr.themeSelectableItemBackground);
        }
    }

    @Override
    public final Cursor getCursorAt(int position) {
        Cursor cursor = cursorState.cursor;

        if (CursorUtils.moveToPosition(cursor, position)) {
            return cursor;
        } else {
            return null;
        }
    }

    /**
     * Toggles a chat in the shared selection when a pickable row is tapped.
     */
    final class SelectionClickListener implements View.OnClickListener {
        /**
         * charTable and charBase feed this listener's own decode.
         */
        private char[] charTable = {};
        private int charBase = 189;

        private ForwardConversationListAdapter adapter = ForwardConversationListAdapter.this;

        @Override
        public final void onClick(View v) {
            // Both tags are set in bindViewHolder; a view bound before tagging would fail the
            // Integer unboxing.
            String msisdn = (String) v.getTag(R.id.TAG_JID);
            int position = (Integer) v.getTag(R.id.TAG_POSITION);

            Cursor cursor = adapter.cursorState.cursor;

            // A position the cursor can no longer reach ignores the click.
            if (!CursorUtils.moveToPosition(cursor, position)) {
                return;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the
            // column.
            boolean isIncoming = cursor.getInt(cursor
                    .getColumnIndexOrThrow(decode(new byte[]{}, 127).intern())) == 1;

            // Restricted and unavailable jids are reported and never enter selectedItems.
            if (SelectionUtil.isRestricted(msisdn)) {
                SelectionUtil.onRestrictedSelected();
            } else if (SelectionUtil.isUnavailable(msisdn)) {
                SelectionUtil.showUnavailable(adapter.context);
            } else {
                // Absent jids are added with their incoming flag, present ones removed, so a
                // second tap undoes the first.
                if (!adapter.selectedItems.containsKey(msisdn)) {
                    adapter.selectedItems.put(msisdn, isIncoming);
                } else {
                    adapter.selectedItems.remove(msisdn);
                }

                if (adapter.forwardManager != null) {
                    // If the manager rejects the pick, the jid is removed again: with the limit
                    // reached, an eleventh tap adds, the manager throws, a toast shows and the map
                    // is back to ten.
                    try {
                        adapter.forwardManager.onSelectionChanged(adapter.selectedItems);
                    } catch (ForwardLimitException e) {
                        DialogFactory.showToast(R.string.limit_exceeds_forward_contact_or_group, 0);
                        adapter.selectedItems.remove(msisdn);
                    }
                }

                // Rebinds only this row so its radio and background follow the map.
                adapter.notifyItemChanged(position);
            }
        }

        // Decodes an obfuscated string from indices into the character table
        private String decode(byte[] indices, int offset) {
            // Output char i comes from the indices read in reverse: indices[length - 1 - i] plus
            // offset selects the table entry, and charBase is subtracted from it.
            int length = indices.length;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (charTable[indices[length - 1 - i] + offset] - charBase);
            }
            return new String(chars);
        }
    }

}
