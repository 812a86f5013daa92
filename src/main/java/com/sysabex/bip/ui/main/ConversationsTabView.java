/*
 * A tab view for the chat list's TabLayout, built in code: a title text and a rounded red badge
 * with the unread count. The creator does not set the title. Once the view is attached inside a
 * TabLayout.TabView, it reads the title for the tab's position from its
 * ConversationsAndSmsFragment's pager adapter. The owner calls setUnreadCount and onThemeChanged
 * to update the badge and the title colour.
 */
package com.sysabex.bip.ui.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.biputil.ViewUtils;

/** A tab of the chat list: the page's title and its unread count (hidden at 0). */
public final class ConversationsTabView extends LinearLayout {
    public final TextView titleView;
    public final TextView unreadView;

    public ConversationsTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setId(android.R.id.text1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView);
        unreadView = new TextView(context);
        unreadView.setId(R.id.tab_unread_count);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // 4dp in pixels, used as the badge's side padding and its gap from the title; at density
        // 2.5 this is 10px.
        int pad = Math.round(4 * getResources().getDisplayMetrics().density);
        unreadView.setPadding(pad, 0, pad, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(pad);
        unreadView.setLayoutParams(params);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        badge.setColor(0xFFE53935);
        unreadView.setBackground(badge);
        unreadView.setTextColor(0xFFFFFFFF);
        // The badge stays hidden until setUnreadCount reports a positive count.
        ViewUtils.setVisible(false, unreadView);
        addView(unreadView);
    }

    /** Takes the title of its page once it sits in its tab of the chat list. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof TabLayout.TabView) {
            TabLayout.Tab tab = ((TabLayout.TabView) parent).getTab();
            // findFragment throws if the view is not inside a fragment's view; the instanceof
            // check skips any other kind of host fragment.
            Fragment fragment = FragmentManager.findFragment(this);
            if (tab != null && fragment instanceof ConversationsAndSmsFragment) {
                ConversationsTabsAdapter adapter = ((ConversationsAndSmsFragment) fragment).pagerAdapter;
                // pagerAdapter may still be null, and a tab's position is -1 before the tab is
                // added, so both are checked. getPageTitle returns a string resource id, which
                // setText(int) resolves.
                if (adapter != null && tab.getPosition() >= 0) {
                    titleView.setText(adapter.getPageTitle(tab.getPosition()));
                }
            }
        }
    }

    public void setUnreadCount(int count) {
        unreadView.setText(String.valueOf(count));
        // The text is updated for every count, but the badge is shown only above 0.
        ViewUtils.setVisible(count > 0, unreadView);
    }

    public void onThemeChanged(Theme theme) {
        titleView.setTextColor(theme.getColor(R.attr.themeTextPrimaryColor));
    }
}
