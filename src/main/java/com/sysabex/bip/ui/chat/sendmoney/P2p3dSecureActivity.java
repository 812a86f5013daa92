/*
 * Shows the 3D Secure confirmation page for a P2P transfer inside a WebView. onCreate injects
 * dependencies, reads the transaction, sender, receiver and 3D session extras, attaches this
 * activity to the presenter's 3D Secure interactor, and POSTs the session id to the THREE_D_SECURE
 * domain URL. Page navigation goes to a P2p3dSecureWebViewClient built with this activity, and any
 * dialog result under dialogResultFinishActivity closes the screen.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.config.base.ConfigProvider;
import com.sysabex.data.domainmanager.DomainManager;
import com.sysabex.data.domainmanager.DomainType;
import com.sysabex.interactors.jid.JidConstants;
import com.sysabex.presenter.SendMoneyPresenter;
import com.sysabex.views.SendMoney.ThreeDSecureView;

import org.apache.http.util.EncodingUtils;

import dagger.internal.DoubleCheck;

public class P2p3dSecureActivity extends BaseFragmentActivity implements ThreeDSecureView {

    /**
     * Filled from the TXN_ID, SENDER_MSISDN, RECEIVER_MSISDN and THREED_SESSION_ID extras; a
     * missing extra leaves its field null.
     */
    public String txnId;
    public String senderMsisdn;
    public String receiverMsisdn;
    public String threedSessionId;

    public static final int RESULT_OK_CODE = 0;

    public SendMoneyPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first so the header and web view lookups below can find their views.
        setContentView(R.layout.activity_p2p_3d_secure);

        // Inject dependencies from the activity component
        AppComponent4 appComponent = (AppComponent4) getActivityComponent();
        appPreferences = AppModule.provideAppPreferences(appComponent.appContext);
        lazyConnectionManager = DoubleCheck.lazy(appComponent.connectionManagerProvider);
        lazyUserRepository = DoubleCheck.lazy(appComponent.userRepositoryProvider);
        lazyContactRepository = DoubleCheck.lazy(appComponent.contactRepositoryProvider);
        lazyNotificationManager = DoubleCheck.lazy(appComponent.notificationManagerProvider);
        lazySchedulers = DoubleCheck.lazy(appComponent.schedulersProvider);
        lazyPermissionHelper = DoubleCheck.lazy(appComponent.permissionHelperProvider);
        chatDataStore = appComponent.chatDataStoreProvider.get();
        lazyAnalyticsTracker = DoubleCheck.lazy(appComponent.analyticsTrackerProvider);
        configProvider = (ConfigProvider) appComponent.configProviderProvider.get();
        lazyResourceLoader = DoubleCheck.lazy(appComponent.resourceLoaderProvider);
        lazySessionManager = DoubleCheck.lazy(appComponent.sessionManagerProvider);
        lazyCallManager = DoubleCheck.lazy(appComponent.callManagerProvider);
        lazyDeepLinkHandler = DoubleCheck.lazy(appComponent.deepLinkHandlerProvider);
        activityLifecycleHelper = appComponent.activityLifecycleHelper();
        lazyBannerController = DoubleCheck.lazy(appComponent.bannerControllerProvider);
        lazyPopupController = DoubleCheck.lazy(appComponent.popupControllerProvider);
        lazyDatabase = DoubleCheck.lazy(appComponent.databaseProvider);
        lazyNetworkMonitor = DoubleCheck.lazy(appComponent.networkMonitorProvider);
        lazyMediaDownloader = DoubleCheck.lazy(appComponent.mediaDownloaderProvider);
        lazyJidResolver = DoubleCheck.lazy(JidConstants.INSTANCE);
        presenter = appComponent.sendMoneyPresenter();
        txnId = getIntent().getStringExtra("TXN_ID");
        TextView header =
                findViewById(R.id.callSettingsHeader).findViewById(R.id.headerNavigationTitle);
        header.setText(getString(R.string.payment_3d_secure_confirmation_code));
        // The header back button only finishes the activity, leaving the confirmation page.
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(v -> this.finish());
        senderMsisdn = getIntent().getStringExtra("SENDER_MSISDN");
        receiverMsisdn = getIntent().getStringExtra("RECEIVER_MSISDN");
        threedSessionId = getIntent().getStringExtra("THREED_SESSION_ID");
        // Registers this activity as the ThreeDSecureView the interactor reports to.
        presenter.threeDSecureInteractor.attachView(this);

        WebView secure3dWebview =
                ((BipProgressedWebView) findViewById(R.id.p2p_3d_secure_progressed_web_view)).getWebView();
        // The custom client is set before postUrl, so it already handles the first page load.
        secure3dWebview.setWebViewClient(new P2p3dSecureWebViewClient(this));
        // Post the 3D Secure session id as form data to the payment page
        String postData = "threeDSessionId=" + threedSessionId;
        // JavaScript and DOM storage are enabled before loading so they apply to the first page; a
        // plain WebChromeClient is installed alongside the custom WebViewClient.
        secure3dWebview.getSettings().setJavaScriptEnabled(true);
        secure3dWebview.getSettings().setDomStorageEnabled(true);
        secure3dWebview.setWebChromeClient(new WebChromeClient());
        secure3dWebview.postUrl(DomainManager.getUrl(DomainType.THREE_D_SECURE),
                EncodingUtils.getBytes(postData, "UTF-8"));

        // Dialog results keyed dialogResultFinishActivity finish this activity.
        getSupportFragmentManager().setFragmentResultListener("dialogResultFinishActivity", this,
                (s, bundle) -> finish());
    }
}
