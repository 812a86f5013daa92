/*
 * Shows a web page, whose address comes from ConfigManager, in the layout's WebView with
 * JavaScript on and with zoom, extra windows and initial focus off; the header's back control ends
 * the activity.
 */
package com.sysabex.bip.ui.tos;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import unnamed.ConfigManager;

public class ZenFeedAgreementActivity extends BaseFragmentActivity
{
	protected final static String TAG = "ZenFeedAgreementActivity";
	private WebView webview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zenfeed_agreement);
		
		webview = (WebView)findViewById(R.id.webview);
		String url = ConfigManager.getInstance().getZenFeedAgreementUrl();
		WebSettings webSettings = webview.getSettings();
		// The settings are applied before loadUrl below, so the first page already loads with
		// them.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportZoom(false);
		webview.loadUrl(url);		
	}
	
	public void HeaderBackClick(View view)
	{
		finish();
	}
}
