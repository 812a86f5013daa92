/*
 * Handles the Uri a photo request returns. It stores the Uri on the fragment and marks a photo as
 * pending, then starts an activity with that Uri and three more extras under request code 103.
 * CapsBaseFragment.onActivityResult sends that code down its non-gallery path.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.content.Intent;
import android.net.Uri;

import common.ResultObserver;

final class CapsBaseFragment$2 extends ResultObserver {
    private static char[] keyChars = {};
    private static long keyMask = -6327899153405368256L;
    private CapsBaseFragment fragment;

    CapsBaseFragment$2(CapsBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {
        this.fragment.photoPending = true;
        this.fragment.photoUri = (Uri)obj;

        Intent i = new Intent(decodeString('\0', 34, 0).intern());
        i.putExtra(decodeString('\u6fe3', 11, 34).intern(), true);
        i.putExtra(decodeString('\0', 6, 45).intern(), this.fragment.photoUri);
        i.putExtra(decodeString('\0', 33, 51).intern(), 1);

        CapsBaseFragment fragment = this.fragment;
        fragment.myStickersRepository.ensureLoaded();
        fragment.startActivityForResult(i, 103);
    }

    private static String decodeString(char key, int length, int tick) {
        char[] data = new char[length];
        for(int i = 0; i < length; i++) {
            // Each char is the table char at offset tick plus i, XORed with keyMask times i and
            // with key, then cut to its low 16 bits.
            data[i] = (char)(keyChars[tick + i] ^ (keyMask * i) ^ key);
        }
        return new String(data);
    }
}
