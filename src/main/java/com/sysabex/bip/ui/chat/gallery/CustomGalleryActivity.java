package com.sysabex.bip.ui.chat.gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.gallery.photo.GallerySelectedPhotosFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery screen the camera screen opens for a photo it took (EXTRA_OPTIONAL_SELECTED_PATH, with
 * EDIT_FROM_GALLERY false): the picked-photos pager with that photo; with the media a chat's attach menu picked
 * (EXTRA_ARRAY_DATA), the pager with them; else the device gallery. Its fragments answer the screen's caller (the
 * picked photos as EXTRA_ARRAY_DATA).
 */
public class CustomGalleryActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String jid = extras.getString("EXTRA_JID");
        String path = extras.getString("EXTRA_OPTIONAL_SELECTED_PATH");
        ArrayList<CustomGalleryItem> picked = extras.getParcelableArrayList("EXTRA_ARRAY_DATA");
        Fragment fragment;
        if (picked != null) {
            fragment = GallerySelectedPhotosFragment.newInstance(picked, 0, jid);
        } else if (path != null) {
            CustomGalleryItem item = new CustomGalleryItem(0, CustomGalleryContentType.TYPE_PHOTO, path, path);
            item.absolutePath = path;
            item.sourcePath = path;
            String thumbnail = extras.getString("EXTRA_OPTIONAL_SELECTED_THUMB_PATH");
            item.thumbnailPath = thumbnail != null ? thumbnail : path;
            item.isSelected = true;
            List<CustomGalleryItem> photos = new ArrayList<>();
            photos.add(item);
            fragment = GallerySelectedPhotosFragment.newInstance(photos, 0, jid, extras.getBoolean("EDIT_FROM_GALLERY", true));
        } else {
            fragment = GalleryMainFragment.newInstance(new ArrayList<>(), 0, jid, false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
