/*
 * Listens to video state changes on one subscribed participant stream. A disable or enable event
 * is logged with the text the callback receives, then handed on. Disabling calls an activity
 * helper with both the activity and the stream, and enabling calls a static helper with the stream
 * alone. Data and warning callbacks do nothing.
 */
package com.sysabex.bip.voip.biparty;

import com.opentok.android.SubscriberKit;

import common.Logger;
import o.ParticipantStream;

final class BipartyCallActivity$7 implements SubscriberKit.VideoListener {
	private static char[] encodedChars = {};
	private BipartyCallActivity val$activity;
	private ParticipantStream val$stream;

	BipartyCallActivity$7(final BipartyCallActivity activity, final ParticipantStream stream) {
		val$activity = activity;
		val$stream = stream;
	}

	@Override
	public final void onVideoDataReceived(SubscriberKit arg0) {
	}

	@Override
	public final void onVideoDisableWarning(SubscriberKit arg0) {
	}

	@Override
	public final void onVideoDisableWarningLifted(SubscriberKit arg0) {
	}

	@Override
	public final void onVideoDisabled(SubscriberKit arg0, String arg1) {
		Logger.log(BipartyCallActivity.access$3400(), decode(false, new byte[]{}, new int[]{}).intern() + arg1);
		BipartyCallActivity.access$3800(val$activity, val$stream);
	}

	@Override
	public final void onVideoEnabled(SubscriberKit arg0, String arg1) {
		Logger.log(BipartyCallActivity.access$3400(), decode(true, new byte[]{}, new int[]{}).intern() + arg1);
		BipartyCallActivity.access$4300(val$stream);
	}

	/**
	 * Decodes an obfuscated string from the encoded character table.
	 */
	private static String decode(boolean reverse, byte[] flags, int[] params) {
		// params must hold at least four entries, read in this order: table offset, length, shift
		// and rotation.
		int offset = params[0];
		int length = params[1];
		int shift = params[2];
		int rotation = params[3];
		char[] chars = new char[length];
		// offset plus length must lie within the table, or arraycopy throws.
		System.arraycopy(encodedChars, offset, chars, 0, length);
		if (flags != null) {
			char[] decoded = new char[length];
			char previous = '\0';
			for (int i = 0; i < length; i++) {
				if (flags[i] == 1) {
					// Each output char is twice the input char minus the previous output char,
					// plus one where the flag is 1. The cast keeps the low 16 bits.
					decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
				} else {
					decoded[i] = (char) ((chars[i] << 1) - previous);
				}
				previous = decoded[i];
			}
			chars = decoded;
		}
		// Rotates left by rotation places, so with rotation 2, "abcde" becomes "cdeab".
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
		// Shift is applied last, after flags, rotation and reversal, so changing the step order
		// changes the result.
		if (shift > 0) {
			for (int i = 0; i < length; i++) {
				chars[i] -= shift;
			}
		}
		return new String(chars);
	}
}
