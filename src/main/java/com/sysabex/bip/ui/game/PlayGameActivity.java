/*
 * Game screen that loads a URL into a web view fragment defined in its layout. The URL comes from
 * the "url" query parameter of the intent's data URI when there is one, and otherwise from a
 * string extra with the same key. Nothing is loaded when the URL is null or empty. Going back
 * always returns RESULT_OK.
 */
package com.sysabex.bip.ui.game;

import android.net.Uri;
import android.os.Bundle;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.saac.SAACWebViewFragmentTes;

import androidx.annotation.Nullable;

public class PlayGameActivity extends BaseFragmentActivity {

    private SAACWebViewFragmentTes mWebViewFragment;
    private static final String DEEP_LINK_GAME_URL="url";
    private String targetUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_game);
        Uri data = getIntent().getData();
        if(data == null) {
            targetUrl = getIntent().getStringExtra(DEEP_LINK_GAME_URL);
        }else{
            targetUrl = data.getQueryParameter(DEEP_LINK_GAME_URL);
        }
        // Both null and "" skip the load, so the fragment keeps whatever it showed by default.
        if (targetUrl != null && !targetUrl.equals("")) {
            mWebViewFragment = (SAACWebViewFragmentTes) getSupportFragmentManager().findFragmentById(R.id.fragment_saac_web_view_tes);
            mWebViewFragment.loadUrl(targetUrl);
        }
    }
    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
