/*
 * Hosts GallerySelectedVideoFragment for one video whose path, optional thumbnail path and jid
 * come from the launch intent's extras. When no thumbnail path is given, one is derived from the
 * video path through FileUtil. While resumed, the activity listens on the default EventBus and
 * handles a CloseScreenEvent like a back press.
 */
package com.sysabex.bip.ui.chat.gallery.video;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.biputil.FileUtil;

import unnamed.CloseScreenEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectedVideoActivity extends BaseFragmentActivity {
    /**
     * Of these keys, only EXTRA_JID, EXTRA_VIDEO_PATH and EXTRA_THUMB_PATH are read by this class.
     */
    public final static String EXTRA_ARRAY_DATA = "EXTRA_ARRAY_DATA";
    public final static String EXTRA_THUMB_PATH = "EXTRA_THUMB_PATH";
    public final static String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    public final static String EXTRA_IS_VIDEO = "EXTRA_IS_VIDEO";
    public final static String EXTRA_JID = "EXTRA_JID";
    public final static String EXTRA_JID_ARRAY = "EXTRA_JID_ARRAY";
    public final static String EXTRA_IS_HQ = "EXTRA_IS_HQ";
    public final static String EXTRA_EDITED_VIDEO = "EXTRA_EDITED_VIDEO";
    public final static String EXTRA_OPTIONAL_SELECTED_PATH = "EXTRA_OPTIONAL_SELECTED_PATH";
    public final static String EXTRA_OPTIONAL_SELECTED_THUMB_PATH = "EXTRA_OPTIONAL_SELECTED_THUMB_PATH";
    private String jid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_content);

        CustomGalleryItem item = new CustomGalleryItem();
        Intent intent = getIntent();
        jid = null;
        // Without extras the item keeps null paths and jid stays null, yet the fragment is still
        // started.
        if (intent.getExtras() != null) {
            jid = intent.getExtras().getString(EXTRA_JID);
            item.videoPath = intent.getExtras().getString(EXTRA_VIDEO_PATH);
            item.thumbnailPath = intent.getExtras().getString(EXTRA_THUMB_PATH);
            if (item.thumbnailPath == null) {
                item.thumbnailPath = FileUtil.getInstance().getVideoThumbnailPath(item.videoPath);
            }
        }

        // The fragment replaces whatever is in mainActContent and is not put on the back stack.
        startFragment(GallerySelectedVideoFragment.newInstance(item, jid, false));
    }

    private void startFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainActContent, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregistering in onPause, so events arrive only while the
        // activity is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onEvent(CloseScreenEvent event) {
        onBackPressed();
    }
}
