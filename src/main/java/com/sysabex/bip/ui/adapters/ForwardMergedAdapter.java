/*
 * Binds a cursor of contacts into a RecyclerView list used to pick forward targets, start chats or
 * calls, or open contact details, with the integer mode choosing layouts, which columns are read
 * and what a tap does. Column names and extra keys are not written in the source; they are rebuilt
 * at run time by decode() from a static char table. Rows outside mode 7 read one set of contact
 * columns, while mode 7 reads its own set and uses keyed view tags. The caller sets the public
 * fields selectedItems, itemList and forwardManager; selectedItems must be set before binding or
 * tapping when multiSelect is on. Every selection tap updates selectedItems, passes it to
 * forwardManager and calls notifyDataSetChanged(), so the next bind redraws the radio buttons from
 * the map.
 */
package com.sysabex.bip.ui.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.chat.forward.ForwardLimitException;
import com.sysabex.bip.ui.dialogs.ContactAvatarDialog;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.biputil.ui.base.components.BipRadioButton;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import common.AvatarClickListener;
import o.ChooserDialog;
import common.CipherHelper;
import o.ClickAnimations;
import o.ContactNameUtil;
import com.sysabex.biputil.CursorUtils;
import o.DeviceIds;
import o.DiacriticsRemover;
import common.DialogFactory;
import o.ForwardListAdapterCallbacks;
import common.ForwardManager;
import o.ImageLoader2;
import common.Logger;
import o.SelectionUtil;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import o.UserEntityQuery;
import com.sysabex.biputil.view.ViewVisibility;

/**
 * Extends the themed cursor adapter, so rows are drawn through bindViewHolder with a ThemeContext,
 * and implements the forward list callbacks such as setItemList and getCursorAt.
 */
public class ForwardMergedAdapter extends BipThemeCursorRecyclerViewAdapter implements ForwardListAdapterCallbacks {
	// Column names and extra keys are stored encoded and read through decode()
	private static char[] encodedChars = {};
	/**
	 * Mixed into each decoded char as index times this key, so the same stored char decodes
	 * differently at each index.
	 */
	private static long stringKey = 6599756014316171806L;
	private ContentResolver contentResolver;
	/**
	 * Passed to ContactNameUtil.formatName with each name before display; it is set only through
	 * setItemList.
	 */
	public List<String> itemList;
	/**
	 * Keyed by jid; a key being present is what counts as selected. Listeners store true here,
	 * except SelectionClickListener, which stores the row's flag column.
	 */
	public HashMap<String, Boolean> selectedItems;
	// List mode; mode 7 binds a share list with its own columns
	private int mode;
	/**
	 * May be null; every listener checks it before passing on a selection.
	 */
	public ForwardManager forwardManager;
	private View.OnClickListener clickListener = null;
	private boolean multiSelect;
	private SelectionClickListener selectionClickListener = new SelectionClickListener();
	private PlaceholderClickListener placeholderClickListener = new PlaceholderClickListener();
	private ItemClickListener itemClickListener = new ItemClickListener();
	private ContactClickListener contactClickListener = new ContactClickListener();
	/**
	 * Guard shared by openChat and openContactInfo so a second tap arriving during the first call
	 * returns at once.
	 */
	private Boolean inProgress = false;

	public ForwardMergedAdapter(Context context, int mode, boolean multiSelect) {
		super(context, ThemeManager.getCurrentTheme(), null);
		this.mode = mode;
		this.contentResolver = context.getContentResolver();
		this.multiSelect = multiSelect;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Picks the row layout. Mode 7 or view type 1 uses the forward item, and modes 8, 3 and 2
		// then override either choice; for example mode 0 with type 1 gets
		// forward_contact_list_item, but mode 2 with type 1 gets forward_contact_list_item_new.
		int contactItem = R.layout.contact_list_notims_item;
		if (mode == 7 || viewType == 1) {
			contactItem = R.layout.forward_contact_list_item;
		}
		if (mode == 8 || mode == 3 || mode == 2) {
			contactItem = R.layout.forward_contact_list_item_new;
		}
		ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(contactItem, parent, false));

