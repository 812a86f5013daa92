/*
 * Backs a contacts list with a cursor over contact rows or service rows, and the adapterType given
 * at construction chooses the layout, binding, click handling and filter query. getView moves the
 * shared cursor to the requested position, inflates through newView when no recycled view is
 * given, and then binds through bindView for contacts or bindViewServicesContacts for services.
 * Both read a ViewHolder kept as the row's tag. Bound views carry their list position, or a
 * service's id and jid, in view tags, and the inner click listeners turn these back into cursor
 * rows to open chats, calls or contact info, or pass them to listeners the caller supplies. The
 * isLaunched flag blocks a second chat or contact-info launch until clearState resets it.
 */
package com.sysabex.bip.ui.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipEmojiIconTextView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRadioButton;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.List;
import java.util.Locale;

import unnamed.AvatarPreviewDialog;
import unnamed.BipContract;
import unnamed.CallTypeDialog;
import unnamed.ConstraintFilterable;
import unnamed.DisplayUtil;
import unnamed.ErrorReporter;
import unnamed.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.LogHelper;
import androidx.annotation.Nullable;
import com.sysabex.biputil.permission.PermissionManager;
import unnamed.PhoneChooserDialog;
import unnamed.ServicesQueryHelper;
import unnamed.SmsAlertHelper;
import unnamed.SortKeyHelper;
import android.text.TextUtils;
import unnamed.VcardUpdateHelper;
import com.sysabex.biputil.ViewUtils;

/**
 * List adapter whose rows come from a contacts or services cursor. One class serves every list
 * mode, and the adapterType field selects among them.
 */
public class MergedContactsAdapter extends SimpleCursorAdapter implements View.OnLongClickListener, Filterable, ConstraintFilterable {

    /**
     * Taken from the constructor's context and used by the two contact filter queries.
     */
    ContentResolver mContentResolver;
    /**
     * Search terms given to ViewUtils.highlightMatches for titles and, in call mode, for the
     * number line. The field may be null. In call mode only element 0 is tested against the jid
     * and alias.
     */
    List<String> constraintCombinations;
    private VcardUpdateHelper mVcardUpdateHelper;
    /**
     * This is null when the three-argument constructor is used. It is passed on unchanged to
     * PhoneChooserDialog and CallManager.
     */
    private PermissionManager permissionManager;

    /**
     * When set, the chat, call and service click listeners pass the click here instead of acting
     * themselves, usually after replacing the view's tag with the row's jid.
     */
    View.OnClickListener onPostClickListener = null;
    /**
     * Called only from onLongClick, and only in services mode.
     */
    View.OnLongClickListener onPostLongClickListener = null;
    /**
     * Used only by the forward modes on a main row click. It receives the view with its tag
     * replaced by a Pair of jid and is_tims_user.
     */
    View.OnClickListener onMainHolderPostClickListener = null;
    /**
     * Read only in newView, so it must be set before rows are inflated. Rows already created keep
     * their chat icon visible.
     */
    boolean areInfoButtonsHidden = false;
    /**
     * Called after callContact when a row is clicked in call mode.
     */
    View.OnClickListener onCallClickListener = null;

    /**
     * One instance of each listener is shared by every row. They tell rows apart by the tag that
     * bind code puts on the clicked view.
     */
    ChatClickListener mChatWithContactClickListener = new ChatClickListener();
    CallClickListener mCallContactClickListener = new CallClickListener();
    MainItemClickListener mContactInfoClickListener = new MainItemClickListener();
    ServiceChatClickListener mChatWithServiceContactClickListener = new ServiceChatClickListener();

    private static final int NOT_FOUND = -1;

    /**
     * List modes. Each value decides which layout is inflated, which icons show, what a click does
     * and which query filtering runs.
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
    public static final int CALL_HISTORY_SEARCH_ADAPTER = 9;
    /**
     * Set by openChatScreen and openContactInfo and cleared only by clearState. While it is true,
     * further launches of either kind return at once.
     */
    Boolean isLaunched = false;

    private int adapterType = BIP_CONTACTS_ADAPTER;

    /**
     * Overwritten by every newView call, so it holds the overlay of the most recently inflated
     * row.
     */
    private BipImageView countryAvatarImageViewOverlay;
    private CallTypeDialog warnCallTypeDialog, selectCallTypeDialog;

    /**
     * The cursor passed up is null and the column mapping is empty, so SimpleCursorAdapter maps no
     * columns itself. All binding is done by the overrides below, and the adapter starts with no
     * cursor.
     */
    public MergedContactsAdapter(Context context, int adapterType, VcardUpdateHelper vcardUpdateHelper, PermissionManager permissionManager) {
        super(context, R.layout.main_list_item, null, new String[]{}, null, 0);
        mVcardUpdateHelper = vcardUpdateHelper;
        this.adapterType = adapterType;
        mContentResolver = context.getContentResolver();
        this.permissionManager = permissionManager;
    }

    /**
     * Same as the main constructor but without a PermissionManager. The phone chooser and calls
     * then receive null.
     */
    public MergedContactsAdapter(Context context, int adapterType, VcardUpdateHelper vcardUpdateHelper) {
        this(context, adapterType, vcardUpdateHelper, null);
    }

