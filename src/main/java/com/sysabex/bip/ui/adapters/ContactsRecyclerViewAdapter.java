/*
 * Binds rows of a contacts cursor into a themed RecyclerView list and turns taps on those rows
 * into chats, calls, number pickers or a contact-info screen, depending on viewMode.
 * createItemViewHolder inflates each row and wires throttled click streams for the row, voice icon
 * and video icon to listener objects built from the adapter and holder. bindViewHolder fills the
 * row and stores msisdn, alias, avatar flag and URL on the holder so the static click entry points
 * can act later without the cursor. The shared cursor in cursorHolder is repositioned during
 * binding by isContactAt and by the look-back at the previous row's alias, so these reads depend
 * on the order of moves.
 */
package com.sysabex.bip.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeExtraCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.voip.call.BipCall;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipRadioButton;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.biputil.ui.base.holders.BipRecyclerViewHolder;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import common.AvatarClickListener;
import o.CallType;
import o.ContactListDialog;
import o.ContactNameUtil;
import o.ContactSettings;
import com.sysabex.biputil.CursorUtils;
import o.DeviceIds;
import unnamed.ImageLoader;
import o.ImageRequestManager;
import common.ImageRequests;
import common.Logger;
import o.RowClickListener;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import o.SearchTermsListener;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import o.UserEntityQuery;
import unnamed.VideoClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;
import com.sysabex.biputil.view.ViewVisibility;
import o.VoiceClickListener;

