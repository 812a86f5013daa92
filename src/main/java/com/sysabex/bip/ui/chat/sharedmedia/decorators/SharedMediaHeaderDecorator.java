/*
 * Draws section titles above the rows of a shared-media RecyclerView and reserves the space they
 * need. getItemOffsets asks the adapter for the header of the first item in each row and records
 * it in a map keyed by span group (row) index. isSectionStart compares a row's header with the
 * previous row's header in that map, and both getItemOffsets and onDrawOver use that test. Drawing
 * therefore depends on offsets having been computed first for the rows on screen. A nested
 * ProtocolSelector steps through a list of protocol specs for an SSLSocket and remembers where it
 * stopped, so a later call tries the next compatible spec.
 */
package com.sysabex.bip.ui.chat.sharedmedia.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaCursorAdapter;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.BaseViewHolder;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLSocket;

import kotlin.TypeCastException;

import o.CursorItem;
import o.HeaderModel;
import unnamed.ImageLoader;
import o.ProtocolRegistry;
import o.ProtocolSpec;
import o.TypefaceHelper;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.biputil.view.ViewVisibility;

public final class SharedMediaHeaderDecorator extends RecyclerView.ItemDecoration implements ThemeContext.Listener {
    /**
     * decodeKey and encodedStrings are read by decodeString and set by decodeKeys, which the
     * static block runs before anything else.
     */
    private static long decodeKey;
    private static char[] encodedStrings;
    /**
     * Pixel sizes are converted from dp once, when the class loads, and shared by all instances.
     */
    private static final int bandHeight;
    private static final int headerHeight;
    private static final int topMargin;
    private static final float textX;
    /**
     * Maps a span group index to the header of that row's first item; groups with no header have
     * no entry.
     */
    private final HashMap<Integer, HeaderModel.Header> headers;
    private final Paint backgroundPaint;
    private final Paint textPaint;
    /**
     * Header rectangles and separator bands extend to this display width, not to the
     * RecyclerView's width.
     */
    private final int screenWidth;

    static {
        decodeKeys();
        bandHeight = ViewVisibility.dpToPx(5.0F);
        headerHeight = ViewVisibility.dpToPx(50.0F);
        topMargin = ViewVisibility.dpToPx(10.0F);
        textX = ViewVisibility.dpToPx(10.0F);
    }

