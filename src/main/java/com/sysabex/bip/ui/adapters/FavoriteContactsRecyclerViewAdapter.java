/*
 * Binds rows of a contacts Cursor to reorderable favorite-contact rows in a RecyclerView.
 * onCreateViewHolder inflates the row layout and wires the view lookups and row listeners into an
 * ItemViewHolder. onBindCursor then fills that holder from the cursor's current row, caching a
 * ContactLookup per position in contacts and reading selection state from selectedItems. Drag
 * callbacks through ItemTouchAdapter reach onItemMoved for the visual move and onItemSwapped,
 * which stores the order through FavoriteOrder. Column names are built at run time by
 * decryptString from the key and table set in initConstants, which the static initializer runs
 * first, and most methods also step the shared static counters flowCounter and flowIndex.
 */
package com.sysabex.bip.ui.adapters;

import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.voip.biparty.CursorRecyclerViewAdapter;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipEmojiIconTextView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

import common.AccountInfo;
import common.AvatarClickListener;
import common.ChangeOrderTouchListener;
import common.ContactLookup;
import common.ContactRowClickListener;
import common.ContactRowLongClickListener;
import common.ContactsChangeListener;
import common.DraggableViewHolder;
import common.FavoriteOrder;
import unnamed.ImageLoader;
import common.ImageRequestManager;
import common.ImageRequests;
import common.ItemTouchAdapter;
import common.StringHelper;
import zen.ViewUtils;

public class FavoriteContactsRecyclerViewAdapter extends CursorRecyclerViewAdapter<ViewHolder> implements ItemTouchAdapter, FlexibleDividerDecoration.VisibilityProvider, ContactsChangeListener {

	/**
	 * Shared static counters that most methods rewrite from each other modulo 128; their parity
	 * picks branches, including the result of isFavoritesEnabled and whether favorite avatars are
	 * cached.
	 */
	private static int flowCounter = 0;
	private static int flowIndex = 1;
	/**
	 * Maps adapter position to the ContactLookup built from that cursor row, rewritten on every
	 * bind.
	 */
	private final SparseArray contacts = new SparseArray();
	/**
	 * Positions marked as selected; only membership is checked, to set each row's radio button.
	 */
	private final SparseArray selectedItems = new SparseArray();

	static {
		// Loads decryptKey and encryptedChars before any instance or static method can call
		// decryptString.
		initConstants();
		flowIndex = (flowCounter + 113) % 128;
		switch (flowIndex % 2 == 0 ? 77 : 68) {
		case 77:
			Object[] objArr = null;
			int j = objArr.length;
			break;
		}
	}
	
	/**
	 * Protected, so instances come only from subclasses or this package.
	 */
	protected FavoriteContactsRecyclerViewAdapter() {
		super(null);
	}

	@Override
	public final boolean shouldHideDivider(int position, RecyclerView parent) {
		flowIndex = (flowCounter + 55) % 128;
		if (flowIndex % 2 == 0);

		// Hides the divider under the last row: with 5 items, position 4 and above return true and
		// positions 0 to 3 return false.
		boolean retBool = position >= (getItemCount() - 1) ? true : false;

		if (retBool) {
			flowCounter = (flowIndex + 81) % 128;
		}
		return retBool;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		// attachToRoot is false because RecyclerView attaches the row view itself.
		v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_contact, parent, false);
		
		ItemViewHolder vh = new ItemViewHolder(v);
		vh.alias = (BipEmojiIconTextView) v.findViewById(R.id.tv_user_alias);
		vh.status = (BipEmojiIconTextView) v.findViewById(R.id.tv_user_status);
		vh.avatar = (CircleFrameImageView) v.findViewById(R.id.iv_circle_avatar);
		vh.contactRow = v.findViewById(R.id.ll_contact_row);
		vh.smsIcon = v.findViewById(R.id.iv_sms_icon);
		vh.blockedLayout = v.findViewById(R.id.rl_blocked_layout);
		vh.firstLetter = (TextView) v.findViewById(R.id.tv_first_letter);
		vh.avatarHolder = v.findViewById(R.id.rl_avatar_holder);
		vh.sectionHeader = v.findViewById(R.id.ll_contact_section_header);
		vh.sectionHeaderTitle = (TextView) v.findViewById(R.id.tv_contact_section_header_title);
		vh.sectionMargin = v.findViewById(R.id.v_contact_section_margin);
		vh.changeOrder = (ImageView) v.findViewById(R.id.changeOrderIV);
		vh.selectButton = (RadioButton) v.findViewById(R.id.rb_select);
		// Row click and long-click listeners are made once per holder, not per bind, and receive
		// both this adapter and the holder.
		vh.contactRow.setOnClickListener(new ContactRowClickListener(this, vh));
		// Shown here, but onBindCursor hides changeOrder again on every bind.
		vh.changeOrder.setVisibility(View.VISIBLE);
		vh.contactRow.setOnLongClickListener(new ContactRowLongClickListener(this, vh));
		v.setTag(vh);
		
