/*
 * Shows a logo chosen by the device language, tinted when the theme asks for it, and lets callers
 * replace it.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysabex.bip.R;

import java.util.Locale;

import zen.DisplayUtils;

public class WelcomeView extends LinearLayout {

	public WelcomeView(Context context) {
		super(context);
	}

	public WelcomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A default-locale language of "ru" selects the Russian logo; every other language gets the
	 * English one.
	 */
	private static int getLogoResourceID() {
		return Locale.getDefault().getLanguage().equals("ru") ? R.drawable.zen_header_logo_rus
				: R.drawable.zen_header_logo_eng;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final ImageView logo = (ImageView) findViewById(R.id.welcome_logo);
		logo.setImageResource(getLogoResourceID());
		// Tinting happens only when the theme sets zen_set_color_filter to true.
		if (DisplayUtils.resolveBoolean(getContext(), R.attr.zen_set_color_filter)) {
			logo.setColorFilter(DisplayUtils.resolveColor(getContext(), R.attr.zen_color_filter_color));
		}
	}

	/**
	 * Replaces whatever logo onFinishInflate set, and needs the welcome_logo child to be inflated.
	 */
	public void setCustomLogo(Drawable logo) {
		final ImageView viewLogo = (ImageView) findViewById(R.id.welcome_logo);
		viewLogo.setImageDrawable(logo);
	}
}
