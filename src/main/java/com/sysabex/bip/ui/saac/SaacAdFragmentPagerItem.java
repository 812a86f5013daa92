/*
 * Shows one advertisement banner as a page inside a pager. newInstance packs a position and a
 * SaacHeroModel into the fragment arguments, and onCreateView sets up the WebView, reads the
 * banner back and loads its bannerUrl. An AdWebViewClient then keeps navigation that stays on the
 * banner's own authority and path inside the WebView. It sends every other non-null URL either to
 * RmmBrowserActivity or to an outside activity through an intent. Argument keys, the intent
 * action, log tags and URL prefixes are built at runtime by the two decoding helpers, so calls
 * with the same parameters yield the same string.
 */
package com.sysabex.bip.ui.saac;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.adapter.richmedia.RmmBrowserActivity;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;
import com.sysabex.bip.ui.web.AppCacheSettings;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.biputil.BIPLogSeverity;

import com.sysabex.bip.logger.AppLogger;

public class SaacAdFragmentPagerItem extends BipFragment
{
	public static SaacAdFragmentPagerItem newInstance(int position, SaacHeroModel banner)
	{
		SaacAdFragmentPagerItem adFragmentPagerItem = new SaacAdFragmentPagerItem();
		Bundle args = new Bundle();
		// The banner key on the next line uses the same decoding parameters as the read in
		// onCreateView, which is what lets that read find the banner.
		args.putInt(decodeString(7, new char[] {}, 2, false, 252).intern(), position);
		args.putSerializable(decodeString(13, new char[] {}, 6, false, 244).intern(), banner);
		adFragmentPagerItem.setArguments(args);

		return adFragmentPagerItem;
	}

	private SaacHeroModel heroModel;

