/*
 * Lets the user set up a Galrator card in two passes through the same activity. A launch whose
 * intent data host is galratorCardDefinition hides the form, makes a transaction id and sends an
 * init request through the presenter. A successful init response finishes that instance and
 * relaunches the activity with EULA, TCKN, transaction and MSISDN extras. The relaunched form
 * shows the contract and TCKN sections only when those extras call for them, and its save button
 * sends a complete request with the same transaction id. Both interactors report back through the
 * view interfaces this activity implements, and dialogs posted under the
 * dialogResultFinishActivity key close the screen.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.galrator.customviews.InputChangeWatcher;
import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.theme.util.SpannableTextBuilder;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.payment.ChatHelper;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.KeyboardUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.config.base.ConfigProvider;
import com.sysabex.entities.Galrator.model.CompleteIdentityInfo;
import com.sysabex.entities.Galrator.model.IdentityInfo;
import com.sysabex.entities.Galrator.request.CompleteGenerateGalratorCardReq;
import com.sysabex.entities.Galrator.request.InitGenerateGalratorCardReq;
import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;
import com.sysabex.interactors.jid.JidConstants;
import com.sysabex.interactors.galrator.GalratorCardInteractor;
import com.sysabex.presenter.GalratorResultObserver;
import com.sysabex.presenter.SendMoneyPresenter;
import com.sysabex.views.galrator.CompleteGenerateCardView;
import com.sysabex.views.galrator.InitGenerateCardView;

import java.util.UUID;

import dagger.internal.DoubleCheck;

/**
 * Screen where the user defines a Galrator card. It has two modes. Opened from a deep link with
 * host "galratorCardDefinition", it hides its form and starts card generation. Otherwise it shows a
 * form configured by the intent extras that the first mode passes on.
 */
