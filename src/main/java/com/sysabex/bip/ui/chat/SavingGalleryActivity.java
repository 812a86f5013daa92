package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

/**
 * Saving a chat's received media to the phone's gallery. The chat's own setting screen
 * (settings/savemedia/SaveMediaToChatSettingsActivity) is out, so the screen names itself and shows nothing more.
 */
public class SavingGalleryActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SavingGalleryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.saving_gallery_title);
        TextView state = new TextView(this);
        int padding = getResources().getDimensionPixelOffset(R.dimen.default_icon_size);
        state.setPadding(padding, padding, padding, padding);
        state.setText(R.string.saving_gallery_title);
        setContentView(state);
    }
}
