/*
 * Broadcast receiver owned by the job service. On each intent it logs the action and, when the
 * action equals one constant string, posts a Runnable that ends the service's current job five
 * seconds later. The strings it logs and compares come from decodeString, which maps key entries
 * through the static keyChars table. Static counters are stepped on each receive and each decode.
 */
package com.sysabex.bip.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import common.Logger;

class BipMqttJobService$1 extends BroadcastReceiver {
	/**
	 * Held so the posted Runnable can reach the service's jobParameters and jobFinished.
	 */
	final BipMqttJobService service;
	private static boolean useCharKeys = true;
	private static char[] keyChars = {};
	private static int keyOffset = 38;
	private static boolean useByteKeys = true;
	// Branch counters: rotationA always stays even and rotationB odd.
	private static int rotationA = 0;
	private static int rotationB = 1;

	BipMqttJobService$1(BipMqttJobService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int step = rotationA + 69;
		rotationB = step % 128;
		if ((step % 2 == 0)) {
			((BipMqttJobService$1) null).superHashCode();
		}
		// A null intent is ignored, and only the counter update below runs.
		if (intent != null) {
			String action = intent.getAction();
			Logger.log(decodeString(null, new byte[]{}, null, 127).intern(),
					new StringBuilder().append(decodeString(null, new byte[]{}, null, 127).intern()).append(action).toString());
			// The action is null-checked first, so equals is never called on a null action.
			if ((action != null) &&
					(action.equals(decodeString(null, new byte[]{}, null, 127).intern()))) {
				// Finish the job after a delay and ask for it to be rescheduled.
				new Handler().postDelayed(new BipMqttJobService$1$1(this), 5000L);
			}
		}
		step = rotationB + 43;
		rotationA = step % 128;
		if ((step % 2 != 0)) {
		}
	}

	// Decodes an obfuscated string by looking up reversed key indices in keyChars.
	private static String decodeString(int[] keyData, byte[] byteKey, char[] charKey, int offset) {
		int index = 0;
		char[] arr = keyChars;
		int off = keyOffset;

		// useByteKeys starts true and no shown code changes it, so this branch is the one that
		// returns. It reads byteKey from its last entry, so for a three-entry key result[0] comes
		// from byteKey[2]. It adds offset to index keyChars and subtracts keyOffset from the char
		// found.
		if (useByteKeys) {
			int step = rotationB + 59;
			rotationA = step % 128;
			if (step % 2 != 0) {
			}
			int length = byteKey.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++) {
				result[i] = (char) (arr[byteKey[length - 1 - i] + offset] - off);
			}
			return new String(result);
		}
		// Runs only when both flags are false; unlike the byte branch, it subtracts offset from
		// each key entry.
		if (!useCharKeys) {
			int length = keyData.length;
			char[] result = new char[length];
			for (; index < length; index++) {
				result[index] = (char) (arr[keyData[length - 1 - index] - offset] - off);
			}
			return new String(result);
		}
		int length = charKey.length;
		char[] result = new char[length];
		while (index < length) {
			int step = rotationA + 121;
			rotationB = step % 128;
			if (step % 2 != 0) {
				result[index] = (char) (arr[charKey[length - 1 - index] - offset] - off);
				index++;
			} else {
				result[index] = (char) (arr[charKey[length << 0 >> index] >>> offset] * off);
				index += 99;
			}
		}
		return new String(result);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