    /**
     * Binds through the shared cursor rather than through getItem. If the position cannot be
     * reached, an unbound fresh view is returned instead of binding stale data.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (!mCursor.moveToPosition(position)) {
            return newView(mContext, mCursor, parent);
        }

        if (view == null) {
            view = newView(mContext, mCursor, parent);
        }

        // Service rows need their own binding because their cursor has different columns:
        // service_jid, service_name and avatar replace jid, alias and profile_photo.
        if (adapterType == SERVICES_CONTACTS_ADAPTER) {
            bindViewServicesContacts(view, mContext, mCursor);
        } else {
            bindView(view, mContext, mCursor);
        }

        return view;
    }

    /**
     * Contact lists get two view types, so the list never recycles a row inflated from
     * contact_list_item into a contact_list_notims_item slot or the other way round.
     */
    @Override
    public int getViewTypeCount() {
        return adapterType == SERVICES_CONTACTS_ADAPTER ? 1 : 2;
    }

    @Override
    public int getItemViewType(final int position) {
        // Moves the shared cursor as a side effect. getView moves it again before binding.
        getCursor().moveToPosition(position);
        // The returned type must lie in 0..getViewTypeCount()-1. For contacts this assumes
        // is_tims_user holds only 0 or 1.
        return adapterType == SERVICES_CONTACTS_ADAPTER ? 0 : getCursor().getInt(mCursor.getColumnIndex("is_tims_user"));
    }

