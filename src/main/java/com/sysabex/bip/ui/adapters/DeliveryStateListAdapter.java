/*
 * Shows one row per recipient with that recipient's delivery state, read from a cursor. getView
 * moves the shared cursor to the row, reuses or inflates a row view, then binds it. newView stores
 * the row's child views in a ViewHolder on the view tag, and bindView reads them back from there.
 * bindView fills in the name, the status and seen times, the blocked icon and the avatar. It reads
 * these cursor columns by name: ds_jid, alias, display_date, deliver_date, ds_state, is_blocked
 * and nickname.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import com.sysabex.bip.image.AvatarLoader;
import unnamed.ContactNameUtils;
import unnamed.DateFormatHelper;
import o.TimeFormatter;

public class DeliveryStateListAdapter extends SimpleCursorAdapter
{
	public DeliveryStateListAdapter(Context _context, Cursor _cursor)
	{
		// The from-column array is empty and the to-id array is null, so the superclass maps no
		// columns itself; bindView fills every field by hand.
		super(_context, R.layout.item_delivery_list, _cursor, new String[] {}, null,
				SimpleCursorAdapter.FLAG_AUTO_REQUERY);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A position outside the cursor's rows fails at once, so no row is bound from a stale
		// cursor position.
		if (!mCursor.moveToPosition(position))
		{
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}

		View v;
		if (convertView == null)
		{
			// Rows are inflated only when the list offers no recycled view to reuse.
			v = newView(mContext, mCursor, parent);
		}
		else
		{
			v = convertView;
		}
		// Binding runs for every row, including recycled ones, because a recycled view still holds
		// the previous row's text and icons.
		bindView(v, mContext, mCursor);
		return v;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// attachToRoot is false because the list attaches the row view itself.
		View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.item_delivery_list, parent, false);

		ViewHolder holder = new ViewHolder();

		holder.nameView = (BipTextView)view.findViewById(R.id.bpt_name);
		holder.statusView = (BipTextView)view.findViewById(R.id.bpt_status);
		holder.displayDateView = (BipTextView)view.findViewById(R.id.bpt_display_date);
		holder.avatarView = (CircleFrameImageView)view.findViewById(R.id.biv_avatar);
		holder.blockedIconView = view.findViewById(R.id.iv_contact_blocked_icon);
		// The holder saves findViewById calls on each bind; bindView casts the tag straight back
		// to ViewHolder.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		ViewHolder holder = (ViewHolder)view.getTag();
		String jid = cursor.getString(cursor.getColumnIndex("ds_jid"));
		String alias = cursor.getString(cursor.getColumnIndex("alias"));
		long displayDate = cursor.getLong(cursor.getColumnIndex("display_date"));
		long deliverDate = cursor.getLong(cursor.getColumnIndex("deliver_date"));
		int deliverState = cursor.getInt(cursor.getColumnIndex("ds_state"));
		boolean isBlockedContact = mCursor.getInt(mCursor.getColumnIndex("is_blocked")) == 1;

		if (isBlockedContact)
		{
			holder.blockedIconView.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
			// the contact is blocked.
			holder.blockedIconView.setVisibility(View.INVISIBLE);
		}

		// The name is set only when the layout provides bpt_name.
		if (holder.nameView != null)
		{
			if (alias != null && alias.length() != 0)
			{
				// An alias that is a phone number is shown together with the nickname column; any
				// other non-empty alias is shown as it is.
				if (ContactNameUtils.isPhoneNumber(alias))
				{
					String bipContactAlias = cursor.getString(cursor.getColumnIndex("nickname"));
					holder.nameView.setText(ContactNameUtils.formatNameWithNickname(alias, bipContactAlias));
				}
				else
				{
					holder.nameView.setText(alias);
				}
			}
			else
			{
				// With no alias, the part of the jid before "@" is used, so "user@host" gives
				// "user". This value also reaches the avatar request below.
				alias = jid.substring(0, jid.indexOf("@"));
				String bipContactAlias = cursor.getString(cursor.getColumnIndex("nickname"));
				holder.nameView.setText(ContactNameUtils.formatNameWithNickname(alias, bipContactAlias));
			}
		}

		// 9: delivered and seen, 2: delivered, 12: no status shown
		if (deliverState == 9)
		{
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_format_separate_mark, 0, 0, 0);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.displayDateView.setVisibility(View.VISIBLE);
			// The seen line shows display_date and the status line shows deliver_date; each time
			// follows the label after a single space.
			String deliverTime = " " + TimeFormatter.formatTime(DateFormatHelper.getInstance(mContext).toLocalTime(displayDate), mContext);
			String displayTime = " " + TimeFormatter.formatTime(DateFormatHelper.getInstance(mContext).toLocalTime(deliverDate), mContext);
			holder.displayDateView.setText(mContext.getString(R.string.chat_details_seen_text) + deliverTime);
			holder.statusView.setText(mContext.getString(R.string.delivery_status_text) + displayTime);
		}
		else if (deliverState == 2)
		{
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_format_separate_mark, 0, 0, 0);
			holder.statusView.setVisibility(View.VISIBLE);
			// With state 2 the seen line is removed entirely, so only the delivery line takes
			// space.
			holder.displayDateView.setVisibility(View.GONE);
			String displayTime = " " + TimeFormatter.formatTime(DateFormatHelper.getInstance(mContext).toLocalTime(deliverDate), mContext);
			holder.statusView.setText(mContext.getString(R.string.delivery_status_text) + displayTime);
		}
		else if (deliverState == 12)
		{
			holder.statusView.setVisibility(View.GONE);
			holder.displayDateView.setVisibility(View.GONE);
		}
		else
		{
			// Any state other than 9, 2 or 12 shows the gray mark with a " - " placeholder instead
			// of a time.
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_format_separate_mark_gray, 0, 0, 0);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.displayDateView.setVisibility(View.GONE);
			String displayTime = " - ";
			holder.statusView.setText(displayTime);
		}

		// Runs for every state, including 12, so the avatar is always refreshed when a row is
		// recycled.
		AvatarLoader.load(AvatarLoader.request(holder.avatarView, jid, alias).setCircular(true));
	}

	static class ViewHolder
	{
		public View blockedIconView;
		public BipTextView nameView, statusView, displayDateView;
		public CircleFrameImageView avatarView;
	}

}
