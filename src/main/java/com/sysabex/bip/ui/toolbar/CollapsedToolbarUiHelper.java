/*
 * Drives the look of a collapsing app bar as it scrolls. onOffsetChanged turns the bar's offset
 * into a collapsed fraction. From it, the method fades in the toolbar background, fades and shifts
 * the title, slides the logo up, swaps the header view for the collapsing-toolbar title, and fires
 * a callback. onPreDraw runs once before drawing, unregisters itself and sends a synthetic nested
 * pre-scroll so the bar starts partly collapsed. The view fields are set from outside, and toolbar
 * must be set before any offset change arrives. TokenQueue is a cursor that consumes prefixes,
 * identifiers and bracketed runs from a string.
 */
package com.sysabex.bip.ui.toolbar;

import android.app.Activity;
import android.graphics.Color;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.customviews.AppBarHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import o.CharUtils;
import unnamed.ImageLoader;
import common.Logger;
import o.ThemeManager;
import com.sysabex.biputil.view.ViewVisibility;

public final class CollapsedToolbarUiHelper implements AppBarLayout.OnOffsetChangedListener, ViewTreeObserver.OnPreDrawListener {
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView textView;
    public String title;
    ImageView iconView;
    public AppBarLayout appBarLayout;
    ImageView logoView;
    Toolbar toolbar;
    TextView titleView;
    /**
     * Distance in dp that onPreDraw pre-scrolls the bar; 120 becomes dpToPx(120) pixels.
     */
    private final float collapseRange;
    private final CoordinatorLayout coordinatorLayout;
    final Activity activity;
    Function0<Unit> callback;
    AppBarHeaderView headerView;

    private CollapsedToolbarUiHelper(Activity activity, CoordinatorLayout coordinatorLayout) {
        ImageLoader.checkNotNull(activity, decrypt(false, new byte[]{}, new int[]{}).intern());
        ImageLoader.checkNotNull(coordinatorLayout, decrypt(true, new byte[]{}, new int[]{}).intern());
        this.activity = activity;
        this.coordinatorLayout = coordinatorLayout;
        this.collapseRange = 120f;
        // Starts empty, so refreshTitle(true) before a title is stored shows an empty title.
        this.title = "";
    }

    /**
     * The byte argument is ignored and only selects this public overload.
     */
    public CollapsedToolbarUiHelper(Activity activity, CoordinatorLayout coordinatorLayout, byte b) {
        this(activity, coordinatorLayout);
    }

    /**
     * Shows the stored title when true, otherwise the string from decrypt; does nothing until
     * collapsingToolbar is assigned.
     */
    public final void refreshTitle(boolean isTitleAlwaysVisible) {
        if (this.collapsingToolbar != null) {
            this.collapsingToolbar.setTitle(isTitleAlwaysVisible ? this.title : (CharSequence) decrypt(false, new byte[]{}, new int[]{}).intern());
        }
    }

