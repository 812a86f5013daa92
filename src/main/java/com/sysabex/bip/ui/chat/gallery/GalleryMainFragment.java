/*
 * Hosts the gallery's tabbed pager. newInstance packs the selected images, a grid position, a jid
 * and a photo-only flag into the arguments, and onCreate reads them back. onCreateView hands these
 * values to a GalleryFragmentAdapter, attaches a TabPageIndicator and opens the page chosen by
 * setPosition. The setters affect the pager only if called before onCreateView, and onCreate
 * overwrites images and jid whenever arguments exist.
 */
package com.sysabex.bip.ui.chat.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GalleryMainFragment extends BipFragment {
	/**
	 * Argument keys, written in newInstance and read in onCreate.
	 */
	private static final String ARG_GALLERY_IMAGES = "arg_g_images";
	private static final String ARG_GALLERY_GRID_POSITION = "arg_g_position";
	private static final String ARG_GALLERY_JID = "arg_g_jid";
	private static final String ARG_GALLERY_JUST_IMAGES = "arg_g_j_images";
	/**
	 * Tab index to open; savedGridPosition is a separate value that is only passed on to the pager
	 * adapter.
	 */
	private int position = 0;
	private int savedGridPosition = 0;
	private BipViewPager mPager;
	private List<CustomGalleryItem> lstSelectedImages;
	private String jid;
	private TabPageIndicator tabIndicatorGallery;
	private boolean isJustPhoto;

	public static GalleryMainFragment newInstance(List<CustomGalleryItem> selectedImages, int position, String jid, boolean isJustPhoto) {
		GalleryMainFragment fragment = new GalleryMainFragment();

		Bundle args = new Bundle();
		if (selectedImages != null) {
			// The cast requires an ArrayList; a null list is not stored, so onCreate reads it back
			// as null.
			args.putParcelableArrayList(ARG_GALLERY_IMAGES,
					(ArrayList<CustomGalleryItem>) selectedImages);
		}
		args.putInt(ARG_GALLERY_GRID_POSITION, position);
		args.putString(ARG_GALLERY_JID, jid);
		args.putBoolean(ARG_GALLERY_JUST_IMAGES, isJustPhoto);
		fragment.setArguments(args);

		return fragment;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		if (args != null) {
			savedGridPosition = args.getInt(ARG_GALLERY_GRID_POSITION);
			lstSelectedImages = args.getParcelableArrayList(ARG_GALLERY_IMAGES);
			jid = args.getString(ARG_GALLERY_JID);
			// Defaults to false if the key is missing, though newInstance always writes it.
			isJustPhoto = args.getBoolean(ARG_GALLERY_JUST_IMAGES, false);
		}

	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activityscreen_gallery_viewpager, container, false);
		mPager = (BipViewPager) rootView.findViewById(R.id.pager);
		tabIndicatorGallery = (TabPageIndicator) rootView.findViewById(R.id.tabIndicatorGallery);
		GalleryFragmentAdapter mPagerAdapter = new GalleryFragmentAdapter(getChildFragmentManager(), getActivity(), isJustPhoto);
		mPagerAdapter.setLstSelectedImages(lstSelectedImages);
		mPagerAdapter.setSavedGridPosition(savedGridPosition);
		mPagerAdapter.setJid(jid);
		mPager.setAdapter(mPagerAdapter);
		// Asks the pager to keep two pages on each side of the current one.
		mPager.setOffscreenPageLimit(2);
		// The indicator is linked after the adapter is set, so it can read the adapter's pages.
		tabIndicatorGallery.setViewPager(mPager);
		// Stays on the first tab unless setPosition was called before the view was created.
		mPager.setCurrentItem(position);
		return rootView;
	}


	/**
	 * Takes effect only before onCreateView, and onCreate replaces it whenever arguments exist.
	 */
	public void setLstSelectedImages(List<CustomGalleryItem> lstSelectedImages) {
		this.lstSelectedImages = lstSelectedImages;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}
