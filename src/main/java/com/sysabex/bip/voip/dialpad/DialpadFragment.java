/*
 * Builds the dialpad screen and keeps its views for theming and for show and hide. onCreateView
 * hands the one DialpadEditText to the Dialpad, which forwards it to its keys, and also to the
 * erase and call buttons, so all of them edit the same text. applyTheme reads those stored views
 * and so relies on onCreateView having run.
 */
package com.sysabex.bip.voip.dialpad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.gowit.sspandroidsdk.adunit.common.IndexedTouchListener;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.utils.HeightAnimation;
import com.sysabex.biputil.ViewUtils;

import java.util.ArrayList;

public class DialpadFragment extends BipFragment
{
	public static final int DEFAULT_VALUE = 0;

	public int dialpadHeight;
	/**
	 * Starts true, so the first show() takes effect and a hide() before any show() does nothing.
	 */
	public boolean hidden = true;
	public View rootView;

	public DialpadEraseButton eraseButton;
	public DialpadCallButton callButton;
	public Dialpad dialpad;
	public DialpadEditText editText;
	public View textContainer;

	@Override
	public final void applyTheme(Theme theme)
	{
		super.applyTheme(theme);

		ThemeUtils.setBackground(theme, rootView, R.attr.themeContentPrimaryBackground);
		ThemeUtils.setBackground(theme, textContainer, R.attr.themeContentSecondaryBackground);
		ThemeUtils.setTextColor(theme, editText, R.attr.themeEditTextColor);
		ThemeUtils.setHintColor(theme, editText, R.attr.themeEditTextHintColor);
		ThemeUtils.setTint(theme, eraseButton, R.attr.themeIconPrimaryTint);

		callButton.applyTheme(theme);

		// Uses the same recursive search as the Dialpad, so both labels of every key get the
		// secondary text color.
		for (DialpadKey key : (ArrayList<DialpadKey>) Dialpad.getChildrenOfType(dialpad, DialpadKey.class))
		{
			ThemeUtils.setTextColor(theme, key.numberText, R.attr.themeTextSecondaryColor);
			ThemeUtils.setTextColor(theme, key.letterText, R.attr.themeTextSecondaryColor);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.voip_dialpad_layout, container, false);
		textContainer = rootView.findViewById(R.id.dialpadTextContainer);
		editText = rootView.findViewById(R.id.dialpadText);

		dialpad = rootView.findViewById(R.id.dialpad);
		// Without the dialpad, its keys never receive the edit text. show() checks for it, but
		// hide() does not.
		if (dialpad != null)
		{
			dialpad.setDialpadEditTextWidget(editText);
		}

		editText.setOnClickListener(new DialpadClickListener(this, 0));
		editText.setOnTouchListener(new IndexedTouchListener(this, 11));

		eraseButton = rootView.findViewById(R.id.deleteButton);
		eraseButton.setDialpadEditTextWidget(editText);

		ImageView addButton = rootView.findViewById(R.id.addButton);
		addButton.setOnClickListener(new DialpadClickListener(this, 1));

		callButton = rootView.findViewById(R.id.callButton);
		callButton.setDialpadEditTextWidget(editText);

		editText.addTextChangedListener(new DialpadTextWatcher(this));

		return rootView;
	}

	/** Shows the dialpad (its view, once made) and lets a later hide() take it away. */
	public final void show()
	{
		if (!hidden)
		{
			return;
		}
		hidden = false;
		if (dialpad != null)
		{
			ViewUtils.setVisible(true, dialpad);
		}
	}

	public final void hide()
	{
		if (hidden)
		{
			return;
		}
		hidden = true;

		Dialpad d = dialpad;
		int height = dialpadHeight;

		// Needs the dialpad view from onCreateView. Its height is set to 1 and it is made visible
		// before a HeightAnimation built from dialpadHeight and DEFAULT_VALUE starts.
		ViewGroup.LayoutParams params = d.getLayoutParams();
		params.height = 1;
		ViewUtils.setVisible(true, d);

		Animation animation = new HeightAnimation(height, d, DEFAULT_VALUE);
		// The duration in milliseconds is the height in density-independent pixels; for example,
		// 480 px at density 2.0 gives 240 ms.
		animation.setDuration((int) (height / d.getContext().getResources().getDisplayMetrics().density));

		d.startAnimation(animation);
	}
}