    /**
     * Chooses the layout from the current cursor row. Service rows keep adapterRowType 1 and so
     * use contact_list_item. Contact rows use contact_list_item when is_tims_user is 1 and
     * contact_list_notims_item otherwise. The three NEW_* modes override both with
     * contact_list_item_new; for example, a NEW_CALL row with is_tims_user 0 still gets
     * contact_list_item_new.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int adapterRowType = 1;
        if (adapterType != SERVICES_CONTACTS_ADAPTER) {
            adapterRowType = cursor.getInt(cursor.getColumnIndex("is_tims_user"));
        }
        int contactListItem = R.layout.contact_list_item;
        if (adapterRowType != 1) {
            contactListItem = R.layout.contact_list_notims_item;
        }
        if (adapterType == NEW_CONTACTS_ADAPTER || adapterType == NEW_CALL_CONTACTS_ADAPTER || adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER) {
            contactListItem = R.layout.contact_list_item_new;
        }
        View v = inflater.inflate(contactListItem, parent, false);

        // Caches the view lookups once per inflated row. A lookup gives null when a layout lacks
        // that id, which is why the bind methods test most fields before use.
        final ViewHolder holder = new ViewHolder();
        holder.titleTextView = (BipTextView) v.findViewById(R.id.countryTitleTextView);
        holder.codeTextView = (BipEmojiIconTextView) v.findViewById(R.id.countryCodeTextView);
        holder.avatarImageView = (CircleFrameImageView) v.findViewById(R.id.countryAvatarImageView);
        holder.avatarImageViewOverlay = (BipImageView) v.findViewById(R.id.countryAvatarImageViewOverlay);
        countryAvatarImageViewOverlay = holder.avatarImageViewOverlay;
        // Avatar preview is wired only in these two modes. The listener reads the avatar tags at
        // click time, so a recycled view previews whichever row was bound to it last.
        if (adapterType == BIP_CONTACTS_ADAPTER || adapterType == NEW_CONTACTS_ADAPTER) {
            holder.avatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrl = (String) holder.avatarImageView.getTag(R.id.AVATAR_CLICK_KEY_PHOTO);
                    String title = (String) holder.avatarImageView.getTag(R.id.AVATAR_CLICK_KEY_ALIAS);
                    String jid = (String) holder.avatarImageView.getTag(R.id.AVATAR_CLICK_KEY_JID);

                    // A row with no photo URL tag opens no preview.
                    if (imageUrl != null) {
                        AvatarPreviewDialog dialog = new AvatarPreviewDialog(mContext, imageUrl, title, jid);
                        dialog.show();
                    }
                }
            });
        }
        holder.countTextView = (BipTextView) v.findViewById(R.id.mainListItemCountText);
        holder.codeSelectedBadge = (BipImageView) v.findViewById(R.id.countryCodeSelectedBadge);
        holder.inviteTextView = (BipTextView) v.findViewById(R.id.countryInviteTextView);
        holder.chatIconBg = v.findViewById(R.id.mainListChatIconBg);
        holder.callIcon = (BipImageView) v.findViewById(R.id.mainListCallIcon);
        holder.callIconBg = v.findViewById(R.id.mainListCallIconBg);
        // bindView never sets the chat icon's visibility, so hiding it here lasts for the life of
        // the view.
        if (areInfoButtonsHidden)
            holder.chatIconBg.setVisibility(View.GONE);

        holder.itemLayout = v.findViewById(R.id.mainListItem);
        holder.bottomShadow = v.findViewById(R.id.mainListItemBottomShadow);
        holder.timsUserLayout = v.findViewById(R.id.isTimsUser);
        holder.notTimsUserLayout = v.findViewById(R.id.isNotTimsUser);
        holder.blockedLayout = v.findViewById(R.id.isBlockedLayout);

        v.setTag(holder);

        holder.firstLetterTextView = (BipTextView) v.findViewById(R.id.txtFirstLetter);
        holder.freeMoSmsSectionTitleLayout = v.findViewById(R.id.freeMoSmsSectionTitleLayout);
        holder.serviceDemoAccountIcon = (BipImageView) v.findViewById(R.id.isServiceDemoAccount);
        holder.userPhotoHolder = v.findViewById(R.id.mainListItemUserPhotoHolder);
        holder.chatItemTextSeperator = v.findViewById(R.id.chatItemTextSeperator);
        holder.textsLayout = v.findViewById(R.id.mainListTexts);

        // In these modes the trailing icon column is hidden, and the whole-row click in
        // MainItemClickListener performs the action.
        if (adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER || adapterType == NEW_CALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_ALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_BIP_CONTACTS_ADAPTER) {
            View mainListIconsLayout = v.findViewById(R.id.mainListIconsLayout);
            mainListIconsLayout.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        int position = cursor.getPosition();

        boolean isTimsUser = cursor.getInt(cursor.getColumnIndex("is_tims_user")) == 1;
        boolean isBlocked = cursor.getInt(cursor.getColumnIndex("is_blocked")) == 1;
        final String jid = cursor.getString(cursor.getColumnIndex("jid"));
        String photoUrl = cursor.getString(cursor.getColumnIndex("profile_photo"));
        String alias = cursor.getString(cursor.getColumnIndex("alias"));
        String statusMsg = cursor.getString(cursor.getColumnIndex("status_message"));
        boolean isVcardNotFetched = (cursor.getInt(cursor.getColumnIndex("is_vcard_not_fetched")) == 1);

        // Runs on every bind, so a row whose vCard is still marked not fetched asks again each
        // time it is bound. This only happens for is_tims_user rows, when a helper exists and
        // permissions are held.
        if(isTimsUser && isVcardNotFetched && mVcardUpdateHelper != null && PermissionManager.hasRequiredPermissions(mContext)){
            mVcardUpdateHelper.requestUpdate(jid);
        }

        // Only service rows can show the demo-account icon.
        holder.serviceDemoAccountIcon.setVisibility(View.GONE);

        // The header appears on the first row with is_tims_user 0 that directly follows a row with
        // 1. Other rows hide it explicitly so a recycled view does not keep it.
        if (shouldShowYellowSmsHeader(position)) {
            if (holder.freeMoSmsSectionTitleLayout != null) {
                holder.freeMoSmsSectionTitleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.freeMoSmsSectionTitleLayout != null) {
                holder.freeMoSmsSectionTitleLayout.setVisibility(View.GONE);
            }
        }

        if (holder.itemLayout != null) {
            // The position is stored as an Integer tag. MainItemClickListener casts it back and
            // uses it with getItem.
            holder.itemLayout.setTag(position);
            holder.itemLayout.setOnClickListener(mContactInfoClickListener);
        }

        if (holder.titleTextView != null) {
            if (TextUtils.isEmpty(alias)) {
                // With no alias, the title falls back to the part of the jid before '@'; for
                // example, "5551234@host" gives "5551234". The jid must contain '@' for these
                // substring calls.
                alias = jid.substring(0, jid.indexOf("@"));
            }
            String jidShort = jid.substring(0, jid.indexOf("@"));
            // In call mode, when both the number and the alias contain the first search term, the
            // title is shown plain and only the number line is highlighted. For example, term
            // "555", jid "5551234@host" and alias "5551234" (taken from the fallback) leave the
            // title plain.
            if ((adapterType == NEW_CALL_CONTACTS_ADAPTER && constraintCombinations != null) && (jidShort.contains(constraintCombinations.get(0)) && alias.contains(constraintCombinations.get(0)))) {
                holder.titleTextView.setText(alias);
            } else {
                holder.titleTextView.setText(ViewUtils.highlightMatches(mContext, constraintCombinations, alias));
            }
        }
        // A final copy, so the image-load listener and the runnable below can use the resolved
        // alias.
        final String displayAlias = alias;

        if (isTimsUser) {
            holder.timsUserLayout.setBackgroundResource(R.drawable.b2_icon_profile_bipindicator);
            holder.timsUserLayout.setVisibility(View.GONE);
            holder.chatItemTextSeperator.setVisibility(View.GONE);
            holder.userPhotoHolder.setVisibility(View.VISIBLE);
            if (holder.notTimsUserLayout != null) {
                holder.notTimsUserLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.timsUserLayout.setVisibility(View.INVISIBLE);
            holder.chatItemTextSeperator.setVisibility(View.VISIBLE);
            holder.userPhotoHolder.setVisibility(View.GONE);
            // Rows with is_tims_user 0 hide the photo column and give the text block 10 dp side
            // margins instead. The text block's parent must be a RelativeLayout for this cast to
            // work.
            int padding = DisplayUtil.dpToPx(10.0F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.textsLayout.getLayoutParams();
            lp.setMargins(padding, 0, padding, 0);
            holder.textsLayout.setLayoutParams(lp);

            if (holder.notTimsUserLayout != null) {
                holder.notTimsUserLayout.setVisibility(View.VISIBLE);
            }
        }
        // The NEW_* layouts always show the photo and separator, whatever the earlier branch set.
        if (adapterType == NEW_CONTACTS_ADAPTER || adapterType == NEW_CALL_CONTACTS_ADAPTER || adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER) {
            holder.chatItemTextSeperator.setVisibility(View.VISIBLE);
            holder.userPhotoHolder.setVisibility(View.VISIBLE);
        }

        if (holder.avatarImageView != null) {
            holder.avatarImageView.setVisibility(View.VISIBLE);

            // A remote photo is loaded only when a URL exists and permissions are held. Otherwise
            // the avatar shows the alias placeholder.
            if (photoUrl != null && photoUrl.length() > 0 && PermissionManager.hasRequiredPermissions(mContext)) {
                final boolean timsUserCaptured = isTimsUser;
                com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest =
                        ImageLoader.with(context)
                                .load(photoUrl)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        if (PermissionManager.hasRequiredPermissions(mContext)) {
                                            if (timsUserCaptured && mVcardUpdateHelper != null) {
                                                mVcardUpdateHelper.requestUpdate(jid);
                                            }
                                        } else {
                                            Handler mainHandler = new Handler(Looper.getMainLooper());
                                            Runnable myRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoader.with(mContext).clear(holder.avatarImageView);
                                                    holder.avatarImageView.setAlias(displayAlias);
                                                }
                                            };
                                            mainHandler.post(myRunnable);
                                        }

                                        // Returning false leaves the failure to the request's
                                        // normal handling of its target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets the loaded drawable be set on the
                                        // view as usual.
                                        return false;
                                    }
                                });
                thumbnailRequest.into(holder.avatarImageView);
            } else {
                holder.avatarImageView.setAlias(displayAlias);
            }

            // If permissions are missing, this clears any load still attached to a recycled view,
            // then shows the alias so no earlier row's photo remains.
            if(!PermissionManager.hasRequiredPermissions(context)) {
                ImageLoader.with(mContext).clear(holder.avatarImageView);
                holder.avatarImageView.setAlias(displayAlias);
            }

            // These tags feed the avatar preview listener set in newView for the same two modes.
            if (adapterType == BIP_CONTACTS_ADAPTER || adapterType == NEW_CONTACTS_ADAPTER) {
                holder.avatarImageView.setTag(R.id.AVATAR_CLICK_KEY_PHOTO, photoUrl);
                holder.avatarImageView.setTag(R.id.AVATAR_CLICK_KEY_ALIAS, displayAlias);
                holder.avatarImageView.setTag(R.id.AVATAR_CLICK_KEY_JID, jid);
            }
            if (adapterType == NEW_CONTACTS_ADAPTER) {
                holder.avatarImageView.setVisibility(View.VISIBLE);
            }
        }

        // Both icons are tagged with the row position. ChatClickListener and CallClickListener
        // resolve it through getItem.
        if (holder.chatIconBg != null) {
            holder.chatIconBg.setTag(position);
            holder.chatIconBg.setOnClickListener(mChatWithContactClickListener);
        }

        if (holder.callIconBg != null) {
            holder.callIconBg.setTag(position);
            holder.callIconBg.setOnClickListener(mCallContactClickListener);
        }

        // The subtitle shows the status message only for is_tims_user rows whose status is
        // non-empty. In call mode it is replaced by the highlighted number.
        if (holder.codeTextView != null) {
            if (isTimsUser) {
                if (statusMsg != null && statusMsg.length() > 0) {
                    holder.codeTextView.setVisibility(View.VISIBLE);
                    holder.codeTextView.setText(statusMsg);
                } else {
                    holder.codeTextView.setVisibility(View.GONE);
                }
            } else {
                holder.codeTextView.setVisibility(View.GONE);
            }
            if (adapterType == NEW_CALL_CONTACTS_ADAPTER) {
                holder.codeTextView.setVisibility(View.VISIBLE);
                String jidshort = jid.substring(0, jid.indexOf("@"));
                holder.codeTextView.setText(ViewUtils.highlightMatches(mContext, constraintCombinations, jidshort));
            }
        }

        if (isBlocked) {
            holder.blockedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.blockedLayout.setVisibility(View.GONE);
        }

        // The count stays 0 when the column is absent or the row is not an is_tims_user row.
        long unreadMsgCount = 0;
        int unreadMsgColumnIndex = cursor.getColumnIndex("unread_msg_count");

        if (unreadMsgColumnIndex != -1) {
            unreadMsgCount = isTimsUser ? cursor.getInt(unreadMsgColumnIndex) : 0;
        }

        // pop count text view visibility
        if (holder.countTextView != null && holder.codeSelectedBadge != null) {
            // The badge appears only when the count is nonzero. The branch needs both the count
            // view and the selected badge to exist in the layout.
            if (unreadMsgCount == 0) {
                holder.countTextView.setVisibility(View.GONE);
            } else {
                holder.countTextView.setVisibility(View.VISIBLE);
                holder.countTextView.setText(String.valueOf(unreadMsgCount));
            }
        }

        if (holder.bottomShadow != null) {
            // Only the last row, at position getCount() - 1, shows the bottom shadow.
            if (cursor.getPosition() == getCount() - 1) {
                holder.bottomShadow.setVisibility(View.VISIBLE);
            } else {
                holder.bottomShadow.setVisibility(View.GONE);
            }
        }

        // Row 0 always shows its first letter. Every other row shows a letter only when its sort
        // key differs from the previous row's key. For example, "anna" followed by "Ben" gives
        // keys for "a" and "b"; if those differ, "B"'s row shows its key in upper case. The
        // previous row's raw alias column is used, not the jid fallback.
        if (holder.firstLetterTextView != null) {
            String String_first_sort = "";
            if (TextUtils.isEmpty(displayAlias)) {
                String_first_sort = "";
            } else {
                String_first_sort = displayAlias.substring(0, 1).toUpperCase(Locale.getDefault());
            }

            if (position == 0) {
                holder.firstLetterTextView.setText(String_first_sort);
                holder.firstLetterTextView.setVisibility(View.VISIBLE);
            } else {
                // This leaves the cursor on the previous row when bindView returns. getView moves
                // the cursor to the right position before every bind.
                cursor.moveToPosition(position - 1);
                String String_second_sort = "";
                String String_previous_alias = cursor.getString(cursor.getColumnIndex("alias"));
                if (TextUtils.isEmpty(String_previous_alias)) {
                    String_second_sort = "";
                } else {
                    String_second_sort = String_previous_alias.substring(0, 1).toUpperCase(Locale.getDefault());
                }

                // Keys are compared rather than letters, so two letters that map to the same key
                // share one header.
                String firstTranslatedSortKey = SortKeyHelper.getSortKey(mContext, String_first_sort.toLowerCase());
                String secondTranslatedSortKey = SortKeyHelper.getSortKey(mContext, String_second_sort.toLowerCase());

                if (!firstTranslatedSortKey.equals(secondTranslatedSortKey)) {
                    holder.firstLetterTextView.setText(firstTranslatedSortKey.toUpperCase());
                    holder.firstLetterTextView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the header's space, so rows stay the same
                    // height.
                    holder.firstLetterTextView.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Fills a service row. It sets the name, avatar, keyed click tags, a
     * subscribable-but-unregistered marker, a demo marker and the brand indicator, and hides the
     * chat icon, call icon and subtitle.
     */
    public void bindViewServicesContacts(View v, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        int position = cursor.getPosition();

        cursor.getInt(cursor.getColumnIndex("service_muted_till_server_ts"));
        final String jid = cursor.getString(cursor.getColumnIndex("service_jid"));
        int serviceId = cursor.getInt(cursor.getColumnIndex("service_id"));
        String photoUrl = cursor.getString(cursor.getColumnIndex("avatar"));
        String name = cursor.getString(cursor.getColumnIndex("service_name"));
        cursor.getString(cursor.getColumnIndex("description"));
        boolean bipService = cursor.getInt(cursor.getColumnIndex("is_service_registered")) == 1;
        boolean isSubscribable = cursor.getInt(cursor.getColumnIndex("is_service_subscriptable")) == 1;
        boolean isDemoAccount = cursor.getInt(cursor.getColumnIndex("is_service_demo_account")) == 1;
        boolean isVcardNotFetched = (cursor.getInt(cursor.getColumnIndex("is_vcard_not_fetched")) == 1);

        // A vCard refresh is requested for registered services and for ones that are not
        // subscribable, when the vCard is still marked not fetched.
        if(((bipService || !isSubscribable) && isVcardNotFetched) && mVcardUpdateHelper != null && PermissionManager.hasRequiredPermissions(mContext)){
            mVcardUpdateHelper.requestUpdate(jid);
        }

        if (shouldShowYellowSmsHeader(position)) {
            if (holder.freeMoSmsSectionTitleLayout != null) {
                holder.freeMoSmsSectionTitleLayout.setVisibility(View.GONE);
            }
        }

        if (holder.itemLayout != null) {
            // Keyed tags are used here instead of the plain position tag. ServiceChatClickListener
            // reads TAG_JID, and the view is also passed to the long-click listener.
            holder.itemLayout.setTag(R.id.TAG_POSITION, position);
            holder.itemLayout.setTag(R.id.TAG_SERVICE_ID, serviceId);
            holder.itemLayout.setTag(R.id.TAG_JID, jid);

            holder.itemLayout.setOnClickListener(mChatWithServiceContactClickListener);
            holder.itemLayout.setOnLongClickListener(this);
        }

        if (holder.titleTextView != null) {
            if (TextUtils.isEmpty(name)) {
                // Same fallback as for contacts: the part of the jid before '@'.
                name = jid.substring(0, jid.indexOf("@"));
            }
            holder.titleTextView.setText(ViewUtils.highlightMatches(mContext, constraintCombinations, name));
        }

        if (holder.avatarImageView != null) {
            if (photoUrl != null && photoUrl.length() > 0 && PermissionManager.hasRequiredPermissions(mContext)) {
                // Unlike contact rows, service avatars are loaded with no failure listener.
                ImageLoader.with(context).load(photoUrl).into(holder.avatarImageView);
            } else {
                ImageLoader.with(mContext).clear(holder.avatarImageView);
                holder.avatarImageView.setAlias(name);
            }
            holder.avatarImageView.setTag(R.id.AVATAR_CLICK_KEY_PHOTO, photoUrl);
            holder.avatarImageView.setTag(R.id.AVATAR_CLICK_KEY_ALIAS, name);
            holder.avatarImageView.setTag(R.id.AVATAR_CLICK_KEY_JID, jid);
        }

        if (holder.chatIconBg != null) {
            holder.chatIconBg.setVisibility(View.GONE);
        }

        if (holder.callIconBg != null) {
            holder.callIconBg.setVisibility(View.GONE);
        }

        if (holder.codeTextView != null) {
            holder.codeTextView.setVisibility(View.GONE);
        }

        // blockedLayout is reused to mark services that are subscribable but not yet registered.
        if (isSubscribable && !bipService) {
            holder.blockedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.blockedLayout.setVisibility(View.GONE);
        }

        if (holder.bottomShadow != null) {
            if (cursor.getPosition() == getCount() - 1) {
                holder.bottomShadow.setVisibility(View.VISIBLE);
            } else {
                holder.bottomShadow.setVisibility(View.GONE);
            }
        }

        holder.serviceDemoAccountIcon.setVisibility((isDemoAccount) ? View.VISIBLE : View.GONE);

        // Every service row shows the brand icon in the indicator slot.
        holder.timsUserLayout.setVisibility(View.VISIBLE);
        holder.timsUserLayout.setBackgroundResource(R.drawable.brand_icon);
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapterType == SERVICES_CONTACTS_ADAPTER) {
            if (onPostLongClickListener != null) {
                onPostLongClickListener.onLongClick(v);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The setters below only store the listener or flag. The click listeners read them at click
     * time, except areInfoButtonsHidden, which is read in newView.
     */
    public void setOnPostClickListener(View.OnClickListener listener) {
        onPostClickListener = listener;
    }

    public void setOnPostLongClickListener(View.OnLongClickListener listener) {
        onPostLongClickListener = listener;
    }

    public void setOnMainHolderPostClickListener(View.OnClickListener listener) {
        onMainHolderPostClickListener = listener;
    }

    public void setAreInfoButtonsHidden(boolean hideInfo) {
        areInfoButtonsHidden = hideInfo;
    }

    public void setOnCallClickListener(View.OnClickListener listener) {
        onCallClickListener = listener;
    }

    /**
     * Handles a whole-row click according to the adapter type. The view's tag is the Integer
     * position set in bindView, except in the forward case described below.
     */
    class MainItemClickListener implements View.OnClickListener {
        private MainItemClickListener() {}

        @Override
        public void onClick(View v) {

            countryAvatarImageViewOverlay.setPressed(true);
            if (adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER) {
                ViewUtils.hideKeyboard(mContext, v);
                // A new-conversation click hides the keyboard and then opens a chat, or a phone
                // choice, for that row.
                openChatOrSMS((Integer) v.getTag());
            } else if (adapterType == NEW_CALL_CONTACTS_ADAPTER) {
                // A main-row click in call mode starts a video call (isVideoCall is true), then
                // notifies onCallClickListener.
                callContact((Integer) v.getTag(), true);
                if (onCallClickListener != null) {
                    onCallClickListener.onClick(v);
                }
            } else if (adapterType == FORWARD_MSG_ALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_BIP_CONTACTS_ADAPTER) {
                if (onMainHolderPostClickListener != null) {
                    // The first forward click replaces the Integer tag with a Pair of jid and
                    // is_tims_user. A later click on the same view finds the Pair and passes it on
                    // unchanged, until bindView puts the position back.
                    if (v.getTag() instanceof Integer) {
                        final Cursor cursor = (Cursor) getItem((Integer) v.getTag());
                        String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));
                        Integer is_tims_user = cursor.getInt(cursor.getColumnIndexOrThrow("is_tims_user"));
                        Pair<String, Integer> pair = new Pair<String, Integer>(jid, is_tims_user);
                        v.setTag(pair);
                    } else {
                        v.setTag((Pair) v.getTag());
                    }
                    onMainHolderPostClickListener.onClick(v);
                } else {
                    // Without a forward listener the tag is still the position, so the
                    // contact-info screen opens instead.
                    openContactInfo((Integer) v.getTag());
                }
            } else if (adapterType == SERVICES_CONTACTS_ADAPTER) {
                Toast.makeText(mContext, "Saac Clicked", Toast.LENGTH_SHORT).show();
            } else {
                // All remaining contact modes, such as BIP_CONTACTS and ALL_CONTACTS, open the
                // contact-info screen.
                openContactInfo((Integer) v.getTag());
            }
        }
    }

