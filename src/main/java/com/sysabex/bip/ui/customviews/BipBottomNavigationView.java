/*
 * Lays out a horizontal bar of equal-width tab views, one per TabSpec.Entry passed to
 * populateItems, keyed in items by each entry's tabType, and draws a divider drawable along its
 * top edge over the children. populateItems rebuilds both the views and the map from scratch, so
 * setSelectedItem, setItemVisible and applyTheme act on whatever the last populate produced.
 * selectedTab holds the key of the selected tab so the next setSelectedItem can clear it. Theme
 * changes arrive through applyTheme and are passed on to every item.
 */
package com.sysabex.bip.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysabex.bip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o.TabSpec;
import o.ViewUpdater;
import com.sysabex.biputil.view.ViewVisibility;
import common.ThemeContext;

public class BipBottomNavigationView extends LinearLayout implements ThemeContext.ThemeListener
{
    /**
     * Source characters that decode slices and transforms; only the edit-mode preview reads them
     * here.
     */
    private static char[] encodedChars = {'%', 'H', 'O'};

    private Drawable divider;

    /**
     * Maps tabType to its view; a new map replaces it on each populateItems, so views taken from
     * an older map have already been removed from the bar.
     */
    public HashMap<String, BipNavigationViewItem> items;
    /**
     * Empty until the first setSelectedItem; an empty key finds no item, so the first selection
     * has nothing to clear.
     */
    public String selectedTab = "";

    public BipBottomNavigationView(Context context)
    {
        super(context);
        init(context);
    }

    public BipBottomNavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BipBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Loaded before the view has a size; its bounds are set only in onSizeChanged.
        divider = ContextCompat.getDrawable(getContext(), R.drawable.bg_divider_bottom_navigation);

        LayoutInflater.from(context).inflate(R.layout.view_bip_bottom_navigation_holder, this);
        items = new HashMap<>();


        setOrientation(HORIZONTAL);

        // Without this the overridden draw() would be skipped
        setWillNotDraw(false);

        // Layout-editor preview only: one sample tab with a large badge, so the item renders with
        // content.
        if (isInEditMode())
        {
            TabSpec.Entry spec = new TabSpec.Entry();
            spec.badgeCount = 122;
            spec.textResource = R.string.chatTitle;
            spec.imageResource = R.drawable.ic_launcher;
            spec.tabType = decode(false, new byte[]{1, 0, 0}, new int[]{0, 3, 0, 0}).intern();
            List<TabSpec.Entry> list = new ArrayList<>();
            list.add(spec);

            populateItems(list);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if (divider != null)
        {
            // Spans the full width at the divider's intrinsic height, anchored at the top, e.g. a
            // 1080 px wide bar with a 2 px divider gets bounds (0, 0, 1080, 2); invalidate makes
            // draw repaint with the new bounds.
            divider.setBounds(0, 0, w, divider.getIntrinsicHeight());
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Drawn after super.draw, so the divider sits on top of the children rather than behind
        // them.
        super.draw(canvas);

        if (divider != null)
        {
            divider.draw(canvas);
        }
    }

    public final void populateItems(List<TabSpec.Entry> tabs)
    {
        // Clears the old tab views and the map, so repeated calls never stack items.
        removeAllViews();
        items = new HashMap<>();

        for (TabSpec.Entry tab : tabs)
        {
            final BipNavigationViewItem item = new BipNavigationViewItem(getContext());
            // Weight 1 on every item splits the width evenly, e.g. four tabs each get a quarter.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            item.setLayoutParams(lp);
            addView(item);

            items.put(tab.tabType, item);
        }

        // Views stay in list order because the first loop added them; this loop follows the map's
        // unspecified order, and each pass touches only its own item.
        for (String key : items.keySet())
        {
            final BipNavigationViewItem item = items.get(key);

            // Takes the first entry in list order whose tabType equals the key ignoring case; the
            // null branch hides an item that has no match.
            final TabSpec.Entry targetSpec = findItemIgnoreCase(tabs, key);
            if (targetSpec == null)
            {
                ViewVisibility.setVisible(false, item);
                item.setSelected(false);
            }
            else
            {
                item.setTextResource(targetSpec.textResource);
                item.setImageResource(targetSpec.imageResource);
                item.setBadgeCount(targetSpec.badgeCount);
                item.setTabType(targetSpec.tabType);
                item.setBipBottomNavigationCallback(targetSpec.callback);
                ViewVisibility.setVisible(targetSpec.visible, item);
                // Every item starts unselected after a populate, while selectedTab keeps its
                // value, so the caller reapplies the selection with setSelectedItem.
                item.setSelected(false);

            }
        }
    }

    /**
     * Linear scan; each entry's tabType must be non-null, or equalsIgnoreCase throws.
     */
    private static TabSpec.Entry findItemIgnoreCase(List<TabSpec.Entry> list, String value)
    {
        for (TabSpec.Entry item : list)
        {

            if (item.tabType.equalsIgnoreCase(value))
            {
                return item;
            }
        }

        return null;
    }

    @Override
    public final void applyTheme(ThemeContext theme)
    {
        if (items != null)
        {
            // Each item stores the theme so that later selection changes are tinted with it.
            for (String key : items.keySet())
            {
                final BipNavigationViewItem item = items.get(key);
                item.applyTheme(theme);
            }
        }
    }

    public void setSelectedItem(String tabType)
    {
        // Clears the previous selection first; with the initial empty selectedTab no item matches
        // and nothing is cleared.
        if (items.get(selectedTab) != null)
        {
            items.get(selectedTab).setSelected(false);
        }

        // tabType must be a key from the last populateItems, because the lookup result is used
        // without a null check.
        items.get(tabType).setSelected(true);
        selectedTab = tabType;
    }

    public final void setItemVisible(String targetTabType, boolean isVisible)
    {
        final BipNavigationViewItem item = items.get(targetTabType);
        if (item == null)
        {
            return;
        }

        // The two early returns skip the work when the item already shows the requested state; an
        // INVISIBLE item matches neither check and is still changed.
        if (isVisible && item.getVisibility() == View.VISIBLE)
        {
            return;
        }

        if (!isVisible && item.getVisibility() == View.GONE)
        {
            return;
        }

        // The visibility change is reached only on a real state change and runs between
        // ViewUpdater begin and end calls on this bar.
        ViewUpdater.beginUpdate(this, null);
        item.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ViewUpdater.endUpdate(this);
    }

    // Rebuilds a string stored in encoded form in encodedChars
    private static String decode(boolean reverse, byte[] bits, int[] params)
    {
        // params holds offset, length, shift and rotation in that order; offset + length must fit
        // in encodedChars, bits needs at least length entries when given, and rotation must not
        // exceed length.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];

        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);

        if (bits != null)
        {
            char[] decoded = new char[length];
            char previous = '\0';
            // Each output char is twice the source char plus its bit, minus the previous output
            // char, so every step depends on the one before it and the chain starts from zero.
            for (int i = 0; i < length; i++)
            {
                if (bits[i] == 1)
                {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                }
                else
                {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }

        // Rotates left by rotation places, moving the first rotation chars to the end, e.g. with
        // length 4 and rotation 1, ABCD becomes BCDA.
        if (rotation > 0)
        {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        // Reversal runs after rotation, and the two steps give different results if swapped.
        if (reverse)
        {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++)
            {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }

        // Subtracts shift from every char as the last step, after unfolding, rotation and
        // reversal.
        if (shift > 0)
        {
            for (int i = 0; i < length; i++)
            {
                chars[i] -= params[2];
            }
        }

        return new String(chars);
    }
}
