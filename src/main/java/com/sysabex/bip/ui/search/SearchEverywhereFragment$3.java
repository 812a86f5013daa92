/*
 * Permission callback that, once granted, starts a call from the search screen to the stored phone
 * number, or shows a toast when that number contains the fragment's anonymous string. On denial it
 * shows a permission dialog whose text is formatted with the app name. The static counters are
 * advanced modulo 128 on each pass through these methods. decryptString rebuilds the event name
 * that is logged just before the call starts, using the static character table.
 */
package com.sysabex.bip.ui.search;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BipBaseActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;

import common.PermissionCallback;
import common.PermissionDialog;
import common.StringResources;
import common.ToastCompat;

final class SearchEverywhereFragment$3 implements PermissionCallback {
    // Counters driving the opaque branches below
    private static int flowParity;
    private static int flowIndex = 1;
    // Encoded character table and key used by decryptString
    private static char[] encodedChars = {};
    private static long charKey = -7070443066475183133L;
    private SearchEverywhereFragment fragment;
    private String phoneNumber;

    SearchEverywhereFragment$3(SearchEverywhereFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onGranted() {
        // The anonymous check is a substring test, so any number that contains the localized
        // anonymous text is refused before anything is logged or dialled.
        if ((!this.phoneNumber.contains(this.fragment.getString(R.string.anonymous)) ? 61 : 95) != 95) {
            ((BipBaseActivity) this.fragment.getActivity()).logEvent(decryptString('\ubb3a', 7, 0).intern());
            CallManager.getInstance().startCall((BaseFragmentActivity) this.fragment.getActivity(), this.phoneNumber, CallOrigin.SEARCH);
            // The modulo keeps the stored counter in 0..127; for example, flowParity 30 gives 133,
            // which is stored as 5.
            int next = flowParity + 103;
            flowIndex = next % 128;
            if ((next % 2 != 0 ? 48 : 7) != 48) {
                int length = ((Object[]) null).length;
                return;
            }
            return;
        }
        ToastCompat.makeText(R.string.not_initiate_call_to_unknown_number, 1).toast.show();
        int next = flowIndex + 61;
        flowParity = next % 128;
        int parity = next % 2;
    }

    @Override
    public final void onDenied() {
        int next = flowParity + 13;
        flowIndex = next % 128;
        int parity = next % 2;
        PermissionDialog.show(this.fragment.getActivity(), StringResources.format(R.string.m_permission_contact, this.fragment.getString(R.string.app_name)));
        int after = flowParity + 115;
        flowIndex = after % 128;
        if ((after % 2 == 0 ? 71 : 22) != 22) {
            ((SearchEverywhereFragment$3) null).superHashCode();
            return;
        }
    }

    // Decodes a string from the encoded character table
    private static String decryptString(char c, int length, int from) {
        int next = flowIndex + 77;
        flowParity = next % 128;
        int parity = next % 2;
        char[] chars = new char[length];
        int index = 0;
        // The loop runs while index < length, so a length of 0 yields an empty string.
        while ((index < length ? 0 : 1) == 0) {
            chars[index] = (char) (int) (encodedChars[from + index] ^ index * charKey ^ c);
            index++;
            int step = flowIndex + 3;
            flowParity = step % 128;
            int stepParity = step % 2;
        }
        return new String(chars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
