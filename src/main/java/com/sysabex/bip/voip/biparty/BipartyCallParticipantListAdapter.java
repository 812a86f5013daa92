/*
 * Binds contact rows from a cursor into a list where the user's own row becomes a join entry and
 * every other row shows a participant. Clicking the own row goes through JoinClickListener to
 * onJoinClicked. That method refuses with a toast when the core has a current call or CallManager
 * holds an active call. Otherwise it plays a shrink animation, asks the hosting group chat
 * activity to perform a menu action and records an analytics event.
 */
package com.sysabex.bip.voip.biparty;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.GroupChatActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.voip.StackManager;

import o.AccountUtils;
import com.sysabex.bip.image.AvatarLoader;
import common.CircleTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.Contact;
import common.CropTransformation;
import unnamed.Analytics;
import common.ImageRequestBuilder;
import common.JoinClickListener;
import common.Logger;
import common.ThemeContext;
import o.ThemeManager;
import common.ToastMessage;
import zen.ViewUtils;

import org.linphone.core.Core;

/**
 * Class to show available users to open multiparty call with
 */
public class BipartyCallParticipantListAdapter extends BipThemeCursorRecyclerViewAdapter {

	/**
	 * decode mixes each table entry with its index times this key and a per-call seed.
	 */
	private static long decodeKey = 1053408713403249273L;
	private static char[] encodedChars = {};

	/**
	 * Read only while binding the own row, so a change takes effect once that row is bound again.
	 */
	public boolean enabled = true;

	/**
	 * Holds both row layouts, and each bind shows one and hides the other, because a recycled view
	 * may have last shown either kind.
	 */
	public static class ViewHolder extends BipThemeRecyclerViewHolder {

		CircleFrameImageView ownAvatar, joinIcon;
		View participantAvatarContainer;
		CircleFrameImageView participantAvatar;
		BipTextView participantName;
		View itemView;

		public ViewHolder(View v) {
			super(v);
			ownAvatar = (CircleFrameImageView) v.findViewById(R.id.ownAvatar);
			participantAvatarContainer = v.findViewById(R.id.participantAvatarContainer);
			participantAvatar = (CircleFrameImageView) v.findViewById(R.id.participantAvatar);
			joinIcon = (CircleFrameImageView) v.findViewById(R.id.joinIcon);
			participantName = (BipTextView) v.findViewById(R.id.participantName);
			itemView = v;
		}

		/**
		 * Colors are resolved in bindViewHolder instead, so a theme change shows on the next bind.
		 */
		@Override
		public final void applyTheme(ThemeContext contextThemeWrapper) {
		}
	}

	public BipartyCallParticipantListAdapter(Activity c) {
		// Uses the theme that is current when the adapter is constructed.
		super(c, ThemeManager.getCurrentTheme(), null);
	}

