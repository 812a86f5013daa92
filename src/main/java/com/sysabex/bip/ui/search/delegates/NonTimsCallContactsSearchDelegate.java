/*
 * Binds cursor-backed search results for contacts that have no member flag set to rows of
 * list_item_search_contact. The steps run in a fixed order. accepts claims a cursor row, and
 * createView inflates the row and attaches a ViewHolder as its tag. bindCursor reads that tag
 * back, builds a ContactItem through getItem, and fills the texts, avatar, section header,
 * first-letter label, selection state and click listeners. bindCursor therefore needs a view that
 * came from createView. Column names, parameter names and error messages are all produced by
 * decodeString from the static character table.
 */
package com.sysabex.bip.ui.search.delegates;

import android.content.Context;
import android.database.Cursor;
import o.NavigationMenuPresenter;
import androidx.recyclerview.widget.RecyclerView;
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

import kotlin.NoWhenBranchMatchedException;
import kotlin.TypeCastException;

import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.view.ViewVisibility;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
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

public final class NonTimsCallContactsSearchDelegate extends CursorAdapterBase {
    // Counters that steer the control-flow checks spread through this class.
    private static int branchSeed = 0;
    private static int branchState = 1;
    private static long decodeKey = 8268379966439254731L;
    private static char[] table;
    /**
     * Fixed at construction. In bindCursor it only decides whether the voice-call icon is shown,
     * and an adapter showing headers can still make that icon invisible afterwards.
     */
    private boolean showHeader;

