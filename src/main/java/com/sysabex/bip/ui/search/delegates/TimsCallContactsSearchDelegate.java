/*
 * Shows call-search contacts from a cursor as rows in the search-everywhere list. matchesCursor
 * decides which cursor rows this delegate takes. getItem turns the row at a position into a
 * ContactItem, and createView inflates a row and attaches a ViewHolder. bindContactRow fills that
 * holder and routes avatar, call, message and long-press clicks to the inherited callbacks. Every
 * column name comes from decodeString, which reads the character table that the static initializer
 * fills once, so that table is in place before any matching or binding.
 */
package com.sysabex.bip.ui.search.delegates;

import android.content.Context;
import android.database.Cursor;
import o.NavigationMenuPresenter;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;
import com.sysabex.biputil.ui.base.components.BipRadioButton;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

import java.nio.ByteBuffer;
import java.util.Locale;

import kotlin.TypeCastException;

import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.view.ViewVisibility;
import common.ContactItem;
import common.CursorAdapterBase;
import o.CursorSource;
import o.ContactNameUtil;
import o.DeviceIds;
import com.sysabex.biputil.strings.StringUtils;
import o.DiacriticsRemover;
import o.ImageLoader2;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;

public final class TimsCallContactsSearchDelegate extends CursorAdapterBase {
    /**
     * Multiplied by each character's index and XORed into the table by decodeString, so changing
     * it changes every decoded column name.
     */
    private static long stringKey = 1708045813317606210L;
    // Encoded characters read by decodeString
    private static char[] stringTable;
    /**
     * Set once by the constructor; bindContactRow uses it to show or hide the voice and video call
     * icons on every row.
     */
    private boolean selectable;

