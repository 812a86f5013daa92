/*
 * Supplies the contextual action mode for the home conversation list of the enclosing
 * ConversationsFragment, plugged into BipHomeMultiChoiceModeListener. The superclass gets the menu
 * resource, the activity's MenuInflater and the fragment's multiselect adapter through the three
 * getters. Creating the mode shows the activity's action_mode_bar view and puts the adapter into
 * selection mode, and destroying it hides the bar and turns selection mode off. Menu clicks read
 * the adapter's current selection, either the whole conversationMap key set or a single selected
 * key or item, and hand it to the fragment's access$ methods. The static flowCounter and flowState
 * are rewritten by nearly every method and shared with decryptString, whose parity checks read
 * them.
 */
package com.sysabex.bip.ui.main;

import android.content.Context;
import androidx.appcompat.view.ActionMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;
import com.sysabex.bip.ui.broadcastlist.BroadcastListInfoActivity;
import com.sysabex.bip.ui.channel.ChannelInfoActivity;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.bip.ui.chat.uimodules.BipHomeMultiChoiceModeListener;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import util.HomeController;
import util.ServiceNavigator;
import zen.ViewUtils;

class ConversationsFragment$6 extends BipHomeMultiChoiceModeListener
{
	/**
	 * Fallback table that decryptString reads only when byteData is null.
	 */
	private static short[] shortKeys;
	// Counters stepped by the obfuscated control flow; their parity picks branches below
	private static int flowCounter = 0;
	private static int flowState = 1;
	/**
	 * Source table for decryptString, indexed at indexBase plus its dataIndex argument; each entry
	 * read changes the running char.
	 */
	private static byte[] byteData = {-5, -1, -21, 30, -17, -2, -4, 19, -5, -1, -21, 15, -5, 6, -3, 11, -24, 30, -17, -2, -4,
			19, -5, -1, -21, 19, 7, -9, 0, 13, -7, 5, 0, 0, 0};
	/**
	 * Added to the charShift argument to form the first char of each decoded string; the char cast
	 * narrows the sum to 16 bits.
	 */
	private static int charOffset = 24307109;
	/**
	 * Base string length: decryptString adds its lengthOffset to this, so an offset of 0 yields 15
	 * chars and an offset of -6 yields 9.
	 */
	private static int keyOffset = 15;
	/**
	 * Added to every index into byteData or shortKeys, which is why callers pass dataIndex values
	 * close to its negation.
	 */
	private static int indexBase = 1939670680;
	/**
	 * Enclosing fragment, set once by the constructor and used for its activity, its context and
	 * its access$ helpers.
	 */
	private ConversationsFragment this$0;

	ConversationsFragment$6(final ConversationsFragment this$0) {
		super();
		this.this$0 = this$0;
	}
	
	/**
	 * Menu resource the superclass inflates for the contextual bar.
	 */
	@Override
	public final int getMenuResId() {
		int tick = flowCounter + 103;
		flowState = tick % 128;
		int nextTick = flowCounter + 107;
		flowState = nextTick % 128;
		return R.menu.contextual_menu_home;
	}
	
	/**
	 * Returns the inflater of the fragment's current activity, so getActivity() must be non-null
	 * when the superclass calls this.
	 */
	@Override
	public final MenuInflater getMenuInflater2() {
		int tick = flowState + 119;
		flowCounter = tick % 128;
		final MenuInflater menuInflater = this$0.getActivity().getMenuInflater();
		int nextTick = flowCounter + 117;
		flowState = nextTick % 128;
		return menuInflater;
	}
	
	/**
	 * Hands the superclass the fragment's multiselect adapter as its HomeController, so selection
	 * state lives in that adapter.
	 */
	@Override
	public final HomeController getHomeController() {
		int tick = flowState + 1;
		flowCounter = tick % 128;
		final MultiselectConversationRecyclerAdapter adapter = ConversationsFragment.access$2900(this$0);
		if (tick % 2 != 0) {
			// Always throws NullPointerException
			((ConversationsFragment$6) null).superHashCode();
		}
		int nextTick = flowCounter + 97;
		flowState = nextTick % 128;
		return adapter;
	}
	
