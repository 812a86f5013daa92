/*
 * Hosts a SocialFragment under a search panel. onCreate sets the layout. configureSearch sets the
 * action bar title, makes a closing panel finish the activity, adds the fragment to R.id.fragment
 * and forwards panel queries to it through SearchQueryConsumer. The subscription goes into
 * getDisposables. The static seed and cursor counters are stepped modulo 128 by each method and
 * steer some branches, and decode builds the fragment's tag from table.
 */
package com.sysabex.bip.ui.social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;

import io.reactivex.internal.functions.Functions;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import o.FragmentOperation;
import o.RecordedFragmentOperation;
import com.sysabex.bip.ui.search.SearchPanel;

public final class SocialSearchActivity extends BaseFragmentToolbarActivity {
    /**
     * Source characters for decode, which copies out a slice given by an offset and a length.
     */
    private static char[] table = new char[0];

    // Counters that select the branches taken below
    private static int seed = 1;

    /**
     * Both counters are reduced modulo 128 after each step, so they stay within 0..127.
     */
    private static int cursor = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        int i = seed + 111;
        cursor = i % 128;
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_social);
        int i2 = seed + 123;
        cursor = i2 % 128;
    }

    @Override
    public final boolean isSearchEnabled() {
        int i = seed + 13;
        cursor = i % 128;
        int i2 = cursor + 91;
        seed = i2 % 128;
        if (i2 % 2 != 0) {
            return true;
        }
        Object obj = null;
        obj.hashCode();
        return true;
    }

    @Override
    public final void configureSearch(SearchPanel componentView) {
        ActionBar supportActionBar = getSupportActionBar();
        // The title is set only when the activity has an action bar.
        if (supportActionBar != null) {
            int i = seed + 97;
            cursor = i % 128;
            supportActionBar.setTitle(R.string.search);
        }
        final SocialSearchActivity activity = this;
        // Closing the panel ends the activity and returns false; opening it returns true.
        componentView.listener = new SearchPanel.Listener() {
            private static int cursorA = 1;

            private static int cursorB = 0;

            @Override
            public final boolean onSearchClosed(SearchPanel view) {
                int i = cursorA + 95;
                cursorB = i % 128;
                activity.finish();
                int i2 = cursorA + 107;
                cursorB = i2 % 128;
                if (i2 % 2 != 0) {
                    Object obj = null;
                    obj.hashCode();
                    return false;
                }
                return false;
            }

            @Override
            public final boolean onSearchOpened(SearchPanel view) {
                int i = cursorB + 107;
                cursorA = i % 128;
                int i2 = cursorB + 15;
                cursorA = i2 % 128;
                return true;
            }
        };
        SocialFragment.Factory factory = SocialFragment.FACTORY;
        SocialFragment socialFragment = SocialFragment.Factory.newInstance(true);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Records the add against the support fragment manager; nothing happens until commit runs.
        FragmentOperation operation = new RecordedFragmentOperation(supportFragmentManager);
        // The tag comes from decode and is interned; the slot is R.id.fragment.
        operation.addOperation(R.id.fragment, (Fragment) socialFragment, decode(new byte[0], true, new int[0]).intern(), 1);
        operation.commit();
        // Each query change reaches the fragment through SearchQueryConsumer; the subscription's
        // lifetime follows the activity's disposables.
        getDisposables().add(componentView.queryChanges().subscribe(new SearchQueryConsumer(socialFragment), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        // The panel starts collapsed.
        componentView.setExpanded(false);
        int i = cursor + 61;
        seed = i % 128;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * iArr holds the offset into table, the length, an amount to subtract and a rotation count;
     * the steps run in order: unmask by bArr, rotate, optionally reverse, then subtract.
     */
    private static String decode(byte[] bArr, boolean z, int[] iArr) {
        int start = 0;
        int i = iArr[0];
        int i2 = iArr[1];
        int i3 = iArr[2];
        int i4 = iArr[3];
        char[] cArr = new char[i2];
        System.arraycopy(table, i, cArr, 0, i2);
        if (bArr != null) {
            char[] cArr2 = new char[i2];
            int i5 = seed + 119;
            cursor = i5 % 128;
            char c = 0;
            for (int i6 = 0; i6 < i2; i6++) {
                int i7 = seed + 91;
                cursor = i7 % 128;
                // Each output char is twice the input, plus one where the byte is 1, minus the
                // previous output; for input 65 with byte 1 and previous 0, the result is 131.
                if (bArr[i6] == 1) {
                    cArr2[i6] = (char) (((cArr[i6] << 1) + 1) - c);
                } else {
                    cArr2[i6] = (char) ((cArr[i6] << 1) - c);
                }
                c = cArr2[i6];
            }
            cArr = cArr2;
        }
        // Rotates left by i4 places; with length 5 and i4 2, "abcde" becomes "cdeab".
        if (i4 > 0) {
            char[] cArr3 = new char[i2];
            System.arraycopy(cArr, 0, cArr3, 0, i2);
            int i6 = i2 - i4;
            System.arraycopy(cArr3, 0, cArr, i6, i4);
            System.arraycopy(cArr3, i4, cArr, 0, i6);
        }
        // When z is true, the characters are copied in reverse order.
        if (z) {
            int i7 = cursor + 63;
            seed = i7 % 128;
            char[] cArr4 = new char[i2];
            int i8 = 0;
            while (i8 < i2) {
                int i9 = cursor + 39;
                seed = i9 % 128;
                if (i9 % 2 == 0) {
                    cArr4[i8] = cArr[i2 % i8 * 1];
                    i8 += 18;
                    continue;
                }
                cArr4[i8] = cArr[(i2 - i8) - 1];
                i8++;
            }
            cArr = cArr4;
        }
        // Subtracts iArr[2] from each char, beginning at index start.
        if (i3 > 0) {
            int i10 = seed + 63;
            cursor = i10 % 128;
            if (i10 % 2 != 0) {
                start = 1;
            }
            for (int i11 = start; i11 < i2; i11++) {
                cArr[i11] = (char) (cArr[i11] - iArr[2]);
            }
        }
        return new String(cArr);
    }
}
