/*
 * Validates and dispatches an outgoing call when the action fires, and clears the call when it
 * finishes. sendCall writes a log entry and stores the destination in
 * CallHistoryHelper.lastDestination while audio is routed over Bluetooth. It then normalizes the
 * destination and, through CallManager, either places the call or reports an invalid number, using
 * the context from the stored CallContext. The static counters flowState and flowCounter are
 * shared by every method here, including decodeString, and their parity picks which branch runs.
 */
package com.sysabex.bip.voip.call;

import android.text.TextUtils;

import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;
import o.ActionCallback;
import common.CallHistoryHelper;
import common.AudioRouteManager;
import common.FeatureFlags;
import o.NumberUtils;
import core.CallContext;

final class CallManager$1 extends ActionCallback 
{
	/**
	 * Subtracted from each decoded char, or used as its modulus, in decodeString.
	 */
	private static int keyOffset = 13;
	private static int flowState = 0;
	private static int flowCounter = 1;
	private BipCall call;
	private CallContext callback;

	CallManager$1(BipCall call, CallContext callback)
	{
		try
		{
			this.call = call;
			this.callback = callback;
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	@Override
	public void sendCall()
	{
		// With flowCounter at its initial 1, step is 34, which is even, so the else branch logs;
		// either branch records the destination only while Bluetooth routing is active.
		int step = flowCounter + 33;
		flowState = step % 128;

		if (step % 2 != 0)
		{
			String tag = decodeString(65, new char[]{}, 3, true, 54).intern();
			String message = decodeString(66, new char[]{}, 57, true, 50).intern();
			AppLogger.instance.write(1, BIPLogSeverity.INFO, tag, message, null);

			if (AudioRouteManager.isBluetoothRouted())
			{
				CallHistoryHelper.lastDestination = call.destination;
				int next = flowState + 61;
				flowCounter = next % 128;
				int parity = next % 2;
			}
		}
		else
		{
			String tag = decodeString(20, new char[]{}, 5, false, 114).intern();
			String message = decodeString(31, new char[]{}, 16, false, 111).intern();
			AppLogger.instance.write(0, BIPLogSeverity.INFO, tag, message, null);

			if (AudioRouteManager.isBluetoothRouted())
			{
				CallHistoryHelper.lastDestination = call.destination;
				int next = flowState + 61;
				flowCounter = next % 128;
				int parity = next % 2;
			}
		}

		if (call.callType == 27)
		{
			boolean enabled = FeatureFlags.enabled;
		}

		// TextUtils.isEmpty is true for null as well as an empty string, so either result takes
		// the invalid-number path and leaves call.destination unchanged.
		String validatedDestination = NumberUtils.normalizeNumber(call.destination);

		if (!TextUtils.isEmpty(validatedDestination))
		{
			// The normalized number replaces the original before placeCall reads the call.
			call.destination = validatedDestination;
			CallManager.placeCall(callback.getCallContext(), call);
			int next = flowState + 117;
			flowCounter = next % 128;
			int parity = next % 2;
		}
		else
		{
			CallManager.reportInvalidNumber(callback.getCallContext(), decodeString(21, new char[]{}, 6, false, 89).intern());
		}
	}

	@Override
	public void finish()
	{
		int step = flowState + 11;
		flowCounter = step % 128;

		if (step % 2 != 0)
		{
			// Both branches clear the call for the callback's context; parity only decides how the
			// counters move.
			CallManager.clearCall(callback.getCallContext());
		}
		else
		{
			CallManager.clearCall(callback.getCallContext());
			int length = ((Object[]) null).length;
		}

		int next = flowCounter + 123;
		flowState = next % 128;

		if (next % 2 == 0)
		{
			return;
		}
		int length = ((Object[]) null).length;
	}

	// Decodes an obfuscated string constant: shifts each char, rotates the result and optionally reverses it.
	private static String decodeString(int length, char[] table, int start, boolean reverse, int base)
	{
	    char[] buffer = new char[length];
	    int index = 0;

	    // An odd step stores base modulo the table value, reduces it modulo keyOffset and skips
	    // seven slots; an even step stores the table value plus base minus keyOffset and moves one
	    // slot.
	    while (index < length)
	    {
	        int step = flowCounter + 69;
	        flowState = step % 128;

	        if (step % 2 != 0)
	        {
	            buffer[index] = (char) (base % table[index]);
	            buffer[index] %= keyOffset;
	            index += 7;
	            continue;
	        }

	        buffer[index] = (char) (table[index] + base);
	        buffer[index] -= keyOffset;
	        index++;
	    }

	    // Rotates left by start, which must not exceed length: for "abcde" with start 2, split is
	    // 3, the first two chars move to the end and the result is "cdeab".
	    if (start > 0)
	    {
	        int step = flowState + 71;
	        flowCounter = step % 128;
	        int parity = step % 2;
	        char[] working = new char[length];
	        System.arraycopy(buffer, 0, working, 0, length);
	        int split = length - start;
	        System.arraycopy(working, 0, buffer, split, start);
	        System.arraycopy(working, start, buffer, 0, split);
	    }

	    // Reversal runs after rotation, so "cdeab" becomes "baedc".
	    if (reverse)
	    {
	        char[] working = new char[length];

	        for (int i = 0; i < length; i++)
	        {
	            working[i] = buffer[length - i - 1];
	        }

	        buffer = working;
	    }

	    return new String(buffer);
	}
}
