package com.sysabex.bip.ui.backup;

import android.app.Activity;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

/**
 * The chat-restore screen (activity_restore) that the profile step opens when a restore is pending. RestoreActivity_
 * binds its two views and calls init() and initViews().
 */
public class RestoreActivity extends BaseFragmentActivity {

    protected BipTextView txt_remaining_time;
    protected BipImageView restore_img;

    /** Opens the restore screen (its generated subclass, which binds the views). */
    public static void start(Activity activity) {
        RestoreActivity_.intent(activity).start();
    }

    /** Runs before the views exist; nothing in the tree says what it prepares, so it does nothing. */
    void init() {
    }

    /** Shows the restore picture and the waiting text. */
    void initViews() {
        restore_img.setImageResource(R.drawable.placeholder_blue_circle);
        txt_remaining_time.setText(R.string.restore_waiting);
    }
}
