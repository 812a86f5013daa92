/*
 * Shows contact or service rows from a cursor as a list, and `adapterType` decides which query
 * fills the cursor, which layout each row gets and what a tap does. `runQueryOnBackgroundThread`
 * picks one of three queries. `getView` moves the cursor to the row, inflates through `newView`,
 * which caches child views in a `ViewHolder` tag, and binds through `bindView` or
 * `bindViewServicesContacts`. Binding puts the row position or service data into view tags. The
 * inner click listeners read those tags back and re-fetch the row with `getItem`. They then start
 * a screen, place a call, or add or remove a jid in the shared `selectedChats` map and report to
 * `forwardItemSelectedListener`. `isLaunched` lets only one screen start until `clearState` is
 * called. When `isForwardType` is true, `setSelectedChats` must be called before rows are bound or
 * tapped.
 */
package com.sysabex.bip.ui.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipEmojiIconTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRadioButton;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AlertDialog;
import com.sysabex.bip.image.AvatarLoader;
import unnamed.CallHistoryCallback;
import unnamed.ConstraintCombinationsHolder;
import unnamed.ContactNameUtils;
import unnamed.ContactOptionsDialog;
import unnamed.ContactsProvider;
import com.sysabex.biputil.ViewUtils;
import unnamed.ExceptionLogger;
import unnamed.ForwardItemSelectedListener;
import common.Logger;
import unnamed.SearchTextNormalizer;
import unnamed.ServiceCursorProvider;
import unnamed.SmsAlertUtil;
import unnamed.SmsRecipientPicker;
import unnamed.TextHighlightUtil;

/**
 * Implements `ConstraintCombinationsHolder` so a caller can pass in the search terms that
 * `TextHighlightUtil.a` uses on titles and on the jid subtitle.
 */
public class ForwardMergedContactsAdapter extends SimpleCursorAdapter implements Filterable, ConstraintCombinationsHolder {

    private static final int NOT_FOUND = -1;
    /**
     * The int passed to the constructor is one of these values. `runQueryOnBackgroundThread`,
     * `newView`, `bindView`, `getItemViewType` and the click listeners all branch on it.
     */
    public static final int BIP_CONTACTS_ADAPTER = 0;
    public static final int ALL_CONTACTS_ADAPTER = 1;
    public static final int NEW_CONVERSATIONS_CONTACTS_ADAPTER = 2;
    public static final int NEW_CALL_CONTACTS_ADAPTER = 3;
    public static final int CONVERSATIONS_SEARCH_ADAPTER = 4;
    public static final int FORWARD_MSG_ALL_CONTACTS_ADAPTER = 5;
    public static final int FORWARD_MSG_BIP_CONTACTS_ADAPTER = 6;
    public static final int SERVICES_CONTACTS_ADAPTER = 7;
    public static final int NEW_CONTACTS_ADAPTER = 8;

    /**
     * Stays null until `setConstraintCombinations` is called; it is passed unchanged to every
     * `TextHighlightUtil.a` call.
     */
    List<String> constraintCombinations;
    ContentResolver mContentResolver;
    View.OnClickListener onMainHolderPostClickListener = null;
    /**
     * Read only in `newView`, so a change affects only rows inflated afterwards. Recycled views
     * keep the chat button state they were built with.
     */
    boolean areInfoButtonsHidden = false;
    /**
     * Called after `callContact` when a row is tapped in `NEW_CALL_CONTACTS_ADAPTER` mode, with
     * the tapped view.
     */
    View.OnClickListener onCallClickListener = null;
    /**
     * One listener of each kind serves every row. Each finds its row from the tag on the tapped
     * view, not from a captured position.
     */
    ChatWithContactClickListener mChatWithContactClickListener = new ChatWithContactClickListener();
    CallContactClickListener mCallContactClickListener = new CallContactClickListener();
    ContactInfoClickListener mContactInfoClickListener = new ContactInfoClickListener();
    ChatWithServiceContactClickListener mChatWithServiceContactClickListener = new ChatWithServiceContactClickListener();
    /**
     * Set by `openChatScreen` and `openContactInfo` to ignore further launches, such as a double
     * tap. It stays set until `clearState` resets it.
     */
    Boolean isLaunched = false;
    private AlertDialog selectCallTypeDialog, warnCallTypeDialog;
    /**
     * Overwritten by both constructors, so the default only shows the field's type.
     */
    private int adapterType = BIP_CONTACTS_ADAPTER;
    /**
     * Passed to `SmsRecipientPicker` and `CallManager`. It is null when the three-argument
     * constructor is used.
     */
    private CallHistoryCallback permissionManager;

    /**
     * When true, every row shows a selection radio button, and tapping a row adds or removes its
     * jid in `selectedChats` instead of reporting a single pick.
     */
    private boolean isForwardType;
    /**
     * Keyed by jid, and a row counts as selected only by the presence of its key. The value is
     * true, or the row's is_tims_user flag when set through the chat button. The caller supplies
     * this map and the adapter changes it in place.
     */
    private HashMap<String, Boolean> selectedChats;
    private ForwardItemSelectedListener forwardItemSelectedListener;

