package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

import java.util.ArrayList;
import java.util.List;

import o.BipTheme;

/**
 * The rows above the contacts of the new-conversation screen: "New broadcast list" (the adapter's first header
 * view), which opens the broadcast-list screen. Painted with the screen's theme.
 */
public final class NewConversationHeader implements BipTheme.ThemeListener {

    public final List<View> headerItems = new ArrayList<>();
    private final TextView broadcastView;

    public NewConversationHeader(Activity activity, NewConversationActivity screen) {
        View broadcastRow = LayoutInflater.from(activity).inflate(R.layout.new_conversation_list_header, null, false);
        broadcastView = broadcastRow.findViewById(R.id.tv_new_broadcast);
        // The broadcast-list screen (P13's, left out), by its class name.
        broadcastRow.setOnClickListener(v -> screen.startActivity(
                new Intent().setClassName(activity, "com.sysabex.bip.ui.broadcastlist.BroadcastNewActivity")));
        headerItems.add(broadcastRow);
    }

    @Override
    public void onThemeChanged(BipTheme theme) {
        broadcastView.setTextColor(theme.getColor(R.attr.themeColorPrimary));
    }
}
