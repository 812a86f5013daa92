package com.sysabex.bip.ui.firststart;

import android.content.Context;

import com.sysabex.biputil.BIPLogSeverity;

import common.AnalyticsEvent;
import com.sysabex.bip.logger.AppLogger;
import common.AudioDeviceHelper;
import o.CallEventTracker;
import o.CharCipher;
import common.IdLookupCallback;

final class MyProfileActivity$1 extends IdLookupCallback {
	private static int stateA = 1;
	private static int stateB;
	private static char xorKey = '\u0005';
	private static char[] decodeTable = {};
	private Context context;

	MyProfileActivity$1(Context context) {
		this.context = context;
	}

	@Override
	public final void onLookupFinished() {
		String tag = decodeText(17, (byte) 33, new char[]{}).intern();
		String message = decodeText(19, (byte) 58, new char[]{}).intern();
		BIPLogSeverity severity = BIPLogSeverity.INFO;
		AppLogger.Companion.log(0, severity, tag, message, null);

		AudioDeviceHelper.send(decodeText(19, (byte) 58, new char[]{}).intern(), context);

		AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
		String decoded = decodeText(9, (byte) 75, new char[]{}).intern();
		String label = "";
		builder.category = decoded == null ? "" : decoded;

		String decoded3 = decodeText(8, (byte) 103, new char[]{}).intern();
		if (decoded3 == null) {
			int i1 = stateA + 89;
			stateB = i1 % 128;
			if (i1 % 2 != 0) {
				int length = ((Object[]) null).length;
			}
			decoded3 = "";
		}
		builder.action = decoded3;

		String decoded2 = decodeText(19, (byte) 58, new char[]{}).intern();
		if (decoded2 == null) {
			int i1 = stateB + 3;
			stateA = i1 % 128;
		} else {
			label = decoded2;
		}
		builder.label = label;

		CallEventTracker.track(new AnalyticsEvent(builder.category, builder.action, builder.label, builder.value, (byte) 0));
	}

	private static String decodeText(int len, byte offset, char[] text) {
		int seed = MyProfileActivity$1.stateA + 19;
		MyProfileActivity$1.stateB = seed % 128;
		char[] key = decodeTable;
		char decryptKey = MyProfileActivity$1.xorKey;
		char[] textClone = new char[len];
		if (seed % 2 == 0) {
			if (len % 2 != 0) {
				len--;
				textClone[len] = (char) (text[len] - offset);
			}
		} else {
			if (len * 4 != 0) {
				len--;
				textClone[len] = (char) (text[len] - offset);
			}
		}
		if (len > 1) {
			for (int i1 = 0; i1 < len; i1 += 2) {
				char ch1 = text[i1];
				char ch2 = text[i1 + 1];
				if (ch1 == ch2) {
					textClone[i1] = (char) (ch1 - offset);
					textClone[i1 + 1] = (char) (ch2 - offset);
					continue;
				}

				int x1 = CharCipher.row(ch1, decryptKey), y1 = CharCipher.column(ch1, decryptKey);
				int x2 = CharCipher.row(ch2, decryptKey), y2 = CharCipher.column(ch2, decryptKey);
				if (y1 == y2) {
					int step = MyProfileActivity$1.stateA + 95;
					MyProfileActivity$1.stateB = step % 128;
					int shifted1 = CharCipher.shift(x1, decryptKey);
					int shifted2 = CharCipher.shift(x2, decryptKey);
					int index1 = CharCipher.index(shifted1, y1, decryptKey);
					int index2 = CharCipher.index(shifted2, y2, decryptKey);
					textClone[i1] = key[index1];
					textClone[i1 + 1] = key[index2];
					int step2 = MyProfileActivity$1.stateA + 75;
					MyProfileActivity$1.stateB = step2 % 128;
					continue;
				}
				if (x1 != x2) {
					int index1 = CharCipher.index(x1, y2, decryptKey);
					int index2 = CharCipher.index(x2, y1, decryptKey);
					textClone[i1] = key[index1];
					textClone[i1 + 1] = key[index2];
					int step = MyProfileActivity$1.stateB + 107;
					MyProfileActivity$1.stateA = step % 128;
					continue;
				}
				int shifted1 = CharCipher.shift(y1, decryptKey);
				int shifted2 = CharCipher.shift(y2, decryptKey);
				int index1 = CharCipher.index(x1, shifted1, decryptKey);
				int index2 = CharCipher.index(x2, shifted2, decryptKey);
				textClone[i1] = key[index1];
				textClone[i1 + 1] = key[index2];
			}
		}
		return new String(textClone);
	}
}
