/*
 * Supplies one GallerySelectedPhotoPagerItem per image, passing its path, position and gallery
 * flag as arguments. A delete tap on a page is forwarded to the RemovePhotoListener with the
 * position the page reports. The fragment sets the list with setLstImages and then calls
 * notifyDataSetChanged; since every page reports POSITION_NONE, the pages are rebuilt from the new
 * list.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import java.util.List;

import androidx.annotation.NonNull;

public class GallerySelectedPhotosPagerAdapter extends FragmentStatePagerAdapter {

    private List<CustomGalleryItem> lstImages;
    private RemovePhotoListener removeThePhotoListener;
    private boolean isFromGallery;

    public GallerySelectedPhotosPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public interface RemovePhotoListener {
        void onPhotoRemove(int position);
    }

    @Override
    public Fragment getItem(int position) {
        GallerySelectedPhotoPagerItem fragment = new GallerySelectedPhotoPagerItem();
        String path;

        // A missing list or an out-of-range position gives the page an empty path.
        if (lstImages != null && !lstImages.isEmpty() && lstImages.size() > position) {
            path = lstImages.get(position).filePath;
        } else {
            path = "";
        }

        Bundle data = new Bundle();
        data.putString("EXTRA_PATH", path);
        data.putInt("EXTRA_POSITION", position);
        data.putBoolean("EDIT_FROM_GALLERY", isFromGallery);
        fragment.setArguments(data);
        // Forwards to the listener set through setRemoveThePhotoListener, which must be set before
        // a page's delete button is tapped.
        fragment.setOnDeleteButtonClick(new GallerySelectedPhotoPagerItem.OnDeleteButtonClickListener() {

            @Override
            public void onClick(int position) {
                removeThePhotoListener.onPhotoRemove(position);
            }
        });

        return fragment;
    }

    @Override
    public int getCount() {
        // No pages are shown until setLstImages is called.
        if (lstImages == null) {
            return 0;
        }

        return lstImages.size();
    }

    public void setLstImages(List<CustomGalleryItem> lstImages) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
        this.lstImages = lstImages;
    }

    public void setRemoveThePhotoListener(RemovePhotoListener removeThePhotoListener) {
        this.removeThePhotoListener = removeThePhotoListener;
    }

    public void setFromGallery(boolean fromGallery) {
        isFromGallery = fromGallery;
    }

    // Forces all pages to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
