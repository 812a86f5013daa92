/*
 * Shows one picked video with its thumbnail and file name, then either hands it back to the
 * hosting activity as a result or goes back. The item, the chat's jid and whether it was opened
 * from the gallery travel in the fragment's arguments. newInstance reads them into fields at once,
 * and onCreate reads them again. That way, a fragment the system recreates from its arguments
 * still has them before onCreateView uses the item.
 */
package com.sysabex.bip.ui.chat.gallery.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import java.io.File;

/**
 * The picked video before it is sent: its thumbnail and name, a send button and a back button. Sending answers the
 * hosting screen with the video (SelectedVideoActivity's extras: video path, thumbnail path, the chat's jid) and
 * closes it; back returns to the video grid when opened from it, else closes the screen.
 */
public class GallerySelectedVideoFragment extends BipFragment {
    private static final String ARG_ITEM = "arg_s_v_item";
    private static final String ARG_JID = "arg_s_v_jid";
    private static final String ARG_FROM_GALLERY = "arg_s_v_from_gallery";

    private CustomGalleryItem item;
    private String jid;
    private boolean fromGallery;

    public static GallerySelectedVideoFragment newInstance(CustomGalleryItem item, String jid, boolean fromGallery) {
        GallerySelectedVideoFragment fragment = new GallerySelectedVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        args.putString(ARG_JID, jid);
        args.putBoolean(ARG_FROM_GALLERY, fromGallery);
        fragment.setArguments(args);
        // The fields are filled here as well as in onCreate, so they already hold values before
        // the fragment is attached.
        fragment.readArguments(args);
        return fragment;
    }

    private void readArguments(Bundle args) {
        item = args.getParcelable(ARG_ITEM);
        jid = args.getString(ARG_JID);
        fromGallery = args.getBoolean(ARG_FROM_GALLERY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_selected_video, container, false);
        ImageView thumbnail = view.findViewById(R.id.selected_video_thumbnail);
        // An item without a thumbnail path gets no image load.
        if (item.thumbnailPath != null) {
            Glide.with(this).load(new File(item.thumbnailPath)).into(thumbnail);
        }
        ((TextView) view.findViewById(R.id.selected_video_name)).setText(item.videoPath == null ? "" : new File(item.videoPath).getName());
        view.findViewById(R.id.selected_video_send).setOnClickListener(v -> sendNonTrimmedVideo(requireActivity()));
        view.findViewById(R.id.selected_video_back).setOnClickListener(v -> {
            // Popping needs both conditions: the fragment was opened from the gallery, and the
            // parent manager has a back stack entry. If either is missing, the whole activity
            // finishes.
            if (fromGallery && getParentFragmentManager().getBackStackEntryCount() > 0) {
                getParentFragmentManager().popBackStack();
            } else {
                requireActivity().finish();
            }
        });
        return view;
    }

    /** Answers the screen with the video as it is (no trimming) and closes it. */
    public void sendNonTrimmedVideo(Activity activity) {
        Intent data = new Intent();
        data.putExtra(SelectedVideoActivity.EXTRA_VIDEO_PATH, item.videoPath);
        data.putExtra(SelectedVideoActivity.EXTRA_THUMB_PATH, item.thumbnailPath);
        // The video flag is always true, and a null path or jid is put as it is.
        data.putExtra(SelectedVideoActivity.EXTRA_IS_VIDEO, true);
        data.putExtra(SelectedVideoActivity.EXTRA_JID, jid);
        // RESULT_OK with these extras goes to whichever screen started this activity for a result,
        // and finish closes the activity.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