	private String bannerUrl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.saac_ad_services_pager_item, container, false);

		BipProgressedWebView progressedWebView = (BipProgressedWebView) rootView.findViewById(R.id.adProgressedWebView);
		WebView v = (WebView) progressedWebView.findView(R.id.webViewPage);
		int buildVersion = Build.VERSION.SDK_INT;
		// setSafeBrowsingEnabled exists only from API level 26, so older devices skip this step.
		if (buildVersion >= 26)
		{
			WebSettings settings = v.getSettings();
			settings.setSafeBrowsingEnabled(true);
		}
		v.getSettings().setJavaScriptEnabled(true);
		v.getSettings().setDomStorageEnabled(true);
		v.getSettings().setSupportMultipleWindows(false);
		v.getSettings().setNeedInitialFocus(false);
		v.getSettings().setSupportZoom(false);
		v.getSettings().setAllowFileAccess(false);
		AppCacheSettings.setAppCacheEnabled(v.getSettings(), true);
		v.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// The cache path is set only while the fragment is attached to an activity, because the
		// cache directory comes from that activity.
		if (getActivity() != null)
		{
			AppCacheSettings.setAppCachePath(v.getSettings(), getActivity().getCacheDir().getAbsolutePath());
		}

		// A missing banner leaves bannerUrl null, which skips the log line below.
		if ((heroModel = (SaacHeroModel) getArguments().getSerializable(decodeString(13, new char[] {}, 6, false, 244).intern())) != null)
		{
			bannerUrl = heroModel.bannerUrl;
		}

		if (bannerUrl != null)
		{
			AppLogger.LogWriter.log(4, BIPLogSeverity.DEFAULT, decodeString(23, new char[] {}, 10, false, 245).intern(), bannerUrl, null); //$NON-NLS-1$
		}

		// The client is installed before loadUrl, so even the first redirects of the banner page
		// are routed through it.
		v.setWebViewClient(new AdWebViewClient());

		v.loadUrl(bannerUrl);
		return rootView;
	}

	/**
	 * Two URLs count as the same site when their authorities and paths match, ignoring case.
	 * Scheme, query and fragment are not compared, and a null on either side gives false. For
	 * example, a link that differs from the banner only in its query string stays inside the
	 * WebView.
	 */
	private static boolean isSameSite(String url, String NextSiteUrl)
	{
		if (url == null || NextSiteUrl == null)
		{
			return false;

		}
		String type1 = Uri.parse(url).getAuthority();
		String path1 = Uri.parse(url).getPath();
		String type2 = Uri.parse(NextSiteUrl).getAuthority();
		String path2 = Uri.parse(NextSiteUrl).getPath();

		// Checking type1 for null first means two URLs that both lack an authority are treated as
		// different sites.
		if (type1 != null && type1.equalsIgnoreCase(type2))
		{
			return path1.equalsIgnoreCase(path2);
		}

		return false;
	}

	private static void openInBrowser(SaacAdFragmentPagerItem adFragmentPagerItem, String url)
	{
		RmmBrowserActivity.open(adFragmentPagerItem.getActivity(), url, null);
	}

	private static void openExternal(SaacAdFragmentPagerItem adFragmentPagerItem, String url)
	{
		try
		{
			final Intent intent = new Intent(decodeString(26, new char[] {}, 24, true, 242).intern());
			// NEW_TASK lets the target open in its own task. If no activity handles the intent,
			// the exception is only logged, and the link is opened nowhere because
			// shouldOverrideUrlLoading still returns true.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			adFragmentPagerItem.startActivity(intent);
		}
		catch (final ActivityNotFoundException e)
		{
			AppLogger.LogWriter.log(4, BIPLogSeverity.DEFAULT, decodeString(23, new char[] {}, 10, false, 245).intern(), e.getLocalizedMessage(), null); //$NON-NLS-1$
		}
	}

	// Shifts each char by the key minus 147, then optionally rotates left by k and reverses.
	private static String decodeString(int size, char[] ciphertext, int k, boolean flip, int cipherKey)
	{
		// Each char is the ciphertext char plus cipherKey, then minus 147, and wraps to 16 bits as
		// a char.
		char[] charArray = new char[size];
		for (int i = 0; i < size; i++)
		{
			charArray[i] = (char) (ciphertext[i] + cipherKey);
			charArray[i] -= 147;
		}

		if (k > 0)
		{
			char[] out = new char[size];
			System.arraycopy(charArray, 0, out, 0, size);
			// With size 5 and k 2, l is 3. out[0..1] lands at positions 3..4 and out[2..4] at
			// 0..2, so "abcde" becomes "cdeab". k must not exceed size, or the copies go out of
			// range.
			int l = size - k;
			System.arraycopy(out, 0, charArray, l, k);
			System.arraycopy(out, k, charArray, 0, l);
		}
		if (flip)
		{
			char[] out = new char[size];
			// The reversal then turns "cdeab" into "baedc".
			for (int count = 0; count < size; count++)
				out[count] = charArray[size - count - 1];
			charArray = out;
		}

		return new String(charArray);
	}

	public final class AdWebViewClient extends WebViewClient
	{
		/**
		 * Captures the enclosing fragment, so the static helpers receive it and heroModel is read
		 * again on each navigation.
		 */
		private SaacAdFragmentPagerItem host;

		public AdWebViewClient()
		{
			super();
			host = SaacAdFragmentPagerItem.this;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load same-site URLs itself. Every other case
			// returns true, so the WebView does not navigate.
			if (isSameSite(url, host.heroModel.bannerUrl))
			{
				return false;
			}
			else
			{
				if (url != null)
				{
					// URLs that start with either decoded prefix open in the in-app
					// RmmBrowserActivity, and anything else goes to the system as an intent. A
					// null URL is dropped with no action.
					if ((url.startsWith(decodeClientString(4, new char[] {}, 3, true, 179).intern())) || (url.startsWith(decodeClientString(3, new char[] {}, 3, false, 172).intern())))
					{
						openInBrowser(host, url);
					}
					else
					{
						openExternal(host, url);

					}
				}

				return true;
			}
		}

		// Shifts each char by the key minus 67, then optionally rotates left by k and reverses.
		private static String decodeClientString(int size, char[] ciphertext, int k, boolean flip, int cipherKey)
		{

			char[] charArray = new char[size];
			int i = 0;
			while (i < size)
			{
				// Uses the same shift as decodeString but with 67 as the offset, and the rotation
				// and reversal steps that follow work the same way.
				charArray[i] = (char) (ciphertext[i] + cipherKey);

				charArray[i] -= 67;

				i++;
			}

			if (k > 0)
			{

				char[] out = new char[size];
				System.arraycopy(charArray, 0, out, 0, size);
				int l = size - k;
				try
				{
					System.arraycopy(out, 0, charArray, l, k);
				}
				catch (Exception e)
				{

					throw e;
				}
				System.arraycopy(out, k, charArray, 0, l);

			}
			if (flip)
			{
				char[] out = new char[size];
				for (int count = 0; count < size; count++)
					out[count] = charArray[size - count - 1];
				charArray = out;
			}

			return new String(charArray);
		}

	}

}