    /**
     * Writes only to textView and leaves the title field unchanged, so refreshTitle keeps showing
     * the earlier value.
     */
    public final void setTitleText(String title) {
        ImageLoader.checkNotNull(title, decrypt(false, new byte[]{}, new int[]{}).intern());
        if (this.textView != null) {
            this.textView.setText(title);
        }
    }

    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
        if (appBarLayout == null) {
            Logger.log(decrypt(true, new byte[]{}, new int[]{}).intern(), decrypt(true, new byte[]{}, new int[]{}).intern());
        } else {
            ThemeManager.Companion companion = ThemeManager.Companion;
            final int backgroundColor = ThemeManager.getInstance().themeContext.resolveColor(R.attr.themeHeaderBackground);
            // The offset is zero or negative while scrolled up, so its absolute value over the
            // height gives the collapsed fraction; offset -300 on a 400px bar gives 0.75.
            float collapsedPercent = Math.abs(i) / (float) appBarLayout.getHeight();
            if (collapsedPercent > 0.7) {
                // Fade the toolbar background in over the last part of the collapse
                float scrolledToolbarPercent = this.toolbar.getHeight() / (float) appBarLayout.getHeight();
                // Alpha rises linearly from 0 at offsetToolbarPercent = 0.7 + s to 255 at 1, since
                // that span is 0.3 - s; with toolbar 100 and bar 400, s = 0.25, so collapsed 0.72
                // gives 0.02 / 0.05 * 255 = 102 and 0.75 gives 255.
                float offsetToolbarPercent = Math.min(collapsedPercent + scrolledToolbarPercent, 1);
                this.toolbar.setBackgroundColor(Color.argb((int) (1f / (0.3f - scrolledToolbarPercent) * (offsetToolbarPercent - (0.7f + scrolledToolbarPercent)) * 255f), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
            } else {
                // At or below 0.7 collapsed the toolbar is fully transparent.
                this.toolbar.setBackgroundColor(ContextCompat.getColor(appBarLayout.getContext(), R.color.transparent));
            }
            if (collapsedPercent > 0.5) {
                // Title alpha falls from 1 at half collapsed to 0 at full collapse, for example
                // 0.75 gives 0.5; below 0.5 the alpha is not touched and keeps its last value.
                float f = (1 - collapsedPercent) * 2;
                if (this.titleView != null) {
                    this.titleView.setAlpha(f);
                }
            }
            float f2 = collapsedPercent;
            if (this.titleView != null) {
                // Title moves right by up to 60dp and down by up to 20dp in proportion, so half
                // collapsed gives 30dp and 10dp.
                this.titleView.setTranslationX(f2 * ViewVisibility.dpToPx(60.0f));
            }
            if (this.titleView != null) {
                this.titleView.setTranslationY(f2 * ViewVisibility.dpToPx(20.0f));
            }
            boolean isTitleAlwaysVisible;
            // Only with a header that allows collapsing: past 0.78 the header is hidden and the
            // collapsing toolbar shows the stored title; otherwise the header is shown and the
            // title is refreshed from decrypt.
            if (this.headerView != null && this.headerView.collapseEnabled) {
                final boolean isToolbarCollapsingOnMax = collapsedPercent > 0.78f;
                isTitleAlwaysVisible = isToolbarCollapsingOnMax;
                ViewVisibility.setVisible(!isTitleAlwaysVisible, (View) this.headerView);
                refreshTitle(isTitleAlwaysVisible);
            }
            if (this.logoView != null) {
                // Logo slides up by up to 96dp as the bar collapses.
                this.logoView.setTranslationY(-collapsedPercent * ViewVisibility.dpToPx(96.0f));
            }
            // Fires on every offset change above 0.7, not once, so the callback must tolerate
            // repeated calls.
            if (collapsedPercent > 0.7f && this.callback != null) {
                this.callback.invoke();
            }
        }
    }

    @Override
    public final boolean onPreDraw() {

        ViewTreeObserver appBarLayoutViewTreeObserver;
        // Removing itself first makes the pre-scroll below run only once, on the first draw pass.
        if (appBarLayout != null && (appBarLayoutViewTreeObserver = appBarLayout.getViewTreeObserver()) != null) {
            appBarLayoutViewTreeObserver.removeOnPreDrawListener(this);
        }
        final int i = ViewVisibility.dpToPx(collapseRange);
        ViewGroup.LayoutParams layoutParamsAppbar = null;
        if (appBarLayout != null) {
            layoutParamsAppbar = appBarLayout.getLayoutParams();
        }
        CoordinatorLayout.LayoutParams coordinatorParams = null;
        // Proceeds only when the bar is a direct child of a CoordinatorLayout; the cast below
        // assumes its behavior is an AppBarLayout.Behavior.
        if (layoutParamsAppbar instanceof CoordinatorLayout.LayoutParams) {
            coordinatorParams = (CoordinatorLayout.LayoutParams) layoutParamsAppbar;
        }
        if (coordinatorParams != null) {
            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) coordinatorParams.getBehavior();
            if (behavior == null) {
                ImageLoader.throwNpe();
            }
            final CoordinatorLayout coordinatorLayout = this.coordinatorLayout;
            final AppBarLayout appBarLayout = this.appBarLayout;
            if (appBarLayout == null) {
                ImageLoader.throwNpe();
            }
            if (this.collapsingToolbar == null) {
                ImageLoader.throwNpe();
            }
            // Feeds dy = i as a touch pre-scroll with the bar as its own target, so the behavior
            // collapses it by up to that many pixels; the consumed array is required but
            // discarded.
            behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, appBarLayout, 0, i, new int[]{
                    0, 0
            }, androidx.core.view.ViewCompat.TYPE_TOUCH);
        }
        // Returning false cancels this draw pass, so the next frame draws the bar at its
        // pre-scrolled offset.
        return false;
    }

    // Rebuilds an encoded string from the shared char table
    public static String decrypt(boolean z, byte[] flags, int[] params) {
        // params holds offset, length, key and rotation, and flags must cover length entries;
        // after copying length chars from charTable, steps run in fixed order: a pass where each
        // char is doubled, minus the previous output, plus its flag bit, then a left rotation (2
        // on "abcde" gives "cdeab"), then reversal when z is set, then subtracting key.
        int offset = params[0];
        int length = params[1];
        int key = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            char c = 0;
            for (int index = 0; index < length; index++) {
                decoded[index] = flags[index] == 1 ? (char) ((chars[index] << 1) + 1 - c) : (char) ((chars[index] << 1) - c);
                c = decoded[index];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (z) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = chars[(length - index) - 1];
            }
            chars = reversed;
        }
        if (key > 0) {
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (chars[index] - params[2]);
            }
        }
        return new String(chars);
    }

    /**
     * Runs from the static initializer, so charTable is assigned before any decrypt call.
     */
    static void initCharTable() {
        charTable = new char[0];
    }

    static {
        initCharTable();
    }
    private static char[] charTable;

    /**
     * Holds source and a forward-only position; every match ignores case except consumeTo, which
     * uses a case-sensitive indexOf.
     */
    public static final class TokenQueue {

        /**
         * Leaves source null, so any method would fail until source is assigned.
         */
        private TokenQueue() {
            this.position = 0;
        }

        public TokenQueue(String str) {
            this.position = 0;
            if (str == null) {
                throw new IllegalArgumentException("Object must not be null");
            }
            this.source = str;
        }

        /**
         * True if any sequence starts at position, ignoring case; false for no sequences, and an
         * empty sequence always matches.
         */
        public final boolean matchesAny(String... sequences) {
            boolean matched = true;
            for (String str : sequences) {
                if (this.source.regionMatches(true, this.position, str, 0, str.length())) {
                    return matched;
                }
            }
            matched = false;
            return matched;
        }

        /**
         * Advances past str only when it matches here, otherwise leaves position unchanged.
         */
        public final boolean consumeIf(String str) {
            boolean consumed = false;
            if (this.source.regionMatches(true, this.position, str, 0, str.length())) {
                this.position += str.length();
                consumed = true;
            }
            return consumed;
        }

        public final boolean isNextLetterOrDigit() {
            return (this.source.length() - this.position) != 0 && Character.isLetterOrDigit(this.source.charAt(this.position));
        }

        /**
         * Throws IllegalStateException when str does not match at position; on success advances by
         * its length.
         */
        public final void consume(String str) {
            if (this.source.regionMatches(true, this.position, str, 0, str.length())) {
                int length = str.length();
                if (length > this.source.length() - this.position) {
                    throw new IllegalStateException("Queue not long enough to consume sequence");
                }
                this.position += length;
                return;
            }
            throw new IllegalStateException("Queue did not match expected sequence");
        }

        public final String consumeTo(String str) {
            String substring;
            // Stops before the match and leaves it unconsumed: source "ab:cd" at 0 with ":"
            // returns "ab" and moves to 2; with no match, the rest is consumed.
            int indexOf = this.source.indexOf(str, this.position);
            if (indexOf != -1) {
                substring = this.source.substring(this.position, indexOf);
                this.position += substring.length();
            } else {
                substring = this.source.substring(this.position, this.source.length());
                this.position = this.source.length();
            }
            return substring;
        }

        public final String consumeToAny(String... sequences) {
            int start = this.position;
            // Steps one char at a time until any sequence matches or the text ends.
            while ((this.source.length() - this.position) != 0 && !matchesAny(sequences)) {
                this.position++;
            }
            return this.source.substring(start, this.position);
        }

        /**
         * Expects position at open; for "(a(b)c)d" with '(' and ')' it returns "a(b)c" and leaves
         * position before "d", while a first char other than open consumes that char and returns
         * "".
         */
        public final String chompBalanced(char open, char close) {
            boolean inQuote = false;
            int depth = 0;
            char last = 0;
            int start = -1;
            int end = -1;
            while ((this.source.length() - this.position) != 0) {
                Character valueOf = Character.valueOf(this.source.charAt(this.position));
                this.position = this.position + 1;
                quoted:
                {
                    // A char after a backslash skips quote and depth handling, so escaped brackets
                    // and quotes are treated as plain text.
                    if (last == 0 || last != '\\') {
                        // Either quote char toggles quoting, unless it is the open char itself.
                        if ((valueOf.equals(Character.valueOf('\'')) || valueOf.equals(Character.valueOf('\"'))) && valueOf.charValue() != open) {
                            inQuote = !inQuote;
                        }
                        // Characters inside quotes neither change depth nor move the end
                        if (inQuote) {
                            break quoted;
                        }
                        if (valueOf.equals(Character.valueOf(open))) {
                            depth++;
                            if (start == -1) {
                                start = this.position;
                            }
                        } else if (valueOf.equals(Character.valueOf(close))) {
                            depth--;
                        }
                    }
                    // end trails the position while depth is positive, so the closing bracket is
                    // excluded from the result.
                    if (depth > 0 && last != 0) {
                        end = this.position;
                    }
                    last = valueOf.charValue();
                }
                if (depth <= 0) {
                    break;
                }
            }
            return end >= 0 ? this.source.substring(start, end) : "";
        }

        /**
         * Drops a lone backslash and keeps the second of a pair, so a\b becomes ab and a\\b
         * becomes a\b.
         */
        public static String unescape(String str) {
            StringBuilder sb = new StringBuilder();
            char last = 0;
            for (char c : str.toCharArray()) {
                if (c == '\\') {
                    if (!(last == 0 || last != '\\')) {
                        sb.append(c);
                    }
                } else {
                    sb.append(c);
                }
                last = c;
            }
            return sb.toString();
        }

        /**
         * Returns whether at least one whitespace char was skipped.
         */
        public final boolean consumeWhitespace() {
            boolean consumed = false;
            while ((this.source.length() - this.position) != 0 && CharUtils.isWhitespace(this.source.charAt(this.position))) {
                this.position++;
                consumed = true;
            }
            return consumed;
        }

        public final String consumeTagName() {
            int start = this.position;
            // "*|" advances only one char, then "|" matches next, so "*|div" is consumed whole; a
            // lone "*" stops the name.
            while ((this.source.length() - this.position) != 0 && (isNextLetterOrDigit() || matchesAny("*|", "|", "_", "-"))) {
                this.position++;
            }
            return this.source.substring(start, this.position);
        }

        /**
         * Accepts letters, digits, '-' and '_'; "my-id.x" yields "my-id" and stops at the dot.
         */
        public final String consumeCssIdentifier() {
            int start = this.position;
            while ((this.source.length() - this.position) != 0) {
                if (!isNextLetterOrDigit()) {
                    char[] separators = new char[]{
                            '-', '_'
                    };
                    boolean matched = false;
                    if ((this.source.length() - this.position) != 0) {
                        int length = separators.length;
                        for (int index = 0; index < length; index++) {
                            char c = separators[index];
                            if (this.source.charAt(this.position) == c) {
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        break;
                    }
                }
                this.position++;
            }
            return this.source.substring(start, this.position);
        }

        @Override
        public final String toString() {
            // Shows the unconsumed rest without moving position.
            return this.source.substring(this.position);
        }
        public int position;
        public String source;
    }

    /**
     * Class extends Object, so this is the identity-based hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
