/*
 * Shows the services tab as a conversation list: it supplies the base fragment with its icon,
 * empty hint, loader id and a cursor loader over the conversations content URI, and it adds a
 * banner ad to the layout. onViewCreated inflates the ad holder into the view's ad wrapper, and
 * onVisibilityChanged then loads a banner each time the tab becomes visible. So onViewCreated must
 * run before a visible call, or the missing holder is reported through NullChecks. decode builds
 * every fixed string the class uses, with the offset set in the static initializer.
 */
package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.loader.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.AdViewHolder;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog;
import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;
import com.sysabex.bip.ui.saac.CategoryServiceActivity;

import lib.ActivityNavigator;
import common.ConversationsContract;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import common.Logger;
import com.sysabex.biputil.view.ViewVisibility;

public final class ServicesFragment extends ConversationsFragment {
	// Offset subtracted from every character by the string decoder
	private static int keyOffset;
	// Branch state counters; some odd states run into paths that throw on purpose
	private static int shuffleState;
	private static int toggleState;
	private AdViewHolder adViewHolder;
	/**
	 * Instance fields are set at construction, after the static initializer has already set
	 * keyOffset, so this decode call sees the final offset.
	 */
	private final String loaderKey = decode(4, 177, true, 14, new char[] {}).intern();

	static {
		// Both counters are static and shared by every instance; each update takes the result
		// modulo 128, keeping them in 0..127. Here toggleState ends at (0 + 49) % 128 = 49.
		shuffleState = 0;
		toggleState = 1;
		initKeyOffset();
		int step = shuffleState + 49;
		toggleState = step % 128;
	}

	/**
	 * From that start, step is 49 + 19 = 68, so shuffleState becomes 68.
	 */
	public static final ServicesFragment newInstance() {
		ServicesFragment servicesFragment = new ServicesFragment();
		int step = toggleState + 19;
		shuffleState = step % 128;
		if (step % 2 != 0) {
			int quotient = 65 / 0;
		}
		return servicesFragment;
	}

	@Override
	protected final int getTabIconRes() {
		int step = toggleState + 11;
		shuffleState = step % 128;
		step = shuffleState + 5;
		toggleState = step % 128;
		return R.drawable.ic_tab_bar_discover;
	}

