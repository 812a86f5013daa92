/*
 * Drives a two-page gallery pager with photos at position 0 and videos at position 1. Each page
 * fragment is built from the mediaItems and bucketName fields and given the header view. The
 * adapter also listens to the tab layout and the pager. Reselecting a tab scrolls that page's grid
 * back to the top, and pager scroll-state changes are passed on to the photo fragment.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds both pages and replaces
 * the cached fragment references. One constructor takes a header view and the other takes none.
 */
package com.sysabex.bip.ui.chat.gallery;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;
import com.sysabex.bip.ui.chat.gallery.fragments.PhotoGalleryFragment;
import com.sysabex.bip.ui.chat.gallery.fragments.VideoGalleryFragment;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.List;

import common.MediaItem;

public class GalleryFragmentAdapter extends FragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener
{
    /*
     * Views
     */
    private BipTextView headerView;

    /*
     * Data
     */
    private final Context context;
    private final boolean showTitle;

    /**
     * Package-private inputs read each time getItem builds a page, so they must be set before the
     * pager first asks for pages.
     */
    List mediaItems;
    String bucketName;
    /**
     * Hold the latest fragment built for each position; each stays null until getItem has run for
     * its position, and the tab and scroll callbacks below dereference them.
     */
    PhotoGalleryFragment photoFragment;
    private VideoGalleryFragment videoFragment;

    /*
     * Tab and Scroll
     */
    int selectedTab = 0;
    /**
     * Last page reported by onPageSelected, starting on the photo page.
     */
    private int currentPosition = 0;

    /** The items picked earlier, where the grid stood, and the chat the picks go to (the main gallery hands them in). */
    List<CustomGalleryItem> selectedImages;
    int savedGridPosition;
    String jid;

    /** The main gallery's form: no tab header; [justPhotos] keeps the title row off. */
    public GalleryFragmentAdapter(FragmentManager fm, Context context, boolean justPhotos)
    {
        super(fm);
        this.context = context;
        this.headerView = null;
        this.showTitle = !justPhotos;
    }

    public void setLstSelectedImages(List<CustomGalleryItem> selectedImages)
    {
        this.selectedImages = selectedImages;
    }

    public void setSavedGridPosition(int savedGridPosition)
    {
        this.savedGridPosition = savedGridPosition;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public GalleryFragmentAdapter (FragmentManager fm, Context context, BipTextView headerView)
    {
        super(fm);
        this.context = context;
        this.headerView = headerView;
        this.showTitle = false;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Stays null for any position other than 0 or 1; getCount keeps the pager within those
        // two.
        BaseGalleryFragment fragment = null;
        switch (position)
        {
            case 0:
                photoFragment = PhotoGalleryFragment.newInstance(mediaItems, bucketName);
                photoFragment.headerView = headerView;
                fragment = photoFragment;
                break;
            case 1:
                videoFragment = VideoGalleryFragment.newInstance(mediaItems, bucketName);
                videoFragment.headerView = headerView;
                fragment = videoFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Reporting every page as gone makes notifyDataSetChanged rebuild both pages through
        // getItem, which also replaces the cached fragment fields.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        CharSequence title = null;
        switch (position)
        {
            case 0:
                title = context.getString(R.string.custom_gallery_photos);
                break;
            case 1:
                title = context.getString(R.string.custom_gallery_videos);
                break;
        }
        return title;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {

        // Position 0 scrolls the photo grid to its top; any other position, in practice 1, scrolls
        // the video grid.
        switch (tab.getPosition())
        {
            case 0:
                photoFragment.recyclerView.smoothScrollToPosition(0);
                break;
            default:
                videoFragment.recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The photo fragment's scrolling flag changes only while the pager is not on the photo
        // page: IDLE clears it, SETTLING sets it, and DRAGGING leaves it as it was.
        if(currentPosition==0) return;
        if(ViewPager.SCROLL_STATE_IDLE==state) photoFragment.setPagerScrolling(false);
        else if(ViewPager.SCROLL_STATE_SETTLING==state) photoFragment.setPagerScrolling(true);
    }

    public interface GalleryListener
    {
        void onEmpty();
        void onRefresh();
        void onItemSelected(MediaItem mediaItem);
        boolean onItemChecked(MediaItem mediaItem, int position);
    }
}
