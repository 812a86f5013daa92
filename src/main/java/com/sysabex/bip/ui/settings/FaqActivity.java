/*
 * Shows the FAQ page in a WebView inside a toolbar activity. onCreate injects dependencies, sets
 * up the WebView with FaqWebViewClient, then builds a reactive chain. A deferred existence check
 * on the resolved FAQ postfix is mapped to a Boolean, any error becomes true, and that flag is
 * mapped to the URL handed to WebViewConsumer. The subscription runs through SchedulerComposer
 * with the background scheduler and is kept in the base activity's compositeDisposable. The static
 * helpers at the end hold the per-step logic: calling the URL check, inverting its answer, and
 * building the URL.
 */
package com.sysabex.bip.ui.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.entities.Other.UrlExistResponse;

import io.reactivex.internal.functions.Functions;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.ActionBar;
import o.AppSchedulers;
import shared.BipWebUtils;
import io.reactivex.disposables.Disposable;
import shared.FaqUrlMapper;
import io.reactivex.functions.Function;
import javax.inject.Inject;
import shared.IntentLauncher;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import o.ResponseMapper;
import o.SchedulerComposer;
import o.UrlCheckPresenter;
import shared.UrlCheckSubscribe;
import shared.WebViewConsumer;

public class FaqActivity extends BaseFragmentToolbarActivity
{

    /**
     * Filled in by getComponent().inject(this), so it stays null until onCreate reaches that call;
     * checkUrlExists reads its service field.
     */
    @Inject
    public UrlCheckPresenter urlCheckPresenter;

    @Override
    public void onCreate(final Bundle inState)
    {
        super.onCreate(inState);
        setContentView(R.layout.activity_faq);
        // Must run before the chain below is subscribed, since the URL check reaches the service
        // through urlCheckPresenter.
        getComponent().inject(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(R.string.aboutSettingFAQ);
        }

        // The WebView is not a direct child of the layout; it is looked up inside the progressed
        // wrapper by its own id.
        BipProgressedWebView bipPWebView = (BipProgressedWebView) findViewById(R.id.faqProgressedWebView);
        WebView webView = (WebView) bipPWebView.findView(R.id.webViewPage);
        BipWebUtils.configureWebView(this, webView);
        webView.setWebViewClient(new FaqWebViewClient(this));

        String urlAblePart = BipWebUtils.resolvePostfix(this, getString(R.string.about_page_faq_postfix));
        // Deferring means the check is only created when the chain is subscribed, after the
        // WebView and client are in place.
        Observable isUrlExistObservable = Observable.defer(new UrlCheckSubscribe(this, urlAblePart));
        ResponseMapper responseMapper = ResponseMapper.INSTANCE;
        ObjectHelper.requireNonNull(responseMapper, "mapper is null");
        ObservableMap isUrlMissingObservable = new ObservableMap<>(isUrlExistObservable, responseMapper);
        // On any error the page is treated as missing.
        Boolean fallback = Boolean.TRUE;
        ObjectHelper.requireNonNull(fallback, "item is null");
        Function fallbackFunction = Functions.justFunction(fallback);
        ObjectHelper.requireNonNull(fallbackFunction, "valueSupplier is null");
        ObservableOnErrorReturn safeObservable = new ObservableOnErrorReturn<>(isUrlMissingObservable, fallbackFunction);
        FaqUrlMapper urlMapper = new FaqUrlMapper(this);
        ObjectHelper.requireNonNull(urlMapper, "mapper is null");
        // A true flag reaches FaqUrlMapper both when the check says the page is missing and when
        // any earlier step failed.
        ObservableMap webviewUrlObservable = new ObservableMap<>(safeObservable, urlMapper);

        // URLs reach WebViewConsumer, which holds the WebView set up above; errors after the
        // fallback go to ON_ERROR_MISSING.
        Disposable disposable = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(AppSchedulers.background()), "composer is null")).apply(webviewUrlObservable))
                .subscribe(new WebViewConsumer(webView), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        compositeDisposable.add(disposable);
    }

    /**
     * Sends every navigation through handleUrl, which returns true on each path, so the WebView
     * never loads a link on its own. Either an Intent is started or handleUrl calls loadUrl
     * itself.
     */
    public static final class FaqWebViewClient extends WebViewClient
    {
        // Branch guards; their parity never changes the result.
        private static int guardState = 1;
        private static int guardCounter;
        private static long keyLong = -562592055803168978L;
        /**
         * A weak reference, so the client does not keep the activity reachable; get() may return
         * null once it is collected, which handleUrl checks.
         */
        private final WeakReference<Activity> activityRef;

        FaqWebViewClient(final Activity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("deprecation")
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            guardCounter = (guardState + 85) % 128;
            boolean handled = handleUrl(view, url);
            guardState = (guardCounter + 23) % 128;
            return handled;
        }

        /**
         * The request-based overload used from API 24 turns the request URI into a string and
         * shares the same handling as the older overload.
         */
        @TargetApi(24)
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
        {
            guardCounter = (guardState + 43) % 128;
            boolean handled = handleUrl(view, request.getUrl().toString());
            int step = guardCounter + 63;
            guardState = step % 128;
            if (step % 2 != 0)
            {
                return handled;
            }
            int length = ((Object[]) null).length;
            return handled;
        }

        // URLs with the encoded prefix are handed to an Intent; all others load in the WebView.
        private boolean handleUrl(final WebView view, final String url)
        {
            if (url.startsWith(decodeString(new char[]{}).intern()))
            {
                guardCounter = (guardState + 47) % 128;
                // If the activity is already gone, no Intent starts and nothing loads, yet true is
                // still returned, so the link is dropped.
                Activity activity = activityRef.get();
                if (activity != null)
                {
                    Intent intent = new Intent(decodeString(new char[]{}).intern());
                    // The Intent's data is the whole clicked URL, not only the part after the
                    // prefix.
                    intent.setData(Uri.parse(url));
                    IntentLauncher.start(activity, intent);
                    return true;
                }
                guardCounter = (guardState + 1) % 128;
            }
            else
            {
                view.loadUrl(url);
            }
            return true;
        }

        // Decodes an encrypted string literal; the first char is the key.
        private static String decodeString(final char[] data)
        {
            char key = data[0];
            char[] chars = new char[data.length - 1];
            for (int i = 1; i < data.length; i++)
            {
                guardCounter = (guardState + 99) % 128;
                chars[i - 1] = (char) (int) (data[i] ^ i * key ^ keyLong);
            }
            String result = new String(chars);
            guardState = (guardCounter + 103) % 128;
            return result;
        }
    }

    public static ObservableSource checkUrlExists(FaqActivity faqActivity, String it)
    {
        // Depends on injection having run, because it dereferences urlCheckPresenter.
        return faqActivity.urlCheckPresenter.service.value.checkUrl(it);
    }

    public static Boolean isUrlMissing(UrlExistResponse s)
    {
        // Inverted, so true means the page is missing, matching the true fallback used on errors.
        boolean isUrlExist = s.isUrlExist();
        return Boolean.valueOf(!isUrlExist);
    }

    public static String buildFaqUrl(FaqActivity faqActivity, Boolean s)
    {
        // Passes the raw postfix string, not the value from resolvePostfix, together with the flag
        // to BipWebUtils.buildUrl.
        return BipWebUtils.buildUrl(faqActivity, faqActivity.getString(R.string.about_page_faq_postfix), s);
    }
}