    /**
     * Handles a click on the call icon. A non-Integer tag, such as a jid left by an earlier
     * forward, goes straight to onPostClickListener. Otherwise the position is resolved to a jid,
     * which replaces the tag before forwarding. With no listener, a voice call starts for that
     * row.
     */
    class CallClickListener implements View.OnClickListener {
        private CallClickListener() {}

        @Override
        public void onClick(View v) {
            if (onPostClickListener != null && !(v.getTag() instanceof Integer)) {
                onPostClickListener.onClick(v);
                return;
            }
            final Cursor cursor = (Cursor) getItem((Integer) v.getTag());
            String jid = cursor.getString(cursor.getColumnIndex("jid"));
            cursor.getInt(cursor.getColumnIndex("is_tims_user"));
            if (onPostClickListener != null) {
                v.setTag(jid);
                onPostClickListener.onClick(v);
            } else {
                callContact((Integer) v.getTag(), false);
            }
        }
    }

    /**
     * Handles a click on the chat icon. With onPostClickListener set, an Integer tag is turned
     * into the row's jid before forwarding. Without it, the tag must still be the position, and
     * the chat or phone choice opens.
     */
    class ChatClickListener implements View.OnClickListener {
        private ChatClickListener() {}

        @Override
        public void onClick(View v) {
            if (onPostClickListener != null) {
                if (v.getTag() instanceof Integer) {
                    final Cursor cursor = (Cursor) getItem((Integer) v.getTag());
                    v.setTag(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
                }
                onPostClickListener.onClick(v);
            } else {
                ViewUtils.hideKeyboard(mContext, v);
                openChatOrSMS((Integer) v.getTag());
            }
        }
    }