    static {
        try {
            // Fills the table once, at class load, by reading the bytes as big-endian two-byte
            // characters. Any failure, including a checked encoding exception, is rethrown
            // unchecked through rethrow, so class loading fails rather than leaving the table
            // null.
            char[] chars = new char[833];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 833);
            stringTable = chars;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public TimsCallContactsSearchDelegate(CursorSource<Cursor> contacts, boolean canBeSelected) {
        super(contacts);
        this.selectable = canBeSelected;
    }

    @Override
    public boolean matches(Object item) {
        return matchesCursor((Cursor)item);
    }

    @Override
    public boolean matchesCursor(Cursor item) {
        // A row is accepted only if it has neither of the first two columns, does have the third
        // column, and holds 1 in it. getItem reads that third column as the callable flag.
        if (item.getColumnIndex(decodeString(10, '\0', 6).intern()) != -1) {
            return false;
        }
        if (item.getColumnIndex(decodeString(4, '\0', 16).intern()) != -1) {
            return false;
        }
        if (item.getColumnIndex(decodeString(12, '\0', 20).intern()) == -1) {
            return false;
        }
        return item.getInt(item.getColumnIndex(decodeString(12, '\0', 20).intern())) == 1;
    }

    @Override
    public void bindItemView(ThemeContext theme, View view, Context context, Object item,
            SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        bindContactRow(theme, view, context, (Cursor)item, holder);
    }

    @Override
    public void bindContactRow(ThemeContext theme, View convertView, Context context, Cursor cursor,
            SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        // Assumes convertView came from createView, which stores the ViewHolder as the view's tag;
        // any other tag makes this cast fail.
        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        int position = cursor.getPosition();
        viewHolder.applyTheme(theme);
        ContactItem contact = (ContactItem) getItem(position);
        // The key goes both on the adapter's holder and, below, on the tagged holder, which the
        // avatar dialog reads when clicked.
        holder.itemKey = contact.contactId;
        if(StringUtils.isEmpty(contact.displayName)){
            // Fall back to a name resolved from the contact id
            String resolvedName = DeviceIds.resolveDeviceId(contact.contactId);
            // A null result leaves the name empty, so the first-letter text below becomes "" and
            // the alias shows the empty name.
            if(resolvedName != null) {
                contact.displayName = resolvedName;
            }
        }
        viewHolder.itemKey = contact.contactId;
        viewHolder.contactName = contact.displayName;
        viewHolder.flagged = contact.isMember;
        if (viewHolder.aliasView != null) {
            viewHolder.aliasView.setText(ContactNameUtil.formatName(source.getQuery(), contact.displayName));
        }
        // Takes the first character and uppercases it in the default locale, so "zoe" gives "Z".
        final String firstLetterText = StringUtils.isEmpty(contact.displayName) ? "" : contact.displayName.substring(0, 1).toUpperCase(Locale.getDefault());

        // The SMS icon and the reorder handle are hidden on every row this delegate binds.
        ViewVisibility.setVisible(false, viewHolder.smsIcon);
        ViewVisibility.setVisible(contact.status != null, viewHolder.statusView);
        if (viewHolder.statusView != null) {
            viewHolder.statusView.setText(contact.status);
        }

        // load avatar
        ImageLoader2.ImageRequest request = ImageLoader2.createRequest(viewHolder.avatarView, contact.contactId, contact.displayName);
        request.circular = true;
        ImageLoader2.load(request);

        // Set the avatars on-click behavior to create dialog, view for selected contact's avatar
        if (viewHolder.avatarView != null) {
            viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name and key are read from the holder when the click happens, but the
                    // avatar URL comes from the contact captured at bind time.
                    final ContactAvatarDialog contactAvatarDialog = new ContactAvatarDialog(TimsCallContactsSearchDelegate.this.context, viewHolder.contactName, viewHolder.itemKey, contact.avatarUrl);
                    contactAvatarDialog.show();
                }
            });
        }

        // Block text must be visible if its blocked
        ViewVisibility.setVisible(contact.isBlocked, viewHolder.blockedLayout);
        ViewVisibility.setVisible(false, viewHolder.changeOrderView);
        // Both call icons follow the constructor's selectable flag; the adapter block further down
        // can change them again.
        ViewVisibility.setVisibleAll(selectable, viewHolder.voiceCallView, viewHolder.videoCallView);

        final boolean sectionTransition = isSectionStart(position);
        ViewVisibility.setVisible(sectionTransition, viewHolder.sectionHeader);
        if (!sectionTransition) {
            // Reads the name column of the previous row. If the cursor cannot move there, the
            // previous letter is treated as empty, so a first-letter header shows for any row with
            // a non-empty name.
            String previousFirstLetterText = CursorUtils.moveToPosition(cursor, position - 1) ? CursorUtils.getString(cursor, decodeString(5, '\0', 454).intern()) : null;
            if (previousFirstLetterText == null) {
                previousFirstLetterText = "";
            }
            previousFirstLetterText = StringUtils.isEmpty(previousFirstLetterText) ? "" : previousFirstLetterText.substring(0, 1).toUpperCase(Locale.getDefault());

            String firstLetter = DiacriticsRemover.removeDiacritics(firstLetterText.toLowerCase());
            String previousFirstLetter = DiacriticsRemover.removeDiacritics(previousFirstLetterText.toLowerCase());
            // Example: previous "Adam" and current "anna" both reduce to "a", so no letter header
            // appears. Previous "Adam" and current "Ben" differ, so "B" is shown.
            ViewVisibility.setVisible(!TextUtils.equals(firstLetter, previousFirstLetter), viewHolder.firstLetterView);
            if (!TextUtils.equals(firstLetter, previousFirstLetter)) {
                if (viewHolder.firstLetterView != null) {
                    viewHolder.firstLetterView.setText(firstLetter.toUpperCase());
                }
            }
        } else {

            if (viewHolder.sectionTitleView != null) {
                // A section start always shows the section title and its own first letter, with no
                // comparison to the previous row.
                viewHolder.sectionTitleView.setText(this.context.getString(R.string.bipContactSectionTitle));
            }
            if (viewHolder.firstLetterView != null) {
                viewHolder.firstLetterView.setText(firstLetterText);
            }
            ViewVisibility.setVisible(true, viewHolder.firstLetterView);
        }

        // Set icons on-click behaviors
        if (viewHolder.videoCallView != null) {
            viewHolder.videoCallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact comes from getItem, whose result is already the callback's item
                    // type, so this cast matches what getItem returns.
                    if (callbacks != null) callbacks.onVideoCall((NavigationMenuPresenter.If) contact);
                }
            });
        }
        if (viewHolder.voiceCallView != null) {
            viewHolder.voiceCallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) callbacks.onVoiceCall((NavigationMenuPresenter.If) contact);
                }
            });
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onMessage((NavigationMenuPresenter.If) contact);
            }
        });
        convertView.setOnLongClickListener(new ItemLongClickListener(this, contact, viewHolder));

        if (viewHolder.selectButton != null) {
            viewHolder.selectButton.setClickable(false);
        }
        if (viewHolder.selectButton != null) {
            viewHolder.selectButton.setFocusable(false);
        }
        // The select button carries the adapter only when createView found a search-everywhere
        // adapter on the parent RecyclerView. Otherwise selection handling is skipped and the
        // button keeps its default state.
        Object adapterObject = viewHolder.selectButton != null ? viewHolder.selectButton.getTag(R.id.TAG_SEARCH_ADAPTER) : null;
        SearchEverywhereRecyclerViewAdapter  adapter = adapterObject instanceof SearchEverywhereRecyclerViewAdapter ? (SearchEverywhereRecyclerViewAdapter) adapterObject : null;
        if (adapter != null) {
            if (adapter.showHeaders)
                ViewVisibility.hideBoth(false, viewHolder.voiceCallView, viewHolder.videoCallView);
            ViewVisibility.setVisible(adapter.showHeaders, viewHolder.selectButton);
            if (viewHolder.selectButton != null) {
                // The row counts as selected when the adapter's boundSections has an entry keyed
                // by this position.
                viewHolder.selectButton.setChecked(adapter.boundSections.indexOfKey(position) >= 0);
            }
        }

        // Show section margin after the first item; on the first item only when the state is empty
        ViewVisibility.setVisible(position > 0 || (position == 0 && source.getState().isEmpty()), viewHolder.sectionMargin);
    }

    @Override
    public NavigationMenuPresenter.If getItem(int position) {
        // Reads the cursor from the source's current state, not the cursor passed to
        // bindContactRow, and moves it to the requested position.
        Cursor mCursor = source.getState().data.cursor;
        ContactItem contactItem = null;
        if (CursorUtils.moveToPosition(mCursor, position)) {
            boolean isFlagged = mCursor.getInt(mCursor.getColumnIndex(decodeString(10, '\u96d8', 783).intern())) == 1;
            boolean isCallable = mCursor.getInt(mCursor.getColumnIndex(decodeString(12, '\0', 20).intern())) == 1;

            String deviceId = mCursor.getString(mCursor.getColumnIndex(decodeString(3, '\0', 793).intern()));
            String contactName = mCursor.getString(mCursor.getColumnIndex(decodeString(5, '\0', 454).intern()));
            String status = mCursor.getString(mCursor.getColumnIndex(decodeString(14, '\ua879', 796).intern()));
            String avatarUrl = mCursor.getString(mCursor.getColumnIndex(decodeString(10, '\0', 810).intern()));
            // Stores the cursor position, which equals the requested position after a successful
            // move.
            int originalIndex = mCursor.getPosition();
            contactItem = new ContactItem(deviceId, contactName, isCallable, isFlagged, status, originalIndex, avatarUrl);
        }
        if (contactItem == null) {
            // Reached only when the cursor cannot move to the position, for example a position
            // past the last row.
            throw new TypeCastException(decodeString(90, '\0', 693).intern());
        }
        return (NavigationMenuPresenter.If) contactItem;
    }


    @Override
    public View createView(Context context, ViewGroup parent) {
        // The system service looked up here is cast to LayoutInflater below; a null result is
        // turned into an exception before the cast.
        Object systemService = context.getSystemService(decodeString(15, '\u444a', 603).intern());
        if (systemService == null) {
            throw new TypeCastException(decodeString(64, '\0', 618).intern());
        }
        View view = ((LayoutInflater)systemService).inflate(R.layout.list_item_search_contact, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        if (parent instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) parent).getAdapter();
            if (adapter instanceof SearchEverywhereRecyclerViewAdapter) {
                if (holder.selectButton != null) {
                    holder.selectButton.setTag(R.id.TAG_SEARCH_ADAPTER, adapter);
                }
            }
        }
        view.setTag(holder);
        return view;
    }

    // Decodes a slice of the string table with the given key
    private static String decodeString(int length, char key, int offset) {
        // Each output character is the table character at offset plus i, XORed with i times
        // stringKey and with key. The cast keeps the low 16 bits. Example: with key 0, the
        // character at i 0 is the table character unchanged. offset plus length must stay within
        // the table's 833 entries.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once per inflated row by createView and kept as the row's tag. bindContactRow rewrites
     * the name, flag and key fields on every bind.
     */
    public   final class ViewHolder extends SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder {
        String contactName;
        boolean flagged;
        TextView aliasView;
        TextView statusView;
        CircleFrameImageView avatarView;
        private LinearLayout mainInfo;
        private View avatarHolder;
        private View contactRow;
        View blockedLayout;
        TextView firstLetterView;
        ImageView voiceCallView;
        ImageView videoCallView;
        View sectionHeader;
        TextView sectionTitleView;
        BipRadioButton selectButton;
        View sectionMargin;
        ImageView changeOrderView;
        View smsIcon;

        @Override
        public  void bindData(ThemeContext themeContext) {
            super.bindData(themeContext);
            ThemeUtils.applyBackground(themeContext, sectionMargin, R.attr.themeSectionDividerColor);
            ThemeUtils.applyTextColor(themeContext, sectionTitleView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, firstLetterView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, aliasView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, statusView, R.attr.themeTextSecondaryColor);
            ThemeUtils.applyRadioTheme(themeContext, selectButton);
            ThemeUtils.applyBackground(themeContext, mainInfo, R.attr.themeSelectableItemBackground);
        }

        /**
         * Looks up each child view once. An id that the inflated layout lacks leaves its field
         * null, which is why the bind code checks most views for null before using them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            aliasView = (TextView)itemView.findViewById(R.id.tv_user_alias);
            statusView = (TextView)itemView.findViewById(R.id.tv_user_status);
            avatarView = (CircleFrameImageView)itemView.findViewById(R.id.iv_circle_avatar);
            contactRow = itemView.findViewById(R.id.ll_contact_row);
            mainInfo = (LinearLayout)itemView.findViewById(R.id.ll_main_info);
            smsIcon = itemView.findViewById(R.id.iv_sms_icon);
            blockedLayout = itemView.findViewById(R.id.rl_blocked_layout);
            firstLetterView = (TextView)itemView.findViewById(R.id.tv_first_letter);
            avatarHolder = itemView.findViewById(R.id.rl_avatar_holder);
            sectionHeader = itemView.findViewById(R.id.ll_contact_section_header);
            sectionTitleView = (TextView)itemView.findViewById(R.id.tv_contact_section_header_title);
            sectionMargin = itemView.findViewById(R.id.v_contact_section_margin);
            changeOrderView = (ImageView)itemView.findViewById(R.id.changeOrderIV);
            voiceCallView = (ImageView)itemView.findViewById(R.id.iv_call_item_voice);
            videoCallView = (ImageView)itemView.findViewById(R.id.iv_call_item_video);
            selectButton = (BipRadioButton)itemView.findViewById(R.id.rb_select);
        }
    }
}
