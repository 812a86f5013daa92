/*
 * A subclass of RestoreActivity that fills its view fields and provides builders for starting it.
 * In onCreate it installs its own notifier, registers itself as the listener and runs init()
 * before super.onCreate, then puts back the previous notifier and sets the layout. Each
 * setContentView overload notifies listeners, so onViewChanged looks up txt_remaining_time and
 * restore_img and then calls initViews.
 */
package com.sysabex.bip.ui.backup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestoreActivity_ extends RestoreActivity implements HasViews, OnViewChangedListener
{
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Registration in init_ goes to whichever notifier is current, so this activity's notifier
		// must be swapped in first. The previous one is restored so that later registrations
		// elsewhere do not land here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This call goes through the override below, which sends the view-changed notification;
		// the view fields stay null until then.
		setContentView(R.layout.activity_restore);
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		// The cast is unchecked, so the caller's expected type decides the result type; a mismatch
		// fails only where the result is used.
		return (T)findViewById(id);
	}

	private void init_(Bundle savedInstanceState)
	{
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
		init();
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged((HasViews)this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews)this);
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews)this);
	}

	public static RestoreActivity_.IntentBuilder intent(Context context)
	{
		return new RestoreActivity_.IntentBuilder(context);
	}

	public static RestoreActivity_.IntentBuilder intent(Fragment fragment)
	{
		return new RestoreActivity_.IntentBuilder(fragment);
	}

	public static RestoreActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment)
	{
		return new RestoreActivity_.IntentBuilder(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		txt_remaining_time = (BipTextView) hasViews.internalFindViewById(R.id.txt_remaining_time);
		restore_img = (BipImageView) hasViews.internalFindViewById(R.id.restore_img);
		// initViews runs only after both view fields have been assigned.
		initViews();
	}

	/**
	 * Keeps whichever fragment built the intent, so the result is delivered back to that fragment
	 * rather than to its activity.
	 */
	public static class IntentBuilder extends ActivityIntentBuilder<RestoreActivity_.IntentBuilder>
	{
		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public IntentBuilder(Context context)
		{
			super(context, RestoreActivity_.class);
		}

		public IntentBuilder(Fragment fragment)
		{
			// The fragment's activity is the context, so the fragment must already be attached
			// when the builder is created.
			super(fragment.getActivity(), RestoreActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(androidx.fragment.app.Fragment fragment)
		{
			super(fragment.getActivity(), RestoreActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode)
		{
			// Support fragment first, then platform fragment, then an Activity context. A
			// non-Activity context cannot receive results, so it gets a plain startActivity and
			// the request code is dropped.
			if (supportFragment != null)
			{
				supportFragment.startActivityForResult(intent, requestCode);
			}
			else if (fragment != null)
			{
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			}
			else if (context instanceof Activity)
			{
				ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
			}
			else
			{
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}
	}
}