    static {
        try {
            char[] chars = new char[826];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 826);
            table = chars;
        } catch (Throwable thrown) {
            // The helper rethrows a checked exception from the byte conversion without declaring
            // it. Any failure here makes the class fail to initialize.
            throw sneakyThrow(thrown);
        }
    }

    public NonTimsCallContactsSearchDelegate(CursorSource<Cursor> cursorSource, boolean showHeader) {
        // The cursor source goes to the base class, where bindCursor and getItem reach it as
        // source. The null check can only follow super, because a constructor must call super
        // first.
        super(cursorSource);
        NullChecks.checkParameterIsNotNull(cursorSource, decodeString(13, '\0', 813).intern());
        this.showHeader = showHeader;
    }

    @Override
    public final boolean accepts(Object item) {
        int parity = branchSeed + 97;
        branchState = parity % 128;
        // Raw adapter items are cast to Cursor and handed to the Cursor overload, so an item of
        // another type throws ClassCastException.
        boolean accepted = accepts((Cursor) item);
        if (parity % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return accepted;
    }

    @Override
    public final void bindView(ThemeContext themeContext, View view, Context context, Object item,
            SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder searchEveryWhereViewHolder) {
        int parity = branchState + 101;
        branchSeed = parity % 128;
        // Generic adapter entry point. It casts the item to Cursor and leaves all binding work to
        // bindCursor.
        bindCursor(themeContext, view, context, (Cursor) item, searchEveryWhereViewHolder);
        if (parity % 2 != 0) {
            int crash = 94 / 0;
        }
        branchState = (branchSeed + 69) % 128;
    }

    @Override
    public final boolean accepts(Cursor cursor) {
        branchSeed = (branchState + 103) % 128;
        NullChecks.checkParameterIsNotNull(cursor, decodeString(6, '\u5e6b', 0).intern());
        // A row is taken only when neither of the first two columns exists and the third exists
        // and holds 0. A row with a value of 1 in that column, or with either of the first two
        // columns present, is rejected.
        if (cursor.getColumnIndex(decodeString(10, '\ucad4', 6).intern()) != -1) {
            return false;
        }
        if (cursor.getColumnIndex(decodeString(4, '\0', 16).intern()) != -1) {
            return false;
        }
        if (cursor.getColumnIndex(decodeString(12, '\0', 20).intern()) != -1) {
            branchSeed = (branchState + 33) % 128;
            // This is the same column that getItem reads as the member flag, so only rows whose
            // flag is 0 reach this delegate.
            if (cursor.getInt(cursor.getColumnIndex(decodeString(12, '\0', 20).intern())) == 0) {
                branchSeed = (branchState + 55) % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void bindCursor(ThemeContext themeContext, View view, Context context, Cursor cursor,
            SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder searchEveryWhereViewHolder) {
        branchState = (branchSeed + 105) % 128;
        // Built once and reused as the message for every TypeCastException below.
        String castMessage = decodeString(53, '\0', 289).intern();
        NullChecks.checkParameterIsNotNull(themeContext, decodeString(5, '\u9fba', 45).intern());
        NullChecks.checkParameterIsNotNull(view, decodeString(4, '\0', 50).intern());
        NullChecks.checkParameterIsNotNull(context, decodeString(7, '\u2e23', 32).intern());
        NullChecks.checkParameterIsNotNull(cursor, decodeString(6, '\u5e6b', 0).intern());
        NullChecks.checkParameterIsNotNull(searchEveryWhereViewHolder, decodeString(26, '\u392a', 54).intern());
        Object tag = view.getTag();
        // Only createView sets this tag, so a view from anywhere else fails here instead of
        // binding.
        if (tag == null) {
            throw new TypeCastException(decodeString(118, '\uf933', 80).intern());
        }
        ViewHolder viewHolder = (ViewHolder) tag;
        // The position is captured before getItem moves the result cursor. It then serves as the
        // row index for the item, the section checks and the listeners.
        int position = cursor.getPosition();
        viewHolder.applyTheme(themeContext);
        NavigationMenuPresenter.If item = getItem(position);
        if (item == null) {
            throw new TypeCastException(decodeString(89, '\ua796', 198).intern());
        }
        ContactItem contactItem = (ContactItem) item;
        // Both the adapter-level holder and this row's holder are keyed by the contact id.
        searchEveryWhereViewHolder.itemKey = contactItem.contactId;
        // When the display name is empty, it is looked up by contact id and written back into the
        // ContactItem. The alias, highlighted text, avatar request and first letter all see the
        // looked-up name.
        if (StringUtils.isEmpty(contactItem.displayName)) {
            String name = DeviceIds.findName(contactItem.contactId);
            if (name != null) {
                branchState = (branchSeed + 21) % 128;
                NullChecks.checkExpressionValueIsNotNull(name, decodeString(2, '\u5809', 287).intern());
                NullChecks.checkParameterIsNotNull(name, ContactItem.decodeString(7, '\u720d', 0).intern());
                contactItem.displayName = name;
            }
        }
        viewHolder.itemKey = contactItem.contactId;
        viewHolder.alias = contactItem.displayName;
        viewHolder.isMember = contactItem.isMember;
        TextView textView = viewHolder.aliasText;
        if (textView != null) {
            // The current search query is highlighted inside the name.
            textView.setText(ContactNameUtil.highlight(source.getQuery(), (CharSequence) contactItem.displayName));
        }
        String firstLetter;
        // The first character is upper-cased in the default locale; for example "élise" gives "É".
        // An empty name gives "", and that empty letter is what the section header then shows.
        if (StringUtils.isEmpty(contactItem.displayName)) {
            firstLetter = "";
        } else {
            String displayName = contactItem.displayName;
            if (displayName == null) {
                throw new TypeCastException(castMessage);
            }
            String substring = displayName.substring(0, 1);
            NullChecks.checkExpressionValueIsNotNull(substring, decodeString(50, '\0', 342).intern());
            Locale locale = Locale.getDefault();
            NullChecks.checkExpressionValueIsNotNull(locale, decodeString(19, '\ud208', 392).intern());
            if (substring == null) {
                throw new TypeCastException(castMessage);
            }
            firstLetter = substring.toUpperCase(locale);
            NullChecks.checkExpressionValueIsNotNull(firstLetter, decodeString(46, '\u2aef', 411).intern());
        }
        ViewVisibility.setVisible(true, viewHolder.smsIcon);
        // The SMS icon is always shown. The status line is shown only when the item has a non-null
        // status.
        ViewVisibility.setVisible(contactItem.status != null, (View) viewHolder.statusText);
        TextView textView2 = viewHolder.statusText;
        if (textView2 != null) {
            int parity = branchState + 101;
            branchSeed = parity % 128;
            textView2.setText(contactItem.status);
            if (parity % 2 != 0) {
                ((NonTimsCallContactsSearchDelegate) null).superHashCode();
            }
        }
        // The request is keyed by contact id and display name, with the avatar URL added.
        // forceLoad is set before submit so that the submitted request carries it.
        ImageLoader2.ImageRequest request = ImageLoader2.load((ImageView) viewHolder.avatarView, contactItem.contactId, contactItem.displayName).withAvatar(contactItem.avatarUrl);
        request.forceLoad = true;
        ImageLoader2.submit(request);
        View view2 = viewHolder.avatarView;
        if (view2 != null) {
            // A fresh listener is attached on every bind. Because holders are recycled, a listener
            // built for an earlier row must not survive.
            view2.setOnClickListener(new AvatarClickListener(contactItem, this, searchEveryWhereViewHolder, viewHolder, contactItem, position, cursor, view));
        }
        ViewVisibility.setVisible(contactItem.isBlocked, viewHolder.blockedLayout);
        // The change-order and video icons are always hidden for these rows.
        ViewVisibility.setVisible(false, (View) viewHolder.changeOrderIcon, (View) viewHolder.videoIcon);
        ViewVisibility.setVisible(this.showHeader, (View) viewHolder.voiceIcon);
        // A row that starts a section shows the header with the section title, and its
        // first-letter label is always visible.
        boolean sectionStart = isSectionStart(position);
        ViewVisibility.setVisible(sectionStart, viewHolder.sectionHeader);
        if (sectionStart) {
            int parity = branchSeed + 9;
            branchState = parity % 128;
            TextView textView4 = viewHolder.sectionTitleText;
            if (parity % 2 == 0) {
                ((NonTimsCallContactsSearchDelegate) null).superHashCode();
            }
            if (textView4 != null) {
                textView4.setText(this.context.getString(R.string.regularContactSectionTitle));
            }
            textView4 = viewHolder.firstLetterText;
            if (textView4 != null) {
                textView4.setText(firstLetter);
            }
            ViewVisibility.setVisible(true, (View) viewHolder.firstLetterText);
        } else {
            // For other rows, the cursor moves to the previous row and a string column is read
            // from it. The cursor is left on that previous row afterwards.
            boolean hasPrevious = CursorUtils.moveTo(cursor, position - 1);
            String previousName;
            if (hasPrevious) {
                previousName = CursorUtils.getString(cursor, decodeString(5, '\0', 457).intern());
            } else if (hasPrevious) {
                throw new NoWhenBranchMatchedException();
            } else {
                previousName = null;
            }
            // A previous row that is missing, or that has a null value, counts as "", which yields
            // an empty previous letter.
            if (previousName == null) {
                branchState = (branchSeed + 17) % 128;
                previousName = "";
            }
            NullChecks.checkExpressionValueIsNotNull(previousName, decodeString(50, '\u0e7e', 462).intern());
            String previousLetter;
            // The previous letter follows the same rule as the current one: the first character,
            // upper-cased in the default locale, or "" when empty.
            if (StringUtils.isEmpty(previousName)) {
                previousLetter = "";
            } else if (previousName == null) {
                throw new TypeCastException(castMessage);
            } else {
                String substring2 = previousName.substring(0, 1);
                NullChecks.checkExpressionValueIsNotNull(substring2, decodeString(50, '\0', 342).intern());
                Locale locale2 = Locale.getDefault();
                NullChecks.checkExpressionValueIsNotNull(locale2, decodeString(19, '\ud208', 392).intern());
                if (substring2 == null) {
                    throw new TypeCastException(castMessage);
                } else {
                    previousLetter = substring2.toUpperCase(locale2);
                    NullChecks.checkExpressionValueIsNotNull(previousLetter, decodeString(46, '\u2aef', 411).intern());
                }
            }
            if (firstLetter == null) {
                throw new TypeCastException(castMessage);
            }
            // Both letters are lower-cased and stripped of diacritics before they are compared.
            // With "É" against "E", both become "e", so the label is hidden. With "B" against "A",
            // they differ, so the label appears.
            String lowerFirst = firstLetter.toLowerCase();
            NullChecks.checkExpressionValueIsNotNull(lowerFirst, decodeString(40, '\u3c35', 512).intern());
            String normalizedFirst = DiacriticsRemover.removeDiacritics(lowerFirst);
            if (previousLetter == null) {
                throw new TypeCastException(castMessage);
            }
            String toLowerCase = previousLetter.toLowerCase();
            NullChecks.checkExpressionValueIsNotNull(toLowerCase, decodeString(40, '\u3c35', 512).intern());
            String normalizedPrevious = DiacriticsRemover.removeDiacritics(toLowerCase);
            ViewVisibility.setVisible(!NullChecks.areEqual((Object) normalizedFirst, (Object) normalizedPrevious), (View) viewHolder.firstLetterText);
            if (!NullChecks.areEqual((Object) normalizedFirst, (Object) normalizedPrevious)) {
                TextView textView5 = viewHolder.firstLetterText;
                if (textView5 != null) {
                    NullChecks.checkExpressionValueIsNotNull(normalizedFirst, decodeString(14, '\u90d9', 552).intern());
                    if (normalizedFirst == null) {
                        throw new TypeCastException(castMessage);
                    }
                    // The label shows the normalized letter upper-cased, so a name starting with
                    // "É" is labelled "E".
                    String upperFirst = normalizedFirst.toUpperCase();
                    NullChecks.checkExpressionValueIsNotNull(upperFirst, decodeString(40, '\0', 566).intern());
                    textView5.setText(upperFirst);
                }
            }
        }
        View view3 = viewHolder.videoIcon;
        if (view3 != null) {
            // Each call and row listener gets the same ContactItem in both item slots, together
            // with this row's position, cursor and view.
            view3.setOnClickListener(new VideoCallClickListener(contactItem, this, searchEveryWhereViewHolder, viewHolder, contactItem, position, cursor, view));
        } else {
            branchState = (branchSeed + 115) % 128;
        }
        View view4 = viewHolder.voiceIcon;
        if (view4 != null) {
            view4.setOnClickListener(new VoiceCallClickListener(contactItem, this, searchEveryWhereViewHolder, viewHolder, contactItem, position, cursor, view));
        }
        // The row click and long press go through the delegate's callbacks at the moment they
        // happen.
        view.setOnClickListener(new ItemClickListener(contactItem, this, searchEveryWhereViewHolder, viewHolder, contactItem, position, cursor, view));
        view.setOnLongClickListener(new ItemLongClickListener(contactItem, this, searchEveryWhereViewHolder, viewHolder, contactItem, position, cursor, view));
        View view5 = viewHolder.selectBox;
        // The radio button is made neither clickable nor focusable, so it does not take the touch
        // and the row's listeners receive it.
        if (view5 != null) {
            branchState = (branchSeed + 93) % 128;
            view5.setClickable(false);
        }
        View view6 = viewHolder.selectBox;
        if (view6 != null) {
            view6.setFocusable(false);
        }
        View view7 = viewHolder.selectBox;
        // createView tags the select box with the adapter only when the parent RecyclerView uses a
        // SearchEverywhereRecyclerViewAdapter. Otherwise this is null, and the selection block is
        // skipped.
        Object adapterTag = view7 != null ? view7.getTag(R.id.TAG_SEARCH_ADAPTER) : null;
        SearchEverywhereRecyclerViewAdapter searchEverywhereRecyclerViewAdapter;
        if (adapterTag instanceof SearchEverywhereRecyclerViewAdapter) {
            branchState = (branchSeed + 61) % 128;
            searchEverywhereRecyclerViewAdapter = (SearchEverywhereRecyclerViewAdapter) adapterTag;
        } else {
            searchEverywhereRecyclerViewAdapter = null;
        }
        if (searchEverywhereRecyclerViewAdapter != null) {
            // While the adapter shows headers, the voice icon becomes invisible but keeps its
            // space, and the radio button is shown.
            if (searchEverywhereRecyclerViewAdapter.showHeaders) {
                ViewVisibility.setVisibleOrInvisible(false, (View) viewHolder.voiceIcon);
            }
            ViewVisibility.setVisible(searchEverywhereRecyclerViewAdapter.showHeaders, (View) viewHolder.selectBox);
            BipRadioButton bipRadioButton = viewHolder.selectBox;
            if (bipRadioButton != null) {
                // The button is checked when boundSections has an entry for this position. For
                // example, with an entry at key 3, only the row at position 3 is checked.
                bipRadioButton.setChecked(searchEverywhereRecyclerViewAdapter.boundSections.indexOfKey(position) >= 0);
            }
        }
        boolean showMargin;
        // Every row after the first shows the margin. The row at position 0 shows it only when the
        // result has a previous section, and a negative position never shows it.
        if (position <= 0) {
            branchSeed = (branchState + 57) % 128;
            showMargin = position == 0 && source.getResult().hasPreviousSection();
        } else {
            showMargin = true;
        }
        ViewVisibility.setVisible(showMargin, viewHolder.sectionMargin);
    }

    @Override
    public final NavigationMenuPresenter.If getItem(int position) {
        int parity = branchSeed + 115;
        branchState = parity % 128;
        ContactItem contactItem;
        // The item is rebuilt from the source's current result cursor, not from the cursor that
        // was passed to bindCursor.
        Cursor cursor = source.getResult().data.cursor;
        boolean moved = CursorUtils.moveTo(cursor, position);
        if (parity % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // When the cursor cannot move to the position, contactItem stays null and the method
        // throws below instead of returning null.
        if (moved) {
            NullChecks.checkExpressionValueIsNotNull(cursor, decodeString(6, '\u5e6b', 0).intern());
            boolean isBlocked;
            // A flag counts as true only when it equals exactly 1; a value of 0 or 2 gives false.
            // The member flag follows the same rule.
            if (cursor.getInt(cursor.getColumnIndex(decodeString(10, '\u3291', 786).intern())) == 1) {
                branchSeed = (branchState + 95) % 128;
                isBlocked = true;
            } else {
                isBlocked = false;
            }
            boolean isMember = cursor.getInt(cursor.getColumnIndex(decodeString(12, '\0', 20).intern())) == 1;
            String aliasName = cursor.getString(cursor.getColumnIndex(decodeString(3, '\0', 796).intern()));
            String personCallableId = cursor.getString(cursor.getColumnIndex(decodeString(5, '\0', 457).intern()));
            String status = cursor.getString(cursor.getColumnIndex(decodeString(14, '\0', 799).intern()));
            NullChecks.checkExpressionValueIsNotNull(aliasName, decodeString(3, '\0', 796).intern());
            NullChecks.checkExpressionValueIsNotNull(personCallableId, decodeString(5, '\0', 457).intern());
            // The item records the cursor's row position and an empty string as its last argument.
            contactItem = new ContactItem(aliasName, personCallableId, isMember, isBlocked, status, cursor.getPosition(), "");
        } else {
            contactItem = null;
            branchState = (branchSeed + 49) % 128;
        }
        if (contactItem == null) {
            throw new TypeCastException(decodeString(90, '\ue37d', 696).intern());
        }
        return (NavigationMenuPresenter.If) contactItem;
    }

    @Override
    public final View createView(Context context, ViewGroup viewGroup) {
        branchState = (branchSeed + 75) % 128;
        NullChecks.checkParameterIsNotNull(context, decodeString(7, '\u2e23', 32).intern());
        NullChecks.checkParameterIsNotNull(viewGroup, decodeString(6, '\0', 39).intern());
        // The inflater is fetched as a system service. A null result throws instead of being cast.
        Object systemService = context.getSystemService(decodeString(15, '\0', 606).intern());
        if (systemService == null) {
            throw new TypeCastException(decodeString(64, '\0', 621).intern());
        }
        // attachToRoot is false because the parent RecyclerView attaches the returned view itself.
        View inflate = ((LayoutInflater) systemService).inflate(R.layout.list_item_search_contact, viewGroup, false);
        NullChecks.checkExpressionValueIsNotNull(inflate, decodeString(11, '\0', 685).intern());
        ViewHolder viewHolder = new ViewHolder(inflate);
        if (viewGroup instanceof RecyclerView) {
            branchState = (branchSeed + 15) % 128;
            RecyclerView.Adapter adapter = ((RecyclerView) viewGroup).getAdapter();
            if (adapter instanceof SearchEverywhereRecyclerViewAdapter) {
                View selectView = viewHolder.selectBox;
                if (selectView != null) {
                    int parity = branchSeed + 93;
                    branchState = parity % 128;
                    // The adapter is stored on the select box so that bindCursor can read its
                    // showHeaders flag and selection state later.
                    selectView.setTag(R.id.TAG_SEARCH_ADAPTER, adapter);
                    if (parity % 2 == 0) {
                        int crash = 90 / 0;
                    }
                }
            }
        }
        // The holder is set as the tag last. bindCursor relies on finding it there.
        inflate.setTag(viewHolder);
        return inflate;
    }

    // Decodes a string from the character table, starting at the given offset.
    private static String decodeString(int length, char key, int offset) {
        // Each output character is taken from the table at offset plus index, XORed with index
        // times decodeKey and with key, then narrowed to a char.
        int parity = branchState + 105;
        branchSeed = parity % 128;
        char[] chars = new char[length];
        int index = parity % 2 != 0 ? 1 : 0;
        while (index < length) {
            branchState = (branchSeed + 53) % 128;
            chars[index] = (char) (table[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        String decoded = new String(chars);
        int check = branchState + 77;
        branchSeed = check % 128;
        if (check % 2 != 0) {
            int length2 = ((Object[]) null).length;
        }
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the row's child views once, when the row is created. Views missing from the layout
     * stay null, which is why bindCursor checks them before use. bindCursor writes alias, isMember
     * and itemKey, and AvatarClickListener reads them.
     */
    public final class ViewHolder extends SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder {
        private static short[] shortTable;
        private static int branchSeed = 0;
        private static int branchState = 1;
        private static byte[] byteTable = {};
        private static int charBase = 461244477;
        private static int lengthBase = 101;
        private static int indexBase = -360684439;
        boolean isMember;
        String alias;
        private NonTimsCallContactsSearchDelegate delegate;
        TextView aliasText;
        TextView statusText;
        CircleFrameImageView avatarView;
        private View rowView;
        private LinearLayout mainInfoLayout;
        View smsIcon;
        View blockedLayout;
        TextView firstLetterText;
        private View avatarHolder;
        View sectionHeader;
        TextView sectionTitleText;
        View sectionMargin;
        ImageView changeOrderIcon;
        ImageView voiceIcon;
        ImageView videoIcon;
        BipRadioButton selectBox;

        public ViewHolder(View rowView) {
            super(rowView);
            NullChecks.checkParameterIsNotNull(rowView, decodeBytes((byte) -97, -90, -461244378, (short) 0, 360684443).intern());
            // As an inner class, the holder keeps a reference to the delegate that created it.
            this.delegate = NonTimsCallContactsSearchDelegate.this;
            this.aliasText = (TextView) rowView.findViewById(R.id.tv_user_alias);
            this.statusText = (TextView) rowView.findViewById(R.id.tv_user_status);
            this.avatarView = (CircleFrameImageView) rowView.findViewById(R.id.iv_circle_avatar);
            this.rowView = rowView.findViewById(R.id.ll_contact_row);
            this.mainInfoLayout = (LinearLayout) rowView.findViewById(R.id.ll_main_info);
            this.smsIcon = rowView.findViewById(R.id.iv_sms_icon);
            this.blockedLayout = rowView.findViewById(R.id.rl_blocked_layout);
            this.firstLetterText = (TextView) rowView.findViewById(R.id.tv_first_letter);
            this.avatarHolder = rowView.findViewById(R.id.rl_avatar_holder);
            this.sectionHeader = rowView.findViewById(R.id.ll_contact_section_header);
            this.sectionTitleText = (TextView) rowView.findViewById(R.id.tv_contact_section_header_title);
            this.sectionMargin = rowView.findViewById(R.id.v_contact_section_margin);
            this.changeOrderIcon = (ImageView) rowView.findViewById(R.id.changeOrderIV);
            this.voiceIcon = (ImageView) rowView.findViewById(R.id.iv_call_item_voice);
            this.videoIcon = (ImageView) rowView.findViewById(R.id.iv_call_item_video);
            this.selectBox = (BipRadioButton) rowView.findViewById(R.id.rb_select);
        }

        @Override
        public final void bindData(ThemeContext themeContext) {
            branchState = (branchSeed + 37) % 128;
            NullChecks.checkParameterIsNotNull(themeContext, decodeBytes((byte) -41, -96, -461244361, (short) 0, 360684439).intern());
            // The base class is themed first. The divider, text colours, radio tint and selectable
            // background are then applied from theme attributes.
            super.bindData(themeContext);
            ThemeUtils.setBackgroundAttr(themeContext, this.sectionMargin, R.attr.themeSectionDividerColor);
            ThemeUtils.setTextColorAttr(themeContext, (View) this.sectionTitleText, R.attr.themeTextPrimaryColor);
            ThemeUtils.setTextColorAttr(themeContext, (View) this.firstLetterText, R.attr.themeTextPrimaryColor);
            ThemeUtils.setTextColorAttr(themeContext, (View) this.aliasText, R.attr.themeTextPrimaryColor);
            ThemeUtils.setTextColorAttr(themeContext, (View) this.statusText, R.attr.themeTextSecondaryColor);
            ThemeUtils.tintRadioButton(themeContext, this.selectBox);
            ThemeUtils.setBackgroundAttr(themeContext, (View) this.mainInfoLayout, R.attr.themeSelectableItemBackground);
            branchSeed = (branchState + 67) % 128;
        }

        // Decodes a string from the byte or short table, one character per step.
        private static String decodeBytes(byte mask, int lengthOffset, int charOffset, short delta, int indexOffset) {
            int count = 1;
            StringBuilder builder = new StringBuilder();
            // The length is lengthBase plus lengthOffset. A result of -1 switches to reading the
            // length from byteTable, or from shortTable when byteTable is null. A length of 0 or
            // less yields an empty string.
            int length = lengthBase + lengthOffset;
            boolean fromTable;
            if (length == -1) {
                branchSeed = (branchState + 37) % 128;
                fromTable = true;
            } else {
                fromTable = false;
            }
            if (fromTable) {
                branchState = (branchSeed + 55) % 128;
                if (byteTable != null) {
                    branchSeed = (branchState + 23) % 128;
                    length = (byte) (byteTable[indexBase + indexOffset] + lengthBase);
                } else {
                    length = (short) (shortTable[indexBase + indexOffset] + lengthBase);
                }
            }
            if (length > 0) {
                int parity = branchSeed + 41;
                branchState = parity % 128;
                int position;
                if (parity % 2 == 0) {
                    position = ((indexOffset >>> length) + 2) >> indexBase;
                } else {
                    position = indexOffset + length - 2 + indexBase;
                }
                if (fromTable) {
                    branchSeed = (branchState + 81) % 128;
                    position += 1;
                }
                // The first character is charBase plus charOffset. Every following character is
                // derived from the one before it and a table entry.
                char c = (char) (charBase + charOffset);
                builder.append(c);
                while (count < length) {
                    int next;
                    if (byteTable != null) {
                        int step = branchState + 43;
                        branchSeed = step % 128;
                        if (step % 2 != 0) {
                            next = position + 20;
                            c >>= (byte) (byteTable[position] >>> delta) ^ mask;
                        } else {
                            next = position - 1;
                            c += (byte) (byteTable[position] + delta) ^ mask;
                        }
                    } else {
                        next = position - 1;
                        c += (short) (shortTable[position] + delta) ^ mask;
                    }
                    builder.append(c);
                    count++;
                    position = next;
                }
            }
            return builder.toString();
        }
    }

    private int superHashCode() {
        // Calls the superclass hashCode directly.
        return super.hashCode();
    }
}
