/*
 * Renders one targeted notification as a card, looked up by the pid stored in the fragment's
 * arguments. onCreate reads the pid. onCreateView inflates the layout, finds the views, then calls
 * buildData, which fetches the TargetedPnData, chooses a text, image or video layout and wires the
 * action button. Both the action button and the host's dismiss button end in dismissFragment,
 * which passes the pid to TargetedPnManager and asks TargetedPNActivity to reload its pager.
 */
package com.sysabex.bip.ui.dialogs.targetedpn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.yandex.zenkit.R;

import unnamed.ExceptionLogger;
import unnamed.TargetedPnActionProcessor;
import androidx.annotation.NonNull;
import unnamed.TargetedPnData;
import unnamed.TargetedPnManager;
import common.Logger;

public class TargetedPnFragment extends BipFragment {

	private static final String KEY_PREFIX = "com.sysabex.bip.ui.dialogs.targetedpn.TargetedPnFragment.";
	private static final String ARG_PID_KEY = KEY_PREFIX + "pid-key" ;

	private String mPid;
	/**
	 * The pid goes into the arguments bundle so it is still there when the framework recreates the
	 * fragment.
	 */
	public static TargetedPnFragment getInstance(String pid) {
		TargetedPnFragment fragment = new TargetedPnFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PID_KEY, pid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mPid = getArguments().getString(ARG_PID_KEY);
		}
	}


	BipImageView image;
	BipTextView headerText;
	BipButton actionButton;
	BipTextView textContent;
	BipImageView videoIndicator;
	View mediaContainer;

	TargetedPnData data;
	TargetedPnActionProcessor targetedPnActionProcessor = new TargetedPnActionProcessor();
	/**
	 * A null lookup leaves the views as inflated. Any exception while filling the views is logged,
	 * leaving the card partly built instead of crashing the pager.
	 */
	void buildData(String pid) {
		try {
			data = TargetedPnManager.c(getActivity(), pid);
			if (data==null) return;
			headerText.setText(data.b());

			// A non-empty data.e() selects the video layout. Otherwise a non-empty data.d()
			// selects the image layout, and with neither only text is shown.
			if (data.e()==null || data.e().length() == 0){
				if (data.d() == null || data.d().length() == 0) {
					buildTextPopup(data.c());
				} else { // IMAGE
					buildImagePopup(data.c(), data.d());

				}
			} else { // is Video
				buildVideoContent(data.c(),data.d(),data.e());
			}
			buildActionButton(data.f(),data.g());
		} catch (Exception e){
			ExceptionLogger.b(e);
		}

	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(2131493076, container, false);
		initViews(rootView);
		buildData(mPid);
		return rootView;
	}
	private void initViews(View rootView) {

		headerText = (BipTextView) rootView.findViewById(2131298119);
		mediaContainer = rootView.findViewById(2131297399);
		image =(BipImageView) rootView.findViewById(R.id.image);
		videoIndicator = (BipImageView) rootView.findViewById(2131298191);
		textContent =(BipTextView) rootView.findViewById(2131298091);
		// Lets long text scroll inside its own view.
		textContent.setMovementMethod(new ScrollingMovementMethod());
		actionButton = (BipButton) rootView.findViewById(2131296327);
	}
	public String getPid(){
		return mPid;
	}

	public void buildTextPopup(String content) {
		mediaContainer.setVisibility(View.GONE);
		textContent.setText(content);
	}
	/**
	 * Shows the media area with the video badge hidden and loads the image through Glide, bound to
	 * this fragment's lifecycle.
	 */
	public void buildImagePopup(String content, String urlImage) {
		mediaContainer.setVisibility(View.VISIBLE);
		textContent.setText(content);
		videoIndicator.setVisibility(View.GONE);
		Glide.with(this)
				.load(urlImage)
				.into(image);
	}
	public void buildVideoContent(String content, String urlImage, final String videoUrl) {
		// Without a preview image, the thumbnail is derived from the video URL
		if (videoUrl!=null && (urlImage==null || urlImage.length() == 0))
			urlImage = videoUrl.substring(0,videoUrl.lastIndexOf('.')).concat("_tmb.jpg");
		// For example, '.../clip.mp4' yields '.../clip_tmb.jpg'. A video URL with no '.' makes
		// substring throw, which buildData catches.
		buildImagePopup(content, urlImage);
		videoIndicator.setVisibility(View.VISIBLE);
		mediaContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					// If no app can open video/mp4, startActivity throws; the error is logged and
					// the tap does nothing.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
					startActivity(intent);
				} catch(Exception e){
					ExceptionLogger.b(e);
					Logger.b("TargetedPN", "video play error", e);
				}
			}

		});

	}
	public void buildActionButton(final String actionType, final String actionValue) {
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Status 2 is recorded only when the processor returns true; the card is dismissed
				// either way.
				boolean isTPNClicked = targetedPnActionProcessor.a(getActivity(),actionType, actionValue);
				if (isTPNClicked)
					TargetedPnManager.a(getActivity(),data.i(), 2);
				TargetedPnFragment.this.dismissFragment(getActivity());

			}
		});
		// The button label comes from the processor for this action type.
		actionButton.setText(targetedPnActionProcessor.a(getActivity(),actionType));
	}

	/**
	 * Needs a TargetedPNActivity host, or the cast fails.
	 */
	void dismissFragment(Context context) {
		TargetedPnManager.a(context,data.i());
		((TargetedPNActivity)getActivity()).onFragmentDismissed();

	}


}
