/*
 * A call activity that receives publisher and session events and acts as call controller and
 * callback target. Its static setup copies packed bytes into a shared char table and sends any
 * failure through a helper that rethrows it unchecked.
 */
package com.sysabex.bip.voip.biparty;

import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.nio.ByteBuffer;
import common.BipartyCallCallbacks;
import common.CallController;

public class BipartyCallActivity extends BaseFragmentActivity
		implements PublisherKit.PublisherListener, Session.SessionListener, CallController, BipartyCallCallbacks {

	/**
	 * Assigned only in initDecodeTables and stays null until that method completes.
	 */
	private static char[] decodedChars;
	private static long tsLong;

	// Unpacks the ISO-8859-1 bytes of the packed string into the static char table.
	static void initDecodeTables() {
		try {
			tsLong = -8063817326259971382L;

			final int l = 1662;
			final char[] chars = new char[l];
			// Reads the bytes as big-endian two-byte chars, the ByteBuffer default order, and
			// copies exactly l of them into the table.
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, l);
			decodedChars = chars;
		} catch (Throwable thrown) {
			// Written as a throw so the catch block needs no return path, since rethrow never
			// returns normally.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked throwable escapes without callers declaring it.
		throw (T) thrown;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
