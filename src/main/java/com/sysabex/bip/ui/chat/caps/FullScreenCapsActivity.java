/*
 * Shows a full-screen browser of caps inside a fragment and sends the cap the user picks to a
 * chat. onCreate reads the chat and sender details from the launching intent, wires the header
 * buttons, and gives the fragment a selection listener. When a cap is chosen, the listener works
 * out its aspect ratio, passes it and the cap's URL to messagingPresenter, and closes the
 * activity. The back key first closes an open preview before leaving. Static counters kept in
 * 0..127 are updated on several paths.
 */
package com.sysabex.bip.ui.chat.caps;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.caps.fragments.FullCapsBrowserFragment;

import common.CapSelectionListener;
import common.CapsBackClickListener;
import o.ViewUtils2;

public class FullScreenCapsActivity extends BaseFragmentActivity {

    /**
     * Looked up from the layout in onCreate; both the toggle listener and onBackPressed reach
     * through it.
     */
    private FullCapsBrowserFragment browserFragment;

    @Override
    public void onBackPressed() {
        // When the fragment is null, noFragment is 1, so the && stops before capPreview is read.
        int noFragment = (browserFragment == null) ? 1 : 0;
        // An open preview takes the back press: it is dismissed and the list re-enabled instead of
        // leaving the screen.
        if (noFragment != 1 && browserFragment.capPreview.showing) {
            counterPrimary = (counterSecondary + 77) % 128;
            browserFragment.capPreview.dismiss();
            browserFragment.capsList.setEnabled(true);
            return;
        }
        super.onBackPressed();
    }

    private static long xorKeyLong;
    private static char[] xorKeyChars;
    static int counterPrimary;
    static int counterSecondary;

    static {
        xorKeyLong = 2481764811751893213l;
        xorKeyChars = new char[0];
        counterPrimary = 1;
        counterSecondary = 0;
    }

    // Each output char is the stored char xored with its index times the long key and with the char key.
    private static String decodeString(char key, int length, int offset) {
        // Both counters stay in 0..127 because of the modulo 128.
        counterSecondary = (counterPrimary + 37) % 128;
        int index = 0;
        char[] chars = new char[length];
        while (true) {
            int dummy2 = (index < length) ? 45 : 28;
            if (dummy2 != 45) break;
            // Each output char also depends on its index, so equal stored chars at different
            // positions give different results.
            chars[index] = (char) (xorKeyChars[offset + index] ^ (index * xorKeyLong) ^ key);
            index++;
            counterPrimary = (counterSecondary + 117) % 128;
        }
        return new String(chars);
    }

    int ownerType;
    int mediaType;
    String sourceId;

