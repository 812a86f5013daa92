/*
 * Shows one full-screen page of the shared media viewer for the SharedMediaItem passed in through
 * setData. onCreateView picks the preview by item type. Type 6 shows the thumbnail with a
 * placeholder icon, types 4 and 33 load the file at the item's path and fade it in, and type 7
 * clears the image. Tapping the page requests a permission through CallHistoryCallback; once it is
 * granted, type 6 opens as a video and type 7 as an image. A denial offers a link to the app's
 * system settings.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;

import androidx.appcompat.app.AlertDialog;
import unnamed.CallHistoryCallback;
import unnamed.GalleryLauncher;
import unnamed.ContactNameUtils;
import unnamed.ImageFadeAnimator;
import unnamed.ImageLoader;
import common.Logger;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import common.PermissionCallback;
import com.bumptech.glide.request.RequestListener;
import unnamed.SharedMediaItem;
import com.bumptech.glide.request.target.Target;

public class SharedMediaBigImageItem extends BipFragment {

    private BipImageView imgThumb;
    private BipRelativeLayout relContainer;
    private BipImageView imgIcon;
    private SharedMediaItem data;
    /**
     * Created in onCreateView; onRequestPermissionsResult forwards results to it.
     */
    private CallHistoryCallback permissionManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shared_media_big_image_item, container, false);
        initViews(view);

        permissionManager = new CallHistoryCallback(getActivity());
        // The placeholder icon is loaded for every item, even when data is null; the branches
        // below only change the thumbnail or hide the icon.
        relContainer.setBackgroundColor(Color.BLACK);
        ImageLoader.with(this).load(R.drawable.placeholder_feed_icon).into(imgIcon);
        if (data != null) {
            if (data.getType() == 7) {
                // Resource id 0 leaves the thumbnail view with no drawable.
                imgThumb.setImageResource(0);
                ImageLoader.with(this).load(R.drawable.placeholder_feed_icon).into(imgIcon);
            } else if (data.getType() == 6) {
                ImageLoader.with(this).load(data.getThumbnail()).into(imgThumb);
                ImageLoader.with(this).load(R.drawable.placeholder_feed_icon).into(imgIcon);
            } else if (data.getType() == 4 || data.getType() == 33) {
                imgIcon.setVisibility(View.GONE);
                // Both listener methods return false, so the loader still puts the result or error
                // into imgThumb itself; onResourceReady only adds the fade.
                ImageLoader.with(getActivity()).load(data.getPath()).placeholder(R.drawable.messaging_gif_placeholder)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                new ImageFadeAnimator(imgThumb);
                                return false;
                            }
                        }).into(imgThumb);
            }
        }
        relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionManager.requestPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The path must not be empty by ContactNameUtils.isEmpty. Types other than
                        // 6 and 7, such as 4 and 33, do nothing on tap.
                        if (data != null && !ContactNameUtils.isEmpty(data.getPath())) {
                            switch (data.getType()) {
                                case 6:
                                    String videoPath = data.getPath();
                                    Logger.d("videopath sharedmediabigimageitem " + videoPath);
                                    videoPath = FileUtil.e(videoPath);
                                    videoPath = videoPath.replace("file://", "");
                                    GalleryLauncher.openVideo(videoPath, getActivity());
                                    break;
                                case 7:
                                    GalleryLauncher.openImage(data.getPath().replace("file://", ""), getActivity());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onDenied() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.permission_denied);
                        builder.setMessage(R.string.external_storage_permission_message);
                        builder.setNegativeButton(R.string.chat_cancel_button, null);
                        // OK opens this app's details page in system settings, where the
                        // permission can be changed; Cancel only closes the dialog.
                        builder.setPositiveButton(R.string.chat_ok_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onDismissed() {
                    }
                });
            }
        });
        return view;
    }

    private void initViews(View view) {
        imgThumb = view.findViewById(R.id.shared_media_big_image_itemimg_thumb);
        imgIcon = view.findViewById(R.id.shared_media_big_image_item_img_icon);
        relContainer = view.findViewById(R.id.shared_media_big_image_item_rel_container);
    }

    public SharedMediaItem getData() {
        return data;
    }

    /**
     * Must be called before onCreateView, since the preview and click targets are chosen from this
     * field. The item lives only in this field, not in the fragment arguments.
     */
    public void setData(SharedMediaItem data) {
        this.data = data;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to permissionManager, which made the request from the
        // click handler.
        permissionManager.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
