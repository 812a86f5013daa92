/*
 * Fills a list of group members with each member's message delivery state, one cursor row per
 * item. getView positions the shared cursor, reuses a row or creates one through newView, and
 * bindView fills it from that row. A row shows the name with a jid-based fallback, the blocked
 * icon, a delivery or display date chosen by the ds_state column, and an avatar image or alias
 * placeholder. While binding, rows whose vCard is flagged as not fetched trigger a call on the
 * chat service, which is reached through the Context given to the constructor.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.CircleFrameImageView;

import unnamed.ChatServiceBinding;
import unnamed.ChatServiceNotBoundException;
import unnamed.DateFormatHelper;
import unnamed.DateTimeHelper;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import com.sysabex.biputil.strings.StringUtils;

public class DeliveryStateForGroupListAdapter extends SimpleCursorAdapter {

    private ChatServiceBinding mServiceBinding;

    static class DeliveryStateViewHolder {

        public TextView nameView;

        public CircleFrameImageView avatarView;

        public TextView displayDateView;

        public TextView deliverDateView;

        public View blockedIconView;
    }

    public DeliveryStateForGroupListAdapter(Context context, Cursor c) {
        // No column mapping is passed because bindView sets every view itself; flag 1 is
        // CursorAdapter.FLAG_AUTO_REQUERY.
        super(context, R.layout.delivery_state_item, c, new String[] {}, null, 1);
        // The Context must implement ChatServiceBinding, otherwise this cast throws
        // ClassCastException.
        mServiceBinding = (ChatServiceBinding) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = mCursor;
        // The base class keeps one cursor for all rows, so the cursor must sit on this position
        // before newView or bindView reads it; a position past the end throws.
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
        View v = inflater.inflate(R.layout.delivery_state_item, parent, false);
        DeliveryStateViewHolder viewHolder = new DeliveryStateViewHolder();
        viewHolder.nameView = (TextView) v.findViewById(2131690244);
        viewHolder.deliverDateView = (TextView) v.findViewById(R.id.delivery_date);
        viewHolder.displayDateView = (TextView) v.findViewById(R.id.display_date);
        viewHolder.avatarView = (CircleFrameImageView) v.findViewById(R.id.contact_avatar);
        viewHolder.blockedIconView = v.findViewById(R.id.blocked_icon);
        // bindView reads this holder back from the tag, so every row it binds must have come from
        // newView.
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        DeliveryStateViewHolder viewHolder = (DeliveryStateViewHolder) view.getTag();

        String jid = cursor.getString(cursor.getColumnIndex("ds_jid"));
        String cursorAlias = cursor.getString(cursor.getColumnIndex("alias"));
        long displayDate = cursor.getLong(cursor.getColumnIndex("display_date"));
        long deliverDate = cursor.getLong(cursor.getColumnIndex("deliver_date"));
        int state = cursor.getInt(cursor.getColumnIndex("ds_state"));
        String profilePhotoUrl = mCursor.getString(mCursor
                .getColumnIndex("profile_photo"));
        boolean isVcardNotFetchedForThisUser = mCursor
                .getInt(mCursor.getColumnIndex("is_vcard_not_fetched")) == 1;
        boolean isBlocked = mCursor.getInt(mCursor.getColumnIndex("is_blocked")) == 1;

        // Runs only while the service is connected; a ChatServiceNotBoundException from
        // getChatService is printed and the row still binds.
        if (isVcardNotFetchedForThisUser && mServiceBinding.isServiceConnected()) {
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

        // alias keeps the cursor value unless the fallback below replaces it, and the avatar
        // placeholder later uses whichever value results; if nameView is absent the fallback never
        // runs.
        String alias = cursorAlias;
        if (viewHolder.nameView != null) {
            if (cursorAlias == null || cursorAlias.length() == 0) {
                // Uses the part of the jid before '@', so alice@host gives alice, which is then
                // combined with the nickname through StringUtils.a.
                alias = jid.substring(0, jid.indexOf("@"));
                String cursorNickname = cursor.getString(cursor.getColumnIndex("nickname"));
                viewHolder.nameView.setText(StringUtils.a(alias, cursorNickname));
            } else {
                // StringUtils.b decides whether a stored alias is also combined with the nickname;
                // otherwise the alias is shown as is.
                if (StringUtils.b(cursorAlias)) {
                    String cursorNickname = cursor.getString(cursor.getColumnIndex("nickname"));
                    viewHolder.nameView.setText(StringUtils.a(cursorAlias, cursorNickname));
                } else
                    viewHolder.nameView.setText(cursorAlias);
            }
        }

        // state 9 shows both the display and the delivery date, state 2 only the delivery date
        if (state == 9) {
            // Both date strings are formatted and set, yet only the display date is made visible
            // here; the delivery text stays hidden.
            viewHolder.deliverDateView.setVisibility(View.GONE);
            viewHolder.displayDateView.setVisibility(View.VISIBLE);

            String displayDateString = " "
                    + DateFormatHelper.c(DateTimeHelper.a(mContext)
                            .b(displayDate), mContext);
            String deliverDateString = " "
                    + DateFormatHelper.c(DateTimeHelper.a(mContext)
                            .b(deliverDate), mContext);

            viewHolder.displayDateView.setText(displayDateString);
            viewHolder.deliverDateView.setText(deliverDateString);
        } else if (state == 2) {
            viewHolder.deliverDateView.setVisibility(View.VISIBLE);
            viewHolder.displayDateView.setVisibility(View.GONE);

            String deliverDateString = " "
                    + DateFormatHelper.c(DateTimeHelper.a(mContext)
                            .b(deliverDate), mContext);
            viewHolder.deliverDateView.setText(deliverDateString);
        } else {
            // Any other state hides both dates; the placeholder text is set on a view that stays
            // hidden.
            viewHolder.deliverDateView.setVisibility(View.GONE);
            viewHolder.displayDateView.setVisibility(View.GONE);
            viewHolder.deliverDateView.setText(" - ");
        }

        if (viewHolder.avatarView != null) {
            // A null or empty photo URL falls back to the alias drawn by CircleFrameImageView;
            // both size arguments to the loader come from FileUtils.d.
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

    }
}