    String chatId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_caps);
        final FullScreenCapsActivity activity = this;
        // The four extra keys are decoded at run time from resource text, package name length and
        // targetSdkVersion, so changing any of those changes the keys. Missing int extras default
        // to 0.
        chatId = getIntent().getStringExtra(decodeString((char) (58367 + getResources().getString(R.string.TICKER_LS_G).substring(1, 4).length()), getPackageName().length() - 7, getApplicationInfo().targetSdkVersion - 28).intern());
        ownerType = getIntent().getIntExtra(decodeString((char) (37470 + getApplicationInfo().targetSdkVersion), 10 + getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).length(), getApplicationInfo().targetSdkVersion - 19).intern(), 0);
        mediaType = getIntent().getIntExtra(decodeString((char) (34914 + getPackageName().length()), getPackageName().codePointAt(9) - 76, getApplicationInfo().targetSdkVersion - 6).intern(), 0);
        sourceId = getIntent().getStringExtra(decodeString((char) (22104 + getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(0)), getResources().getString(R.string.GLS_A).substring(1, 4).length() + 22, getApplicationInfo().targetSdkVersion + 19).intern());
        findViewById(R.id.headerNavigationBackButton).setOnClickListener(new CapsBackClickListener(this));
        ((TextView) findViewById(R.id.headerNavigationTitle)).setText(getString(R.string.tabCaps));

        findViewById(R.id.toggleViewFormat).setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first click switches the fragment to LIST and passes true as the
            // visibility flag for showAsGrid.
            boolean gridSelected = true;
            View showAsList = activity.findViewById(R.id.showAsList);
            View showAsGrid = activity.findViewById(R.id.showAsGrid);

            @Override
            public void onClick(View v) {
                ViewUtils2.setVisible(gridSelected, showAsGrid);
                ViewUtils2.setVisible(!gridSelected, showAsList);
                if (gridSelected) {
                    gridSelected = false;
                    activity.browserFragment.setListStyle(FullCapsBrowserFragment.CAPSListStyle.LIST);
                } else {
                    gridSelected = true;
                    activity.browserFragment.setListStyle(FullCapsBrowserFragment.CAPSListStyle.GRID);
                }
            }
        });

        // This must run after setContentView, which inflates the fragment. The toggle listener
        // reads browserFragment only when clicked, so assigning it here, after that listener is
        // set, is in time.
        browserFragment = (FullCapsBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.rm_capsBrowserFragment);
        browserFragment.capSelectionListener = new CapSelectionListener() {

            private static final long CAPS_XOR_KEY = 2133922680282266674L;

            @Override
            public void onCapPreviewed(GalleryCap galleryCap, Bitmap loadedBitmap) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onCapSelected(GalleryCap galleryCap, Bitmap loadedBitmap) {
                // For a 300x150 cap this gives 2.0. A zero width gives 0 and 0/0 gives NaN, and
                // both fall back to the loaded bitmap's size.
                float arAsFloat = (((float) galleryCap.getWidth()) / ((float) galleryCap.getHeight()));
                if (arAsFloat == 0 || Float.isNaN(arAsFloat)) {
                    arAsFloat = ((float) loadedBitmap.getWidth()) / ((float) loadedBitmap.getHeight());
                }
                // If the bitmap is also zero wide, the ratio is forced to 1 so a usable value is
                // always sent.
                if (arAsFloat == 0)
                    arAsFloat = 1;

                // Local caps send their URL in the fourth argument with null as the second, and
                // remote caps send it the other way round. Both send 24, the owner and media types
                // and the source id read in onCreate.
                if (galleryCap.isLocal()) {
                    String url = decodeCapsString(new char[]{}).intern() + galleryCap.getUrl();
                    String ar = "" + galleryCap.getId() + decodeCapsString(new char[]{}).intern() + arAsFloat;
                    messagingPresenter.get().sendCaps(chatId, null, ar, url, 24, ownerType, mediaType, sourceId);
                } else {
                    String id = "" + galleryCap.getId() + decodeCapsString(new char[]{}).intern() + arAsFloat;
                    messagingPresenter.get().sendCaps(chatId, galleryCap.getUrl(), id, null, 24, ownerType, mediaType, sourceId);
                }
                // Closes the browser once the send has been handed to the presenter, so one pick
                // sends one cap.
                FullScreenCapsActivity.this.finish();
            }

            // The first char is the key for the chars after it.
            private String decodeCapsString(char[] encoded) {
                // The first char is the key and is not part of the output, so the result is one
                // char shorter than the input.
                char key = encoded[0];
                char[] chars = new char[encoded.length - 1];
                for (int index = 1; index < encoded.length; index++) {
                    chars[index - 1] = (char) (encoded[index] ^ index * key ^ CAPS_XOR_KEY);
                }
                return new String(chars);
            }
        };
    }

    /**
     * Finishes the given activity on either branch and advances both counters, each kept below
     * 128.
     */
    public static void finishActivity(final FullScreenCapsActivity activity) {
        int state = counterPrimary + 115;
        counterSecondary = state % 128;
        if (state % 2 != 0) {
            activity.finish();
            int dummy = 92 / 0;
        } else
            activity.finish();
        int next = counterSecondary + 59;
        counterPrimary = next % 128;
        if (next % 2 != 0)
            return;
        int dummy2 = 19 / 0;
    }
}