	@Override
	protected final int getEmptyHintResId() {
		int step = toggleState + 21;
		shuffleState = step % 128;
		if (step % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		return R.string.services_empty_hint;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		int step = toggleState + 65;
		shuffleState = step % 128;
		NullChecks.checkParameterNotNull(view, decode(2, 209, false, 4, new char[] {}).intern());
		super.onViewCreated(view, savedInstanceState);

		// Ad Banner
		View adWrapper = view.findViewById(R.id.adWrapper);
		NullChecks.checkExpressionNotNull(adWrapper, decode(3, 192, true, 33, new char[] {}).intern());

		// The wrapper is cast to LinearLayout, so the adWrapper view in the layout must be one.
		ViewGroup bannerWrapper = (LinearLayout) adWrapper;
		// Inflating with attachToRoot false returns the ad item unattached; it is added by hand
		// once the holder is stored.
		AdViewHolder holder = AdViewHolder.create(LayoutInflater.from(getContext())
				.inflate(R.layout.google_ad_view_item, bannerWrapper, false));
		NullChecks.checkExpressionNotNull(holder, decode(25, 194, true, 32, new char[] {}).intern());
		adViewHolder = holder;

		AdViewHolder currentHolder = adViewHolder;
		if (currentHolder == null) {
			int nullStep = toggleState + 59;
			shuffleState = nullStep % 128;
			if (nullStep % 2 != 0) {
				NullChecks.throwUninitialized(decode(69, 24707, false, 40, new char[] {}).intern());
			} else {
				NullChecks.throwUninitialized(decode(12, 200, false, 12, new char[] {}).intern());
			}
		}

		bannerWrapper.addView((View) currentHolder.bannerWrapper);
		// The wrapper is shown only after the banner view is inside it.
		ViewVisibility.setVisible(true, (View) bannerWrapper);
	}

	@Override
	protected final CursorLoader createLoader() {
		int step = toggleState + 113;
		shuffleState = step % 128;
		// The loader reads the conversations content URI with a null argument and two fixed
		// strings, one of them the loaderKey field.
		CursorLoader cursorLoader = ConversationsContract.newCursorLoader((Context) getActivity(),
				ConversationsContract.ContractUri.CONTENT_URI, null, loaderKey,
				decode(10, 175, false, 10, new char[] {}).intern());

		NullChecks.checkExpressionNotNull(cursorLoader, decode(41, 348, true, 50, new char[] {}).intern());

		step = toggleState + 89;
		shuffleState = step % 128;
		if (step % 2 != 0) {
			((ServicesFragment) null).hashCode();
		}

		return cursorLoader;
	}

	@Override
	protected final int getLoaderId() {
		int step = toggleState + 59;
		shuffleState = step % 128;
		step = toggleState + 5;
		shuffleState = step % 128;
		// A fixed id, so the base fragment keeps reconnecting to the same loader for this tab.
		return 10002;
	}

	@Override
	public final void onVisibilityChanged(boolean isVisible) {
		int step = toggleState + 125;
		shuffleState = step % 128;
		super.onVisibilityChanged(isVisible);
		if (step % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		// A banner is requested on every change to visible, using the application as context so
		// the request does not hold this fragment's activity.
		if (isVisible) {
			AdViewHolder holder = adViewHolder;
			if (holder == null) {
				NullChecks.throwUninitialized(decode(12, 200, false, 12, new char[] {}).intern());
			}
			holder.loadBanner(BannerAdViewType.STANDARD, BipApplication.getInstance(), null);
		}

		// A refresh happens only while a multiselect selection is active and the adapter has a
		// refresh pending; either flag alone does nothing. This method does not clear
		// pendingRefresh.
		if (conversationAdapter != null) {
			MultiselectConversationRecyclerAdapter multiselectAdapter = conversationAdapter;
			boolean refresh = false;
			if (multiselectAdapter.selectionActive) {
				int flagStep = shuffleState + 121;
				toggleState = flagStep % 128;
				if (multiselectAdapter.pendingRefresh) {
					flagStep = toggleState + 73;
					shuffleState = flagStep % 128;
					refresh = true;
				}
			}

			if (refresh) {
				Logger.log(ConversationRecyclerAdapter.decryptString(27, '\ub18f', 500).intern(),
						ConversationRecyclerAdapter.decryptString(14, '\0', 611).intern());

				// A full rebind, so every visible row redraws its selection state.
				multiselectAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected final void openServiceCategories() {
		// An explicit intent, so the category screen opens with the fragment's current context.
		startActivity(new Intent(getContext(), CategoryServiceActivity.class));

		int step = shuffleState + 125;
		toggleState = step % 128;
		if (step % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	// Builds a string from shifted characters, optionally rotated and reversed
	private static String decode(int rotation, int shift, boolean reverse, int length, char[] data) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (data[i] + shift);
			chars[i] -= keyOffset;
		}
		// Rotation example with length 5 and rotation 2: "abcde" becomes "cdeab". The first two
		// chars go to the end and the rest move to the front.
		if (rotation > 0) {
			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			System.arraycopy(copy, 0, chars, length - rotation, rotation);
			System.arraycopy(copy, rotation, chars, 0, length - rotation);
		}
		char[] result;
		if (reverse) {
			int step = toggleState + 19;
			shuffleState = step % 128;
			result = new char[length];
			step = toggleState + 83;
			shuffleState = step % 128;
			int index = 0;
			while (index < length) {
				step = shuffleState + 41;
				toggleState = step % 128;
				result[index] = chars[length - index - 1];
				index++;
				step = shuffleState + 21;
				toggleState = step % 128;
			}
		} else {
			result = chars;
		}
		return new String(result);
	}

	/**
	 * Called from the static initializer, so keyOffset is set before any decode call.
	 */
	static void initKeyOffset() {
		keyOffset = 99;
	}

	@Override
	public final void onDestroyView() {
		int step = toggleState + 15;
		shuffleState = step % 128;
		super.onDestroyView();
		if (step % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	/**
	 * Opens the given activity through ActivityNavigator when the user confirms an alert dialog.
	 */
	public final static class ActivityDialogListener implements BipAlertDialog.ConfirmListener {
		private Activity activity;

		public ActivityDialogListener(Activity activity) {
			this.activity = activity;
		}

		private ActivityDialogListener() {
		}

		@Override
		public final void onConfirm() {
			// This uses whatever activity the constructor stored; the private constructor leaves
			// it null.
			ActivityNavigator.open(activity);
		}
	}

}