	@Override
	public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
		// Superclass setup runs first, and its result is returned unchanged after the bar and
		// adapter are updated.
		final boolean onCreateActionMode = super.onCreateActionMode(actionMode, menu);
		// Wraps the activity's action_mode_bar view in a one-element array that the loop reads.
		final View[] array = { this$0.getActivity().findViewById(R.id.action_mode_bar) };
		int tick = flowCounter + 107;
		flowState = tick % 128;
		// On the even-tick branch the bar is made visible and i reaches 1, ending the loop after
		// one pass.
		for (int i = 0; i <= 0; ) {
			int stepTick = flowState + 45;
			flowCounter = stepTick % 128;
			if (stepTick % 2 != 0) {
				final View view = array[1];
				ViewUtils.setVisible(false, view);
				i += 35;
			} else {
				ViewUtils.setVisible(true, array[0]);
				++i;
			}
			int endTick = flowCounter + 69;
			flowState = endTick % 128;
		}
		// Selection mode on the adapter is switched on only after the bar is shown.
		ConversationsFragment.access$2900(this$0).setSelectionMode(true);
		return onCreateActionMode;
	}
	
	/**
	 * Dispatches a contextual menu item to the fragment, and returns false for every id, including
	 * unknown ones handled by default.
	 */
	@Override
	public boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
		String s = null;
		int tick = flowCounter + 81;
		flowState = tick % 128;
		switch (menuItem.getItemId()) {
			default: {
				return false;
			}
			case R.id.item_pin_action: {
				// Pins every selected conversation by passing the whole conversationMap key set to
				// access$3900 with true; the unpin case below passes false.
				ConversationsFragment.access$3900(this$0, ConversationsFragment.access$2900(this$0).conversationMap.keySet(), true);
				break;
			}
			case R.id.item_unpin_action: {
				ConversationsFragment.access$3900(this$0, ConversationsFragment.access$2900(this$0).conversationMap.keySet(), false);
				break;
			}
			case R.id.item_mute_action: {
				// Mute passes no keys, unlike unmute below, which passes the selected key set.
				ConversationsFragment.access$3700(this$0);
				break;
			}
			case R.id.item_unmute_action: {
				ConversationsFragment.access$3800(this$0, ConversationsFragment.access$2900(this$0).conversationMap.keySet());
				break;
			}
			case R.id.item_view_group_action: {
				// Opens the info screen class with an interned string built by decryptString, then
				// calls access$3100; the broadcast, contact and channel cases follow the same two
				// steps with their own class and arguments.
				ConversationsFragment.access$4000(this$0, GroupInfoActivity.class, decryptString((byte)0, 0, -24307040, (short)0, -1939670672).intern());
				ConversationsFragment.access$3100(this.this$0);
				int groupTick = flowCounter + 71;
				flowState = groupTick % 128;
				break;
			}
			case R.id.item_broadcast_info_action: {
				ConversationsFragment.access$4000(this.this$0, BroadcastListInfoActivity.class, decryptString((byte)0, 0, -24307040, (short)0, -1939670672).intern());
				ConversationsFragment.access$3100(this.this$0);
				break;
			}
			case R.id.item_view_contact_action: {
				ConversationsFragment.access$4000(this.this$0, ContactInfoActivity.class, decryptString((byte)0, -6, -24307040, (short)0, -1939670680).intern());
				ConversationsFragment.access$3100(this.this$0);
				break;
			}
			case R.id.item_channel_info_action: {
				ConversationsFragment.access$4000(this.this$0, ChannelInfoActivity.class, decryptString((byte)0, -4, -24307042, (short)0, -1939670658).intern());
				ConversationsFragment.access$3100(this.this$0);
				break;
			}
			case R.id.item_unfollow_action: {
				// Unfollow acts only on a single selected key, and a null key skips the call.
				final String singleSelectedKey = ConversationsFragment.access$2900(this$0).getSingleSelectedKey();
				if (singleSelectedKey != null) {
					ConversationsFragment.access$4100(this$0, singleSelectedKey);
				}
				break;
			}
			case R.id.item_export_chat_action: {
				// Export needs the single selected item for both its jid and its name.
				final ConversationRecyclerAdapter.ConversationItem singleSelected = ConversationsFragment.access$2900(this$0).getSingleSelected();
				if (singleSelected != null) {
					ConversationsFragment.access$4200(this$0, singleSelected.jid, singleSelected.name);
				}
				break;
			}
			case R.id.item_delete_action: {
				ConversationsFragment.access$3600(this$0);
				break;
			}
			case R.id.item_service_info_action: {
				// Service info opens only when an item is selected and the fragment has a context,
				// but access$3100 runs in every case.
				final ConversationRecyclerAdapter.ConversationItem singleSelected2 = ConversationsFragment.access$2900(this$0).getSingleSelected();
				final Context context = this$0.getContext();
				if (singleSelected2 != null) {
					int serviceTick = flowCounter + 61;
					flowState = serviceTick % 128;
					if (context != null) {
						ServiceNavigator.openServiceInfo(singleSelected2.jid, singleSelected2.name, context);
						int openTick = flowState + 59;
						flowCounter = openTick % 128;
					}
				}
				ConversationsFragment.access$3100(this.this$0);
				break;
			}
			case R.id.item_clear_chat_action: {
				// TextUtils.isEmpty skips both a null and an empty key, so clearing needs a
				// non-empty single selection.
				if (!TextUtils.isEmpty(s = ConversationsFragment.access$2900(this$0).getSingleSelectedKey())) {
					int clearTick = flowState + 97;
					flowCounter = clearTick % 128;
					ConversationsFragment.access$4300(this$0, s);
					if (clearTick % 2 != 0) {
						// Always throws NullPointerException
						int length = ((Object[]) null).length;
					}
				}
				break;
			}
			case R.id.item_exit_group_action: {
				s = ConversationsFragment.access$2900(this$0).getSingleSelectedKey();
				if (s != null) {
					final ConversationsFragment this$0 = this.this$0;
					// The display name comes from conversationMap, and a key with no entry falls
					// back to an empty name, so access$3400 still gets a non-null string.
					final ConversationRecyclerAdapter.ConversationItem item = ConversationsFragment.access$2900(this.this$0).conversationMap.get(s);
					String name;
					if (item != null) {
						name = item.name;
					}
					else {
						name = "";
					}
					ConversationsFragment.access$3400(this$0, s, name);
					break;
				}
				break;
			}
		}
		return false;
	}
	
	@Override
	public void onDestroyActionMode(final ActionMode actionMode) {
		int tick = flowCounter + 97;
		flowState = tick % 128;
		// Looks up the same action_mode_bar view that onCreateActionMode shows.
		final View[] array = { this$0.getActivity().findViewById(R.id.action_mode_bar) };
		int nextTick = flowState + 121;
		flowCounter = nextTick % 128;
		// Runs exactly once and hides the bar.
		for (int i = 0; i <= 0; ++i) {
			int stepTick = flowState + 53;
			flowCounter = stepTick % 128;
			ViewUtils.setVisible(false, array[0]);
		}
		// The adapter leaves selection mode before the superclass tears the mode down.
		ConversationsFragment.access$2900(this$0).setSelectionMode(false);
		super.onDestroyActionMode(actionMode);
	}
	
	// Decodes a string from byteData (or shortKeys when byteData is missing) at the given offsets
	private static String decryptString(final byte b, int lengthOffset, int charShift, final short shift, final int dataIndex) {
		// Builds the string one char at a time. The first char is charOffset plus charShift, and
		// each further char changes the previous one by a table entry combined with shift and
		// XORed with b. count starts at 1 because that first char is appended before the loop.
		int count = 1;
		final StringBuilder builder = new StringBuilder();
		int length = keyOffset + lengthOffset;
		int readLength;
		// Only a combined length of -1 makes the length come from the table entry plus keyOffset;
		// every caller here gives 15 plus a small offset, so readLength stays 0.
		if (length == -1) {
			int tick = flowCounter + 59;
			flowState = tick % 128;
			readLength = 1;
		} else {
			readLength = 0;
		}
		if (readLength != 0) {
			if (byteData != null) {
				length = (byte) (byteData[indexBase + dataIndex] + keyOffset);
			} else {
				length = (short) (shortKeys[indexBase + dataIndex] + keyOffset);
			}
		}
		// A zero or negative length returns an empty string.
		if (length > 0) {
			int tick = flowState + 19;
			flowCounter = tick % 128;
			int start;
			int adjust;
			// Flow-state parity picks how the first table index is derived, and adjust adds 1 only
			// when the length was read from the table.
			if (tick % 2 != 0) {
				start = (dataIndex % length >> 5) % indexBase;
				adjust = readLength == 0 ? 0 : 1;
			} else {
				start = dataIndex + length - 2 + indexBase;
				adjust = readLength != 0 ? 1 : 0;
			}
			int index = start + adjust;
			char c = (char) (charOffset + charShift);
			builder.append(c);
			while (count < length) {
				int loopTick = flowCounter + 7;
				flowState = loopTick % 128;
				int nextIndex;
				// Even ticks take the remainder of the running char and jump the index forward by
				// 69, while odd ticks add to it and step the index back by one; the shortKeys path
				// always uses the adding, step-back form.
				if (byteData != null) {
					int dataTick = flowCounter + 31;
					flowState = dataTick % 128;
					if (dataTick % 2 == 0) {
						final byte[] data = byteData;
						nextIndex = index + 69;
						c %= (byte) (data[index] >>> shift) ^ b;
					} else {
						final byte[] data = byteData;
						nextIndex = index - 1;
						c += (byte) (data[index] + shift) ^ b;
					}
				} else {
					final short[] keys = shortKeys;
					nextIndex = index - 1;
					c += (short) (keys[index] + shift) ^ b;
				}
				builder.append(c);
				count++;
				index = nextIndex;
			}
		}
		final String result = builder.toString();
		int endTick = flowState + 115;
		flowCounter = endTick % 128;
		if (endTick % 2 != 0) {
			// Always throws ArithmeticException
			int trap = 87 / 0;
		}
		return result;
	}

	/**
	 * Calls the superclass hashCode through super, so it can be invoked on a reference typed as
	 * this class.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
