/*
 * Reuses the invite layout as a single social-media button. It hides the contact list, then sets
 * the icon and button label from the position argument: 2 selects Facebook and any other value
 * selects Twitter. A click logs an InviteFriends analytics event, then starts InviteAsyncTask with
 * a channel code and a null recipient list.
 */
package com.sysabex.bip.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InviteAsyncTask;
import unnamed.Analytics;

public class RecommendSocialMediaFragment extends BipFragment {

	ImageView imgSocialMedia;
	ListView addUserList;
	LinearLayout lnrFooter;
	RelativeLayout relBackground;
	Button mOKbutton;


	/**
	 * onCreateView reads "position" from the arguments without a null check, so instances need to
	 * be created here.
	 */
	public static RecommendSocialMediaFragment newInstance(int position) {
		RecommendSocialMediaFragment f = new RecommendSocialMediaFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Final so the click listener can capture it.
		final int socialType = getArguments().getInt("position");

		View view = inflater.inflate(R.layout.recommend_fragment, null);
		relBackground = (RelativeLayout) view
				.findViewById(R.id.relContactParent);
		relBackground.setBackgroundColor(getActivity().getResources().getColor(
				R.color.social_media_background));

		mOKbutton = (Button) view.findViewById(R.id.btnOK);
		// Enabled from the start, since no contact selection is involved.
		mOKbutton.setEnabled(true);
		mOKbutton.setText(socialType == 2 ? "Facebook" : "Twitter");
		addUserList = (ListView) view.findViewById(R.id.contact_list);
		addUserList.setVisibility(View.GONE);

		imgSocialMedia = (ImageView) view.findViewById(R.id.imgSocialMedia);
		imgSocialMedia
				.setBackgroundResource(socialType == 2 ? R.drawable.facebook_on
						: R.drawable.twitter_on);
		imgSocialMedia.setVisibility(View.VISIBLE);
		lnrFooter = (LinearLayout) view
				.findViewById(R.id.lnFooterRecommendContacts);
		// Colour 0 is fully transparent in ARGB, so the footer shows the parent background.
		lnrFooter.setBackgroundColor(0);

		mOKbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (socialType == 2) {
					RecommendFacebookClick();
				} else {
					RecommendTwitterClick();
				}

			}
		});

		return view;
	}

	/**
	 * Records a Twitter invite with "None" as the contact count, plus the Screen extra when the
	 * intent carries one, then starts the invite task.
	 */
	public void RecommendTwitterClick() {
		JSONObject properties = new JSONObject();
		try {
			properties.put("Channel", "Twitter");
			properties.put("NumberOfContacts", "None");
			String screen = this.getActivity().getIntent().getStringExtra("Screen");
			if(screen != null) {
				properties.put("Screen", screen);
			}
			Analytics.track("InviteFriends", properties, this.getActivity());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//AsyncTask Create Here
		new InviteAsyncTask(12, this.getActivity(), null).execute("");
	}

	/**
	 * Same as the Twitter path but with the Facebook channel name and task code.
	 */
	public void RecommendFacebookClick() {
		JSONObject properties = new JSONObject();
		try {
			properties.put("Channel", "Facebook");
			properties.put("NumberOfContacts", "None");
			String screen = this.getActivity().getIntent().getStringExtra("Screen");
			if(screen != null) {
				properties.put("Screen", screen);
			}
			Analytics.track("InviteFriends", properties, this.getActivity());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//AsyncTask Create Here
		new InviteAsyncTask(13, this.getActivity(), null).execute("");
	}
}
