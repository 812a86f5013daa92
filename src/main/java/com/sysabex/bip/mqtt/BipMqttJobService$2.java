/*
 * Observer for the Boolean result of the task subscribed in onStartJob. Its one override, onError,
 * logs the throwable under two strings built by decodeString. decodeString starts each string with
 * the char intKeyA plus charOffset. It then builds every further char by adding a byteKeys entry
 * (or a shortKeys entry when byteKeys is null) plus shortOff, XORed with b, walking the table
 * downward.
 */
package com.sysabex.bip.mqtt;

import common.Logger;
import common.ResultObserver;

class BipMqttJobService$2 extends ResultObserver<Boolean> {
	private BipMqttJobService service;
	private static byte[] byteKeys = {};
	private static int keyBase = 1880364504;
	// Branch counters: rotationA always stays even and rotationB odd.
	private static int rotationA = 0;
	private static short[] shortKeys;
	private static int rotationB = 1;
	private static int intKeyA = -179136282;
	private static int keyOffset = 42;

	BipMqttJobService$2(BipMqttJobService service) {
		this.service = service;
	}

	@Override
	public final void onError(Throwable error) {
		int step = rotationA + 63;
		rotationB = step % 128;
		if ((step % 2 == 0)) {
		}
		Logger.error(decodeString((byte) 0, -25, 179136348, (short) 0, -1880364504).intern(),
				decodeString((byte) 0, -19, 179136381, (short) 0, -1880364488).intern(), error);
		step = rotationA + 123;
		rotationB = step % 128;
		step %= 2;
	}

	// Decodes an obfuscated string: each char adds the next key value, walking the key table backwards.
	private static String decodeString(byte b, int lengthOffset, int charOffset, short shortOff, int startIndex) {
		int extra = 0;
		StringBuilder builder = new StringBuilder();
		// length is keyOffset plus lengthOffset, so the first onError call gives 42 + (-25) = 17
		// chars. Only a sum of exactly -1 makes the length come from the key table at keyBase +
		// startIndex instead.
		int length = keyOffset + lengthOffset;
		boolean fromTable = length == -1;
		if (fromTable) {
			int step = rotationB + 65;
			rotationA = step % 128;
			boolean useBytes;
			if (step % 2 != 0) {
				byte[] bytes = byteKeys;
				((BipMqttJobService$2) null).superHashCode();
				useBytes = bytes != null;
			} else {
				useBytes = byteKeys != null;
			}
			if (useBytes) {
				length = (byte) (byteKeys[keyBase + startIndex] + keyOffset);
			} else {
				length = (short) (shortKeys[keyBase + startIndex] + keyOffset);
			}
		}
		// A zero or negative length yields an empty string.
		if (length > 0) {
			// For the first onError call this is -1880364504 + 17 - 2 + 1880364504 = 15. The loop
			// runs for i = 1 to 16 and reads indices 15 down to 0, so n chars consume n - 1
			// entries.
			int position = startIndex + length - 2 + keyBase;
			if (fromTable) {
				int step = rotationB + 13;
				rotationA = step % 128;
				extra = 1;
			}
			int index = position + extra;
			char c = (char) (intKeyA + charOffset);
			builder.append(c);
			// c is a char, so each compound addition is truncated and wraps modulo 65536.
			for (int i = 1; i < length; i++) {
				int step = rotationA + 13;
				rotationB = step % 128;
				// The null check is repeated on every character rather than hoisted out of the
				// loop.
				if (byteKeys == null) {
					c += (short) (shortKeys[index] + shortOff) ^ b;
				} else {
					c += (byte) (byteKeys[index] + shortOff) ^ b;
				}
				index--;
				builder.append(c);
			}
		}
		String result = builder.toString();
		int step = rotationB + 47;
		rotationA = step % 128;
		return result;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
