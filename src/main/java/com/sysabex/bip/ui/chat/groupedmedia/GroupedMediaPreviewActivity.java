package com.sysabex.bip.ui.chat.groupedmedia;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;

import java.io.File;
import java.util.ArrayList;

import o.ContentCounter;

/**
 * The items of a grouped media message, one under the other: each message row's picture, from its file on the device
 * (extra_b) when it has one, else from its link (message_body), under the chat's name. A grouped media row's tap
 * (GroupedMediaDelegate.openPreview) starts it, with its extras under that file's hidden keys, which this screen does
 * not read (see the README); newIntent gives the items under this screen's own keys.
 */
public class GroupedMediaPreviewActivity extends AppCompatActivity {
    /** The message row ids of the items (an ArrayList of Long), and the chat's name. */
    public static final String EXTRA_ITEM_IDS = GroupedMediaPreviewActivity.class.getName() + ".itemIds";
    public static final String EXTRA_CHAT_NAME = GroupedMediaPreviewActivity.class.getName() + ".chatName";

    /** The list of the items' pictures. */
    LinearLayout itemList;

    public static Intent newIntent(Context context, ArrayList<Long> itemIds, String chatName) {
        return new Intent(context, GroupedMediaPreviewActivity.class)
                .putExtra(EXTRA_ITEM_IDS, itemIds)
                .putExtra(EXTRA_CHAT_NAME, chatName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemList = new LinearLayout(this);
        itemList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(itemList);
        setContentView(scroll);
        String chatName = getIntent().getStringExtra(EXTRA_CHAT_NAME);
        setTitle(TextUtils.isEmpty(chatName) ? getString(R.string.grouped_media_preview_title) : chatName);
        ArrayList<?> ids = (ArrayList<?>) getIntent().getSerializableExtra(EXTRA_ITEM_IDS);
        if (ids == null || ids.isEmpty()) {
            return;
        }
        try (Cursor items = ContentCounter.queryMessages(this, ids)) {
            for (boolean more = items.moveToFirst(); more; more = items.moveToNext()) {
                ImageView picture = new ImageView(this);
                picture.setAdjustViewBounds(true);
                itemList.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                String file = items.getString(items.getColumnIndexOrThrow("extra_b"));
                if (!TextUtils.isEmpty(file) && new File(file).exists()) {
                    Glide.with(this).load(new File(file)).into(picture);
                } else {
                    Glide.with(this).load(items.getString(items.getColumnIndexOrThrow("message_body"))).into(picture);
                }
            }
        }
    }
}