    public SharedMediaHeaderDecorator(Context context) {
        super();
        ImageLoader.checkParameterNotNull(context, decodeString(7, '\uc425', 322).intern());
        this.headers = new HashMap<>();
        this.backgroundPaint = new Paint();
        this.textPaint = new Paint();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ImageLoader.checkExpressionNotNull(displayMetrics, decodeString(24, '\ub991', 329).intern());
        this.screenWidth = displayMetrics.widthPixels;
        this.backgroundPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
        // Style 1 is Typeface.BOLD.
        this.textPaint.setTypeface(Typeface.create(TypefaceHelper.getFontFamily(R.integer.m_700, context), 1));
        this.textPaint.setTextSize(ViewVisibility.spToPx(17.0F));
        this.textPaint.setAntiAlias(true);
        ThemeContext theme = ThemeManager.getInstance().currentTheme;
        if (theme == null) {
            // Throws: the current theme has not been initialized yet.
            ImageLoader.throwUninitializedProperty(ThemeManager.decode(12, '\ua8c2', 5).intern());
        }
        // Sets the initial text color from the current theme; the text color has no other default.
        this.onThemeChanged(theme);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int offset = 0;
        if (parent == null || parent.getAdapter() == null || view == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == -1) {
            return;
        }
        // In a grid, all items in one row share a group index, so each of them gets the same top
        // offset and the row stays aligned.
        int groupIndex = getSpanGroupIndex(position, parent);
        if (isFirstInRow(position, parent)) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            CursorItem item = holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).item : null;
            boolean stored = false;
            if (item != null) {
                HeaderModel.Header header;
                if (parent.getAdapter() instanceof SharedMediaCursorAdapter) {
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    if (adapter == null) {
                        throw new TypeCastException(decodeString(107, '\0', 5).intern());
                    }
                    header = ((SharedMediaCursorAdapter) adapter).getHeader(item);
                } else {
                    header = null;
                }
                if (header != null) {
                    this.headers.put(groupIndex, header);
                    stored = true;
                }
            }
            // Drops any entry left by an earlier bind of this row, so a row that has lost its
            // header no longer starts a section.
            if (!stored) {
                this.headers.remove(Integer.valueOf(groupIndex));
            }
        }
        if (this.isSectionStart(groupIndex)) {
            // The first group gets 50dp of space; later sections get 50 + 10 + 5 = 65dp, which
            // also fits the separator band drawn above the title.
            offset = headerHeight + (groupIndex > 0 ? topMargin + bandHeight : 0);
        }
        if (outRect != null) {
            outRect.top += offset;
        }
    }

    @Override
    public final void onThemeChanged(ThemeContext theme) {
        ImageLoader.checkParameterNotNull(theme, decodeString(5, '\0', 0).intern());
        this.textPaint.setColor(theme.resolveColor(R.attr.themeTextPrimaryColor));
    }

    /** A section starts at a group whose header differs from the previous group's header. */
    private final boolean isSectionStart(int spanGroupIndex) {
        // For group 0 the lookup key is -1, which is never stored, so previousId stays -1.
        HeaderModel.Header previous = this.headers.get(spanGroupIndex - 1);
        int previousId = previous != null ? previous.sectionId : -1;
        HeaderModel.Header current = this.headers.get(spanGroupIndex);
        int currentId = current != null ? current.sectionId : -1;
        // For example, if groups 2 and 3 both have sectionId 2, group 3 returns false; if group 4
        // has sectionId 5, it returns true. A group with no header never starts a section.
        return currentId != -1 && currentId != previousId;
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        ImageLoader.checkParameterNotNull(c, decodeString(6, '\u2a2d', 274).intern());
        ImageLoader.checkParameterNotNull(parent, decodeString(6, '\0', 280).intern());
        super.onDrawOver(c, parent, state);
        if (parent.getLayoutManager() == null || parent.getAdapter() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only the first child of a row draws, so each title is drawn once per row rather than
            // once per cell.
            if (!isFirstInRow(position, parent)) {
                continue;
            }
            int groupIndex = getSpanGroupIndex(position, parent);
            if (!this.isSectionStart(groupIndex)) {
                continue;
            }
            ImageLoader.checkExpressionNotNull(child, decodeString(4, '\uf570', 286).intern());
            HeaderModel.Header header = this.headers.get(groupIndex);
            if (header == null) {
                continue;
            }
            ImageLoader.checkExpressionNotNull(header, decodeString(32, '\0', 290).intern());
            Rect rect = new Rect();
            // These bounds include the offset added in getItemOffsets, so rect.top is the top of
            // the reserved space, above the item itself.
            parent.getDecoratedBoundsWithMargins(child, rect);
            if (groupIndex > 0) {
                c.drawRect(new Rect(rect.left, rect.top + topMargin, screenWidth,
                        rect.top + topMargin + bandHeight), backgroundPaint);
            }
            // Must match the offset arithmetic in getItemOffsets, or the title would overlap the
            // item or sit outside the reserved space.
            int headerTop = groupIndex > 0 ? topMargin + bandHeight : 0;
            Rect headerRect = new Rect(rect.left, rect.top + headerTop, screenWidth, headerTop + rect.top + headerHeight);
            String title = header.title;
            Rect textBounds = new Rect();
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            // Subtracting the text's own center centers it vertically: with a header centerY of
            // 100 and text bounds from -30 to 6 (center -12), the baseline is 112.
            c.drawText(title, textX, headerRect.centerY() - textBounds.centerY(), textPaint);
        }
    }

    private static int getSpanGroupIndex(int position, RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            // Outside a grid, every position is its own group.
            return position;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            throw new TypeCastException(decodeString(80, '\0', 112).intern());
        }
        GridLayoutManager manager = (GridLayoutManager) layoutManager;
        // With a span count of 3 and all spans of size 1, position 7 is in group 2.
        return manager.getSpanSizeLookup().getSpanGroupIndex(position, manager.getSpanCount());
    }

    private static boolean isFirstInRow(int position, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager == null) {
                throw new TypeCastException(decodeString(80, '\0', 112).intern());
            }
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int spanCount = manager.getSpanCount();
            // With a span count of 3 and spans of size 1, position 7 has span index 1 and is not
            // first; positions 0, 3 and 6 are.
            return manager.getSpanSizeLookup().getSpanIndex(position, spanCount) == 0;
        }
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager == null) {
                throw new TypeCastException(decodeString(82, '\u1087', 192).intern());
            }
            // In a horizontal list only the first item carries a header.
            if (((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                return position == 0;
            }
            // In a vertical list every item is its own row.
            return true;
        }
        // For any other layout manager no item counts as first in its row, so no header is ever
        // stored or drawn.
        return false;
    }

    private static String decodeString(int size, char start, int offset) {
        char[] result = new char[size];
        for (int index = 0; index < size; index++) {
            // Each char is XORed with its index times decodeKey and with start; only the low 16
            // bits survive the cast to char.
            result[index] = (char) (int) (encodedStrings[offset + index] ^ index * decodeKey ^ start);
        }
        return new String(result);
    }

    static void decodeKeys() {
        decodeKey = 8894653712621017193L;
        encodedStrings = new char[]{};
    }

    /**
     * Keeps a cursor into an ordered list of protocol specs. Each successful configureSocket call
     * moves the cursor past the spec it used.
     */
    public static final class ProtocolSelector {
        /**
         * Set by configureSocket: true when some later spec in the list is also compatible with
         * the socket.
         */
        public boolean fallbackPossible;
        /**
         * Not set in this class; its value is passed to ProtocolRegistry.apply and included in the
         * failure message.
         */
        public boolean fallback;
        private int nextIndex;
        private List<ProtocolSpec> specs;

        private ProtocolSelector() {}

        /**
         * The list must not be null, because configureSocket reads its size.
         */
        public ProtocolSelector(List<ProtocolSpec> list) {
            nextIndex = 0;
            specs = list;
        }

        public final ProtocolSpec configureSocket(SSLSocket socket) throws IOException {
            int i = nextIndex;
            int size = specs.size();
            ProtocolSpec spec;
            // Scans from the cursor for the first compatible spec. For specs [A, B, C] with A
            // incompatible and B compatible, it returns B and the cursor becomes 2.
            while (true) {
                if (i >= size) {
                    spec = null;
                    break;
                }
                spec = specs.get(i);
                if (spec.isCompatible(socket)) {
                    nextIndex = i + 1;
                    break;
                }
                i++;
            }
            // The message lists the fallback flag, all specs and the socket's enabled protocols,
            // so it is easier to see why every spec was rejected.
            if (spec == null) {
                throw new UnknownServiceException(new StringBuilder("Unable to find acceptable protocols. isFallback=")
                        .append(fallback).append(", modes=").append(specs).append(", supported protocols=")
                        .append(Arrays.toString(socket.getEnabledProtocols())).toString());
            }
            // Evaluated after the cursor has moved, so it looks only at specs after the chosen
            // one.
            fallbackPossible = isFallbackPossible(socket);
            ProtocolRegistry.instance.apply(spec, socket, fallback);
            return spec;
        }

        private boolean isFallbackPossible(SSLSocket socket) {
            for (int i = nextIndex; i < specs.size(); i++) {
                if (specs.get(i).isCompatible(socket)) {
                    return true;
                }
            }
            return false;
        }
    }
}