    /**
     * The jid comes from the TAG_JID keyed tag, so the plain tag is free to carry it to
     * onPostClickListener. The direct path starts the chat activity class that ChatHelper chooses
     * for that jid and does not check isLaunched.
     */
    class ServiceChatClickListener implements View.OnClickListener {
        private ServiceChatClickListener() {}

        @Override
        public void onClick(View v) {
            String jid = (String) v.getTag(R.id.TAG_JID);
            if (onPostClickListener != null) {
                v.setTag(jid);
                onPostClickListener.onClick(v);
            } else {
                Intent intentOpenChatRoomClick = new Intent(mContext, ChatHelper.getChatActivityClass(jid));
                intentOpenChatRoomClick.putExtra("EXTRA_WITH_JID", jid);
                mContext.startActivity(intentOpenChatRoomClick);
            }
        }
    }

    /**
     * For an is_tims_user row the chat opens directly. Otherwise every contact with the same
     * raw_id and is_tims_user 0 is looked up: one match opens a chat with this row's jid, several
     * show a chooser with one option per phone and jid, and none does nothing. For example, raw_id
     * 42 with two numbers shows a two-option chooser. Exceptions are reported and logged, not
     * thrown.
     */
    private void openChatOrSMS(int pos) {
        try {
            final Cursor cursor = (Cursor) getItem(pos);

            int isTimsUser = cursor.getInt(cursor.getColumnIndex("is_tims_user"));
            int rawId = cursor.getInt(cursor.getColumnIndex("raw_id"));
            String jid = cursor.getString(cursor.getColumnIndex("jid"));

            if (isTimsUser == 1) {
                openChatScreen(jid);
            } else {
                Cursor phones = null;
                try {
                    phones = mContext.getContentResolver().query(BipContract.Contacts.CONTENT_URI, new String[]{"phone", "jid"},
                            "raw_id = ? AND is_tims_user = ?", new String[]{rawId + "", "0"}, null);
                    int colPhone = phones.getColumnIndex("phone");
                    int colJid = phones.getColumnIndex("jid");

                    int count = phones.getCount();

                    if (count == 1) {
                        openChatScreen(jid);
                    } else if (count > 1) {
                        // The chooser needs mContext to be an Activity.
                        PhoneChooserDialog sharePhoneDialogHelper = new PhoneChooserDialog((Activity) mContext, permissionManager);
                        while (phones.moveToNext()) {
                            sharePhoneDialogHelper.addOption(1, phones.getString(colPhone), phones.getString(colJid));
                        }
                        sharePhoneDialogHelper.show();
                    }
                } finally {
                    phones.close();
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            LogHelper.error("MergedContactsAdapter", "openChatOrSMS failed", e);
        }
    }

    /**
     * Launches at most once until clearState is called. It starts the chat with
     * EXTRA_DETECTED_CONTEXT set to 0 and finishes the host, so mContext must be an Activity.
     */
    private void openChatScreen(String jid) {
        synchronized (isLaunched) {
            if (isLaunched) return;
            isLaunched = true;
        }
        Intent openChatRoomClick = new Intent(mContext, ChatHelper.getChatActivityClass(jid)).putExtra("EXTRA_WITH_JID", jid)
                .putExtra("EXTRA_DETECTED_CONTEXT", 0);
        mContext.startActivity(openChatRoomClick);
        ((Activity) mContext).finish();
    }

    /**
     * Uses the same once-only guard as openChatScreen but keeps the host open. The host must call
     * clearState before any other row can open chat or contact info.
     */
    private void openContactInfo(int position) {
        synchronized (isLaunched) {
            if (isLaunched) return;
            isLaunched = true;
        }
        final Cursor cursor = (Cursor) getItem(position);

        String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));

        Intent openContactInfoClick = new Intent(mContext, ContactInfoActivity.class).putExtra("EXTRA_JID", jid);
        mContext.startActivity(openContactInfoClick);
    }

