/*
 * Follows the top view's onboarding page in its web view. A finished load marks the page as
 * updated. A failed load of the main document flags a page error and shows the retry view, which
 * is looked up in the web view's parent.
 */
package zen;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.zenkit.feed.ZenTopView;

/** Follows the onboarding page: loaded (page updated) or failed (the retry shows). */
public class OnboardingWebViewClient extends WebViewClient {
    private final ZenTopView view;

    public OnboardingWebViewClient(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView page, String url) {
        view.pageUpdated = true;
    }

    @Override
    public void onReceivedError(WebView page, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources such as images are ignored; only the main document's failure
        // counts.
        if (request.isForMainFrame()) {
            view.hasPageError = true;
            android.view.View retry = ((android.view.View) page.getParent()).findViewById(com.sysabex.bip.R.id.zen_menu_state_error);
            if (retry != null) retry.setVisibility(android.view.View.VISIBLE);
        }
    }
}