    public ForwardMergedContactsAdapter(Context context, int adapterType, CallHistoryCallback permissionManager, boolean isForwardType) {
        // No cursor and an empty from-array, so `SimpleCursorAdapter` maps no columns itself. All
        // binding is done by hand below, and rows appear only once a cursor is set or a filter
        // runs.
        super(context, R.layout.layout_chat_list_item, null, new String[]{}, null, 0);

        this.adapterType = adapterType;
        mContentResolver = context.getContentResolver();
        this.permissionManager = permissionManager;
        this.isForwardType = isForwardType;
    }

    /**
     * Same as the main constructor with no permission manager, so picker and call paths get null.
     */
    public ForwardMergedContactsAdapter(Context context, int adapterType, boolean isForwardType) {
        this(context, adapterType, null, isForwardType);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // If the cursor cannot reach the position, a fresh view is returned unbound, so no row
        // data is read for it.
        if (!mCursor.moveToPosition(position)) {
            return newView(mContext, mCursor, parent);
        }

        // A recycled view is reused as is. `getItemViewType` makes sure it came from a row with
        // the same layout.
        if (convertView == null) {
            convertView = newView(mContext, mCursor, parent);
        }

        // Service rows come from a different column set (`service_jid`, `service_name` and
        // others), so they need their own binder.
        if (adapterType == SERVICES_CONTACTS_ADAPTER)
            bindViewServicesContacts(convertView, mContext, mCursor);
        else
            bindView(convertView, mContext, mCursor);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Contact rows use two layouts, chosen by is_tims_user, so the list recycles views in two
        // pools. Service rows use one pool.
        return adapterType == SERVICES_CONTACTS_ADAPTER ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        getCursor().moveToPosition(position);
        // The view type is the raw `is_tims_user` value, so a row with 1 gets type 1 and a row
        // with 0 gets type 0. This moves the shared cursor as a side effect.
        return adapterType == SERVICES_CONTACTS_ADAPTER ? 0 : getCursor().getInt(mCursor.getColumnIndex("is_tims_user"));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Service rows and rows with is_tims_user 1 use `layout_new_call_contact_list_item`. Any
        // other contact row uses the numeric layout id below.
        int listItemLayoutId = R.layout.layout_new_call_contact_list_item;
        if (adapterType != SERVICES_CONTACTS_ADAPTER && cursor.getInt(cursor.getColumnIndex("is_tims_user")) != 1)
            listItemLayoutId = 2131493017;
        // For these three "new" types, `layout_new_contact_list_item` replaces either choice,
        // whatever the row's is_tims_user value.
        boolean isNewContactsAdapter = adapterType == NEW_CONTACTS_ADAPTER ||
                adapterType == NEW_CALL_CONTACTS_ADAPTER ||
                adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER;
        View view = inflater.inflate(isNewContactsAdapter ? R.layout.layout_new_contact_list_item : listItemLayoutId, parent, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (BipTextView) view.findViewById(R.id.title);
        viewHolder.statusMessage = (BipEmojiIconTextView) view.findViewById(R.id.status_message);
        viewHolder.avatar = (CircleFrameImageView) view.findViewById(R.id.avatar);

        // The avatar listener is attached once per inflated view. It reads holder fields that
        // `bindView` refreshes for these same two types, so after recycling it acts on the row
        // currently bound.
        if ((adapterType == BIP_CONTACTS_ADAPTER) || (adapterType == NEW_CONTACTS_ADAPTER)) {
            viewHolder.avatar.setOnClickListener((v) -> {
                if (viewHolder.isTimsUser) {
                    // The options dialog opens only for is_tims_user rows and only when
                    // `AvatarLoader.b` returns true for the bound jid.
                    if (AvatarLoader.b(viewHolder.jid)) {
                        new ContactOptionsDialog(mContext, viewHolder.alias, viewHolder.jid).show();
                    }
                }
            });
        }
        viewHolder.unreadCount = (BipTextView) view.findViewById(R.id.unread_count);
        viewHolder.verifiedBadge = (BipImageView) view.findViewById(R.id.verified_badge);
        viewHolder.subtitle = (BipTextView) view.findViewById(R.id.status);
        viewHolder.chatButton = view.findViewById(R.id.chat_contact_button);
        viewHolder.statusIcon = (BipImageView) view.findViewById(R.id.status_icon);
        viewHolder.callButton = view.findViewById(R.id.call_contact_button);

        // Applied only at inflation time; `bindView` never makes the chat button visible again.
        if (areInfoButtonsHidden) {
            viewHolder.chatButton.setVisibility(View.GONE);
        }

        viewHolder.contentRow = view.findViewById(R.id.content_row);
        viewHolder.lastItemDivider = view.findViewById(R.id.last_item_divider);
        viewHolder.tileBackground = view.findViewById(R.id.tile_background);
        viewHolder.onlineIndicator = view.findViewById(R.id.listItemContactPresenceImageViewCircle);
        viewHolder.blockedIndicator = view.findViewById(R.id.blocked);
        view.setTag(viewHolder);

        viewHolder.sectionHeader = (BipTextView) view.findViewById(R.id.list_section_header);
        viewHolder.yellowSmsHeader = view.findViewById(R.id.yellowSmsHeaderLayout);

        viewHolder.serviceBadge = (BipImageView) view.findViewById(R.id.service_badge);
        viewHolder.callIconContainer = view.findViewById(R.id.textArea);
        viewHolder.selectionContainer = view.findViewById(R.id.subTitleIconAreaFrame);
        viewHolder.textContainer = view.findViewById(R.id.contentArea);
        viewHolder.selectionRadio = (BipRadioButton) view.findViewById(R.id.selectionRadioButton);
        // Set once per inflated view from `isForwardType`. `bindView` later only sets the checked
        // state.
        if (isForwardType) {
            viewHolder.selectionRadio.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectionRadio.setVisibility(View.GONE);
        }

        // For these four types, every layout inflated must contain `holder_override`, because its
        // lookup result is used without a null check.
        if (adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER || adapterType == NEW_CALL_CONTACTS_ADAPTER
                || adapterType == FORWARD_MSG_ALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_BIP_CONTACTS_ADAPTER) {
            View holderOverride = view.findViewById(R.id.holder_override);
            holderOverride.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {
        // Expects the `ViewHolder` tag that `newView` put on every view it builds.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Captured before the section-header code below moves the cursor to the previous row.
        int position = cursor.getPosition();
        boolean isTimsUser = cursor.getInt(cursor.getColumnIndex("is_tims_user")) == 1;
        boolean isBlocked = cursor.getInt(cursor.getColumnIndex("is_blocked")) == 1;
        String jid = cursor.getString(cursor.getColumnIndex("jid"));
        String alias = cursor.getString(cursor.getColumnIndex("alias"));
        String statusMessage = cursor.getString(cursor.getColumnIndex("status_message"));

        // Both branches set the checked state and the background, so a recycled view never keeps
        // the previous row's selection look.
        if (isForwardType) {
            if (selectedChats.containsKey(jid)) {
                holder.selectionRadio.setChecked(true);
                holder.contentRow.setBackgroundColor(mContext.getResources().getColor(R.color.wallet_payment_dialog_section_title));
            } else {
                holder.selectionRadio.setChecked(false);
                holder.contentRow.setBackgroundColor(mContext.getResources().getColor(R.color.ui_common_background));
            }
        }

        // Contact rows never show the service badge. Hiding it here clears any state left from an
        // earlier bind.
        holder.serviceBadge.setVisibility(View.GONE);


        // `shouldShowYellowSmsHeader` reads the current row and the row before it, then puts the
        // cursor back. The null check is needed because some layouts lack the header.
        if (shouldShowYellowSmsHeader(position)) {
            if (holder.yellowSmsHeader != null)
                holder.yellowSmsHeader.setVisibility(View.VISIBLE);
        } else {
            if (holder.yellowSmsHeader != null)
                holder.yellowSmsHeader.setVisibility(View.GONE);
        }

        if (holder.contentRow != null) {
            // The click listener casts this tag back to an int position. In forward modes it may
            // replace it with a `Pair`, which the next bind resets to the position.
            holder.contentRow.setTag(position);
            holder.contentRow.setOnClickListener(mContactInfoClickListener);
        }

        if (holder.title != null) {
            // When `ContactNameUtils.c(alias)` is true, the title falls back to the part of jid
            // before "@", so "12345@host" gives "12345". jid must contain "@". `alias` is
            // reassigned here, so the avatar and section header below also use this text.
            if (ContactNameUtils.c(alias)) {
                alias = jid.substring(0, jid.indexOf("@"));
            }
            holder.title.setText(TextHighlightUtil.a(mContext, constraintCombinations, alias));
        }

        // Rows with is_tims_user 1 hide the tile background and show the call icon area. The
        // online indicator is made INVISIBLE, so it keeps its space. Other rows show the reverse
        // and shift the text area.
        if (isTimsUser) {
            holder.tileBackground.setBackgroundResource(R.drawable.ic_tims_default_profile_photo);
            holder.tileBackground.setVisibility(View.GONE);
            holder.selectionContainer.setVisibility(View.VISIBLE);
            holder.callIconContainer.setVisibility(View.VISIBLE);
            if (holder.onlineIndicator != null)
                holder.onlineIndicator.setVisibility(View.INVISIBLE);
        } else {
            holder.tileBackground.setVisibility(View.INVISIBLE);
            holder.selectionContainer.setVisibility(View.VISIBLE);
            holder.callIconContainer.setVisibility(View.GONE);
            if (adapterType == NEW_CONTACTS_ADAPTER) {
                // Non-is_tims_user rows get a 10dp left margin in `NEW_CONTACTS_ADAPTER` mode and
                // 30dp otherwise, with 10dp on the right. The cast requires the text area to sit
                // inside a `RelativeLayout`.
                int left = ViewUtils.dpToPx(10.0F);
                int right = ViewUtils.dpToPx(10.0F);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.textContainer.getLayoutParams();
                params.setMargins(left, 0, right, 0);
                holder.textContainer.setLayoutParams(params);
            } else {
                int left = ViewUtils.dpToPx(30.0F);
                int right = ViewUtils.dpToPx(10.0F);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.textContainer.getLayoutParams();
                params.setMargins(left, 0, right, 0);
                holder.textContainer.setLayoutParams(params);
            }
            if (holder.onlineIndicator != null)
                holder.onlineIndicator.setVisibility(View.VISIBLE);
        }

        boolean isNewContactsAdapter = adapterType == NEW_CONTACTS_ADAPTER ||
                adapterType == NEW_CALL_CONTACTS_ADAPTER ||
                adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER;
        // The "new" adapter types show both containers for every row, overriding the is_tims_user
        // choice just made.
        if (isNewContactsAdapter) {
            holder.selectionContainer.setVisibility(View.VISIBLE);
            holder.callIconContainer.setVisibility(View.VISIBLE);
        }

        if (holder.avatar != null) {
            holder.avatar.setVisibility(View.VISIBLE);

            AvatarLoader.b(AvatarLoader.a(holder.avatar, jid, alias).b(true));

            // Only these two types attach the avatar click listener in `newView`, so only they
            // need the holder to carry the bound row's data.
            if (adapterType == BIP_CONTACTS_ADAPTER || adapterType == NEW_CONTACTS_ADAPTER) {
                holder.alias = alias;
                holder.isTimsUser = isTimsUser;
                holder.jid = jid;
            }

            if (adapterType == NEW_CONTACTS_ADAPTER) {
                holder.avatar.setVisibility(View.VISIBLE);
            }
        }

        if (holder.chatButton != null) {
            // The chat and call buttons carry the row position as their tag, and their listeners
            // turn it back into a cursor row through `getItem`.
            holder.chatButton.setTag(position);
            holder.chatButton.setOnClickListener(mChatWithContactClickListener);
        }

        if (holder.callButton != null) {
            holder.callButton.setTag(position);
            holder.callButton.setOnClickListener(mCallContactClickListener);
        }

        // A status line shows only for is_tims_user rows with a non-empty message.
        // `NEW_CALL_CONTACTS_ADAPTER` then replaces it for every row with the highlighted part of
        // jid before "@".
        if (holder.statusMessage != null) {
            if (isTimsUser) {
                if (statusMessage != null && statusMessage.length() > 0) {
                    holder.statusMessage.setVisibility(View.VISIBLE);
                    holder.statusMessage.setText(statusMessage);
                } else {
                    holder.statusMessage.setVisibility(View.GONE);
                }
            } else {
                holder.statusMessage.setVisibility(View.GONE);
            }
            if (adapterType == NEW_CALL_CONTACTS_ADAPTER) {
                holder.statusMessage.setVisibility(View.VISIBLE);


                String aliasNoDomain = jid.substring(0, jid.indexOf("@"));
                holder.statusMessage.setText(TextHighlightUtil.a(mContext, constraintCombinations, aliasNoDomain));


            }
        }


        // Every contact layout must contain the blocked view, since it is used without a null
        // check.
        if (isBlocked) {
            holder.blockedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.blockedIndicator.setVisibility(View.GONE);
        }

        // The count is kept at 0 when the cursor has no `unread_msg_count` column (index -1) or
        // the row is not is_tims_user. A count of 0 hides the badge; any other value shows it as
        // text.
        if (holder.unreadCount != null && holder.verifiedBadge != null) {
            long count = 0;

            final int columnIndex = cursor.getColumnIndex("unread_msg_count");
            if (isTimsUser && columnIndex != -1) {
                count = cursor.getInt(columnIndex);
            }

            if (count == 0) {
                holder.unreadCount.setVisibility(View.GONE);

            } else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText(String.valueOf(count));
            }

        }

        if (holder.lastItemDivider != null) {
            // Only the final row, at position `getCount() - 1`, shows the bottom divider. For 5
            // rows that is position 4.
            if (cursor.getPosition() == getCount() - 1) {
                holder.lastItemDivider.setVisibility(View.VISIBLE);
            } else {
                holder.lastItemDivider.setVisibility(View.GONE);
            }
        }

        if (holder.sectionHeader != null) {
            String currentCategory;

            if (ContactNameUtils.c(alias)) {
                currentCategory = "";
            } else {
                // The header letter is the alias's first character, uppercased in the default
                // locale. It is empty when `ContactNameUtils.c` is true for the alias.
                currentCategory = alias.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            // The first row always shows its header, because no row comes before it to compare
            // with.
            if (position == 0) {

                holder.sectionHeader.setText(String.valueOf(currentCategory));
                holder.sectionHeader.setVisibility(View.VISIBLE);
            } else {

                // This moves the shared cursor to the previous row to read its alias. Nothing
                // after this reads the current row, and the cursor is left there.
                cursor.moveToPosition(position - 1);
                String previousAlias = cursor.getString(cursor.getColumnIndex("alias"));
                String previousCategory;

                if (ContactNameUtils.c(previousAlias)) {
                    previousCategory = "";
                } else {
                    previousCategory = previousAlias.substring(0, 1).toUpperCase(Locale.getDefault());
                }


                // Both first letters are lowercased and passed through `SearchTextNormalizer.a`
                // before comparing. A new header, the normalized letter uppercased, appears only
                // when the values differ.
                String normalizedCategory = SearchTextNormalizer.a(mContext, currentCategory.toLowerCase());
                String normalizedPreviousCategory = SearchTextNormalizer.a(mContext, previousCategory.toLowerCase());


                if (!normalizedCategory.equals(normalizedPreviousCategory)) {

                    holder.sectionHeader.setText(normalizedCategory.toUpperCase());
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                } else {

                    // A repeated letter makes the header INVISIBLE rather than GONE, so every row
                    // keeps the same height.
                    holder.sectionHeader.setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    /**
     * Binds a row from `servicesContactsFilteredCursor`. The selection key and the click tag use
     * `service_jid` instead of `jid`.
     */
    public void bindViewServicesContacts(final View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        int position = cursor.getPosition();
        cursor.getInt(cursor.getColumnIndex("service_muted_till_server_ts"));
        String jid = cursor.getString(cursor.getColumnIndex("service_jid"));

        // Same selection look as contact rows, keyed by `service_jid` in the shared
        // `selectedChats` map.
        if (isForwardType) {
            if (selectedChats.containsKey(jid)) {
                holder.selectionRadio.setChecked(true);
                holder.contentRow.setBackgroundColor(mContext.getResources().getColor(R.color.wallet_payment_dialog_section_title));
            } else {
                holder.selectionRadio.setChecked(false);
                holder.contentRow.setBackgroundColor(mContext.getResources().getColor(R.color.ui_common_background));
            }
        }

        int serviceId = cursor.getInt(cursor.getColumnIndex("service_id"));
        String serviceName = cursor.getString(cursor.getColumnIndex("service_name"));
        cursor.getString(cursor.getColumnIndex("description"));
        boolean isServiceRegistered = cursor.getInt(cursor.getColumnIndex("is_service_registered")) == 1;
        boolean isServiceSubscriptable = cursor.getInt(cursor.getColumnIndex("is_service_subscriptable")) == 1;
        boolean isServiceDemoAccount = cursor.getInt(cursor.getColumnIndex("is_service_demo_account")) == 1;

        if (shouldShowYellowSmsHeader(position)) {
            if (holder.yellowSmsHeader != null)
                holder.yellowSmsHeader.setVisibility(View.GONE);
        }

        // Position, id and jid are stored under separate keyed tags.
        // `ChatWithServiceContactClickListener` reads the `service_jid` key and then overwrites
        // the plain tag.
        if (holder.contentRow != null) {
            holder.contentRow.setTag(R.id.service_position, position);
            holder.contentRow.setTag(R.id.service_id, serviceId);
            holder.contentRow.setTag(R.id.service_jid, jid);
            holder.jid = jid;
            holder.contentRow.setOnClickListener(mChatWithServiceContactClickListener);
        }

        if (holder.title != null) {
            // With the same `ContactNameUtils.c` test as contact rows, the title falls back to the
            // part of `service_jid` before "@".
            if (ContactNameUtils.c(serviceName))
                serviceName = jid.substring(0, jid.indexOf("@"));

            holder.title.setText(TextHighlightUtil.a(mContext, constraintCombinations, serviceName));
        }


        if (holder.avatar != null) {
            AvatarLoader.b(AvatarLoader.a(holder.avatar, jid, serviceName).b(true));
            holder.jid = jid;
            holder.alias = serviceName;

        }

        // Service rows never offer chat or call buttons, and the status line is hidden too.
        if (holder.chatButton != null) holder.chatButton.setVisibility(View.GONE);

        if (holder.callButton != null) holder.callButton.setVisibility(View.GONE);

        if (holder.statusMessage != null) {
            holder.statusMessage.setVisibility(View.GONE);
        }

        // The blocked view is reused here to mark a service that is subscriptable but not
        // registered.
        if (isServiceSubscriptable && !isServiceRegistered) {
            holder.blockedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.blockedIndicator.setVisibility(View.GONE);
        }


        if (holder.lastItemDivider != null) {
            if (cursor.getPosition() == getCount() - 1) {
                holder.lastItemDivider.setVisibility(View.VISIBLE);
            } else {
                holder.lastItemDivider.setVisibility(View.GONE);
            }
        }
        // The badge shows only for demo-account services and is hidden otherwise, so recycled
        // views are reset.
        int visibility = isServiceDemoAccount ? View.VISIBLE : View.GONE;
        holder.serviceBadge.setVisibility(visibility);

        // Service rows always show the tile background with the service default drawable.
        holder.tileBackground.setVisibility(View.VISIBLE);
        holder.tileBackground.setBackgroundResource(R.drawable.ic_tims_default_profile_photo_btk);

    }

    public void setOnMainHolderPostClickListener(View.OnClickListener onMainHolderPostClickListener) {
        this.onMainHolderPostClickListener = onMainHolderPostClickListener;
    }

    /**
     * Takes effect only for views inflated after this call, because `newView` is the only reader.
     */
    public void setAreInfoButtonsHidden(boolean areInfoButtonsHidden) {
        this.areInfoButtonsHidden = areInfoButtonsHidden;
    }

    public void setOnCallClickListener(View.OnClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    /**
     * Reached from row taps in `NEW_CONVERSATIONS_CONTACTS_ADAPTER` mode. An is_tims_user row
     * opens its chat directly. Otherwise the contacts provider is queried for rows with the same
     * `raw_id` and is_tims_user 0: one match opens the chat, several fill a `SmsRecipientPicker`
     * with phone and jid pairs, and none does nothing.
     */
    private void openChatOrSMS(int position) {
        try {
            Cursor cursor = (Cursor) getItem(position);
            boolean isTimsUser = cursor.getInt(cursor.getColumnIndex("is_tims_user")) == 1;
            int rawId = cursor.getInt(cursor.getColumnIndex("raw_id"));
            String jid = cursor.getString(cursor.getColumnIndex("jid"));

            if (isTimsUser) {
                openChatScreen(jid);
            } else {
                Uri uri = ContactsProvider.Contacts.uri;
                String[] projection = {"phone", "jid"};
                String selection = "raw_id = ? AND is_tims_user = ?";
                // `raw_id` is passed as a string selection argument, and "0" limits the lookup to
                // rows that are not is_tims_user.
                String selectionArgs[] = {"" + rawId,
                        "0"};
                Cursor cNumber = null;
                try {
                    cNumber = mContext.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                    int phoneColumnIndex = cNumber.getColumnIndex("phone");
                    int jidColumnIndex = cNumber.getColumnIndex("jid");

                    int count = cNumber.getCount();
                    if (count == 1) {
                        openChatScreen(jid);
                    } // several numbers for this contact: let the user pick one
                    else if (count > 1) {
                        SmsRecipientPicker smsRecipientPicker = new SmsRecipientPicker((Activity) mContext, permissionManager);
                        // Every phone and jid pair of the contact is added to the picker before it
                        // is shown below.
                        while (cNumber.moveToNext()) {
                            smsRecipientPicker.a(1, cNumber.getString(phoneColumnIndex), cNumber.getString(jidColumnIndex));
                        }

                        smsRecipientPicker.a();
                    }
                } finally {
                    cNumber.close();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.b(e);
            Logger.b("ForwardMergedContactsAdapter", "openChatOrSMS failed", e);
        }
    }

    private void openChatScreen(String jid) {
        // The check and the set happen together under the lock, so a second tap that arrives
        // before `clearState` returns early and no second activity starts.
        synchronized (isLaunched) {
            if (isLaunched) return;
            isLaunched = true;
        }

        // `ChatHelper` chooses the chat activity class for this jid, and the jid travels as
        // `EXTRA_WITH_JID`.
        Intent intent = new Intent(mContext, ChatHelper.getChatActivityClass(jid));
        intent.putExtra("EXTRA_WITH_JID", jid);
        intent.putExtra("EXTRA_DETECTED_CONTEXT", 0);
        mContext.startActivity(intent);
    }

    /**
     * Uses the same `isLaunched` guard as `openChatScreen`. `getColumnIndexOrThrow` makes a cursor
     * without a `jid` column fail loudly.
     */
    private void openContactInfo(int position) {
        synchronized (isLaunched) {
            if (isLaunched) return;
            isLaunched = true;
        }
        Cursor cursor = (Cursor) getItem(position);
        String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));

        Intent intent = new Intent(mContext, ContactInfoActivity.class);
        intent.putExtra("EXTRA_JID", jid);

        mContext.startActivity(intent);
    }

    private void openSMSAlert(String phoneNumber) {
        SmsAlertUtil.a(mContext, phoneNumber, null);
    }

    /**
     * Must be called before this adapter can open another chat or contact-info screen after one
     * was launched.
     */
    public void clearState() {
        synchronized (isLaunched) {
            isLaunched = false;
        }
    }

    public List<String> getConstraintCombinations() {
        return constraintCombinations;
    }

    /**
     * Part of `ConstraintCombinationsHolder`. The list is kept by reference and read at the next
     * bind, so `notifyDataSetChanged` is needed to re-highlight rows already shown.
     */
    @Override
    public void setConstraintCombinations(List<String> constraintCombinations) {
        this.constraintCombinations = constraintCombinations;
    }

    /**
     * Runs off the main thread when the adapter's filter runs. `ALL`, `NEW_CALL` and
     * `FORWARD_MSG_ALL` get every contact, services get the service query, and every other type
     * gets only is_tims_user rows.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (adapterType == ALL_CONTACTS_ADAPTER || adapterType == NEW_CALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_ALL_CONTACTS_ADAPTER)
            return allContactsFilteredQuery(constraint);
        else if (adapterType == SERVICES_CONTACTS_ADAPTER)
            return servicesContactsFilteredCursor(constraint);
        return bipContactsFilteredCursor(constraint);
    }

    /**
     * Selects rows with is_tims_user 1 and `raw_id` above -1. A non-empty constraint adds a
     * substring match on alias, so "an" becomes "%an%". Any "%" or "_" in the text act as LIKE
     * wildcards. No sort order is given.
     */
    private Cursor bipContactsFilteredCursor(CharSequence constraint) {
        String[] projection = new String[]{
                "_id", "jid", "alias", "unread_msg_count", "is_tims_user", "is_blocked", "status_message", "phone"
        };

        Cursor newCursor = null;

        if (constraint != null && constraint.length() > 0)
            newCursor = mContentResolver.query(ContactsProvider.Contacts.uri, projection, "is_tims_user = ? AND raw_id > ? AND alias LIKE ?", new String[]{"1", "-1", "%" + constraint + "%"}, null);
        else
            newCursor = mContentResolver.query(ContactsProvider.Contacts.uri, projection, "is_tims_user = ? AND raw_id > ?", new String[]{"1", "-1"}, null);

        // The current cursor is closed only when the provider returned that very object. Any other
        // old cursor is left to the adapter when the filter result replaces it.
        Cursor oldCursor = getCursor();
        if (oldCursor != null && !oldCursor.isClosed() && oldCursor == newCursor) {
            oldCursor.close();
        }
        return newCursor;
    }

    /**
     * Same projection and constraint handling as the is_tims_user query, without the is_tims_user
     * condition, so both kinds of row come back.
     */
    private Cursor allContactsFilteredQuery(CharSequence constraint) {
        String[] projection = new String[]{
                "_id", "jid", "alias", "unread_msg_count", "is_tims_user", "is_blocked", "status_message", "phone"
        };

        Cursor newCursor = null;

        if (constraint != null && constraint.length() > 0)
            newCursor = mContentResolver.query(ContactsProvider.Contacts.uri, projection, "raw_id > ? AND alias LIKE ?", new String[]{"-1", "%" + constraint + "%"}, null);
        else
            newCursor = mContentResolver.query(ContactsProvider.Contacts.uri, projection, "raw_id > ?", new String[]{"-1"}, null);

        Cursor oldCursor = getCursor();
        if (oldCursor != null && !oldCursor.isClosed() && oldCursor == newCursor) {
            oldCursor.close();
        }
        return newCursor;
    }

    /**
     * The projection must include every column `bindViewServicesContacts` reads, including
     * `service_jid`, `service_id`, `service_name` and the `is_service` flags.
     */
    private Cursor servicesContactsFilteredCursor(CharSequence constraint) {
        String[] projection = new String[]{
                "_id",
                "service_name",
                "service_id",
                "unread_msg_count",
                "service_muted_till_server_ts",
                "is_blocked",
                "is_service_active",
                "is_service_visible",
                "description",
                "service_order",
                "content_url",
                "is_service_registered",
                "service_jid",
                "return_jid",
                "is_service_demo_account"
        };

        Cursor newCursor = null;

        // Only services that are not blocked and are active, visible and registered are selected.
        // A non-empty constraint adds a substring match on `service_name`.
        if (constraint != null && constraint.length() > 0) {
            String selection = "is_blocked = ? AND is_service_visible = ? AND is_service_active = ? AND is_service_registered = ? AND service_name LIKE ?";
            String[] selectionArgs = new String[]{"0", "1", "1", "1", "%" + constraint + "%"};
            newCursor = ServiceCursorProvider.a(mContext, projection, selection, selectionArgs);
        } else {
            String selection = "is_blocked = ? AND is_service_active = ? AND is_service_visible = ? AND is_service_registered = ? ";
            String[] selectionArgs = new String[]{"0", "1", "1", "1"};
            newCursor = ServiceCursorProvider.a(mContext, projection, selection, selectionArgs);
        }

        Cursor oldCursor = getCursor();
        if (oldCursor != null && !oldCursor.isClosed() && oldCursor == newCursor) {
            oldCursor.close();
        }
        return newCursor;
    }

    // The yellow header marks the first non-BiP contact that follows a BiP contact.
    boolean shouldShowYellowSmsHeader(int position) {
        // Never used in `NEW_CALL_CONTACTS_ADAPTER` mode. Callers must have the cursor on the row
        // being bound, because the current row is read first.
        if (adapterType == NEW_CALL_CONTACTS_ADAPTER) {
            return false;
        }
        Cursor cursor = getCursor();
        try {
            int columnIndex = mCursor.getColumnIndex("is_tims_user");
            // A row with is_tims_user 1 never gets the header; only a 0 row that directly follows
            // a 1 row does. For rows flagged [1, 1, 0, 0], position 2 returns true and position 3
            // returns false.
            if (cursor.getInt(columnIndex) != 0) {
                return false;
            }
            // At position 0 the cursor moves before the first row. The read then throws, and the
            // catch returns false.
            cursor.moveToPrevious();
            return cursor.getInt(columnIndex) == 1;
        } catch (Exception e) {
            return false;
        } finally {
            // Puts the cursor back on the bound row in every path, because `bindView` keeps
            // reading columns and `getPosition` after this call.
            cursor.moveToPosition(position);
        }
    }

    /**
     * Caches child lookups from `newView`. Many fields may be null depending on the layout
     * inflated, which is why binding checks them. The last three fields hold the bound row's data
     * for the avatar click listener.
     */
    public static class ViewHolder {
        public CircleFrameImageView avatar;
        public BipTextView title, subtitle, unreadCount;
        public BipImageView verifiedBadge;
        public BipImageView statusIcon;
        public BipEmojiIconTextView statusMessage;
        public View spareView, chatButton, callButton;
        public View contentRow;
        public View lastItemDivider;
        public View tileBackground;
        public View onlineIndicator;
        public View blockedIndicator;
        BipTextView sectionHeader;
        View yellowSmsHeader;
        BipImageView serviceBadge;
        View callIconContainer;
        View selectionContainer;
        View textContainer;
        BipRadioButton selectionRadio;

        boolean isTimsUser;
        String alias;
        String jid;

        ViewHolder() {}
    }

    /**
     * Handles taps on a whole row, with behaviour chosen by `adapterType`. The view's tag holds
     * the row position set in `bindView`.
     */
    class ContactInfoClickListener implements View.OnClickListener {

        private ContactInfoClickListener() {}

        @Override
        public void onClick(View v) {
            if (adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER) {
                // `TextHighlightUtil.a` is called with the tapped view before the chat or SMS path
                // starts.
                TextHighlightUtil.a(mContext, v);
                openChatOrSMS((int) v.getTag());
            } else if (adapterType == NEW_CALL_CONTACTS_ADAPTER) {
                // Always places the call with `isTimsCall` true, then lets the host react through
                // `onCallClickListener`.
                callContact((int) v.getTag(), true);
                if (onCallClickListener != null) {
                    onCallClickListener.onClick(v);
                }
            } else if (adapterType == FORWARD_MSG_ALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_BIP_CONTACTS_ADAPTER) {
                // The first tap finds the Integer position tag, adds or removes the jid with value
                // true, and notifies the host. The tag is then replaced with a (jid, is_tims_user)
                // `Pair`. A tap that lands before the rebind finds that `Pair` and only sets it
                // again.
                Pair contactData;
                if (v.getTag() instanceof Integer) {
                    Cursor cursor = (Cursor) getItem((int) v.getTag());
                    String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));
                    Integer isTimsUser = cursor.getInt(cursor.getColumnIndexOrThrow("is_tims_user"));
                    contactData = new Pair<>(jid, isTimsUser);

                    if (isForwardType) {
                        if (selectedChats.containsKey(jid)) {
                            selectedChats.remove(jid);
                        } else {
                            selectedChats.put(jid, true);
                        }
                        if (forwardItemSelectedListener != null)
                            forwardItemSelectedListener.a(selectedChats.size());
                    } else {
                        if (forwardItemSelectedListener != null)
                            forwardItemSelectedListener.a(jid, true);
                    }
                    // Rebinding every row refreshes the radio and background states and resets the
                    // row tag to its position.
                    notifyDataSetChanged();
                } else {
                    contactData = (Pair) v.getTag();
                }
                v.setTag(contactData);
            } else if (adapterType == SERVICES_CONTACTS_ADAPTER) {
                Toast.makeText(mContext, "Saac Clicked", Toast.LENGTH_SHORT).show();
            } else {
                // The remaining types, such as `ALL`, `BIP`, `NEW_CONTACTS` and
                // `CONVERSATIONS_SEARCH`, open the contact info screen for the row's jid.
                openContactInfo((int) v.getTag());
            }
        }

    }

    /**
     * Handles the chat button. It reads the row at the button's position tag, then replaces the
     * tag with the jid until `notifyDataSetChanged` rebinds and restores the position.
     */
    class ChatWithContactClickListener implements View.OnClickListener {

        private ChatWithContactClickListener() {}

        @Override
        public void onClick(View v) {
            Cursor cursor = (Cursor) getItem((int) v.getTag());
            String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));
            Integer isTimsUser = cursor.getInt(cursor.getColumnIndexOrThrow("is_tims_user"));
            boolean isTims = isTimsUser == 1;
            v.setTag(jid);
            if (isForwardType) {
                if (selectedChats.containsKey(jid)) {
                    selectedChats.remove(jid);
                } else {
                    // Unlike row taps, this stores the row's real is_tims_user flag as the map
                    // value.
                    selectedChats.put(jid, isTims);
                }
                if (forwardItemSelectedListener != null)
                    forwardItemSelectedListener.a(selectedChats.size());
            } else {
                if (forwardItemSelectedListener != null)
                    forwardItemSelectedListener.a(jid, isTims);
            }

            notifyDataSetChanged();

        }

    }

    class CallContactClickListener implements View.OnClickListener {

        private CallContactClickListener() {}

        @Override
        public void onClick(View v) {

        }


    }

    /**
     * Looks up the jid at this position and starts a call through `CallManager` with origin
     * `CONTACT`. It is reached only from row taps in `NEW_CALL_CONTACTS_ADAPTER` mode.
     */
    private void callContact(int position, boolean isTimsCall) {
        Cursor cursor = (Cursor) getItem(position);
        String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));
        CallManager.a().a(mContext, jid, permissionManager, com.sysabex.bip.voip.call.enums.CallOrigin.CONTACT, isTimsCall);
    }

    /**
     * Returns the field itself, so it reflects every change the click listeners make.
     */
    public HashMap<String, Boolean> getSelectedChats() {
        return selectedChats;
    }

    /**
     * The adapter changes this map in place instead of copying it, so the caller's map reflects
     * each change.
     */
    public void setSelectedChats(HashMap<String, Boolean> selectedChats) {
        this.selectedChats = selectedChats;
    }

    public void setForwardItemSelectedListener(ForwardItemSelectedListener forwardItemSelectedListener) {
        this.forwardItemSelectedListener = forwardItemSelectedListener;
    }

    /**
     * Handles taps on service rows. The jid is read from the keyed `service_jid` tag, and the
     * plain tag is overwritten with it.
     */
    class ChatWithServiceContactClickListener implements View.OnClickListener {

        private ChatWithServiceContactClickListener() {}

        @Override
        public void onClick(View v) {
            String jid = (String) v.getTag(R.id.service_jid);
            v.setTag(jid);
            if (isForwardType) {
                if (selectedChats.containsKey(jid)) {
                    selectedChats.remove(jid);
                } else {
                    // Service selections always store true as the map value.
                    selectedChats.put(jid, true);
                }
                if (forwardItemSelectedListener != null)
                    forwardItemSelectedListener.a(selectedChats.size());
            } else {
                if (forwardItemSelectedListener != null)
                    forwardItemSelectedListener.a(jid, true);
            }
            notifyDataSetChanged();
        }

    }

}
