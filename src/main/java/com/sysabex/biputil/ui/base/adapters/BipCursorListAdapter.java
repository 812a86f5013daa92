/*
 * Serves list rows from an Android Cursor through a CursorDelegate that each adapter owns and
 * reaches only through its final field. onBindViewHolder moves the delegate to the requested
 * position and hands the positioned cursor to the subclass's bindCursor, while getCount,
 * getItemId, getItem and swapCursor each pass straight through to the delegate. The listener given
 * to the delegate sends positions through mapPosition and calls notifyDataSetChanged on change or
 * swap callbacks. Construction runs from the public Context constructor, through the char
 * overload, to the byte overload, which checks the context and builds the delegate.
 */
package com.sysabex.biputil.ui.base.adapters;

import android.content.Context;
import android.database.Cursor;

import o.BipViewHolder;
import o.CharDecrypter;
import o.CursorDelegate;
import o.CursorSource;
import com.sysabex.biputil.CursorUtils;
import o.Preconditions;

public abstract class BipCursorListAdapter<T extends BipViewHolder> extends BipListAdapter<T> implements CursorSource {
    /**
     * Key for CharDecrypter.decrypt and also mixed into each character that decodeString2 unmasks.
     */
    private static long cipherKeyLong = 7017163129897816931L;
    /**
     * Counters shared by every instance; each update keeps them in 0..127 by taking the value
     * modulo 128.
     */
    private static int flowStateE = 1;
    private static int flowStateF;
    private final CursorDelegate cursorDelegate;

    /**
     * Receives the cursor already moved to the row being bound, so implementations read the
     * current row rather than seeking.
     */
    public abstract void bindCursor(T t, Cursor cursor);

    @Override
    public final void onBindViewHolder(T t, int i) {
        int state = flowStateE + 97;
        flowStateF = state % 128;
        Preconditions.checkNotNull(t, decodeString2(new char[]{}).intern());
        // Moving the delegate must come before reading its cursor field, otherwise bindCursor
        // would read whatever row was current before.
        this.cursorDelegate.moveTo(i);
        Cursor cursor = this.cursorDelegate.cursor;
        if (state % 2 != 0) {
            // always throws NullPointerException
            ((BipCursorListAdapter) null).hashCode();
        }
        if (cursor != null) {
            bindCursor(t, cursor);
            return;
        }
        // A null cursor reaches Preconditions.fail() before binding is attempted.
        Preconditions.fail();
        state = flowStateF + 37;
        flowStateE = state % 128;
        bindCursor(t, cursor);
    }

    @Override
    public int getCount() {
        int state = flowStateE + 45;
        flowStateF = state % 128;
        CursorDelegate delegate = this.cursorDelegate;
        // While the delegate marks its data invalid the count is 0, whatever cursor it still
        // holds.
        if (delegate.dataValid) {
            int count = CursorUtils.count(delegate.cursor);
            state = flowStateF + 69;
            flowStateE = state % 128;
            return count;
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        int state = flowStateE + 37;
        flowStateF = state % 128;
        long id = this.cursorDelegate.getItemId(i);
        state = flowStateE + 73;
        flowStateF = state % 128;
        if (state % 2 != 0) {
            // always throws ArithmeticException
            int unused = 91 / 0;
        }
        return id;
    }

    @Override
    public Object getItem(int i) {
        int state = flowStateE + 1;
        flowStateF = state % 128;
        Cursor cursor = this.cursorDelegate.getItem(i);
        state = flowStateF + 115;
        flowStateE = state % 128;
        if (state % 2 == 0) {
            // always throws NullPointerException
            int unused = ((Object[]) null).length;
        }
        return cursor;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        int state = flowStateF + 65;
        flowStateE = state % 128;
        Cursor previous = this.cursorDelegate.swapCursor(cursor);
        if (state % 2 == 0) {
            // always throws ArithmeticException
            int unused = 2 / 0;
        }
        return previous;
    }

    /**
     * Returns the position unchanged; the delegate's listener map callback goes through here.
     */
    protected static int mapPosition(int i) {
        int state = flowStateE + 43;
        flowStateF = state % 128;
        if (state % 2 != 0) {
            // always throws NullPointerException
            int unused = ((Object[]) null).length;
        }
        state = flowStateE + 83;
        flowStateF = state % 128;
        if (state % 2 != 0) {
            // always throws NullPointerException
            int unused = ((Object[]) null).length;
        }
        return i;
    }

    public BipCursorListAdapter(Context context) {
        this(context, '\0');
    }

    private BipCursorListAdapter(Context context, char c) {
        this(context, (byte) 0);
    }

    // Decrypts the characters and unmasks everything after a four-character header.
    private static String decodeString2(char[] cArr) {
        // The output has chars.length - 4 characters, so the decrypted array needs at least four;
        // e.g. six decrypted chars unmask indexes 4 and 5 and yield two characters.
        char[] chars = CharDecrypter.decrypt(cipherKeyLong, cArr);
        int i2 = 4;
        while (i2 < chars.length) {
            int state = flowStateE + 125;
            flowStateF = state % 128;
            if (state % 2 == 0) {
                // For i2 = 5 this XORs with chars[1] and 1 * cipherKeyLong; the char cast keeps
                // only the low 16 bits.
                chars[i2] = (char) (int) (chars[i2] ^ chars[i2 % 4] ^ (long) (i2 - 4) * cipherKeyLong);
                i2++;
            } else {
                chars[i2] = (char) (int) ((chars[i2] | chars[i2 >>> 2]) - (i2 + 3 ^ cipherKeyLong));
                i2 += 125;
            }
        }
        String result = new String(chars, 4, chars.length - 4);
        int state = flowStateF + 25;
        flowStateE = state % 128;
        return result;
    }

    public BipCursorListAdapter(Context context, byte b) {
        super(context);
        Preconditions.checkNotNull(context,
                decodeString2(new char[]{}).intern());
        final BipCursorListAdapter adapter = this;
        // The delegate starts with no cursor, so getCount stays 0 until a cursor is swapped in;
        // the listener captures this adapter to refresh it on callbacks.
        this.cursorDelegate = new CursorDelegate(null, (CursorDelegate.Listener) new CursorDelegate.Listener() {
            @Override
            public final int map(int i) {
                return BipCursorListAdapter.mapPosition(i);
            }

            @Override
            public final void onChanged() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onSwapped(Cursor oldCursor, Cursor newCursor) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