public class GalratorCardDefinitionActivity extends BaseFragmentActivity implements CompleteGenerateCardView,
        InitGenerateCardView {

    public LinearLayout contractWrapper;
    public LinearLayout tcknWrapper;
    /**
     * Taken from the EULA_ID_TAG extra; when non-null, the complete request carries it as an
     * integer EULA id.
     */
    public String eulaId;
    public String eulaUrl;
    /**
     * True unless the IS_WAITING_TCKN_TAG extra says otherwise; it decides whether the TCKN field
     * is shown and validated before saving.
     */
    public boolean waitingTckn;
    public AppCompatCheckBox contractBox;
    public AppCompatCheckBox contractBox2;
    public EditText tcknEdit;
    public EditText aliasEdit;
    /**
     * Transaction id shared by the init and complete requests: generated in deep-link mode and
     * handed to the relaunched form through the TXN_ID extra.
     */
    public String txnId;
    /**
     * Set only in deep-link mode and passed on as SENDER_MSISDN; the form mode reads that extra
     * directly instead of this field.
     */
    public String senderMsisdn;
    public RelativeLayout sendButton;
    public TextView saveText;

    public static final int RESULT_OK_CODE = 0;

    public SendMoneyPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves before injection and layout when payments or the P2P payment feature are
        // disabled, so no field below is set on that path; the Toast duration 1 is
        // Toast.LENGTH_LONG.
        if (!ChatHelper.isPaymentEnabled()
                || !JidBasedFeatureHelper.isFeatureEnabled(JidBasedFeatureHelper.Feature.P2P_PAYMENT)) {
            Toast.makeText(this, R.string.feature_not_supported, 1).show();
            ViewUtils.finishActivity(this);
            return;
        }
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
        // The presenter holds both card interactors used below, so it must be set before either
        // attachView call.
        presenter = appComponent.sendMoneyPresenter();
        setContentView(R.layout.activity_galrator_card_definition);

        View screenContainer = findViewById(R.id.galrator_card_container);
        ViewUtils.setVisible(true, screenContainer);

        contractBox = findViewById(R.id.p2p_contract_box);
        contractBox2 = findViewById(R.id.p2p_contract_box_2);
        // Defaults to true, so a launch without this extra, such as the deep-link pass, treats the
        // TCKN as required.
        waitingTckn = getIntent().getBooleanExtra("IS_WAITING_TCKN_TAG", true);
        eulaId = getIntent().getStringExtra("EULA_ID_TAG");
        eulaUrl = getIntent().getStringExtra("EULA_URL_TAG");
        String eulaUserFriendlyText =
                getIntent().getStringExtra("EULA_USER_FRIENDLY_TEXT_TAG");
        txnId = getIntent().getStringExtra("TXN_ID");

        contractWrapper = findViewById(R.id.contract_wrapper);
        tcknWrapper = findViewById(R.id.tcknWrapper);

        TextView headerText =
                findViewById(R.id.callSettingsHeader).findViewById(R.id.headerNavigationTitle);
        headerText.setText(getString(R.string.define_galrator_card));

        SpannableTextBuilder contractText = new SpannableTextBuilder(0);
        contractText.appendClickableText(
                getString(R.string.payment_accept_contract) + " (" + eulaUserFriendlyText + ")",
                R.attr.themeActionColor, new ContractLinkClickAction(this, 0));
        contractBox.setText(contractText.build());
        // LinkMovementMethod is what lets the clickable span in each checkbox label receive taps.
        contractBox.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableTextBuilder contractText2 = new SpannableTextBuilder(0);
        contractText2.appendClickableRes(R.string.payment_accept_contract, R.attr.themeActionColor,
                new ContractLinkClickAction(this, 1));
        contractBox2.setText(contractText2.build());
        contractBox2.setMovementMethod(LinkMovementMethod.getInstance());

        TextWatcher textWatcher = new InputChangeWatcher(this, 4);

        tcknEdit = findViewById(R.id.tcknEdit);
        aliasEdit = findViewById(R.id.aliasEdit);

        // One watcher instance listens to both the TCKN and alias fields.
        tcknEdit.addTextChangedListener(textWatcher);
        aliasEdit.addTextChangedListener(textWatcher);

        sendButton = findViewById(R.id.headerNavigationSendMoney);
        saveText = findViewById(R.id.rightButtonText);
        saveText.setText(R.string.p2p_save);
        sendButton.setOnClickListener(v -> {
            completeGenerate();
        });

        // Opened from a deep link: start the card generation first
        if (getIntent().getData() != null
                && !TextUtils.isEmpty(getIntent().getData().getHost()) && getIntent().getData()
                .getHost().equalsIgnoreCase("galratorCardDefinition")) {
            // The form stays hidden because a successful init response finishes this instance and
            // opens a fresh one with the form; the random UUID below becomes the transaction id
            // both requests share.
            ViewUtils.setVisible(false, screenContainer);
            // Attaching first lets the init interactor call onInitGenerateGalratorResponse or
            // onInitGenerateGalratorError on this activity.
            presenter.initCardInteractor.attachView(this);

            senderMsisdn = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t();
            txnId = UUID.randomUUID().toString();
            InitGenerateGalratorCardReq req = new InitGenerateGalratorCardReq();
            IdentityInfo identityInfo = new IdentityInfo();
            identityInfo.setMsisdn(senderMsisdn);
            req.setIdentityInfo(identityInfo);
            req.setTxnId(txnId);

            presenter.initGenerateGalratorCard(req);
        }
        // The contract section needs both EULA id and URL, and the TCKN section follows
        // waitingTckn. In deep-link mode both EULA extras are absent, so only the TCKN wrapper is
        // marked visible, inside the hidden container.
        ViewUtils.setVisible(eulaId != null && eulaUrl != null, contractWrapper);
        ViewUtils.setVisible(waitingTckn, tcknWrapper);

        // Attached in both modes; completeGenerate later reads this view back from the interactor
        // to build its result observer.
        presenter.completeCardInteractor.attachView(this);
        // The save button starts unclickable and tinted with the secondary text color.
        sendButton.setClickable(false);
        ThemeUtils.applyTextColor(ThemeManager.INSTANCE.currentTheme(), saveText,
                R.attr.themeTextSecondaryColor);

        // Dialogs shown with the dialogResultFinishActivity result key, such as the error dialogs
        // in the init callbacks, finish this activity when they return a result.
        getSupportFragmentManager().setFragmentResultListener("dialogResultFinishActivity", this,
                (s, bundle) -> finish());
    }

    @Override
    public final void onDestroy() {
        com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.ViewRelease.clearText(contractBox2);
        super.onDestroy();
    }

    /**
     * Builds the complete-generation request from the form and runs it on the presenter's complete
     * interactor. The MSISDN comes from the SENDER_MSISDN extra set by
     * onInitGenerateGalratorResponse.
     */
    public final void completeGenerate() {
        CompleteGenerateGalratorCardReq completeRequest = new CompleteGenerateGalratorCardReq();
        CompleteIdentityInfo completeIdentityInfo = new CompleteIdentityInfo();
        completeIdentityInfo.setMsisdn(getIntent().getStringExtra("SENDER_MSISDN"));

        // With waitingTckn, an invalid TCKN stops here with error dialog 100012 and nothing is
        // sent; without it the request carries no TCKN.
        if (waitingTckn) {
            String tckn = tcknEdit.getText().toString();
            if (!SendMoneyPresenter.isValidTckn(tckn)) {
                DialogHelper.showErrorDialog(this, 100012, null);
                return;
            }
            completeIdentityInfo.setTckn(tckn);
        }

        // eulaId must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise; a null id leaves the field unset.
        if (eulaId != null) {
            completeRequest.setEulaId(Integer.valueOf(eulaId));
        }
        completeRequest.setTxnId(txnId);
        completeRequest.setIdentityInfo(completeIdentityInfo);
        // The alias is sent as typed, an empty string included.
        completeRequest.setAlias(aliasEdit.getText().toString());

        GalratorCardInteractor interactor = presenter.completeCardInteractor;
        // The request reaches the call by being stored on the interactor before execute; the
        // observer reports to the view attached in onCreate, which is this activity.
        interactor.completeRequest = completeRequest;
        interactor.execute(new GalratorResultObserver((CompleteGenerateCardView) interactor.view, 6));
    }

    public void headerBackClick(View view) {
        // Hides the soft keyboard for the focused view before finishing, so it does not stay open
        // over the previous screen.
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        finish();
    }

    /**
     * Handles the init-generation response. For a response that carries a waitingTckn flag, result
     * code 0 finishes this instance and relaunches this activity in form mode. Any other code
     * shows that code's error, and OK finishes the activity. A null response, or one without the
     * flag, shows error 999 instead.
     */
    @Override
    public final void onInitGenerateGalratorResponse(InitGenerateGalratorCardResp initGenerateGalratorCardResp) {
        if (initGenerateGalratorCardResp != null
                && initGenerateGalratorCardResp.getWaitingTckn() != null) {
            if (initGenerateGalratorCardResp.getOperationResult().getResultCode() == 0) {
                // Finishing first means this instance is never shown again.
                finish();
                // Relaunch in form mode: the new intent has no data, so the deep-link branch is
                // skipped and the extras configure the form. For example, a response with
                // waitingTckn true and no EULA info yields a form with only the TCKN and alias
                // fields visible.
                Intent intent = new Intent(this, GalratorCardDefinitionActivity.class);
                if (initGenerateGalratorCardResp.getEulaInfo() != null) {
                    String eulaId = initGenerateGalratorCardResp.getEulaInfo().getEulaId();
                    String eulaUrl = initGenerateGalratorCardResp.getEulaInfo().getEulaUrl();
                    String eulaUsertFriendlytext =
                            initGenerateGalratorCardResp.getEulaInfo().getEulaUserFriendlyText();
                    intent.putExtra("EULA_ID_TAG", eulaId);
                    intent.putExtra("EULA_URL_TAG", eulaUrl);
                    intent.putExtra("EULA_USER_FRIENDLY_TEXT_TAG", eulaUsertFriendlytext);
                }
                intent.putExtra("IS_WAITING_TCKN_TAG",
                        initGenerateGalratorCardResp.getWaitingTckn().booleanValue());
                // These are the values made in the deep-link pass, so the complete request reuses
                // the init transaction id and MSISDN.
                intent.putExtra("TXN_ID", txnId);
                intent.putExtra("SENDER_MSISDN", senderMsisdn);
                startActivity(intent);
            } else {
                // A non-zero result code is shown as that code's dialog under
                // dialogResultFinishActivity, so closing it finishes the activity through the
                // listener set in onCreate.
                DialogHelper.showDialog(this, initGenerateGalratorCardResp.getOperationResult().getResultCode(),
                        "dialogResultFinishActivity", true);
            }
        } else {
            // Shown only when isActivityAlive passes; the dialog is not cancelable and posts
            // dialogResultFinishActivity, so its OK button is the way out and it finishes the
            // activity.
            if (ViewUtils.isActivityAlive(this, true)) {
                BipDialogBuilder2 bipDialogBuilder = new BipDialogBuilder2(BipDialogType.Error.INSTANCE);
                bipDialogBuilder.setMessage(DialogHelper.getErrorMessage(this, 999, null));
                bipDialogBuilder.buttonText = R.string.okButtonText;
                bipDialogBuilder.resultKey = "dialogResultFinishActivity";
                bipDialogBuilder.cancelable = false;
                bipDialogBuilder.build().showDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public final void onInitGenerateGalratorError(Throwable throwable) {
        // The error is logged and shown as code 999. Pressing OK finishes the activity.
        AppLogger.error("GalratorCardDefinitionActivity", "onInitGenerateGalratorError", throwable);
        DialogHelper.showDialog(this, 999, "dialogResultFinishActivity", true);
    }
}
