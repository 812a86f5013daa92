/*
 * Backs a themed list whose rows are bound against a current theme and a list of items. Binding
 * applies the theme to the holder first, then passes through bindItemView to the bindViewHolder
 * hook, which subclasses fill in. A theme change replaces the held theme and redraws only when its
 * themeId differs, and setItems replaces the items with a copy and redraws. The items list may be
 * null, in which case the list reports no rows.
 */
package com.sysabex.bip.theme.adapters;

import android.content.Context;

import com.sysabex.biputil.ui.base.adapters.BipListAdapter;

import java.util.ArrayList;
import java.util.List;

import o.BipTheme;
import o.BipViewHolder;
import o.Preconditions;
import o.ThemedViewHolder;

public abstract class BipThemeListAdapter<T extends ThemedViewHolder> extends BipListAdapter implements BipTheme.ThemeListener {

    // Tables and offsets used by decode() for the obfuscated string constants.
    private static int charBase = 47;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int tableOffset = 1125143137;
    private static int charOffset = -2090090467;

    /**
     * The theme rows are drawn with; changes are detected by comparing themeId only.
     */
    private BipTheme state;
    /**
     * Stored as passed by the constructor (not copied), so it may be null there; setItems always
     * stores a fresh copy.
     */
    private List<? extends Object> items;

    public BipThemeListAdapter(Context context, BipTheme state, List<? extends Object> items) {
        super(context);
        Preconditions.checkNotNull(context, decode((short) 0, -1125143117, (byte) -109, 2090090566, -40).intern());
        Preconditions.checkNotNull(state, decode((short) 0, -1125143121, (byte) 42, 2090090583, -42).intern());
        this.state = state;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(BipViewHolder holder, int position) {
        // The holder must be a ThemedViewHolder, or this cast throws ClassCastException.
        ThemedViewHolder holder1 = (ThemedViewHolder) holder;
        Preconditions.checkNotNull(holder1, decode((short) 0, -1125143130, (byte) 47, 2090090585, -37).intern());
        // The theme is applied before the row binding, so colours a subclass sets in bindItemView
        // are not overwritten by applyTheme.
        holder1.applyTheme(state);
        bindItemView(state, (T) holder1, position);
    }

    /**
     * Default binding just forwards to bindViewHolder; a subclass that overrides this method
     * instead skips that hook.
     */
    public void bindItemView(BipTheme state, T holder, int position) {
        bindViewHolder(state, holder, position);
    }

    /** The row's binding under the name the more-menu adapter overrides. */
    public void bindViewHolder(BipTheme state, T holder, int position) {
    }

    /** Redraws the rows with the theme (the popups hand it on when their theme changes). */
    public final void setState(BipTheme theme) {
        // Goes through onThemeChanged so the same themeId check and redraw apply.
        onThemeChanged(theme);
    }

    @Override
    public int getCount() {
        List<? extends Object> items = this.items;
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, e.g. row 3 has id 3.
        return position;
    }

    @Override
    public Object getItem(int position) {
        List<? extends Object> items = this.items;
        if (items == null) {
            return null;
        }
        Preconditions.checkNotNullParameter(items, "$this$getOrNull");
        // Out-of-range positions give null rather than throwing: with 3 items, positions -1 and 3
        // both return null, and 2 returns the last item.
        if (position >= 0) {
            Preconditions.checkNotNullParameter(items, "$this$lastIndex");
            if (position > items.size() - 1) {
                return null;
            }
            return items.get(position);
        }
        return null;
    }

    protected final BipTheme getState() {
        return state;
    }

    public final void setItems(List<? extends Object> items) {
        Preconditions.checkNotNull(items, decode((short) 0, -1125143137, (byte) -29, 2090090577, -39).intern());
        // The copy keeps later changes to the caller's list from reaching the adapter unannounced;
        // the refresh follows the swap.
        this.items = new ArrayList<Object>(items);
        notifyDataSetChanged();
    }

    @Override
    public final void onThemeChanged(BipTheme theme) {
        Preconditions.checkNotNull(theme, decode((short) 0, -1125143121, (byte) 42, 2090090583, -42).intern());
        // A theme object with the same themeId is ignored, so no redraw happens.
        if (this.state.themeId != theme.themeId) {
            this.state = theme;
            notifyDataSetChanged();
        }
    }

    // Decodes an obfuscated string constant from the static tables.
    private static String decode(short salt, int start, byte mask, int first, int lengthSeed) {
        StringBuilder builder = new StringBuilder();
        // A computed length of -1 means the length is read from a table entry instead.
        int length = lengthSeed + charBase;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[tableOffset + start] + charBase);
            } else {
                length = (short) (shortTable[tableOffset + start] + charBase);
            }
        }
        if (length > 0) {
            // Table entries are read from this index downward, one per character after the first.
            int index = start + length - 2 + tableOffset + (fromTable ? 1 : 0);
            // The first character comes directly from first plus charOffset, not from the tables.
            char c = (char) (first + charOffset);
            builder.append(c);
            for (int n = 1; n < length; n++) {
                short delta;
                if (byteTable == null) {
                    delta = (short) (shortTable[index] + salt);
                } else {
                    delta = (byte) (byteTable[index] + salt);
                }
                index--;
                // Each further character is the previous one plus the salted table entry XORed
                // with mask.
                c += delta ^ mask;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
