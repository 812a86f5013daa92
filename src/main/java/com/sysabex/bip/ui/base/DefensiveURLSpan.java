/*
 * A URL span whose click passes the span's URL to the subclass's openUrl instead of URLSpan's
 * default opening.
 */
package com.sysabex.bip.ui.base;

import android.text.style.URLSpan;
import android.view.View;

public abstract class DefensiveURLSpan extends URLSpan
{
	private String url;

	public DefensiveURLSpan(String url)
	{
		super(url);
		this.url = url;
	}

	@Override
	public void onClick(View widget)
	{
		openUrl(url);
	}

	public abstract void openUrl(String url);
}
