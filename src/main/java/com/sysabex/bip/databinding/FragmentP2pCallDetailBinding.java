/*
 * Inflates the two-party call detail screen and finds, once by id, its header, avatar, title,
 * blocked mark, data text, audio and video call buttons, and call list. The private constructor
 * leaves inflate as the only way in.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** The views of fragment_p2p_call_detail (the two-party call detail screen): its header and what the screen binds. */
public final class FragmentP2pCallDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ToolbarHeaderNavigationBinding header;
    public final ImageView ivAvatar;
    public final TextView tvTitle;
    public final ImageView ivBlocked;
    public final TextView tvData;
    public final ImageView ivAudioCall;
    public final ImageView ivVideoCall;
    public final RecyclerView rvP2pCallList;

    private FragmentP2pCallDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The view with id header is handed to ToolbarHeaderNavigationBinding.bind, so the
        // header's own views are reached through that nested binding.
        this.header = ToolbarHeaderNavigationBinding.bind(rootView.findViewById(R.id.header));
        this.ivAvatar = rootView.findViewById(R.id.ivAvatar);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.ivBlocked = rootView.findViewById(R.id.ivBlocked);
        this.tvData = rootView.findViewById(R.id.tvData);
        this.ivAudioCall = rootView.findViewById(R.id.ivAudioCall);
        this.ivVideoCall = rootView.findViewById(R.id.ivVideoCall);
        this.rvP2pCallList = rootView.findViewById(R.id.rvP2pCallList);
    }

    public static FragmentP2pCallDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied until it is attached.
        // The cast throws if the root is not a LinearLayout.
        return new FragmentP2pCallDetailBinding((LinearLayout) inflater.inflate(R.layout.fragment_p2p_call_detail, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