	@Override
	public final void bindViewHolder(ThemeContext contextThemeWrapper, BipThemeRecyclerViewHolder holder, Cursor cursor) {
		ViewHolder joinHolder = (ViewHolder) holder;
		Contact user = Contact.fromCursor(cursor);
		final String ownNumber = AccountUtils.getOwnNumber();

		// The own row is found by comparing numbers without regard to case.
		if (user.number.equalsIgnoreCase(ownNumber)) {
			joinHolder.ownAvatar.setVisibility(View.VISIBLE);
			joinHolder.participantAvatarContainer.setVisibility(View.GONE);
			ViewUtils.setVisible(enabled, joinHolder.joinIcon);
			joinHolder.participantName.setText(R.string.multiparty_call_join);
			joinHolder.participantName.setTextColor(contextThemeWrapper.resolveColor(R.attr.themeActionColor));

			// A fixed decoded name is used when the contact has no registered name.
			final String ownName = TextUtils.isEmpty(user.registeredName) ? decode(1, '\0', 0).intern() : user.registeredName;
			CircleFrameImageView avatarImage = joinHolder.ownAvatar;
			ImageRequestBuilder<Drawable> drawableCR = AvatarLoader.toImageRequest(AvatarLoader.createRequest(joinHolder.ownAvatar, ownNumber, ownName));
			// The builder can be null, in which case the own avatar keeps its current drawable.
			if (drawableCR != null)
				drawableCR.transform(new MultiTransformation(new CropTransformation(), new CircleTransformation())).dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(avatarImage.getDrawable())
						.into(avatarImage);
			joinHolder.itemView.setClickable(true);
			joinHolder.itemView.setOnClickListener(new JoinClickListener(this, joinHolder));
		} else {
			joinHolder.ownAvatar.setVisibility(View.GONE);
			joinHolder.participantAvatarContainer.setVisibility(View.VISIBLE);
			joinHolder.joinIcon.setVisibility(View.GONE);
			String registeredName = user.registeredName;
			String cloudUsername = user.cloudUsername;
			String phone = AccountUtils.getPhoneNumber(user.number);
			// The registered name wins unless it equals the formatted phone. Then the cloud
			// username is used, else the phone. Example: registered "Ann" shows "Ann". A
			// registered name equal to the phone with an empty cloud username shows the phone.
			String displayName = cloudUsername;
			if (!TextUtils.isEmpty(registeredName)) {
				if (!registeredName.equalsIgnoreCase(phone)) {
					displayName = registeredName;
				} else if (TextUtils.isEmpty(cloudUsername)) {
					displayName = phone;
				}
			} else if (TextUtils.isEmpty(cloudUsername)) {
				displayName = phone;
			}

			joinHolder.participantName.setText(displayName);
			joinHolder.participantName.setTextColor(contextThemeWrapper.resolveColor(R.attr.themeTextPrimaryColor));
			// Falls back to the fixed decoded name only when every candidate above was empty.
			final String avatarName = TextUtils.isEmpty(displayName) ? decode(1, '\0', 0).intern() : displayName;
			AvatarLoader.AvatarRequest options = AvatarLoader.createRequest(joinHolder.participantAvatar, user.number, avatarName);
			options.isParticipant = true;
			AvatarLoader.load(options);
		}
	}

	/**
	 * Create view holders for participant item
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		// attachToRoot is false because RecyclerView attaches the item view itself.
		view = inflater.inflate(R.layout.biparty_participant_list_item, parent, false);
		holder = new ViewHolder(view);
		return holder;
	}

	/**
	 * When join clicked
	 */
	public static void onJoinClicked(BipartyCallParticipantListAdapter adapter, ViewHolder joinHolder) {
		// If the core is unavailable, both busy checks are skipped and the join continues.
		Core core = StackManager.getCoreIfAvailable();
		if (core != null) {
			if (core.getCurrentCall() != null) {
				Logger.log(decode(33, '\ub7dc', 1).intern(), decode(31, '\u0ee6', 34).intern());
				ToastMessage.makeText(adapter.context.getString(R.string.multiparty_not_available_active_gsm_call), Toast.LENGTH_LONG).toast.show();
				return;
			}

			// This check runs only when the core is available.
			if (CallManager.getInstance().activeCall != null) {
				Logger.log(decode(33, '\ub7dc', 1).intern(), decode(31, '\u0ee6', 34).intern());
				ToastMessage.makeText(adapter.context.getString(R.string.multiparty_not_available_active_gsm_call), Toast.LENGTH_LONG).toast.show();
				return;
			}
		}

		// Shrinks the row to 80% about its centre over 300 ms.
		Animation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		joinHolder.itemView.startAnimation(animation);
		((GroupChatActivity) adapter.context).performMenuAction(decode(4, '\u2337', 65).intern());
		Analytics.track(decode(11, '\u8204', 69).intern(), null, adapter.context);
	}

	/**
	 * Decodes an obfuscated string from the encoded character table.
	 */
	private static String decode(int length, char seed, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// Each char is the table entry XOR index times decodeKey XOR seed, truncated to 16
			// bits. offset plus length must stay within the table.
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ seed);
		}
		return new String(chars);
	}
}