    /**
     * Per-row cache of views found in newView. Fields stay null when the inflated layout lacks the
     * matching id.
     */
    static class ViewHolder {
        public View itemLayout;
        public BipTextView titleTextView;
        public BipEmojiIconTextView codeTextView;
        public CircleFrameImageView avatarImageView;
        public BipImageView avatarImageViewOverlay;
        public BipTextView countTextView;
        public BipImageView codeSelectedBadge;
        public BipTextView inviteTextView;
        public View chatIconBg;
        public BipImageView callIcon;
        public View callIconBg;
        public View timsUserLayout;
        public View notTimsUserLayout;
        public View blockedLayout;
        public View bottomShadow;
        BipRadioButton radioButton;
        View freeMoSmsSectionTitleLayout;
        public View mainListIconsLayout;
        BipTextView firstLetterTextView;
        BipImageView serviceDemoAccountIcon;
        View userPhotoHolder;
        View chatItemTextSeperator;
        View textsLayout;
    }

    private void openSMSAlert(String phoneNumber) {
        SmsAlertHelper.showAlert(mContext, phoneNumber, null);
    }

    /**
     * Allows openChatScreen and openContactInfo to launch again.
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
     * Only stores the terms. Visible rows show the new highlighting the next time they are bound.
     */
    @Override
    public void setConstraintCombinations(List<String> constraintCombinations) {
        this.constraintCombinations = constraintCombinations;
    }

