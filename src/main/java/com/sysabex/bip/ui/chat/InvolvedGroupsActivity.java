/*
 * Lists the groups linked to a key that arrives with the launching intent. onCreate stores the key
 * in a static field, attaches InvolvedGroupsListAdapter to a RecyclerView and starts loader 2.
 * onCreateLoader builds a selection string from the group ids for that key, and the loader
 * callbacks swap the resulting cursor into the adapter. Extra names and query fragments come from
 * decode, which feeds char pairs through PairTransform with four static keys. sequenceCounter and
 * sequenceSlot are static counters stepped mod 128 in most methods, and their parity selects
 * between branches.
 */
package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.adapters.InvolvedGroupsListAdapter;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;

import java.util.List;

import o.CursorLoaderHelper;
import o.DividerDecoration;
import o.GroupQueries;
import o.PairTransform;
import o.PermissionHelper;
import o.ThemeColors;
import o.ViewUtils2;

public class InvolvedGroupsActivity extends BaseFragmentToolbarActivity implements LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Four keys passed to PairTransform.transform by decode. initCipherKeys sets them before any
     * decoding happens.
     */
    private static char cipherKeyD;
    private static char cipherKeyC;
    private static char cipherKeyB;
    private static char cipherKeyA;
    /**
     * Starts at 1. Each update adds a fixed offset to one counter and stores the result mod 128 in
     * the other, so values stay in 0..127.
     */
    private static int sequenceCounter = 1;
    /**
     * This field is static, so it outlives this activity and is shared by every instance. onCreate
     * sets it from the intent; onCreateLoader and onBackPressed read it, and getSearchKey exposes
     * it.
     */
    private static String searchKey;
    private static int sequenceSlot;
    /**
     * Projection that onCreateLoader passes to CursorLoaderHelper.createLoader.
     */
    private static final String[] decodedStrings;
    /**
     * Created in onCreate. The loader callbacks below use it, so they must not run before onCreate
     * does.
     */
    private InvolvedGroupsListAdapter adapter;
    
    static {
        // Must run before the decode calls below, because static initializers execute from top to
        // bottom.
        initCipherKeys();
        decodedStrings = new String[] { decode(new char[] {}).intern(), decode(new char[] {}).intern(), decode(new char[] {}).intern(), decode(new char[] {}).intern(), decode(new char[] {}).intern() };
        // Example: sequenceCounter starts at 1, so n is 68 and sequenceSlot becomes 68. Since 68
        // is even, the branch is skipped.
        final int n = InvolvedGroupsActivity.sequenceCounter + 67;
        InvolvedGroupsActivity.sequenceSlot = n % 128;
        if ((n % 2 != 0 ? 59 : 6) != 6) {
            try {
                final int length = ((Object[]) null).length;
            }
            catch (Throwable e) {
                throw e;
            }
        }
    }
    
    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor o) {
        final int n = InvolvedGroupsActivity.sequenceCounter + 41;
        InvolvedGroupsActivity.sequenceSlot = n % 128;
        // Either branch gives the new cursor to the adapter's swapCursor; the counter's parity
        // only decides which one runs.
        if ((n % 2 != 0 ? 72 : 60) != 60) {
            final Cursor cursor = o;
            this.adapter.swapCursor(cursor);
            try {
                final int result = 70 / 0;
            }
            catch (Throwable e) {
                throw e;
            }
        }
        else {
            final Cursor cursor = o;
            this.adapter.swapCursor(cursor);
        }
    }
    
    /**
     * Returns the key stored by the most recent onCreate. It is null before any onCreate, or when
     * the intent lacked the extra.
     */
    public static String getSearchKey() {
        final int n = InvolvedGroupsActivity.sequenceCounter + 37;
        InvolvedGroupsActivity.sequenceSlot = n % 128;
        final String s;
        if ((n % 2 != 0 ? 1 : 0) != 0) {
            s = InvolvedGroupsActivity.searchKey;
            try {
                ((InvolvedGroupsActivity) null).superHashCode();
            }
            catch (Throwable e) {
                throw e;
            }
        }
        else {
            s = InvolvedGroupsActivity.searchKey;
        }
        final int n2 = InvolvedGroupsActivity.sequenceSlot + 63;
        InvolvedGroupsActivity.sequenceCounter = n2 % 128;
        final int parity = n2 % 2;
        return s;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_involved_groups);
        new PermissionHelper(this);
        final ActionBar supportActionBar = this.getSupportActionBar();
        // The title is skipped when the theme provides no action bar.
        if ((supportActionBar != null ? 1 : 0) != 0) {
            final int n = InvolvedGroupsActivity.sequenceCounter + 73;
            InvolvedGroupsActivity.sequenceSlot = n % 128;
            final int parity = n % 2;
            supportActionBar.setTitle(R.string.involved_groups);
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        this.adapter = new InvolvedGroupsListAdapter(this);
        final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rvInvolvedGroups);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        // The key has to be stored before initLoader. With no existing loader, initLoader calls
        // onCreateLoader at once, and that method reads searchKey.
        InvolvedGroupsActivity.searchKey = this.getIntent().getStringExtra(decode(new char[] {}).intern());
        LoaderManager.getInstance(this).initLoader(2, null, this);
        recyclerView.setAdapter(this.adapter);
        final DividerDecoration.DividerBuilder dividerBuilder = new DividerDecoration.DividerBuilder(this);
        dividerBuilder.color = ThemeColors.getColor(R.attr.themeDividerColor);
        // Dividers begin 76dp in from the left and run to the right edge. hideLastDivider leaves
        // out the one below the final row.
        dividerBuilder.leftMargin = ViewUtils2.dpToPx(76.0f);
        dividerBuilder.rightMargin = ViewUtils2.dpToPx(0.0f);
        dividerBuilder.hideLastDivider = true;
        recyclerView.addItemDecoration(dividerBuilder.build());
        final int n = InvolvedGroupsActivity.sequenceSlot + 11;
        InvolvedGroupsActivity.sequenceCounter = n % 128;
        final int parity = n % 2;
    }
    
    @Override
    public void onBackPressed() {
        // After the normal back handling, opens ContactInfoActivity and passes the same key back
        // under a decoded extra name.
        super.onBackPressed();
        final Intent intent = new Intent(this, ContactInfoActivity.class);
        intent.putExtra(decode(new char[] {}).intern(), InvolvedGroupsActivity.searchKey);
        this.startActivity(intent);
        final int n = InvolvedGroupsActivity.sequenceSlot + 33;
        InvolvedGroupsActivity.sequenceCounter = n % 128;
        final int parity = n % 2;
    }
    
    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        final int n1 = InvolvedGroupsActivity.sequenceSlot + 3;
        InvolvedGroupsActivity.sequenceCounter = n1 % 128;
        final int parity = n1 % 2;
        // Passes the permission result on to PermissionHelper's static handler.
        PermissionHelper.onRequestPermissionsResult(n, array, array2);
        final int n2 = InvolvedGroupsActivity.sequenceCounter + 109;
        InvolvedGroupsActivity.sequenceSlot = n2 % 128;
        if ((n2 % 2 != 0 ? 71 : 1) != 71) {
            return;
        }
        try {
            final int length = ((Object[]) null).length;
            return;
        }
        catch (Throwable e) {
            throw e;
        }
    }
    
    @Override
    public final Loader<Cursor> onCreateLoader(final int n, final Bundle args) {
        // getGroupIds must return at least one id, because get(0) below is read unconditionally;
        // an empty list throws IndexOutOfBoundsException.
        final List<String> groupIds = GroupQueries.getGroupIds(this, InvolvedGroupsActivity.searchKey);
        final String s = decode(new char[] {}).intern();
        // The selection starts with two decoded fragments followed by the first id. The loop then
        // adds a decoded separator before each later id, and a decoded closing fragment ends the
        // string. Example: for ids [a, b, c], when each pass takes the step-by-one branch, the
        // result is prefix, a, sep, b, sep, c, suffix.
        final StringBuilder sb = new StringBuilder(new StringBuilder().append(s).append(decode(new char[] {}).intern()).append(groupIds.get(0)).toString());
        final int n1 = InvolvedGroupsActivity.sequenceSlot + 115;
        InvolvedGroupsActivity.sequenceCounter = n1 % 128;
        final int parity = n1 % 2;
        int i = 1;
        while ((i < groupIds.size() ? 1 : 0) == 1) {
            final int n2 = InvolvedGroupsActivity.sequenceCounter + 125;
            InvolvedGroupsActivity.sequenceSlot = n2 % 128;
            if ((n2 % 2 != 0 ? 1 : 0) != 0) {
                sb.append(decode(new char[] {}).intern());
                sb.append(groupIds.get(i));
                i += 62;
                continue;
            }
            sb.append(decode(new char[] {}).intern());
            sb.append(groupIds.get(i));
            i++;
        }
        final String selection = sb.append(decode(new char[] {}).intern()).toString();
        // The query uses decodedStrings as its projection and the string built above as its
        // selection.
        return CursorLoaderHelper.createLoader(this, InvolvedGroupsActivity.decodedStrings, selection);
    }
    
    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
        final int n = InvolvedGroupsActivity.sequenceCounter + 57;
        InvolvedGroupsActivity.sequenceSlot = n % 128;
        final int parity = n % 2;
        closeOldCursor: {
            // Closes the adapter's current cursor first, if there is one. An exception from close
            // only jumps to the swap below.
            if ((this.adapter.cursorState.cursor != null ? 0 : 1) == 0) {
                try {
                    this.adapter.cursorState.cursor.close();
                }
                catch (Exception e) {
                    break closeOldCursor;
                }
                try {
                    final int n2 = InvolvedGroupsActivity.sequenceCounter + 41;
                    InvolvedGroupsActivity.sequenceSlot = n2 % 128;
                    final int parity2 = n2 % 2;
                }
                catch (Exception e) {
                    throw e;
                }
            }
        }
        try {
            // The adapter is then detached from that cursor by swapping in null, and
            // notifyDataSetChanged redraws the list.
            this.adapter.swapCursor(null);
            this.adapter.notifyDataSetChanged();
            final int n3 = InvolvedGroupsActivity.sequenceCounter + 107;
            InvolvedGroupsActivity.sequenceSlot = n3 % 128;
            final int parity3 = n3 % 2;
            return;
        }
        catch (Exception e) {
            throw e;
        }
    }
    
    // Decodes the given chars pairwise; the first decoded char holds the string length.
    private static String decode(final char[] array) {
        final int n = InvolvedGroupsActivity.sequenceCounter + 51;
        InvolvedGroupsActivity.sequenceSlot = n % 128;
        char[] array2;
        char[] array4;
        int n2;
        // The counter's parity picks the start index and the buffer size for the pair loop.
        if ((n % 2 != 0 ? 33 : 16) != 33) {
            array2 = new char[array.length];
            array4 = new char[2];
            n2 = 0;
        }
        else {
            array2 = new char[array.length];
            array4 = new char[5];
            n2 = 1;
        }
        // Reads two chars per pass, so when the loop starts at an even index the input length must
        // be even; otherwise array[n2 + 1] overruns on the final pair.
        for (; (n2 < array.length ? 1 : 0) != 0; n2 += 2) {
            final int n3 = InvolvedGroupsActivity.sequenceSlot + 17;
            InvolvedGroupsActivity.sequenceCounter = n3 % 128;
            final int parity = n3 % 2;
            array4[0] = array[n2];
            final int next = n2 + 1;
            array4[1] = array[next];
            // After the call the pair is read back from array4 and written to the same two
            // positions in array2.
            PairTransform.transform(array4, InvolvedGroupsActivity.cipherKeyA, InvolvedGroupsActivity.cipherKeyC, InvolvedGroupsActivity.cipherKeyD, InvolvedGroupsActivity.cipherKeyB);
            array2[n2] = array4[0];
            array2[next] = array4[1];
        }
        final char length = array2[0];
        // Example: decoded chars [3, x, y, z, w] give "xyz", the three chars after the length
        // char. A length larger than the chars that follow throws StringIndexOutOfBoundsException.
        return new String(array2, 1, length);
    }
    
    /**
     * Must run before any decode call, which is why the static initializer calls it first.
     */
    static void initCipherKeys() {
        InvolvedGroupsActivity.cipherKeyD = '\u6227';
        InvolvedGroupsActivity.cipherKeyC = '\u401f';
        InvolvedGroupsActivity.cipherKeyB = '\u254c';
        InvolvedGroupsActivity.cipherKeyA = '\u5487';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
