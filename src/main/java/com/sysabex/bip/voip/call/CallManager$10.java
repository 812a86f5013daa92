/*
 * Reports a call-related event tagged with the identifier passed at construction. reportEvent
 * writes a log entry ending with the identifier, then sends an event through AudioDeviceHelper
 * carrying three key-value pairs: the identifier, the current JID and a timestamp corrected by the
 * server clock offset. decodeString builds the keys and texts from char arrays two chars at a time
 * using the CharCipher grid. It shares the static counters flowState and flowCounter with
 * reportEvent.
 */
package com.sysabex.bip.voip.call;

import com.sysabex.bip.BipApplication;
import com.sysabex.biputil.BIPLogSeverity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import o.CharCipher;
import com.sysabex.bip.logger.AppLogger;
import o.ResultCallback;
import o.AudioDeviceHelper;
import com.sysabex.data.util.JidUtils;
import common.ServerClock;
import o.KeyValue;

final public class CallManager$10 extends ResultCallback 
{
	private static int flowState = 0;
	private static int flowCounter = 1;
	private static char cipherKey = 0x06;
	private static char[] cipherTable = {};
	private String identifier;

	public CallManager$10(String reason) {
		try {
			this.identifier = reason;
		} catch (Exception ex) {
			throw ex;
		}
	}

	@Override public void reportEvent(Object event) {
		AppLogger.instance.write(0, BIPLogSeverity.INFO,
						   decodeString(20, (byte)70, new char[]{}).intern(),
						   decodeString(66, (byte)11, new char[]{}).intern() + identifier,
						   null
		);

		AudioDeviceHelper.sendEvent(BipApplication.getAppContext(), decodeString(20, (byte)38, new char[]{}).intern(),
									new KeyValue[]{
										new KeyValue<>(decodeString(6, (byte)83, new char[]{}).intern(), identifier),
										new KeyValue<>(decodeString(6, (byte)24, new char[]{}).intern(), JidUtils.getCurrentJid()),
										new KeyValue<>(decodeString(8, (byte)1, new char[]{}).intern(),
												   -ServerClock.getInstance().offset + Calendar.getInstance().getTime().getTime()
												   - TimeUnit.SECONDS.toMillis(22)
												  )
									}
		);

		int step = flowCounter + 75;
		flowState = step % 128;
		if (step % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	// Decodes an obfuscated string constant by substituting character pairs through the cipher table.
	private static String decodeString(int count, byte shift, char[] source)
	{
		int step = flowCounter + 91;
		flowState = step % 128;
		char[] table;
		char key;
		char[] result;

		// Both branches use the same table and key and differ only in when the last char is
		// shifted alone. In the odd-step branch any nonzero count does this, while in the
		// even-step branch only an odd count does: count 7 shifts char 6 and leaves chars 0 to 5
		// as three pairs.
		if (step % 2 != 0)
		{
			table = cipherTable;
			key = cipherKey;
			result = new char[count];

			if (count * 5 != 0)
			{
				count--;
				result[count] = (char)(source[count] - shift);
			}
		}
		else
		{
			table = cipherTable;
			key = cipherKey;
			result = new char[count];

			if (count % 2 != 0)
			{
				count--;
				result[count] = (char)(source[count] - shift);
			}
		}

		if (count > 1)
		{
			for (int i = 0; i < count; i += 2)
			{
				int loopStep = flowCounter + 97;
				flowState = loopStep % 128;
				int parity = loopStep % 2;
				char first = source[i];
				char second = source[i + 1];

				// A pair of equal chars is only shifted down by shift, with no table lookup.
				if (first == second)
				{
					result[i] = (char)(first - shift);
					result[i + 1] = (char)(second - shift);
				}
				else
				{
					int f1 = CharCipher.rowOf(first, key);
					int c1 = CharCipher.colOf(first, key);
					int f2 = CharCipher.rowOf(second, key);
					int c2 = CharCipher.colOf(second, key);

					// Chars sharing a column have their rows inverted, and chars sharing a row
					// have their columns inverted; otherwise each char keeps its row and takes the
					// other's column. Each resulting position indexes cipherTable.
					if (c1 == c2)
					{
						int matrixPos1 = CharCipher.invert(f1, key);
						int matrixPos2 = CharCipher.invert(f2, key);
						int row1 = CharCipher.lookup(matrixPos1, c1, key);
						int row2 = CharCipher.lookup(matrixPos2, c2, key);

						result[i] = table[row1];
						result[i + 1] = table[row2];
					}
					else
					{
						if (f1 == f2)
						{
							int inv1 = CharCipher.invert(c1, key);
							int inv2 = CharCipher.invert(c2, key);
							int row1 = CharCipher.lookup(f1, inv1, key);
							int row2 = CharCipher.lookup(f2, inv2, key);

							result[i] = table[row1];
							result[i + 1] = table[row2];
						}
						else
						{
							int matrixPos1 = CharCipher.lookup(f1, c2, key);
							int matrixPos2 = CharCipher.lookup(f2, c1, key);

							result[i] = table[matrixPos1];
							result[i + 1] = table[matrixPos2];

							int next = flowState + 77;
							flowCounter = next % 128;
							int nextParity = next % 2;
						}
					}
				}
			}
		}

		return new String(result);
	}
}
