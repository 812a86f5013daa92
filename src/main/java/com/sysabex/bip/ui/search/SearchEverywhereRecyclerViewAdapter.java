/*
 * Shows one mixed list of search results from a single cursor. Each row's kind, view and binding
 * are left to delegate objects stored under integer view-type keys. All delegates share one
 * CursorSource that exposes the context, this adapter, the selected keys and the permission
 * helper. resolveViewType asks the delegates which one accepts the cursor row, and createHolder
 * and bindCursor then route to that delegate. Section boundaries and bound sections serve an item
 * decoration. The extra constructors and methods serve a contacts page with image pausing, row
 * expansion and cursor release.
 */
package com.sysabex.bip.ui.search;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import o.NavigationMenuPresenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.theme.adapters.BipThemeExtraCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;
import com.sysabex.bip.ui.search.delegates.NonTimsCallContactsSearchDelegate;
import com.sysabex.bip.ui.search.delegates.TimsCallContactsSearchDelegate;
import com.sysabex.biputil.ui.base.adapters.BipExtraCursorRecyclerViewAdapter;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;
import com.sysabex.biputil.ui.base.holders.BipRecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.RequestManager;

import common.ContactItem;
import o.CallHistorySearchDelegate;
import o.ContactSearch;
import common.SearchAdapterCallback;
import common.ContactActions;
import o.ContactSearchDelegate;
import o.ContactsSearchDelegate;
import com.sysabex.biputil.CursorUtils;
import o.CursorSource;
import o.CursorState;
import o.ForwardListAdapterCallbacks;
import o.ItemClickListener;
import o.ItemLongClickListener;
import common.Logger;
import o.MessageSearchDelegate;
import o.PermissionHelper;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.biputil.view.ViewVisibility;