    /**
     * Called by the adapter's filter off the UI thread. ALL_CONTACTS, NEW_CALL and FORWARD_MSG_ALL
     * search every contact, services mode searches services, and every other mode searches only
     * rows whose is_tims_user is 1.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (adapterType == ALL_CONTACTS_ADAPTER || adapterType == NEW_CALL_CONTACTS_ADAPTER || adapterType == FORWARD_MSG_ALL_CONTACTS_ADAPTER) {
            return allContactsFilteredQuery(constraint);
        } else if (adapterType == SERVICES_CONTACTS_ADAPTER){
            return servicesContactsFilteredCursor(constraint);
        } else {
            return bipContactsFilteredCursor(constraint);
        }
    }

    /**
     * Selects rows with is_tims_user 1 and raw_id above -1. A non-empty constraint adds alias LIKE
     * "%constraint%", so "an" matches any alias containing "an". The constraint is bound as an
     * argument, so quotes cannot break the SQL, but % and _ inside it still act as wildcards. The
     * projection covers every column bindView reads.
     */
    private Cursor bipContactsFilteredCursor(CharSequence constraint) {
        final String[] projection = new String[]{"_id", "jid", "alias", "unread_msg_count"
                , "is_tims_user", "is_blocked", "status_message", "phone", "profile_photo", "is_vcard_not_fetched"};
        Cursor filteredCursor = null;
        if (constraint == null || constraint.length() <= 0) {
            filteredCursor = mContentResolver.query(BipContract.Contacts.CONTENT_URI, projection,
                    "is_tims_user = ? AND raw_id > ?", new String[]{"1", "-1"}, null);
        } else {
            final String searchText = "%" + constraint + "%";
            String selection = "is_tims_user = ? AND raw_id > ? AND alias LIKE ?";
            filteredCursor = mContentResolver.query(BipContract.Contacts.CONTENT_URI, projection, selection, new String[]{"1", "-1", searchText}, null);
        }
        Cursor oldCursor = getCursor();
        if (oldCursor != null && !oldCursor.isClosed() && oldCursor == filteredCursor)
            oldCursor.close();
        return filteredCursor;
    }