		flowCounter = (flowIndex + 73) % 128;
		if (flowCounter % 2 != 0)
		{
			Object[] objArr = null;
			int i = objArr.length;
		}
		
		return vh;
	}
	
	@Override
	public final void onItemMoved(int fromPosition, int toPosition) {
		flowCounter = (flowIndex + 103) % 128;
		if (flowCounter % 2 != 0);

		// Only animates the move; the stored order changes in onItemSwapped.
		notifyItemMoved(fromPosition, toPosition);
		
		flowCounter = (flowIndex + 17) % 128;
		if (flowCounter % 2 != 0);
	}
	
	@Override
	public final void onItemSwapped(int fromPosition, int toPosition) {
		flowCounter = (flowIndex + 67) % 128;
		if (flowCounter % 2 != 0);

		// Stores the new order through FavoriteOrder; the adapter does not reorder cursor rows
		// itself.
		FavoriteOrder.swap(fromPosition, toPosition);
		
		flowCounter = (flowIndex + 39) % 128;
		if (flowCounter % 2 != 0);
	}
	
	@Override
	public final int getItemType(int position) {
		flowIndex = (flowCounter + 119) % 128;
		if (flowIndex % 2 == 0);
		
		int ii = super.getItemType(position);
		
		flowCounter = (flowIndex + 105) % 128;
		switch (flowCounter % 2 != 0 ? 51 : 27) {
		case 51:
			int quotient = 36 / 0;
			break;
		}

		return ii;
	}
	
	@Override
	public final int getCursorCount() {
		flowCounter = (flowIndex + 21) % 128;
		if (flowCounter % 2 != 0);

		int i = super.getCursorCount();
			
		flowCounter = (flowIndex + 93) % 128;
		if (flowCounter % 2 != 0);

		return i;
	}
	
	@Override
	public final void onBindCursor(ViewHolder holder, Cursor cursor) {
		// The cast holds only for holders created by onCreateViewHolder.
		ItemViewHolder vh = (ItemViewHolder) holder;

		// The cursor position is the key into both contacts and selectedItems.
		int position = cursor.getPosition();

		// Column names come from decryptString and are interned; a value of 1 marks a favorite,
		// any other value does not.
		int fav = cursor.getInt(cursor.getColumnIndex(decryptString(12, '\u3b25', 0).intern()));
		boolean favorite = fav == 1;

		// As with the favorite flag, only 1 counts as blocked.
		boolean blocked = cursor.getInt(cursor.getColumnIndex(decryptString(10, '\0', 12).intern())) == 1;
		String msisdn = cursor.getString(cursor.getColumnIndex(decryptString(3, '\u75a0', 22).intern()));

		String fullName = cursor.getString(cursor.getColumnIndex(decryptString(5, '\0', 25).intern()));

		String status = cursor.getString(cursor.getColumnIndex(decryptString(14, '\u0f43', 30).intern()));

		// Removing first leaves each position holding only the lookup from its latest bind.
		if (contacts.indexOfKey(position) >= 0)
			contacts.remove(position);

		contacts.append(position, ContactLookup.fromCursor(cursor));

		// When StringHelper reports fullName as empty, a name formatted from the msisdn is shown
		// instead.
		if (StringHelper.isEmpty(fullName)) {
			fullName = AccountInfo.formatName(msisdn);
		}

		vh.msisdn = msisdn;
		vh.displayName = fullName;
		vh.favorite = favorite;
		vh.alias.setText(fullName);
		// Section header, margin and first letter are always hidden, though the header title is
		// still set.
		ViewUtils.setVisible(false, vh.sectionMargin, vh.firstLetter);
		ViewUtils.setVisible(true, vh.avatarHolder);
		ViewUtils.setVisible(false, vh.sectionHeader);
		vh.sectionHeaderTitle.setText(BipApplication.getContext().getString(R.string.favorites));
		// The SMS icon shows only for rows that are not favorites, and only when the layout
		// supplied one.
		boolean isSmsEnabled = !favorite;

		if (vh.smsIcon != null)
			ViewUtils.setVisible(isSmsEnabled, vh.smsIcon);
		// The select button is hidden and inert, but its checked state still mirrors
		// selectedItems.
		vh.selectButton.setClickable(false);
		vh.selectButton.setFocusable(false);
		ViewUtils.setVisible(false, vh.selectButton);

		boolean checked;
		if (selectedItems.indexOfKey(position) >= 0) {
			flowIndex = (flowCounter + 41) % 128;
			if (flowIndex % 2 == 0);
			checked = true;
		} else {
			checked = false;
		}
		vh.selectButton.setChecked(checked);

		// Hidden on each bind, overriding the VISIBLE set in onCreateViewHolder.
		ViewUtils.setVisible(false, vh.changeOrder);

		if (vh.avatar != null) {
			ViewUtils.setVisible(true, vh.avatar);
			// Non-favorites clear any Glide request on the avatar view, then set its alias from
			// the name.
			if (!favorite) {
				ImageRequestManager glide = (ImageRequests) Glide.with(vh.avatar);
				CircleFrameImageView view = vh.avatar;
				glide.clear(new ImageRequestManager.ViewClearTarget(view));
				vh.avatar.setAlias(fullName);
			} else {
				// Favorites load a picture by msisdn; an odd flowCounter here makes the request
				// non-cacheable, an even one cacheable.
				flowCounter = (flowIndex + 7) % 128;
				if (flowCounter % 2 != 0) {
					ImageLoader.ImageRequest r = ImageLoader.createRequest(vh.avatar, msisdn, fullName);
					r.cacheable = false;
					ImageLoader.load(r);
				} else {
					ImageLoader.ImageRequest r = ImageLoader.createRequest(vh.avatar, msisdn, fullName);
					r.cacheable = true;
					ImageLoader.load(r);
				}
			}
		}
		
		// Status shows only for a favorite whose status is non-null and non-empty; null or ""
		// hides it.
		if (favorite) {
			boolean hasStatus = status != null;
			switch (hasStatus ? 48 : 77) {
			case 77:
				ViewUtils.setVisible(false, vh.status);
				break;

			default:
				if (status.length() > 0) {
					flowIndex = (flowCounter + 73) % 128;
					if (flowIndex % 2 == 0);

					ViewUtils.setVisible(true, vh.status);
					vh.status.setText(status);
				} else {
					ViewUtils.setVisible(false, vh.status);
				}
				break;
			}
		} else {
			ViewUtils.setVisible(false, vh.status);

			flowIndex = (flowCounter + 83) % 128;
			if (flowIndex % 2 == 0);
		}

		// The blocked overlay follows the blocked column directly.
		ViewUtils.setVisible(blocked, vh.blockedLayout);

		// Avatar and drag-handle listeners are replaced on every bind, unlike the row listeners
		// set once per holder.
		vh.avatar.setOnClickListener(new AvatarClickListener(this, vh));
		vh.changeOrder.setOnTouchListener(new ChangeOrderTouchListener(this, vh));
	}
	
	/**
	 * Keeps the row's views plus the bound contact's msisdn, name and favorite flag, which
	 * showAvatarDialog reads; drag highlight swaps the row background between two colors.
	 */
	public static class ItemViewHolder extends ViewHolder implements DraggableViewHolder {

		public CircleFrameImageView avatar;
		public BipEmojiIconTextView alias;
		public BipEmojiIconTextView status;
		public View contactRow;
		public View smsIcon;
		public View blockedLayout;
		public TextView firstLetter;
		public View avatarHolder;
		public View sectionHeader;
		public TextView sectionHeaderTitle;
		public View sectionMargin;
		public ImageView changeOrder;
		public RadioButton selectButton;
		public boolean favorite;
		public String msisdn;
		public String displayName;

		public ItemViewHolder(View v) {
			super(v);
		}

		@Override
		public final void setDragHighlight() {
	        itemView.setBackgroundColor(BipApplication.getContext().getResources().getColor(R.color.color_ffeceff1));
		}

		@Override
		public final void clearDragHighlight() {
	        itemView.setBackgroundColor(BipApplication.getContext().getResources().getColor(R.color.white));
		}
	}

	/**
	 * The result follows only from flowIndex parity: odd flowIndex gives an even flowCounter and
	 * true, even gives false.
	 */
	public static boolean isFavoritesEnabled() {
		flowCounter = (flowIndex + 67) % 128;
		switch (flowCounter % 2 != 0 ? 69 : 32) {
		case 32:
			return true;

		default:
			return false;
		}
	}
	
	/**
	 * Opens ContactAvatarDialog only for a favorite whose msisdn has a custom avatar; a
	 * non-favorite, or a favorite without one, breaks out before the default case.
	 */
	public static void showAvatarDialog(ItemViewHolder vh) {
		flowCounter = (flowIndex + 115) % 128;
		switch (flowCounter % 2 != 0 ? '\0' : '.') {
		case '\0':
			int quotient = 25 / 0;
		case '.':
			if (!vh.favorite) {
				break;
			} else {
				flowCounter = (flowIndex + 109) % 128;
				 
				boolean r;
				if (flowCounter % 2 != 0)
				{
					r = !ImageLoader.hasCustomAvatar(vh.msisdn);
					Object[] objArr = null;
					int i = objArr.length;
				}
				else
				{
					r = !ImageLoader.hasCustomAvatar(vh.msisdn);
				}
				 
				if (r) {
					break;
				}
			}

		// Reached by fall-through from the '.' case when neither break was taken.
		default:
			new ContactAvatarDialog(vh.itemView.getContext(), vh.displayName, vh.msisdn).show();
		}

		flowCounter = (flowIndex + 107) % 128;
		if (flowCounter % 2 != 0);
	}
	 
	/**
	 * Both return statements give true; the method also rewrites both counters.
	 */
	public static boolean canShowAvatar() {
		flowCounter = (flowIndex + 45) % 128;
		if (flowCounter % 2 != 0); 
		
		flowIndex = (flowCounter + 53) % 128;
		switch (flowIndex % 2 == 0 ? '\"' : '/') {
		case '/':
			return true;

		default:
			Object[] objArr = null;
			int j = objArr.length;
			break;
		}

		return true;
	}
	
	/**
	 * Mixed into every character by decryptString, multiplied by the character's index.
	 */
	private static long decryptKey; // decrypt key
	private static char[] encryptedChars;
 
	/**
	 * Builds length chars from encryptedChars starting at k2, each XORed with k1 and with i times
	 * decryptKey, with the char cast keeping the low 16 bits; for length 3 and k2 22 it reads
	 * entries 22 to 24.
	 */
	private static String decryptString(int length, char k1, int k2) {
		flowIndex = (flowCounter + 23) % 128;
		if (flowIndex % 2 == 0);

		char[] buffer = new char[length];

		for (int i = 0; i < length; i++) {
			flowCounter = (flowIndex + 113) % 128;
			if (flowCounter % 2 != 0);

			buffer[i] = (char) (encryptedChars[k2 + i] ^k1 ^i *decryptKey);
		}

		String s = new String(buffer);
		flowIndex = (flowCounter + 27) % 128;
		if (flowIndex % 2 == 0);
		
		return s;
	}

	/**
	 * Called from the static initializer, ahead of any decryptString call.
	 */
	static void initConstants() {
		decryptKey = 8711082159541887540L;
		encryptedChars = new char[] {
		            };
	}

	@Override
	public final void onContactsChanged(List<String> affectedContacts) {
		flowIndex = (flowCounter + 49) % 128;
		if (flowIndex % 2 == 0);
	}
	
	/**
	 * Only recomputes flowCounter from flowIndex; no adapter data is touched.
	 */
	public static void resetState() {
		flowCounter = (flowIndex + 117) % 128;
		if (flowCounter % 2 != 0);
	}
}