public class ContactsRecyclerViewAdapter extends BipThemeExtraCursorRecyclerViewAdapter implements SearchTermsListener,
        BipRecyclerViewItemDecoration.DecorationCallback
{
    /**
     * Character table read by decryptString; every column name, intent extra key and log string in
     * this class is produced from it at call time.
     */
    private static char[] stringData;
    /**
     * Multiplier mixed into each character by decryptString, scaled by the character's index.
     */
    private static long stringKey;
    
    static
    {
        // Must run before any decryptString call, which the static initializer guarantees because
        // it runs at class load.
        initStringData();
    }
    
    /**
     * Computed once at class load by converting 74 dp to pixels.
     */
    public static final int itemHeight = ViewVisibility.dpToPx(74.0F);
    private Activity activity;
    /**
     * Selects behaviour throughout: 0 opens chats, 1 shows phone numbers and starts audio calls,
     * any other value opens ContactInfoActivity.
     */
    private int viewMode;
    /**
     * Set only through setSearchTerms and may stay null; it is passed to ContactNameUtil.highlight
     * as is.
     */
    private List<String> searchTerms;
    
    /**
     * Read once in the constructor, so a later settings change only takes effect in a new adapter;
     * it controls call icons and whether row taps are wired in mode 1.
     */
    private boolean selectionEnabled;
    
    public ContactsRecyclerViewAdapter(Activity activity, int viewMode)
    {
        super(activity, ThemeManager.getCurrentTheme(), '\0');
        this.activity = activity;
        this.viewMode = viewMode;
        selectionEnabled = ContactSettings.isSelectionEnabled();
    }
    
    /**
     * Rebinds only on-screen rows whose stored msisdn is in updatedContacts, removing each match
     * from the caller's list and stopping once it is empty. For example, visible positions 3 to 7
     * and a list of one number held by the row at 5 give notifyItemChanged(5) and an early exit.
     * The layout manager must be a LinearLayoutManager or the cast fails.
     */
    public final void refreshVisibleItems(RecyclerView recyclerView, List<String> updatedContacts)
    {
        int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // A position of -1 means nothing is laid out yet, so the whole data set is refreshed
        // instead.
        if (first < 0 || last < 0)
        {
            notifyDataSetChanged();
            return;
        }
        
        for (int i = first; i <= last; i++)
        {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Rows whose holder is not an ItemViewHolder, or not currently attached, are skipped
            // without counting against the list.
            if (holder instanceof ItemViewHolder)
            {
                ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                
                if (itemViewHolder.msisdn != null)
                {
                    if (updatedContacts.contains(itemViewHolder.msisdn))
                    {
                        notifyItemChanged(i);
                        updatedContacts.remove(itemViewHolder.msisdn);
                    }
                }
                
                if (updatedContacts.size() <= 0)
                {
                    break;
                }
            }
        }
    }
    
    /**
     * Decoration callback. It returns true for view type 100, for the last item, and for a row
     * whose next row starts a new section. The next adapter position is shifted back by the number
     * of extra items to get a cursor position: with 2 extra items, position 5 checks cursor row 4.
     */
    @Override
    public final boolean canHandleItem(int position, RecyclerView recyclerView)
    {
        return getItemViewType(position) == 100
               || position >= getItemCount() - 1 || isContactAt(position + 1 - extraItems.size());
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void bindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, Cursor data)
    {
        // The cast holds because createItemViewHolder only creates ItemViewHolder instances.
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        // The caller has already moved the cursor to the row being bound; the position is kept
        // because later steps move the cursor away.
        int position = CursorUtils.getPosition(data);
        
        // Each decoded key is interned, so repeated lookups pass the pooled String instance rather
        // than a fresh one.
        boolean hasAvatar = CursorUtils.getBoolean(data, decryptString(12, '\u7157', 0).intern());
        boolean blocked = CursorUtils.getBoolean(data, decryptString(10, '\u3ff0', 12).intern());
        String msisdn = CursorUtils.getString(data, decryptString(3, '\ufbac', 22).intern());
        String alias = CursorUtils.getString(data, decryptString(5, '\uc2c4', 25).intern());
        String status = CursorUtils.getString(data, decryptString(14, '\0', 30).intern());
        String avatarUrl = CursorUtils.getString(data, decryptString(10, '\uf4e4', 44).intern());
        
        // The formatted number is kept apart from alias so the search-highlight test can compare
        // both, even after alias falls back to the number.
        String tempAlias = DeviceIds.formatNumber(msisdn);
        // An empty alias is replaced with the formatted number, so every row shows some text.
        if (StringUtils.isEmpty(alias))
        {
            alias = DeviceIds.formatNumber(msisdn);
        }
        
        // Stored on the holder for refreshVisibleItems, handleItemClick and showAvatarDialog,
        // which read these values later without the cursor.
        itemViewHolder.msisdn = msisdn;
        itemViewHolder.alias = alias;
        itemViewHolder.hasAvatar = hasAvatar;
        itemViewHolder.avatarUrl = avatarUrl;
        if (viewMode == 1)
        {
            // True only when the first search term occurs in both the formatted number and the
            // alias. For example, a contact with no alias gets the number as its alias, so both
            // contain the term and the alias is set unhighlighted, while the number line below
            // still gets highlighted.
            boolean highlight = (searchTerms != null && !searchTerms.isEmpty()) &&
                                !TextUtils.isEmpty(tempAlias) && !TextUtils.isEmpty(alias)
                                && tempAlias.contains(searchTerms.get(0)) && alias
                                .contains(searchTerms.get(0));
            
            if (highlight)
            {
                itemViewHolder.aliasText.setText(alias);
            }
            else
            {
                itemViewHolder.aliasText.setText(ContactNameUtil.highlight(searchTerms, alias));
            }
        }
        else
        {
            itemViewHolder.aliasText.setText(ContactNameUtil.highlight(searchTerms, alias));
        }
        
        // The section header appears on position 0 and on the first row of each new block as
        // reported by isContactAt; this call also moves the shared cursor and then puts it back on
        // this row.
        if (isContactAt(position))
        {
            ViewVisibility.setVisible(true, itemViewHolder.sectionHeader);
            boolean showSectionDivider = true;
            // Hides the divider only at position 0 with no extra items above it, so the top header
            // touches the list edge while later headers are set apart.
            if (!(position > 0) && !(position == 0 && hasExtraItems()))
            {
                showSectionDivider = false;
            }
            
            ViewVisibility.setVisible(showSectionDivider, itemViewHolder.sectionDivider);
        }
        else
        {
            ViewVisibility.setVisible(false, itemViewHolder.sectionHeader);
        }
        
        // hasAvatar picks the section title, hides the SMS icon and shows the status only when it
        // is non-empty; rows without it show the SMS icon and no status.
        if (hasAvatar)
        {
            itemViewHolder.sectionTitle.setText(activity.getString(R.string.bipContactSectionTitle));
            ViewVisibility.setVisibleOrInvisible(false, itemViewHolder.smsIcon);
            if (status != null && status.length() > 0)
            {
                ViewVisibility.setVisible(true, itemViewHolder.statusText);
                itemViewHolder.statusText.setText(status);
            }
            else
            {
                ViewVisibility.setVisible(false, itemViewHolder.statusText);
            }
        }
        else
        {
            itemViewHolder.sectionTitle.setText(activity.getString(R.string.regularContactSectionTitle));
            ViewVisibility.setVisible(true, itemViewHolder.smsIcon);
            ViewVisibility.setVisible(false, itemViewHolder.statusText);
        }
        
        if (itemViewHolder.avatarView != null)
        {
            ViewVisibility.setVisible(true, itemViewHolder.avatarView);
            if (hasAvatar)
            {
                // Loads the avatar from avatarUrl, cropped to a circle.
                ImageLoader.ImageRequest request = ImageLoader
                        .create(itemViewHolder.avatarView, msisdn, alias)
                        .withUrl(avatarUrl);
                request.circular = true;
                ImageLoader.load(request);
            }
            else
            {
                // Clearing the Glide target cancels any load still pending on this recycled view,
                // so an earlier row's image cannot appear in it after setAlias.
                ImageRequestManager requestManager = (ImageRequests)Glide.with(itemViewHolder.avatarView);
                requestManager.clear(new ImageRequestManager.AvatarViewTarget(itemViewHolder.avatarView));
                itemViewHolder.avatarView.setAlias(alias);
            }
        }
        
        // This runs after the status step on purpose: in mode 1 statusText is reused for the
        // highlighted phone number and replaces whatever status was set above.
        if (viewMode == 1)
        {
            ViewVisibility.setVisible(true, itemViewHolder.statusText);
            String msisdnMasked = DeviceIds.formatNumber(msisdn);
            itemViewHolder.statusText.setText(ContactNameUtil.highlight(searchTerms, msisdnMasked));
            // The video icon needs both selection mode and hasAvatar; the voice icon needs only
            // selection mode.
            boolean showVideoIcon = selectionEnabled && hasAvatar;
            ViewVisibility.setVisible(showVideoIcon, itemViewHolder.videoIcon);
            ViewVisibility.setVisible(selectionEnabled, itemViewHolder.voiceIcon);
        }
        else
        {
            ViewVisibility.setVisible(false, itemViewHolder.voiceIcon, itemViewHolder.videoIcon);
        }
        
        ViewVisibility.setVisible(blocked, itemViewHolder.blockedLayout);
        
        // Uses the default locale for case; an empty alias gives an empty letter.
        String firstLetterStr = StringUtils.isEmpty(alias) ? "" : alias.substring(0, 1).toUpperCase(Locale.getDefault());
        String prevAliasFirstLetterStr;
        // The first row always shows its letter; later rows show it only when it differs, ignoring
        // case, from the previous row's first letter.
        if (position == 0)
        {
            itemViewHolder.firstLetter.setText(firstLetterStr);
            ViewVisibility.setVisible(true, itemViewHolder.firstLetter);
        }
        else
        {
            // Moves the shared cursor to the previous row and leaves it there after this method
            // returns.
            boolean isMoved = CursorUtils.moveToPosition(data, position - 1);
            // The previous row's raw alias is read without the number fallback, so if that alias
            // is empty the comparison is against "" and this row's letter shows.
            String prevAlias = (isMoved) ? CursorUtils.getString(data, decryptString(5, '\uc2c4', 25).intern()) : null;
            prevAliasFirstLetterStr =
                    (StringUtils.isEmpty(prevAlias)) ?
                    "" :
                    prevAlias.substring(0, 1).toLowerCase(Locale.getDefault());
            String firstLetterLowerCase = firstLetterStr.toLowerCase(Locale.getDefault());
            // For example, "anna" after "Adam" compares "a" with "a" and hides the letter, while
            // "Bob" after "Adam" shows "B".
            if (!firstLetterLowerCase.equals(prevAliasFirstLetterStr.toLowerCase(Locale.getDefault())))
            {
                itemViewHolder.firstLetter.setText(firstLetterLowerCase.toUpperCase(Locale.getDefault()));
                ViewVisibility.setVisible(true, itemViewHolder.firstLetter);
            }
            else
            {
                ViewVisibility.setVisible(false, itemViewHolder.firstLetter);
            }
        }
        // A new listener is set on every bind, replacing the one from the holder's previous row.
        itemViewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, itemViewHolder));
    }
    
    @Override
    public final void setSearchTerms(List<String> searchTerms)
    {
        // Only stores the list; visible rows show new highlights after they are rebound.
        this.searchTerms = searchTerms;
    }
    
    /**
     * Returns true at position 0, and otherwise only when this row is registered by
     * isRegisteredContact and the previous row exists and is not. For example, rows flagged
     * registered, not, registered, registered give true at 0 and 2 and false at 1 and 3.
     */
    private boolean isContactAt(int position)
    {
        
        if (position == 0)
        {
            return true;
        }
        Cursor data = cursorHolder.cursor;
        // If the cursor cannot reach the row, it reports no section start and leaves the cursor
        // where the failed move put it.
        if (!CursorUtils.moveToPosition(data, position))
        {
            return false;
        }
        
        final boolean isRegistered = isRegisteredContact(data);
        if (!isRegistered)
        {
            return false;
        }
        
        final boolean previousRowExists = CursorUtils.moveToPosition(data, position - 1);
        final boolean previousIsRegistered = previousRowExists && isRegisteredContact(data);
        // Returns the cursor to the row under test, because bindViewHolder goes on reading the
        // cursor after this call.
        CursorUtils.moveToPosition(data, position);
        return previousRowExists && !previousIsRegistered;
    }
    
    /**
     * Returns true only when the column exists and its integer value is 0; a cursor without that
     * column counts as not registered.
     */
    private static boolean isRegisteredContact(Cursor cursor)
    {
        boolean isRegistered = false;
        int hasAvatarIndex =
                CursorUtils.getColumnIndex(cursor, decryptString(12, '\u7157', 0).intern());
        if (hasAvatarIndex != -1)
        {
            isRegistered = CursorUtils.getInt(cursor, decryptString(12, '\u7157', 0).intern()) == 0;
        }
        return isRegistered;
    }
    
    /**
     * Starts a call with the contact at the given position.
     *
     * @param position Position which holds the related cursor for the list item
     *                 that the user wants to establish a call with.
     * @param video    {@code true} for video call, {@code false} for audio call.
     */
    private void startCall(int position, boolean video)
    {
        // A null cursor means the position has no row, and nothing happens. getColumnIndexOrThrow
        // throws IllegalArgumentException if the column is absent, and the activity must be a
        // BaseFragmentActivity for the casts.
        Cursor c = cursorHolder.getCursorAt(position);
        if (c != null)
        {
            String msisdn = c.getString(c.getColumnIndexOrThrow(decryptString(3, '\ufbac', 22).intern()));
            if (video)
            {
                CallManager.getInstance().startCall((BaseFragmentActivity)activity,
                        new BipCall(msisdn, 37, CallType.VIDEO));
            }
            else
            {
                // Audio calls pass CallOrigin.CONTACT_LIST as their origin.
                CallManager.getInstance().startAudioCall((BaseFragmentActivity)activity, msisdn, CallOrigin.CONTACT_LIST);
            }
        }
    }
    
    /**
     * Opens the chat for msisdn with an integer extra of 0 and finishes this activity, which
     * removes the list from the back stack.
     */
    private void openChat(String msisdn)
    {
        Intent intent = ChatHelper.createChatIntent(activity, msisdn);
        intent.putExtra(decryptString(22, '\u8b20', 153).intern(), 0);
        activity.startActivity(intent);
        activity.finish();
    }
    
    /**
     * Inflates one row, binds all child views and hides the radio button and reorder icon in every
     * mode, then subscribes click streams. Each stream uses throttleFirst for 200 ms: taps at 0 ms
     * and 150 ms give one event, and a third tap at 250 ms gives another. Events are delivered on
     * the Android main thread.
     */
    @Override
    public final BipRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_contact, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        itemViewHolder.aliasText = (TextView)view.findViewById(R.id.tv_user_alias);
        itemViewHolder.statusText = (TextView)view.findViewById(R.id.tv_user_status);
        itemViewHolder.avatarView = (CircleFrameImageView)view.findViewById(R.id.iv_circle_avatar);
        itemViewHolder.contactRow = view.findViewById(R.id.ll_contact_row);
        itemViewHolder.smsIcon = view.findViewById(R.id.iv_sms_icon);
        itemViewHolder.blockedLayout = view.findViewById(R.id.rl_blocked_layout);
        itemViewHolder.firstLetter = (TextView)view.findViewById(R.id.tv_first_letter);
        itemViewHolder.avatarHolder = view.findViewById(R.id.rl_avatar_holder);
        itemViewHolder.sectionHeader = view.findViewById(R.id.ll_contact_section_header);
        itemViewHolder.sectionTitle = (TextView)view.findViewById(R.id.tv_contact_section_header_title);
        itemViewHolder.sectionDivider = view.findViewById(R.id.v_contact_section_margin);
        itemViewHolder.changeOrderIcon = (ImageView)view.findViewById(R.id.changeOrderIV);
        itemViewHolder.voiceIcon = (ImageView)view.findViewById(R.id.iv_call_item_voice);
        itemViewHolder.videoIcon = (ImageView)view.findViewById(R.id.iv_call_item_video);
        itemViewHolder.selectRadio = (BipRadioButton)view.findViewById(R.id.rb_select);
        itemViewHolder.mainInfo = view.findViewById(R.id.ll_main_info);
        ViewVisibility.setVisible(false, itemViewHolder.selectRadio, itemViewHolder.changeOrderIcon);
        
        // In mode 1 with selection enabled the row itself is not clickable; only the voice and
        // video icons respond.
        if (viewMode != 1 || !selectionEnabled)
        {
            View contactRow = itemViewHolder.contactRow;
            // A layout without this view fails here with a NullPointerException rather than later
            // inside RxView.
            if (contactRow == null)
            {
                throw new NullPointerException("view == null");
            }
            Observable<Unit> rowClicks = RxView.clicks(contactRow);
            Observable throttledRowClicks = rowClicks.throttleFirst(200L, TimeUnit.MILLISECONDS);
            Scheduler rowScheduler = AndroidSchedulers.mainThread();
            int rowBufferSize = Observable.bufferSize();
            ObjectHelper.requireNonNull(rowScheduler, "scheduler is null");
            ObjectHelper.verifyPositive(rowBufferSize, "bufferSize");
            new ObservableObserveOn<>(throttledRowClicks, rowScheduler, rowBufferSize)
                    .subscribe(new RowClickListener(this, itemViewHolder), Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        
        // Voice and video streams are subscribed in every mode, even where binding hides the
        // icons.
        ImageView voiceIcon = itemViewHolder.voiceIcon;
        if (voiceIcon == null)
        {
            throw new NullPointerException("view == null");
        }
        Observable voiceClicks = RxView.clicks(voiceIcon).throttleFirst(200L, TimeUnit.MILLISECONDS);
        Scheduler voiceScheduler = AndroidSchedulers.mainThread();
        int voiceBufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(voiceScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(voiceBufferSize, "bufferSize");
        new ObservableObserveOn<>(voiceClicks, voiceScheduler, voiceBufferSize)
                .subscribe(new VoiceClickListener(this, itemViewHolder), Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        ImageView videoIcon = itemViewHolder.videoIcon;
        if (videoIcon == null)
        {
            throw new NullPointerException("view == null");
        }
        Observable videoClicks = RxView.clicks(videoIcon).throttleFirst(200L, TimeUnit.MILLISECONDS);
        Scheduler videoScheduler = AndroidSchedulers.mainThread();
        int videoBufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(videoScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(videoBufferSize, "bufferSize");
        new ObservableObserveOn<>(videoClicks, videoScheduler, videoBufferSize)
                .subscribe(new VideoClickListener(this, itemViewHolder), Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
        
        return itemViewHolder;
    }
    
    /**
     * Shared tap handler for rows. In mode 0 it opens the chat directly when the integer flag
     * column equals 1. Otherwise it queries the phone numbers for the contact id: one number opens
     * the chat with the row's msisdn, several open a ContactListDialog with one item per number,
     * and zero rows or a null cursor do nothing. Any exception in mode 0 is logged and swallowed.
     */
    public static void handleItemClick(ContactsRecyclerViewAdapter adapter, ItemViewHolder itemViewHolder)
    {
        // Converts the holder's adapter position to a cursor position, so extra items above the
        // cursor do not shift the row.
        int position = adapter.getCursorPosition(itemViewHolder);
        if (adapter.viewMode == 0)
        {
            try
            {
                Cursor c = adapter.cursorHolder.getCursorAt(position);
                boolean isBiPContact = CursorUtils.getInt(c, decryptString(12, '\u7157', 0).intern()) == 1;
                int contactId = CursorUtils.getInt(c, decryptString(6, '\u3b57', 63).intern());
                String msisdn = CursorUtils.getString(c, decryptString(3, '\ufbac', 22).intern());
                if (isBiPContact)
                {
                    adapter.openChat(msisdn);
                    return;
                }
                
                Uri phoneNumberUri = UserEntityQuery.Phones.CONTENT_URI;
                String[] projection = new String[]{decryptString(5, '\u08ff', 69).intern(), decryptString(3, '\ufbac', 22).intern()};
                String selection = decryptString(31, '\0', 74).intern();
                String[] selectionArgs = {String.valueOf(contactId),
                        decryptString(1, '\0', 105).intern()};
                Cursor phones = adapter.activity.getContentResolver()
                        .query(phoneNumberUri, projection, selection,
                                selectionArgs, null);
                
                // try-with-resources closes the phone cursor on every path; a null result is
                // allowed and simply not closed.
                try (Cursor phonesCasted = phones)
                {
                    int msisdnColumnIndex =
                            CursorUtils.getColumnIndex(phonesCasted, decryptString(5, '\u08ff', 69).intern());
                    int aliasColumnIndex =
                            CursorUtils.getColumnIndex(phonesCasted, decryptString(3, '\ufbac', 22).intern());
                    int phoneCount = CursorUtils.getCount(phonesCasted);
                    
                    // Only the count decides; with exactly one number the chat opens for the
                    // msisdn from the contact row, not from the phone query.
                    switch (phoneCount)
                    {
                        case 1:
                            adapter.openChat(msisdn);
                            break;
                        default:
                            if (phoneCount > 1 && phonesCasted != null)
                            {
                                ContactListDialog dialog =
                                        new ContactListDialog(adapter.activity);
                                // Starts before the first row, so moveToNext visits every phone
                                // row once.
                                while (phonesCasted.moveToNext())
                                {
                                    String msisdn1 = phonesCasted.getString(msisdnColumnIndex);
                                    String alias = phonesCasted.getString(aliasColumnIndex);
                                    
                                    dialog.addItem(1, msisdn1, alias);
                                }
                                
                                dialog.dialog.show();
                            }
                            break;
                    }
                }
            }
            catch (Exception ex)
            {
                Logger.error(decryptString(27, '\u0d4c', 106).intern(), decryptString(20, '\u53f1', 133).intern(), ex);
            }
        }
        else if (adapter.viewMode == 1)
        {
            // In mode 1 a row tap always starts an audio call.
            adapter.startCall(position, false);
        }
        else
        {
            // Any other mode opens ContactInfoActivity with the row's msisdn as an extra.
            Cursor c = adapter.cursorHolder.getCursorAt(position);
            if (c != null)
            {
                String msisdn = c.getString(c.getColumnIndexOrThrow(decryptString(3, '\ufbac', 22).intern()));
                Intent intent = new Intent(adapter.activity, ContactInfoActivity.class);
                intent.putExtra(decryptString(9, '\u0dbd', 54).intern(), msisdn);
                adapter.activity.startActivity(intent);
            }
        }
    }
    
    /**
     * Entry point for the voice icon; always an audio call for the row's cursor position.
     */
    public static void startVoiceCall(ContactsRecyclerViewAdapter adapter, ItemViewHolder itemViewHolder)
    {
        int position = adapter.getCursorPosition(itemViewHolder);
        adapter.startCall(position, false);
    }
    
    /**
     * Entry point for the video icon; same lookup as voice but with video set.
     */
    public static void startVideoCall(ContactsRecyclerViewAdapter adapter, ItemViewHolder itemViewHolder)
    {
        int position = adapter.getCursorPosition(itemViewHolder);
        adapter.startCall(position, true);
    }
    
    /**
     * Shows the avatar dialog for the contact of the given row, if it has an avatar.
     */
    public static void showAvatarDialog(ContactsRecyclerViewAdapter adapter, ItemViewHolder itemViewHolder)
    {
        // Uses the values stored at bind time, so the dialog matches what the row showed even if
        // the cursor has moved since.
        if (itemViewHolder.hasAvatar)
        {
            new ContactAvatarDialog(adapter.activity, itemViewHolder.alias,
                    itemViewHolder.msisdn, itemViewHolder.avatarUrl)
                    .show();
        }
    }
    
    /**
     * Decodes an encoded string constant from the static string table.
     */
    private static String decryptString(int length, char key, int offset)
    {
        // Builds length characters starting at offset in stringData.
        char[] result = new char[length];
        for (int i = 0; i < length; i++)
        {
            long encoded = stringData[offset + i];
            long index = i;
            // Character i is the table character XOR (i times stringKey) XOR key, cut down to 16
            // bits; at i equal to 0 the product is 0, so only key applies.
            result[i] = (char)(int)(encoded ^ index * stringKey ^ key);
        }
        return new String(result);
    }
    
    static void initStringData()
    {
        // Sets the key and table read by decryptString; called only from the static initializer.
        stringKey = -302418156030684654L;
        stringData = new char[]{};
    }
    
    /**
     * Holds one row's views and the data bound to it. The public fields are filled by
     * bindViewHolder for the click handlers and refreshVisibleItems, and the view fields are
     * filled once by createItemViewHolder.
     */
    public static class ItemViewHolder extends BipThemeRecyclerViewHolder
    {
        
        public String msisdn;
        
        public String alias;
        
        public boolean hasAvatar;
        
        public String avatarUrl;
        
        View smsIcon;
        
        View blockedLayout;
        
        View sectionHeader;
        
        View sectionDivider;
        
        View avatarHolder;
        
        View contactRow;
        
        View mainInfo;
        
        TextView aliasText;
        
        TextView statusText;
        
        TextView firstLetter;
        
        TextView sectionTitle;
        
        ImageView voiceIcon;
        
        ImageView videoIcon;
        
        ImageView changeOrderIcon;
        
        BipRadioButton selectRadio;
        
        CircleFrameImageView avatarView;
        
        ItemViewHolder(View itemView)
        {
            super(itemView);
        }
        
        /**
         * Applies the current theme: divider background, primary text colour for title, letter and
         * alias, secondary colour for status, tint for the radio button and a selectable
         * background on the main info area.
         */
        @Override
        public final void applyTheme(ThemeContext themeContext)
        {
            ThemeUtils.applyBackground(themeContext, sectionDivider, R.attr.themeSectionDividerColor);
            ThemeUtils.applyTextColor(themeContext, sectionTitle, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, firstLetter, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, aliasText, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, statusText, R.attr.themeTextSecondaryColor);
            ThemeUtils.applyButtonTint(themeContext, selectRadio);
            
            ThemeUtils.applyBackground(themeContext, mainInfo, R.attr.themeSelectableItemBackground);
        }
    }
}