    /**
     * Same as the filter above but without the is_tims_user condition, so both row layouts appear
     * in the result.
     */
    private Cursor allContactsFilteredQuery(CharSequence constraint) {
        final String[] projection = new String[]{"_id", "jid", "alias", "unread_msg_count"
                , "is_tims_user", "is_blocked", "status_message", "phone", "profile_photo", "is_vcard_not_fetched"};
        Cursor filteredCursor = null;
        if (constraint == null || constraint.length() <= 0) {
            filteredCursor = mContentResolver.query(BipContract.Contacts.CONTENT_URI, projection,
                    "raw_id > ?", new String[]{"-1"}, null);
        } else {
            final String searchText = "%" + constraint + "%";
            String selection = "raw_id > ? AND alias LIKE ?";
            filteredCursor = mContentResolver.query(BipContract.Contacts.CONTENT_URI, projection, selection, new String[]{"-1", searchText}, null);
        }
        Cursor oldCursor = getCursor();
        if (oldCursor != null && !oldCursor.isClosed() && oldCursor == filteredCursor)
            oldCursor.close();
        return filteredCursor;
    }

    /**
     * Through ServicesQueryHelper, returns only services that are unblocked, visible, active and
     * registered, and adds service_name LIKE "%constraint%" when a constraint is given. The
     * projection includes every column that bindViewServicesContacts reads.
     */
    private Cursor servicesContactsFilteredCursor(CharSequence constraint) {
        final String[] projection = new String[]{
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
                "avatar",
                "is_vcard_not_fetched",
                "is_service_demo_account"
        };
        Cursor filteredCursor = null;
        if (constraint != null && constraint.length() > 0) {
            final String searchText = "%" + constraint + "%";
            filteredCursor = ServicesQueryHelper.query(mContext, projection,
                    "is_blocked = ? AND is_service_visible = ? AND is_service_active = ? AND is_service_registered = ? AND service_name LIKE ?",
                    new String[]{"0", "1", "1", "1", searchText});
        } else {
            filteredCursor = ServicesQueryHelper.query(mContext, projection,
                    "is_blocked = ? AND is_service_active = ? AND is_service_visible = ? AND is_service_registered = ? ",
                    new String[]{"0", "1", "1", "1"});
        }
        Cursor oldCursor = getCursor();
        if (oldCursor != null && !oldCursor.isClosed() && oldCursor == filteredCursor)
            oldCursor.close();
        return filteredCursor;
    }

    // True when the current row is the first non-BiP contact following a BiP contact.
    boolean shouldShowYellowSmsHeader(int position) {
        // Call mode never shows the header.
        if (adapterType == NEW_CALL_CONTACTS_ADAPTER) {
            return false;
        }
        // Reads the cursor's current row, not the position argument, so the cursor must already be
        // on that row. On row 0, moveToPrevious fails and gives false. With rows [1,1,0,0],
        // position 2 gives true and position 3 gives false. Any exception gives false, and finally
        // always moves the cursor back to position.
        Cursor cursor = getCursor();
        try {
            int columnIndex = mCursor.getColumnIndex("is_tims_user");
            if (cursor.getInt(columnIndex) == 0 && cursor.moveToPrevious() && cursor.getInt(columnIndex) == 1)
                return true;
        } catch (Exception e) { return false; } finally {  cursor.moveToPosition(position); }
        return false;
    }

    /**
     * Starts a call from the contact list to the jid at this position. isVideoCall is true from a
     * main-row click in call mode and false from the call icon.
     */
    private void callContact(int position, boolean isVideoCall) {
        final Cursor cursor = (Cursor) getItem(position);
        String jid = cursor.getString(cursor.getColumnIndexOrThrow("jid"));
        CallManager.getInstance().startCall(mContext, jid, permissionManager, com.sysabex.bip.voip.call.enums.CallOrigin.CONTACT, isVideoCall);
    }
}