		return holder;
	}

	@Override
	public final void bindViewHolder(final ThemeContext themeContext, BipThemeRecyclerViewHolder holder, final Cursor cursor) {
		ViewHolder viewHolder = (ViewHolder) holder;

		// Avatar taps are wired only in modes 0 and 8, the same modes in which the name, jid and
		// registered state are stored on the holder for showAvatarDialog.
		if (mode == 0 || mode == 8) {
			viewHolder.avatar.setOnClickListener(new AvatarClickListener(this, viewHolder));
		}

		// The chat icon is always hidden, and the radio button shows only in multi-select mode.
		ViewVisibility.setVisible(false, viewHolder.chatIconBg);
		ViewVisibility.setVisible(multiSelect, viewHolder.radioButton);

		if (mode == 2 || mode == 3 || mode == 5 || mode == 6) {
			ViewVisibility.setVisible(false, viewHolder.itemView.findViewById(R.id.mainListIconsLayout));
		}

		if (mode != 7) {
			int position = cursor.getPosition();

			// Each column is looked up by its decoded name on the row at which the base adapter
			// has placed the cursor.
			boolean isRegistered = cursor.getInt(cursor.getColumnIndex(decode(12, '\u41cd', 0).intern())) == 1;
			boolean isBlocked = cursor.getInt(cursor.getColumnIndex(decode(10, '\u92a9', 12).intern())) == 1;
			String jid = cursor.getString(cursor.getColumnIndex(decode(3, '\ue634', 22).intern()));
			String displayName = cursor.getString(cursor.getColumnIndex(decode(5, '\u7944', 25).intern()));
			String countryCode = cursor.getString(cursor.getColumnIndex(decode(14, '\0', 30).intern()));
			String avatarUrl = cursor.getString(cursor.getColumnIndex(decode(10, '\ub95d', 44).intern()));

			// Checked state and background are set in both cases on every bind, because recycled
			// holders would otherwise keep another row's selection.
			if (multiSelect) {
				if (selectedItems.containsKey(jid)) {
					viewHolder.radioButton.setChecked(true);
					ThemeUtils.setBackgroundAttr(themeContext, viewHolder.itemLayout, R.attr.themeMultiselectSelectedColor);
				} else {
					viewHolder.radioButton.setChecked(false);
					ThemeUtils.setBackgroundAttr(themeContext, viewHolder.itemLayout, R.attr.themeMultiselectDefaultColor);
				}
			}

			ViewVisibility.setVisible(false, viewHolder.demoIcon);
			ViewVisibility.setVisible(isSectionStart(position), viewHolder.sectionTitleLayout);

			if (viewHolder.itemLayout != null) {
				// The position goes in the untyped tag, and ItemClickListener casts it back to
				// Integer.
				viewHolder.itemLayout.setTag(Integer.valueOf(position));
				viewHolder.itemLayout.setOnClickListener(itemClickListener);
			}
			if (viewHolder.titleText != null) {
				// Rows with no stored name fall back to DeviceIds.getDisplayName(jid) before
				// formatting.
				if (StringUtils.isEmpty(displayName)) {
					displayName = DeviceIds.getDisplayName(jid);
				}
				CharSequence myName = ContactNameUtil.formatName(itemList, displayName);
				viewHolder.titleText.setText(myName);
			}
			// Registered rows show the photo holder; unregistered rows drop it, so the text block
			// is given a left margin of 30 dp (10 dp in mode 8) in place of the photo.
			if (isRegistered) {
				viewHolder.timsUserView.setBackgroundResource(R.drawable.b2_icon_profile_bipindicator);
				viewHolder.timsUserView.setVisibility(View.GONE);

				viewHolder.photoHolder.setVisibility(View.VISIBLE);
				if (viewHolder.notTimsUserView != null) {
					viewHolder.notTimsUserView.setVisibility(View.INVISIBLE);
				}
			} else {
				viewHolder.timsUserView.setVisibility(View.INVISIBLE);
				viewHolder.photoHolder.setVisibility(View.GONE);

				if (mode == 8) {
					int paddingLeft = ViewVisibility.dpToPx(10.0F);
					int paddingRight = ViewVisibility.dpToPx(10.0F);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.textsLayout.getLayoutParams();
					params.setMargins(paddingLeft, 0, paddingRight, 0);
					viewHolder.textsLayout.setLayoutParams(params);
				} else {
					int paddingLeft = ViewVisibility.dpToPx(30.0F);
					int paddingRight = ViewVisibility.dpToPx(10.0F);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.textsLayout.getLayoutParams();
					params.setMargins(paddingLeft, 0, paddingRight, 0);
					viewHolder.textsLayout.setLayoutParams(params);
				}
				if (viewHolder.notTimsUserView != null) {
					viewHolder.notTimsUserView.setVisibility(View.VISIBLE);
				}
			}

			// In modes 8, 3 and 2 the photo holder is shown even for unregistered rows, undoing
			// the GONE set above.
			if (mode == 8 || mode == 3 || mode == 2) {
				viewHolder.photoHolder.setVisibility(View.VISIBLE);
			}

			if (viewHolder.avatar != null) {
				viewHolder.avatarUrl = avatarUrl;

				viewHolder.avatar.setVisibility(View.VISIBLE);
				ImageLoader2.ImageRequest request = ImageLoader2.load(viewHolder.avatar, jid, displayName)
						.setUrl(avatarUrl);
				request.fromCache = true;
				ImageLoader2.display(request);

				if (mode == 0 || mode == 8) {
					viewHolder.displayName = displayName;
					viewHolder.isRegistered = isRegistered;
					viewHolder.jid = jid;
				}
				if (mode == 8) {
					viewHolder.avatar.setVisibility(View.VISIBLE);
				}
			}
			// The chat icon is hidden above but still gets the position tag and the selection
			// listener.
			if (viewHolder.chatIconBg != null) {
				viewHolder.chatIconBg.setTag(Integer.valueOf(position));
				viewHolder.chatIconBg.setOnClickListener(selectionClickListener);
			}
			// Call Icon
			if (viewHolder.callIconBg != null) {
				viewHolder.callIconBg.setTag(Integer.valueOf(position));
				viewHolder.callIconBg.setOnClickListener(placeholderClickListener);
			}
			// Phone Number Title
			if (viewHolder.codeText != null) {
				// The country code shows only for registered rows with a non-empty value. Mode 3
				// then reuses this view for the formatted device name, whatever the registered
				// state.
				if (isRegistered) {
					if (countryCode != null && countryCode.length() > 0) {
						viewHolder.codeText.setVisibility(View.VISIBLE);
						viewHolder.codeText.setText(countryCode);
					} else {
						viewHolder.codeText.setVisibility(View.GONE);
					}
				} else {
					viewHolder.codeText.setVisibility(View.GONE);
				}

				if (mode == 3) {
					viewHolder.codeText.setVisibility(View.VISIBLE);
					String name = DeviceIds.getDisplayName(jid);
					CharSequence myName = ContactNameUtil.formatName(itemList, name);
					viewHolder.codeText.setText(myName);
				}
			}

			if (isBlocked) {
				viewHolder.blockedView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.blockedView.setVisibility(View.GONE);
			}

			if (viewHolder.countText != null) {
				if (viewHolder.selectedBadge != null) {
					long messageCount = 0;
					// This column is optional: an index of -1 leaves the count at 0. The count is
					// read only for registered rows, so an unregistered row with a count of 5
					// still hides the badge.
					int countCursorIndex = cursor.getColumnIndex(decode(16, '\0', 54).intern());
					if (isRegistered) {
						if (countCursorIndex != -1) {
							messageCount = cursor.getInt(countCursorIndex);
						}
					}
					if (messageCount == 0) {
						viewHolder.countText.setVisibility(View.GONE);
					} else {
						viewHolder.countText.setVisibility(View.VISIBLE);
						viewHolder.countText.setText(String.valueOf(messageCount));
					}
				}
			}

			// Letter header: row 0 always shows its first letter. Other rows compare their
			// lower-cased first letter, passed through DiacriticsRemover, with the previous row's
			// and show it upper-cased only when it differs; "Anna" after "adam" gives "a" both
			// times, so the header is INVISIBLE and still keeps its space.
			if (viewHolder.firstLetterText != null) {
				String thisFirstLetter = "";
				if (StringUtils.isEmpty(displayName)) {
					thisFirstLetter = "";
				} else {
					thisFirstLetter = displayName.substring(0, 1).toUpperCase(Locale.getDefault());
				}

				if (position == 0) {
					viewHolder.firstLetterText.setText(thisFirstLetter);
					viewHolder.firstLetterText.setVisibility(View.VISIBLE);
				} else {
					// Leaves the cursor on the previous row; no later step of this bind reads from
					// it.
					cursor.moveToPosition(position - 1);

					String prevDisplayName = cursor.getString(cursor.getColumnIndex(decode(5, '\u7944', 25).intern()));
					String prevFirstLetter = "";
					if (StringUtils.isEmpty(prevDisplayName)) {
						prevFirstLetter = "";
					} else {
						prevFirstLetter = prevDisplayName.substring(0, 1).toUpperCase(Locale.getDefault());
					}

					String thisLowerFirstLetter = DiacriticsRemover.removeDiacritics(thisFirstLetter.toLowerCase());
					String prevLowerFirstLetter = DiacriticsRemover.removeDiacritics(prevFirstLetter.toLowerCase());

					if (!thisLowerFirstLetter.equals(prevLowerFirstLetter)) {
						viewHolder.firstLetterText.setText(thisLowerFirstLetter.toUpperCase());
						viewHolder.firstLetterText.setVisibility(View.VISIBLE);
					} else {
						viewHolder.firstLetterText.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			// Mode 7 rows come from a share list whose columns differ from the contact columns
			// above.
			int position = cursor.getPosition();

			String jid = cursor.getString(cursor.getColumnIndex(decode(11, '\0', 70).intern()));
			if (multiSelect) {
				if (selectedItems.containsKey(jid)) {
					viewHolder.radioButton.setChecked(true);
					ThemeUtils.setBackgroundAttr(themeContext, viewHolder.itemLayout, R.attr.themeMultiselectSelectedColor);
				} else {
					viewHolder.radioButton.setChecked(false);
					ThemeUtils.setBackgroundAttr(themeContext, viewHolder.itemLayout, R.attr.themeMultiselectDefaultColor);
				}
			}

			int serviceId = cursor.getInt(cursor.getColumnIndex(decode(10, '\ub208', 81).intern()));
			String displayName = cursor.getString(cursor.getColumnIndex(decode(12, '\0', 91).intern()));
			boolean isShowDialogOnTims = cursor.getInt(cursor.getColumnIndex(decode(21, '\0', 103).intern())) == 1;
			boolean isBlocked = cursor.getInt(cursor.getColumnIndex(decode(24, '\u3e03', 124).intern())) == 1;
			boolean isServiceDemoAccount = cursor.getInt(cursor.getColumnIndex(decode(23, '\u028a', 148).intern())) == 1;

			// Here the section header is only ever hidden, and only on rows where isSectionStart
			// finds a boundary.
			if (isSectionStart(position)) {
				ViewVisibility.setVisible(false, viewHolder.sectionTitleLayout);
			}

			if (viewHolder.itemLayout != null) {
				// Keyed tags carry position, service id and jid; ContactClickListener reads the
				// jid tag.
				viewHolder.itemLayout.setTag(R.id.TAG_POSITION, Integer.valueOf(position));
				viewHolder.itemLayout.setTag(R.id.TAG_SERVICE_ID, Integer.valueOf(serviceId));
				viewHolder.itemLayout.setTag(R.id.TAG_JID, jid);

				viewHolder.jid = jid;
				viewHolder.itemLayout.setOnClickListener(contactClickListener);
			}

			if (viewHolder.titleText != null) {
				if (StringUtils.isEmpty(displayName)) {
					displayName = DeviceIds.getDisplayName(jid);
				}
				CharSequence myName = ContactNameUtil.formatName(itemList, displayName);
				viewHolder.titleText.setText(myName);
			}

			if (viewHolder.avatar != null) {
				ImageLoader2.ImageRequest request = ImageLoader2.load(viewHolder.avatar, jid, displayName);
				request.fromCache = true;
				ImageLoader2.display(request);

				viewHolder.jid = jid;
				viewHolder.displayName = displayName;
			}

			// The icons and the code line do not apply to this list, so they are hidden.
			if (viewHolder.chatIconBg != null) {
				viewHolder.chatIconBg.setVisibility(View.GONE);
			}
			if (viewHolder.callIconBg != null) {
				viewHolder.callIconBg.setVisibility(View.GONE);
			}
			if (viewHolder.codeText != null) {
				viewHolder.codeText.setVisibility(View.GONE);
			}

			// The blocked marker shows only when the row is blocked and the second flag column is
			// not 1.
			if (isBlocked && !isShowDialogOnTims) {
				viewHolder.blockedView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.blockedView.setVisibility(View.GONE);
			}
			// The demo icon follows its own column, so recycled holders are reset on every bind.
			viewHolder.demoIcon.setVisibility(isServiceDemoAccount ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Outside mode 7 the view type is the registered column's value (for example 1 for a
	 * registered contact), which onCreateViewHolder uses to pick a layout. Mode 7 and any position
	 * that CursorUtils rejects give 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int itemViewType = 0;
		Cursor cursor = cursorState.cursor;
		if (CursorUtils.isValidPosition(cursor, position)) {
			int registered = CursorUtils.getIntByName(cursor, decode(12, '\u41cd', 0).intern());
			if (mode != 7) {
				itemViewType = registered;
			}
		}
		return itemViewType;
	}

	final class PlaceholderClickListener implements View.OnClickListener {
		private ForwardMergedAdapter adapter = ForwardMergedAdapter.this;

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Handles taps on mode 7 rows. The jid comes from the keyed tag and is then copied into the
	 * plain tag, and taps with an empty jid only show an error.
	 */
	final class ContactClickListener implements View.OnClickListener {
		private ForwardMergedAdapter adapter = ForwardMergedAdapter.this;

		@Override
		public void onClick(View v) {
			String jid = (String) v.getTag(R.id.TAG_JID);
			v.setTag(jid);
			if (SelectionUtil.isEmpty(jid)) {
				SelectionUtil.showError(context);
			} else {
				// Toggle: remove if present, else add with true. If forwardManager throws
				// ForwardLimitException, the jid is removed again and a toast is shown; for a tap
				// that removed the jid, that second remove does nothing.
				if (multiSelect) {
					if (selectedItems.containsKey(jid)) {
						selectedItems.remove(jid);
					} else {
						selectedItems.put(jid, true);
					}
					if (forwardManager != null) {
						try {
							forwardManager.setSelectedItems(selectedItems);
						} catch (ForwardLimitException e) {
							DialogFactory.showToast(R.string.limit_exceeds_forward_contact_or_group, Toast.LENGTH_SHORT);
							selectedItems.remove(jid);
						}
					}
				} else {
					// With single select the tap is passed on at once and the map is left
					// unchanged.
					if (forwardManager != null) {
						forwardManager.onItemSelected(jid, true);
					}
				}
				// Rebinding every row is what redraws the radio buttons and backgrounds from the
				// updated map.
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sends taps on rows outside mode 7 by mode: 2 opens a chat, 3 starts a call, 5 and 6 toggle
	 * selection, and any other mode except 7 opens contact info. Each branch expects the Integer
	 * position tag set in bind.
	 */
	final class ItemClickListener implements View.OnClickListener {
		private int[] cipherKey = {};
		private ForwardMergedAdapter adapter = ForwardMergedAdapter.this;

		@Override
		public void onClick(View v) {
			if (adapter.mode == 2) {
				ClickAnimations.animateClick(context, v);
				adapter.openChatFromTag((Integer) v.getTag());
			} else if (adapter.mode == 3) {
				adapter.startCall((Integer) v.getTag());
			} else if (adapter.mode == 5 || adapter.mode == 6) {
				Pair<String, Integer> contact;
				// In modes 5 and 6 the tag is later replaced with a Pair of jid and registered
				// value. A view still holding that Pair, not yet rebound, changes no selection and
				// just keeps its Pair.
				if (v.getTag() instanceof Integer) {
					Cursor cursor = adapter.getCursorAt((Integer) v.getTag());
					if (cursor == null) return;
					String jid = cursor.getString(cursor.getColumnIndexOrThrow(
							decipher(new int[]{}, 3).intern()));
					int isRegistered = cursor.getInt(cursor.getColumnIndexOrThrow(
							decipher(new int[]{}, 12).intern()));
					if (SelectionUtil.isEmpty(jid)) {
						SelectionUtil.showError(context);
						return;
					}
					contact = new Pair<>(jid, isRegistered);
					if (multiSelect) {
						if (selectedItems.containsKey(jid)) {
							selectedItems.remove(jid);
						} else {
							selectedItems.put(jid, true);
						}
						if (forwardManager != null) {
							try {
								forwardManager.setSelectedItems(selectedItems);
							} catch (ForwardLimitException e) {
								DialogFactory.showToast(R.string.limit_exceeds_forward_contact_or_group, Toast.LENGTH_SHORT);
								selectedItems.remove(jid);
							}
						}
					} else {
						if (forwardManager != null) {
							forwardManager.onItemSelected(jid, true);
						}
					}
					notifyDataSetChanged();
				} else {
					contact = (Pair<String, Integer>) v.getTag();
				}
				v.setTag(contact);
			} else if (adapter.mode != 7) {
				adapter.openContactInfo((Integer) v.getTag());
			}
		}

		// Deciphers two-int blocks into four chars each and keeps the first length chars
		private String decipher(int[] data, int length) {
			char[] block = new char[4];
			char[] result = new char[data.length << 1];
			// Works on a copy, so the cipherKey field is left as it was whatever decrypt does with
			// the key it is given.
			int[] key = (int[]) cipherKey.clone();
			for (int i = 0; i < data.length; i += 2) {
				block[0] = (char) (data[i] >> 16);
				block[1] = (char) data[i];
				block[2] = (char) (data[i + 1] >> 16);
				block[3] = (char) data[i + 1];
				CipherHelper.decrypt(block, key, false);
				result[i << 1] = block[0];
				result[(i << 1) + 1] = block[1];
				result[(i << 1) + 2] = block[2];
				result[(i << 1) + 3] = block[3];
			}
			return new String(result, 0, length);
		}
	}

	/**
	 * Selection tap for the chat icon. Unlike the other listeners, it stores the row's flag column
	 * as the map value and passes it to onItemSelected, not a fixed true.
	 */
	final class SelectionClickListener implements View.OnClickListener {
		private char[] scrambledChars = {};
		private ForwardMergedAdapter adapter = ForwardMergedAdapter.this;

		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			Cursor cursor = adapter.getCursorAt(position);
			if (cursor == null) return;
			String jid = cursor
					.getString(cursor.getColumnIndexOrThrow(unscramble(false, new byte[]{}, new int[]{}).intern()));
			boolean isOnTims = cursor
					.getInt(cursor.getColumnIndexOrThrow(unscramble(false, new byte[]{}, new int[]{}).intern())) == 1;
			// Replaces the position tag with the jid; the next bind puts the position back.
			v.setTag(jid);

			if (SelectionUtil.isEmpty(jid)) {
				SelectionUtil.showError(context);
			} else {
				if (multiSelect) {
					if (selectedItems.containsKey(jid)) {
						selectedItems.remove(jid);
					} else {
						selectedItems.put(jid, isOnTims);
					}
					if (forwardManager != null) {
						try {
							forwardManager.setSelectedItems(selectedItems);
						} catch (ForwardLimitException e) {
							DialogFactory.showToast(R.string.limit_exceeds_forward_contact_or_group, Toast.LENGTH_SHORT);
							selectedItems.remove(jid);
						}
					}
				} else {
					if (forwardManager != null) {
						forwardManager.onItemSelected(jid, isOnTims);
					}
				}
				notifyDataSetChanged();
			}
		}

		// params: offset, length, subtrahend and rotation into scrambledChars
		private String unscramble(boolean reverse, byte[] flags, int[] params) {
			int offset = params[0];
			int length = params[1];
			int subtrahend = params[2];
			int rotation = params[3];
			char[] chars = new char[length];
			System.arraycopy(scrambledChars, offset, chars, 0, length);
			char[] result;
			if (flags != null) {
				result = new char[length];
				char previous = '\0';
				for (int i = 0; i < length; i++) {
					if (flags[i] == 1) {
						result[i] = (char) ((chars[i] << 1) + 1 - previous);
					} else {
						result[i] = (char) ((chars[i] << 1) - previous);
					}
					previous = result[i];
				}
			} else {
				result = chars;
			}
			// Rotates left by rotation places; length 4, rotation 1 turns "abcd" into "bcda".
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(result, 0, copy, 0, length);
				System.arraycopy(copy, 0, result, length - rotation, rotation);
				System.arraycopy(copy, rotation, result, 0, length - rotation);
			}
			if (reverse) {
				char[] reversed = new char[length];
				for (int i = 0; i < length; i++) {
					reversed[i] = result[length - i - 1];
				}
				result = reversed;
			}
			if (subtrahend > 0) {
				for (int i = 0; i < length; i++) {
					// Uses params[2], which is the same value as subtrahend.
					result[i] -= params[2];
				}
			}
			return new String(result);
		}
	}

	@Override
	public final Cursor getCursorAt(int position) {
		final Cursor cursor = cursorState.cursor;
		return (CursorUtils.isValidPosition(cursor, position)) ? cursor : null;
	}

	/**
	 * Registered contacts open a chat at once. For others the contact rows are queried by contact
	 * id: one row opens a chat with the list row's jid, several rows fill a chooser with each
	 * row's label and jid, and zero rows do nothing. Any exception, including one from a null
	 * cursor, is only logged.
	 */
	private void openChatFromTag(int position) {
		try {
			Cursor cursor = getCursorAt(position);
			boolean isRegistered = cursor.getInt(cursor.getColumnIndex(decode(12, '\u41cd', 0).intern())) == 1;
			int contactId = cursor.getInt(cursor.getColumnIndex(decode(6, '\0', 171).intern()));
			String jid = cursor.getString(cursor.getColumnIndex(decode(3, '\ue634', 22).intern()));
			if (isRegistered) {
				openChat(jid);
				return;
			}
			Uri uri = UserEntityQuery.ContactUri.CONTENT_URI;
			String[] projection = {decode(5, '\u4a1b', 177).intern(), decode(3, '\ue634', 22).intern()};
			// Try-with-resources closes the query cursor on every path, including the early
			// returns from the chooser branches.
			try (Cursor c = context.getContentResolver().query(uri, projection, decode(31, '\u7334', 182).intern(),
					new String[]{String.valueOf(contactId), decode(1, '\0', 213).intern()}, null)) {
				int labelIndex = c.getColumnIndex(decode(5, '\u4a1b', 177).intern());
				int jidIndex = c.getColumnIndex(decode(3, '\ue634', 22).intern());
				int numberOfContacts = c.getCount();
				if (numberOfContacts == 1) {
					openChat(jid);
				} else if (numberOfContacts > 1) {
					final ChooserDialog chooser = new ChooserDialog((Activity) context);
					while (c.moveToNext()) {
						chooser.addItem(1, c.getString(labelIndex), c.getString(jidIndex));
					}
					chooser.dialog.show();
				}
			}
		} catch (Exception e) {
			Logger.error(decode(20, '\u87ac', 214).intern(), decode(20, '\0', 234).intern(), e);
		}
	}

	private void startCall(int position) {
		Cursor cursor = getCursorAt(position);
		if (cursor == null) return;
		String jid = cursor.getString(cursor.getColumnIndexOrThrow(decode(3, '\ue634', 22).intern()));
		// The context must be a BaseFragmentActivity, or this cast throws.
		CallManager.getInstance().startCall((BaseFragmentActivity) context, jid, CallOrigin.list);
	}

	private void openContactInfo(int position) {
		// Checks and sets the flag inside one synchronized block so two taps cannot both pass the
		// check; the flag is cleared as soon as startActivity returns.
		synchronized (inProgress) {
			if (inProgress) {
				return;
			}
			inProgress = true;
		}
		Cursor cursor = getCursorAt(position);
		if (cursor != null) {
			String jid = cursor.getString(cursor.getColumnIndexOrThrow(decode(3, '\ue634', 22).intern()));
			Intent intentInfo = new Intent(context, ContactInfoActivity.class);
			intentInfo.putExtra(decode(9, '\u0461', 276).intern(), jid);
			context.startActivity(intentInfo);
		}
		inProgress = false;
	}

	/**
	 * Shows the avatar dialog only for registered contacts, using the name, jid and URL that bind
	 * stored on the holder.
	 */
	public static void showAvatarDialog(ForwardMergedAdapter adapter, ViewHolder holder) {
		if (!holder.isRegistered) {
			return;
		}
		new ContactAvatarDialog(adapter.context, holder.displayName, holder.jid, holder.avatarUrl).show();
	}

	private void openChat(String jid) {
		synchronized (inProgress) {
			if (inProgress) {
				return;
			}
			inProgress = true;
		}
		Intent intentInfo = ChatHelper.createChatIntent(context, jid);
		// The chat intent gets one decoded extra with the value 0 before the activity starts.
		intentInfo.putExtra(decode(22, '\u5328', 254).intern(), 0);
		context.startActivity(intentInfo);
		inProgress = false;
	}

	@Override
	public final void setItemList(List<String> itemList) {
		this.itemList = itemList;
	}

	/**
	 * True for an unregistered row whose previous row is registered, which is where the
	 * unregistered section begins; mode 3 never has one. It reads the row at which the cursor
	 * already sits, so callers must have the cursor at position. At position 0, moveToPrevious
	 * leaves no row to read, the read throws and false is returned. The finally block puts the
	 * cursor back on every path.
	 */
	private boolean isSectionStart(int position) {
		boolean isSectionStart = false;
		if (mode != 3) {
			Cursor cursor = cursorState.cursor;

			try {
				int isRegisteredColumnIndex = cursor.getColumnIndex(decode(12, '\u41cd', 0).intern());
				int isRegistered = cursor.getInt(isRegisteredColumnIndex);

				if (isRegistered == 0) {
					cursor.moveToPrevious();
					int wasRegistered = cursor.getInt(isRegisteredColumnIndex);
					if (wasRegistered == 1) {
						isSectionStart = true;
					}
				}
			} catch (Exception e) {
				return isSectionStart;
			} finally {
				cursor.moveToPosition(position);
			}
		}
		return isSectionStart;
	}

	private static String decode(int length, char key, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// XORs each stored char with its index times stringKey and with key; the long result
			// is cast down to 16 bits. The offset picks where the name starts in the table, so
			// decode(3, k, 22) reads entries 22 to 24.
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * stringKey ^ key);
		}
		return new String(chars);
	}

	/**
	 * Finds each child view once per row. A layout that lacks a view leaves its field null, which
	 * is why bind checks several of them before use.
	 */
	public static class ViewHolder extends BipThemeRecyclerViewHolder {
		public TextView titleText;
		public TextView codeText;
		public ImageView avatar;
		public TextView countText;
		public ImageView selectedBadge;
		private TextView inviteText;
		public View chatIconBg;
		private ImageView callIconImage;
		public View callIconBg;
		public View itemLayout;
		public View timsUserView;
		public View notTimsUserView;
		public View blockedView;
		TextView firstLetterText;
		View sectionTitleLayout;
		ImageView demoIcon;
		View photoHolder;
		View textsLayout;
		BipRadioButton radioButton;
		/**
		 * These four fields are written during bind and read back by showAvatarDialog and the
		 * listeners, so they describe the row last bound to this holder.
		 */
		String jid;
		boolean isRegistered;
		String displayName;
		String avatarUrl;

		ViewHolder(View itemView) {
			super(itemView);

			titleText = (TextView) itemView.findViewById(R.id.countryTitleTextView);
			codeText = (TextView) itemView.findViewById(R.id.countryCodeTextView);
			avatar = (ImageView) itemView.findViewById(R.id.countryAvatarImageView);
			countText = (TextView) itemView.findViewById(R.id.mainListItemCountText);
			selectedBadge = (ImageView) itemView.findViewById(R.id.countryCodeSelectedBadge);
			inviteText = (TextView) itemView.findViewById(R.id.countryInviteTextView);
			chatIconBg = itemView.findViewById(R.id.mainListChatIconBg);
			callIconImage = (ImageView) itemView.findViewById(R.id.mainListCallIcon);
			callIconBg = itemView.findViewById(R.id.mainListCallIconBg);
			itemLayout = itemView.findViewById(R.id.mainListItem);
			timsUserView = itemView.findViewById(R.id.isTimsUser);
			notTimsUserView = itemView.findViewById(R.id.isNotTimsUser);
			blockedView = itemView.findViewById(R.id.isBlocked);
			firstLetterText = (TextView) itemView.findViewById(R.id.txtFirstLetter);
			sectionTitleLayout = itemView.findViewById(R.id.freeMoSmsSectionTitleLayout);
			demoIcon = (ImageView) itemView.findViewById(R.id.isServiceDemoAccount);
			photoHolder = itemView.findViewById(R.id.mainListItemUserPhotoHolder);
			textsLayout = itemView.findViewById(R.id.mainListTexts);
			radioButton = (BipRadioButton) itemView.findViewById(R.id.forward_radio_button);
		}

		@Override
		public final void applyTheme(ThemeContext themeContext) {
			ThemeUtils.setTextColorAttr(themeContext, this.titleText, R.attr.themeTextPrimaryColor);
			ThemeUtils.setTextColorAttr(themeContext, this.firstLetterText, R.attr.themeTextSecondaryColor);
			ThemeUtils.setTextColorAttr(themeContext, this.codeText, R.attr.themeTextSecondaryColor);

			ThemeUtils.setTextColorAttr(themeContext, this.itemView.findViewById(R.id.freeSmsSectionText), R.attr.themeTextPrimaryColor);
			ThemeUtils
					.setBackgroundAttr(themeContext, this.itemView.findViewById(R.id.mainListSectionHeader), R.attr.themeSelectableItemBackground);

			ThemeUtils.setTextColorAttr(themeContext, this.countText, R.attr.themeBadgeTextColor);
			ThemeUtils.setBackgroundTintAttr(themeContext, this.countText, R.attr.themeActionColor);

			ThemeUtils.themeRadioButton(themeContext, this.radioButton);
		}
	}
}
