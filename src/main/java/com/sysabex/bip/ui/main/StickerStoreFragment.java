/*
 * Inflates the sticker browser layout and sets the header title from resources. It keeps the
 * browser view so it can be destroyed when the fragment's view is torn down.
 */
package com.sysabex.bip.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selradex.sticker.views.StickerBrowserView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;

public class StickerStoreFragment extends BipFragment {

	private StickerBrowserView stickerBrowserView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.sticker_browser_layout, container,
				false);
		
		stickerBrowserView = (StickerBrowserView) root
				.findViewById(R.id.sticker_browser_view);
		buildHeader(root);
		
		return root;
	}

	private void buildHeader(View root) {
		final TextView title = (TextView) root.findViewById(R.id.header_title);
		title.setText(getString(R.string.sticker_store_title));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is set in onCreateView, which runs before onDestroyView, so the browser view
		// is released along with its view hierarchy.
		stickerBrowserView.destroy();
	}

}
