/*
 * Shows the participants of a group chat, one cursor row per item, and leaves admin checks and
 * menu actions to a subclass through isAdmin and onListItemClicked. getView positions the shared
 * cursor and binds a recycled or new row. bindView fills the name, status and avatar, sets the
 * admin, blocked and TIMS badges, and tags the menu and info views with the row position. The
 * click listeners read that tag back and re-read the row through getItem, so they see the cursor
 * as it is at click time. The registered user's jabber ID is read once in the constructor, and it
 * marks the row whose alias is replaced by the dynamic_string_6 text.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.CircleFrameImageView;
import com.sysabex.bip.ui.chat.ContactInfoActivity;

import unnamed.ChatServiceBinding;
import unnamed.ChatServiceNotBoundException;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;
import com.sysabex.biputil.strings.StringUtils;

public abstract class GroupParticipantListAdapter extends SimpleCursorAdapter {

    private SharedPreferences mSharedPref;
    /**
     * Read once at construction, with "EMPTY" as the default when no jabber ID is stored, so later
     * preference changes are not seen by this adapter.
     */
    private String mRegisteredJid;

    private ChatServiceBinding mServiceBinding;

    static class GroupParticipantViewHolder {

        public TextView nameView;

        public TextView statusView;

        public CircleFrameImageView avatarView;

        public View menuView;

        public View contactInfoView;

        public View adminView;

        public View blockedIconView;

        public View timsUserView;
    }

    public GroupParticipantListAdapter(Context context, Cursor c) {
        // Flag 1 is FLAG_AUTO_REQUERY; no column mapping is given because bindView sets every view
        // itself.
        super(context, R.layout.group_participants_item_phone, c, new String[] {}, null,
                1);
        mSharedPref = PreferenceHelper.a(context);
        mRegisteredJid = mSharedPref.getString("account_jabberID", "EMPTY");
        // The Context must implement ChatServiceBinding or this cast throws ClassCastException.
        mServiceBinding = (ChatServiceBinding) context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = mCursor;
        // Moves the shared cursor first so that newView and bindView read the row at this
        // position; an invalid position throws.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        View v;
        if (convertView == null) {
            v = newView(mContext, cursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, mContext, cursor);
        return v;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getView calls this for every new row, so group_participants_item is the layout that list
        // rows are built from.
        View v = inflater.inflate(R.layout.group_participants_item, parent, false);
        GroupParticipantViewHolder viewHolder = new GroupParticipantViewHolder();
        viewHolder.nameView = (TextView) v.findViewById(R.id.username);
        viewHolder.statusView = (TextView) v.findViewById(R.id.status);
        viewHolder.avatarView = (CircleFrameImageView) v.findViewById(R.id.contact_avatar);
        viewHolder.menuView = v.findViewById(R.id.menu);
        viewHolder.contactInfoView = v.findViewById(R.id.info);
        viewHolder.adminView = v.findViewById(R.id.is_admin);
        viewHolder.blockedIconView = v.findViewById(R.id.blocked_icon);
        viewHolder.timsUserView = v.findViewById(R.id.is_tims_user);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        GroupParticipantViewHolder viewHolder = (GroupParticipantViewHolder) view.getTag();

        // The position is stored as a view tag below so the click listeners can find this row
        // again later.
        int position = cursor.getPosition();
        boolean isTIMSUser = cursor.getInt(cursor.getColumnIndex("is_tims_user")) == 1;
        String jid = cursor.getString(cursor.getColumnIndex("user_jid"));
        String alias = cursor.getString(cursor.getColumnIndex("alias"));
        String profilePhotoUrl = mCursor.getString(mCursor
                .getColumnIndex("profile_photo"));
        boolean isVcardNotFetchedForThisUser = mCursor
                .getInt(mCursor.getColumnIndex("is_vcard_not_fetched")) == 1;
        boolean isBlocked = mCursor.getInt(mCursor.getColumnIndex("is_blocked")) == 1;

        // The chat service's a(jid, 0) is called only for TIMS users flagged as not fetched, and
        // only while the service is connected; a not-bound exception is printed and binding
        // continues.
        if (isTIMSUser && isVcardNotFetchedForThisUser && mServiceBinding.isServiceConnected()) {
            try {
                mServiceBinding.getChatService().a(jid, 0);
            } catch (ChatServiceNotBoundException e) {
                e.printStackTrace();
            }
        }

        if (isBlocked) {
            viewHolder.blockedIconView.setVisibility(View.VISIBLE);
        } else
            viewHolder.blockedIconView.setVisibility(View.INVISIBLE);

        if (viewHolder.menuView != null) {
        	// Tags are reset on every bind because recycled views still carry the position of the
        	// row they showed before.
        	viewHolder.menuView.setTag(position);
            viewHolder.menuView.setOnClickListener(mItemMenuClickListener);
            viewHolder.menuView.setOnLongClickListener(mItemMenuLongClickListener);
        }

        // The info view is always hidden, yet it still gets a position tag and a click listener.
        viewHolder.contactInfoView.setVisibility(View.GONE);

        viewHolder.contactInfoView.setTag(position);
        viewHolder.contactInfoView.setOnClickListener(mContactInfoClickListener);

        if (isAdmin(jid)) {
            viewHolder.adminView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.adminView.setVisibility(View.GONE);
        }

        if (viewHolder.nameView != null) {
            // The registered user's own row replaces its alias with the dynamic_string_6 text,
            // which then also feeds the avatar placeholder.
            if (mRegisteredJid.equals(jid)) {
                alias = mContext.getString(R.string.dynamic_string_6);
            }

            if (alias == null || alias.length() == 0) {
                // Falls back to the jid up to '@', so alice@host shows alice, combined with the
                // nickname through StringUtils.a.
                alias = jid.substring(0, jid.indexOf("@"));
                String cursorNickname = cursor.getString(cursor.getColumnIndex("nickname"));
                viewHolder.nameView.setText(StringUtils.a(alias, cursorNickname));
            } else {
                if (StringUtils.b(alias)) {
                    String cursorNickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    viewHolder.nameView.setText(StringUtils.a(alias, cursorNickname));
                } else
                    viewHolder.nameView.setText(alias);
            }
        }

        if (viewHolder.avatarView != null) {
            if (profilePhotoUrl != null && profilePhotoUrl.length() > 0) {
                ImageLoader.a(context)
                        .a(profilePhotoUrl)
                        .a((Object) "ScrollTAG")
                        .b(FileUtils.d,
                                FileUtils.d)
                        .a(viewHolder.avatarView);
            } else {
                viewHolder.avatarView.setAlias(alias);
            }
        }

        // A null status_message is shown by TextView as empty text.
        viewHolder.statusView.setText(cursor.getString(cursor.getColumnIndex("status_message")));

        if (isTIMSUser) {
            viewHolder.timsUserView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without the
            // badge keep the same layout.
            viewHolder.timsUserView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The subclass decides which jids get the admin badge; it is called once per bind.
     */
    public abstract boolean isAdmin(String jid);

    /**
     * Receives the jid and an alias that falls back to the full jid, not the shortened form shown
     * in the row.
     */
    public abstract void onListItemClicked(String jid, String alias);

    class ContactInfoClickListener implements View.OnClickListener {

        private ContactInfoClickListener() {}

        @Override
        public void onClick(View arg0) {
            // The tag set in bindView gives the row position; getItem moves the cursor there and
            // returns it.
            int position = (Integer) arg0.getTag();

            Cursor c = (Cursor) getItem(position);
            String jid = c.getString(c.getColumnIndex("user_jid"));

            Intent i = new Intent(mContext, ContactInfoActivity.class);
            i.putExtra("EXTRA_JID", jid);
            mContext.startActivity(i);
        }
    }

    ContactInfoClickListener mContactInfoClickListener = new ContactInfoClickListener();

    private View.OnClickListener mItemMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Click and long click share the same lookup and both end in onListItemClicked; for
            // example, a row with an empty alias and the jid alice@host passes alice@host twice.
            int position = (Integer) v.getTag();
            Cursor c = (Cursor) getItem(position);
            String jid = c.getString(c.getColumnIndex("user_jid"));
            String alias = c.getString(c.getColumnIndex("alias"));
            if (alias == null || alias.length() == 0) {
                alias = jid;
            }
            onListItemClicked(jid, alias);
        }
    };

    private View.OnLongClickListener mItemMenuLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            int position = (Integer) v.getTag();
            Cursor c = (Cursor) getItem(position);
            String jid = c.getString(c.getColumnIndex("user_jid"));
            String alias = c.getString(c.getColumnIndex("alias"));
            if (alias == null || alias.length() == 0) {
                alias = jid;
            }
            onListItemClicked(jid, alias);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    };
}
