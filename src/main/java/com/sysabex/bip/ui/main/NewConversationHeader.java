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
 * view), which opens the contact picker for a new broadcast list. Painted with the screen's theme.
 */
public final class NewConversationHeader implements BipTheme.ThemeListener {

    public final List<View> headerItems = new ArrayList<>();
    private final TextView broadcastView;

    public NewConversationHeader(Activity activity, NewConversationActivity screen) {
        View broadcastRow = LayoutInflater.from(activity).inflate(R.layout.new_conversation_list_header, null, false);
        broadcastView = broadcastRow.findViewById(R.id.tv_new_broadcast);
        // The contact picker for a new broadcast list (action 1, as its /NewBroadcast link); its OK opens the list's screen.
        broadcastRow.setOnClickListener(v -> screen.startActivity(new Intent(activity, com.sysabex.bip.ui.TimsUserPickerActivity.class)
                .putExtra("EXTRA_USER_PICKING_ACTION", 1)));
        headerItems.add(broadcastRow);
    }

    @Override
    public void onThemeChanged(BipTheme theme) {
        broadcastView.setTextColor(theme.getColor(R.attr.themeColorPrimary));
    }
}