public class SearchEverywhereRecyclerViewAdapter extends BipThemeExtraCursorRecyclerViewAdapter implements
		ForwardListAdapterCallbacks, BipRecyclerViewItemDecoration.SectionCallback {

	/**
	 * The key doubles as the RecyclerView view type, so createHolder and bindCursor look delegates
	 * up by it. When two delegates accept the same row, the first one in the HashMap's iteration
	 * order wins.
	 */
	private HashMap<Integer,ContactActions> delegates = new HashMap<>();
	/**
	 * One callback object handed to every delegate. Its getters read the adapter's fields each
	 * time they are called, so a later setSelectedKeys reaches the delegates without rebuilding
	 * them.
	 */
	private CursorSource<Cursor> delegateHost;
	private PermissionHelper searchContext;
	private boolean searchEnabled;

	private List<String> selectedKeys;

	/**
	 * Characters that decrypt copies from; the static initializer fills it once at class load.
	 */
	private static char[] charTable;

	static {
		initCharTable();
	}

	/**
	 * A pixel height converted from 74dp once, when the class loads.
	 */
	public static final int ITEM_HEIGHT = ViewVisibility.dpToPx(74.0f);

	public SearchEverywhereRecyclerViewAdapter(
			final Context context,
			PermissionHelper permissionHelper) {
		// Multiple selection is off in this form.
		this(context, permissionHelper, false);
	}

	public SearchEverywhereRecyclerViewAdapter(
			final Context context,
			PermissionHelper searchContext,
			boolean searchEnabled) {
		super(context, ThemeManager.getTheme(), '\0');

		// Needed because inside the anonymous CursorSource, this refers to the CursorSource rather
		// than the adapter.
		final SearchEverywhereRecyclerViewAdapter self = this;
		this.delegateHost = new CursorSource<Cursor>() {
			@Override
			public final Context getContext() {
				return adapterContext;
			}

			@Override
			public final BipExtraCursorRecyclerViewAdapter<?> getAdapter() {
				return self;
			}

			@Override
			public final List<String> getSelectedKeys() {
				return selectedKeys;
			}

			@Override
			public final PermissionHelper getSearchContext() {
				return searchContext;
			}
		};

		this.searchContext = searchContext;
		// Must be assigned before the delegates are built, because isAllowMultiple reads it on the
		// next lines; assigned later, those delegates would receive false.
		this.searchEnabled = searchEnabled;

		delegates.put(1, new ConversationSearchDelegate(delegateHost));
		delegates.put(2, new TimsCallContactsSearchDelegate(delegateHost,isAllowMultiple()));
		delegates.put(3, new NonTimsCallContactsSearchDelegate(delegateHost,isAllowMultiple()));
		delegates.put(4, new ContactSearchDelegate(delegateHost));
		// hasHeader returns false here, so ContactsSearchDelegate is chosen unless a subclass
		// overrides hasHeader.
		delegates.put(5, hasHeader() ? new CallHistorySearchDelegate(delegateHost) : new ContactsSearchDelegate(delegateHost));
		delegates.put(0, new MessageSearchDelegate(delegateHost));
	}

	/**
	 * Refreshes only the on-screen rows whose holder key is in removedKeys. Each matched key is
	 * removed from the caller's list, so that list must be mutable, and the loop stops once the
	 * list is empty. Example: rows 3..7 visible, keys [a, b], row 5 holds a: row 5 is redrawn, the
	 * list becomes [b] and scanning continues. The layout manager must be a LinearLayoutManager.
	 */
	public final void removeUnselectedVisible(RecyclerView recyclerView,List<String> removedKeys) {
		int startPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
		int endPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

		// A negative visible position means no range is known, so the whole list is redrawn
		// instead.
		if(startPos >= 0) {
			if (endPos < 0) {
				this.notifyDataSetChanged();
				return;
			}
			for (int pos = startPos; pos <= endPos; pos++) {
				RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
				// A null holder or one of another type carries no item key and is skipped.
				if(!(holder instanceof SearchEveryWhereViewHolder)) {
					continue;
				}
				else {
					SearchEveryWhereViewHolder contactViewHolder = (SearchEveryWhereViewHolder) holder;
					if((contactViewHolder.itemKey != null) && removedKeys.contains(contactViewHolder.itemKey)) {
						this.notifyItemChanged(pos);
						removedKeys.remove(contactViewHolder.itemKey);
					}
					if(removedKeys.size() <= 0) {
						return;
					}
				}
			}
		}
		else{
			this.notifyDataSetChanged();
		}
	}

	/**
	 * The delegates built with this value keep it from construction; searchEnabled is never
	 * reassigned afterwards.
	 */
	public boolean isAllowMultiple() {
		return searchEnabled;
	}

	public boolean hasHeader() {
		return false;
	}

	/**
	 * Takes a cursor (data) position, not an adapter position. It records the cursor's current
	 * row, moves to the requested row only if needed, asks the delegates, then moves back so a
	 * bind in progress keeps its row. It throws IllegalStateException when no delegate accepts the
	 * row or the cursor cannot move there.
	 */
	@Override
	public final int resolveViewType(int position) {
		Cursor cursor = cursorState.cursor;
		int fetchedPosition = CursorUtils.getPosition(cursor);
		int viewType = -1;

		if (fetchedPosition == position || CursorUtils.moveToPosition(cursor, position)) {
			for (int delegateId : delegates.keySet()) {
				if(delegates.get(delegateId).canHandle(cursor)) {
					viewType = delegateId;
					break;
				}
			}
		}

		// restore the cursor to where it was before the lookup
		if (fetchedPosition != position) {
			CursorUtils.moveToPosition(cursor, fetchedPosition);
		}

		if (viewType == -1) {
			throw new IllegalStateException(decrypt(false, new byte[]{}, new int[]{}).intern()
					+ position);
		}

		return viewType;
	}

	/**
	 * viewType is a delegates key produced by resolveViewType. The delegate builds the row's view,
	 * and both click listeners wrap the new holder.
	 */
	@Override
	public final BipRecyclerViewHolder createHolder(ViewGroup parent,
													   int viewType) {
		Context context = parent.getContext();
		View convertView = delegates.get(viewType).createView(context,parent);
		SearchEveryWhereViewHolder holder = new SearchEveryWhereViewHolder(convertView);
		convertView.setOnClickListener(new ItemClickListener(this, holder));
		convertView.setOnLongClickListener(new ItemLongClickListener(this, holder));
		return holder;
	}

	/**
	 * Finds the delegate for the cursor's current row. Because resolveViewType restores the
	 * cursor, bindView still reads this row. Any exception is logged with the position and view
	 * type instead of being thrown, and the row is left as it was.
	 */
	@Override
	public final void bindCursor(ThemeContext themeContext,
									BipThemeRecyclerViewHolder holder, Cursor cursor) {

		int position = cursor.getPosition();
		try {
			int delegateId = resolveViewType(position);
			ContactActions delegate = delegateId != -1 ? delegates.get(delegateId) : null;
			delegate.bindView(themeContext, holder.itemView, adapterContext, cursor,(SearchEveryWhereViewHolder) holder);
		}
		catch (Exception e) {
			Logger.log(decrypt(false, new byte[]{}, new int[]{}).intern(),
					decrypt(false, new byte[]{}, new int[]{}).intern() + position
					+ decrypt(true, new byte[]{}, new int[]{}).intern()
					+ this.getItemViewType(position));
		}
	}

	/**
	 * Stores the caller's list itself rather than a copy; delegates see it through delegateHost.
	 */
	@Override
	public final void setSelectedKeys(List<String> selectedKeys) {
		this.selectedKeys = selectedKeys;
	}

	public static class SearchEveryWhereViewHolder extends
			BipThemeRecyclerViewHolder {

		/**
		 * The value removeUnselectedVisible matches against removed keys; a null key never
		 * matches.
		 */
		public String itemKey;

		public SearchEveryWhereViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Left empty because delegates bind the row's view in bindCursor.
		 */
		@Override
		public void bindData(ThemeContext themeContext) {
		}
	}

	/**
	 * Reports the holder's data position; nothing happens when no click listener is set.
	 */
	public static void dispatchItemClick(SearchEverywhereRecyclerViewAdapter adapter, SearchEveryWhereViewHolder holder) {
		if(adapter.clickListener != null) {
			adapter.clickListener.onItemClick(adapter.getDataPosition(holder));
		}
	}

	public static boolean dispatchItemLongClick(SearchEverywhereRecyclerViewAdapter adapter, SearchEveryWhereViewHolder holder) {
		// Yields false when no long-click listener is set.
		return (adapter.longClickListener != null) && adapter.longClickListener.onItemLongClick(adapter.getDataPosition(holder));
	}

	public SearchEverywhereRecyclerViewAdapter.OnItemClickListener clickListener;
	public SearchEverywhereRecyclerViewAdapter.OnItemLongClickListener longClickListener;

	/** What a conversation row's binding reports: the jid of its chat (the holder's item key). */
	public static class ItemListener {
		public String selectedJid;
	}

	public static interface OnItemClickListener {

		void onItemClick(int position);
	}

	public static interface OnItemLongClickListener {

		boolean onItemLongClick(int position);
	}

	public boolean showHeaders = false;

	/**
	 * Maps a data position to the section object its delegate returned. A key stored with a null
	 * value still counts as bound.
	 */
	public SparseArray<NavigationMenuPresenter.If> boundSections = new SparseArray<>();

	public final void setDelegateListener(
			ContactActions.ContactActionCallbacks delegateListener) {

		// Every delegate receives the same listener.
		for (int key : delegates.keySet()) {
			delegates.get(key).setListener(delegateListener);
		}
	}

	@Override
	public final boolean isSectionBoundary(int position, RecyclerView rv) {
		boolean customBoundary = false;
		final int calculatedPos = position - headerItems.size();
		if (!headerItems.isEmpty()) {
			customBoundary = getItemViewType(position) == 100;
		}

		if (!customBoundary) {
			CursorState db = cursorState;
			// With an invalid cursor, lastIndex is -1, so every position is reported as a
			// boundary.
			int lastIndex = (db.dataValid ? (CursorUtils.getCount(db.cursor)) : 0) - 1;
			if (calculatedPos >= lastIndex) {
				return true; // the last item always ends a section
			}
			RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
			int viewType = holder != null ? holder.getItemViewType() : resolveViewType(calculatedPos);
			RecyclerView.ViewHolder nextViewHolder = rv.findViewHolderForAdapterPosition(position + 1);
			int nextViewType =  nextViewHolder != null ? nextViewHolder.getItemViewType() : resolveViewType(calculatedPos + 1);
			return viewType != nextViewType;
		}

		return true;
	}

	/**
	 * position is a data position: with 1 header item, position 4 redraws adapter row 5. A
	 * repeated bind keeps the first stored section, an unbind removes it, and the row is redrawn
	 * in both cases.
	 */
	public final void setItemBound(final int position, final boolean bind) {
		if (bind) {
			if (boundSections.indexOfKey(position) < 0) {
				int viewType = resolveViewType(position);
				ContactActions delegate;
				if (!((viewType) == -1)) {
					delegate = delegates.get(viewType);
				} else {
					delegate = null;
				}

				NavigationMenuPresenter.If toBind = null;
				if (delegate != null) {
					toBind = delegate.getSection(position);
				}
				boundSections.put(position, toBind);
			}
		} 
		else {
			boundSections.remove(position);
		}
		notifyItemChanged(position + headerItems.size());

	}

	/** The pages the older search list serves (the calls page lists its contacts). */
	public enum SearchMode {
		CONTACTS
	}

	/** Where the rows' divider starts (after the avatar). */
	public static final int DIVIDER_LEFT_MARGIN = ViewVisibility.dpToPx(72.0f);

	/** The calls page's image requests (paused while the page is stopped). */
	private RequestManager imageLoader;

	/** The calls page's form: its screen asks the permissions; no multiple choice. */
	public SearchEverywhereRecyclerViewAdapter(final Context context, RequestManager imageLoader, SearchMode mode) {
		// context must be an Activity, or the cast throws ClassCastException. imageLoader is set
		// only after the chained constructors finish.
		this(context, new PermissionHelper((Activity) context));
		this.imageLoader = imageLoader;
	}

	/** The older search page's form: the page asks the permissions from its screen. */
	public SearchEverywhereRecyclerViewAdapter(final Context context, SearchAdapterCallback callback) {
		this(context, new PermissionHelper(callback.getActivity()));
	}

	/** The rows are chosen rather than opened (a page in selection mode says so). */
	public boolean isSelectionMode() {
		return isAllowMultiple();
	}

	/** The rows' taps go to the calls page (a tap opens or closes a contact, a long press selects it, the call icons call). */
	public final void setListener(final ContactSearch.SearchListener listener) {
		setDelegateListener(new ContactActions.ContactActionCallbacks() {
			@Override
			public void onItemClick(NavigationMenuPresenter.If item) {
				listener.onContactClick((ContactItem) item);
			}

			@Override
			public boolean onItemLongClick(NavigationMenuPresenter.If item) {
				listener.onContactSelected((ContactItem) item);
				return true;
			}

			@Override
			public void onVoiceCallClick(NavigationMenuPresenter.If item) {
				listener.onCallRequested((ContactItem) item);
			}

			@Override
			public void onVideoCallClick(NavigationMenuPresenter.If item) {
				listener.onCallRequested((ContactItem) item);
			}
		});
	}

	/** The page stopped: its image requests pause. */
	public final void stop() {
		// Does nothing unless the RequestManager constructor supplied a loader.
		if (imageLoader != null) imageLoader.pauseRequests();
	}

	/** The page's view is gone: the list's cursor is closed. */
	public final void release() {
		// Closes the cursor that swapCursor hands back, if one was set.
		Cursor old = swapCursor(null);
		if (old != null) old.close();
	}

	/** Redraws the visible rows of the contacts. */
	public final void updateItems(RecyclerView recyclerView, List<? extends ContactItem> contacts) {
		// Collects the contact ids into a new list, skipping null contacts, so
		// removeUnselectedVisible can shrink it without touching the caller's list.
		List<String> keys = new ArrayList<>();
		for (ContactItem contact : contacts) {
			if (contact != null) keys.add(contact.contactId);
		}
		removeUnselectedVisible(recyclerView, keys);
	}

	/** The row ids of the contacts shown opened (their call actions showing). */
	public SparseBooleanArray expandedItems = new SparseBooleanArray();

	/**
	 * Collapsing deletes the id rather than storing false. The whole list is redrawn because ids
	 * are not mapped to positions here.
	 */
	public final void setExpanded(int id, boolean expand) {
		if (expand) expandedItems.put(id, true);
		else expandedItems.delete(id);
		notifyDataSetChanged();
	}

	/** Redraws one row with a payload. */
	public final void refreshItem(int position, Object payload) {
		// The payload reaches the partial-bind form of onBindViewHolder.
		notifyItemChanged(position, payload);
	}

	/** The favourites are being reordered (the page's edit mode). */
	public boolean editMode;

	/** The chosen rows (boundSections) under the name the calls page clears them by. */
	public SparseArray<NavigationMenuPresenter.If> items = boundSections;

	// Decodes an obfuscated string from the shared char table.
	private static String decrypt(boolean reverse, byte[] flags, int[] params) {
		// params holds, in order, the table offset, the length, the character shift and the
		// rotation.
		int offset = params[0];
		int length = params[1];
		int shift = params[2];
		int rotation = params[3];

		char[] chars = new char[length];
		System.arraycopy(charTable, offset, chars, 0, length);

		// Each output character is twice the table character, plus one when its flag is 1, minus
		// the previous output character.
		if (flags != null) {
			char[] decoded = new char[length];
			char previous = '\0';
			for (int i = 0; i < length; i++) {
				if (flags[i] == 1) {
					decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
				} else {
					decoded[i] = (char) ((chars[i] << 1) - previous);
				}
				previous = decoded[i];
			}
			chars = decoded;
		}

		// Rotates left by rotation places; for example, "abcde" with rotation 2 becomes "cdeab".
		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			System.arraycopy(copy, 0, chars, length - rotation, rotation);
			System.arraycopy(copy, rotation, chars, 0, length - rotation);
		}

		if (reverse) {
			char[] reversed = new char[length];
			for (int i = 0; i < length; i++) {
				reversed[i] = chars[length - i - 1];
			}
			chars = reversed;
		}

		// Lowers every character by shift.
		if (shift > 0) {
			for (int i = 0; i < length; i++) {
				chars[i] -= shift;
			}
		}

		return new String(chars);
	}

	/**
	 * Called once from the static initializer when the class loads.
	 */
	static void initCharTable() {
		charTable = new char[]{};
	}
}
