/*
 * Shows a full-screen sticker browser under a header that has a title, a back button and a
 * my-packs icon. onCreate reads a query string from the launching intent and loads the browser
 * with it and the current theme colors. It then registers a listener: a non-null search opens
 * PackDetailsActivity with the search text, and selecting a sticker or hiding the market ends this
 * activity. onDestroy clears the browser's stickers. Two private helpers turn encoded arrays into
 * the intent extra names and log text used here.
 */
package com.sysabex.bip.ui.chat.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import common.AudioDeviceHelper;
import o.BackClickListener;
import common.MyPacksClickListener;
import o.ThemeColorResolver;
import o.ViewUtils2;
import common.XteaCipher;

public class StickerMarketActivity extends BaseFragmentActivity {
	/**
	 * decode clones this array for each call, so the decrypt step never works on the shared static
	 * array.
	 */
	private static int[] cipherKey = {};
	/**
	 * Mask for decodeListenerString; only its low 16 bits affect the result, because each value is
	 * cast to char.
	 */
	private static long listenerKey = -318231997957147249L;
	private StickerBrowserView stickerBrowser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_market);
		((TextView) findViewById(R.id.headerNavigationTitle)).setText(getString(R.string.sticker_store_header));

		findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(new BackClickListener(this));

		View myPackButton = findViewById(R.id.headerNavigationMyPackIcon);
		ViewUtils2.setVisibleAll(true, myPackButton);
		myPackButton.setOnClickListener(new MyPacksClickListener(this));

		// The extra name's length is the code point at index 1 of the GLS_L string resource minus
		// 36, so editing that resource changes which extra is read; a missing extra yields a null
		// query.
		String query = getIntent().getStringExtra(decode(new int[]{}, getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(0) - 36).intern());

		stickerBrowser = (StickerBrowserView) findViewById(R.id.rm_stickerBrowserView);
		stickerBrowser.load(true, query, ThemeColorResolver.get());
		stickerBrowser.setStickerBrowserViewListener(new StickerBrowserView.StickerBrowserListener() {
			@Override
			public void onSearchChanged(String search) {

				// A null search is ignored; any non-null one, even an empty string, opens pack
				// details with no transition animation.
				if (search != null) {
					Log.d(decodeListenerString(new char[]{}).intern(), decodeListenerString(new char[]{}).intern());

					Intent intent = new Intent(StickerMarketActivity.this, PackDetailsActivity.class);
					intent.putExtra(decodeListenerString(new char[]{}).intern(), search);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}

			}

			@Override
			public void onStickerSelected(Sticker sticker, String source) {
				// Choosing a sticker ends the market whatever its source.
				finish();
			}

			@Override
			public void onStickerLongPressed(Sticker sticker, String source) {

			}

			@Override
			public void onBrowserClosed() {
			}

			@Override
			public void onBrowseBack() { }

			@Override
			public void onMarketVisibilityChanged(boolean son) {
				// Only hiding the market closes the activity; becoming visible does nothing.
				if (son) {

                } else {
                    finish();
                }
			}
		});
	}

	@Override
	public void onDestroy() {
		// stickerBrowser is assigned partway through onCreate, so it can still be null here.
		if (null != stickerBrowser) {
			stickerBrowser.clearStickers();
		}
		super.onDestroy();
	}

	public static void closeActivity(StickerMarketActivity stickerMarketActivity) {
		stickerMarketActivity.finish();
	}

	/**
	 * The decoded string's length is the viewfinder_border_width integer with its low two bits
	 * cleared, plus 7; for example 10 gives 8 + 7 = 15.
	 */
	public static void openMyPacks(StickerMarketActivity stickerMarketActivity) {
		AudioDeviceHelper.notify(decode(new int[]{}, (stickerMarketActivity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) + 7).intern(),
				null, stickerMarketActivity);
		stickerMarketActivity.startActivity(new Intent(stickerMarketActivity, MyPacksActivity.class));
	}

	// Each int pair holds four chars that are decrypted as one block; the result is cut to the given length.
	private static String decode(int[] data, int length) {
		char[] block = new char[4];
		// Two chars come from each int, so data must have even length and length must not exceed
		// data.length * 2.
		char[] decoded = new char[data.length << 1];
		int[] key = cipherKey.clone();
		for (int i = 0; i < data.length; i += 2) {
			// The high 16 bits become the first char and the low 16 bits the second; for example
			// 0x00410042 yields 0x0041 and 0x0042.
			block[0] = (char) (data[i] >> 16);
			block[1] = (char) data[i];
			block[2] = (char) (data[i + 1] >> 16);
			block[3] = (char) data[i + 1];
			XteaCipher.decrypt(block, key, false);
			// The int at index i maps to chars starting at 2i; for example i = 2 fills chars 4 to
			// 7.
			int offset = i << 1;
			decoded[offset] = block[0];
			decoded[offset + 1] = block[1];
			decoded[offset + 2] = block[2];
			decoded[offset + 3] = block[3];
		}
		return new String(decoded, 0, length);
	}

	// The first char is the seed; every following char is XOR-ed with its index times the seed and the key.
	private static String decodeListenerString(char[] data) {
		// data must hold at least one element, the seed; a one-element array yields an empty
		// string.
		char seed = data[0];
		char[] decoded = new char[data.length - 1];
		for (int i = 1; i < data.length; i++) {
			// For index 1 the mask is seed, for index 2 it is 2 * seed, and so on; the product
			// wraps as an int before the low 16 bits are kept.
			decoded[i - 1] = (char) (int) (data[i] ^ i * seed ^ listenerKey);
		}
		return new String(decoded);
	}
}
