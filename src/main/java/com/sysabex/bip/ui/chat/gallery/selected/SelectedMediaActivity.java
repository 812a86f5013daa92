package com.sysabex.bip.ui.chat.gallery.selected;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import common.MediaItem;

import o.MediaRepository;

/**
 * The photo or video just taken, before it is sent: "Send" hands it back (RESULT_OK, with the intent's extras) to the
 * screen that opened this one; back leaves it.
 */
public class SelectedMediaActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_selected_media);
        MediaItem item = MediaRepository.getMediaItem(getIntent());
        if (item != null) {
            Glide.with(this).load(item.path).into((ImageView) findViewById(R.id.selected_media_preview));
        }
        findViewById(R.id.selected_media_send).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        });
    }
}
