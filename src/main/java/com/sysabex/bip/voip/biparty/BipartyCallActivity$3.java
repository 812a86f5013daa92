/*
 * Treats each emitted value as an elapsed count for a pending session timeout. Below 60 it puts
 * the remaining amount into the dialog text. At 60 or more it ends the subscription, dismisses the
 * dialog, calls an activity helper and finishes the activity.
 */
package com.sysabex.bip.voip.biparty;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog;

import o.BaseObserver;

final class BipartyCallActivity$3 extends BaseObserver {
	private BipartyCallActivity activity;

	BipartyCallActivity$3(final BipartyCallActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onNext(Object t) {
		final long elapsedTime = (Long) t;
		if (elapsedTime >= 60) {
			// Unsubscribing first stops further ticks from reaching this observer once the
			// activity is finishing.
			BipartyCallActivity.access$4100(activity).unsubscribe();
			if (BipartyCallActivity.access$3200(activity) != null) {
				BipartyCallActivity.access$3200(activity).dismiss();
			}
			BipartyCallActivity.access$3900(activity);
			activity.finish();
		} else {
			BipAlertDialog dialog = BipartyCallActivity.access$3200(activity);
			// Example: elapsed 45 gives 15. The text is stored on the dialog even when it is not
			// showing, so it appears once the dialog is displayed.
			String contentText = activity.getString(R.string.multiparty_session_timeout_cancel, (int) (60 - elapsedTime));
			dialog.contentText = contentText;
			if (dialog.isShowing() && dialog.contentTextView != null) {
				dialog.contentTextView.setText(contentText);
			}
		}
	}

}
