/*
 * Runs the money-transfer screen. onCreate sets up injected dependencies, finds or creates the two
 * amount fragments, attaches this activity as the view of the presenter's cards, SMS OTP, 3-D
 * Secure and transfer interactors, and starts the transfer interactor. setupPages builds the
 * pager. The chosen amount comes back through onTransferAmountChanged, which shows or hides the
 * header send button. requestSmsOtp and requestThreedSecureSession build their requests from the
 * shared fields senderMsisdn, receiverMsisdn, txnId and tckn. A result code of 0 on the OTP reply
 * opens SmsConfirmActivity with those same fields plus transferAmount. When the intent carries
 * "Wsuser", the sender, transaction id and receiver come from other sources, and the intent's
 * amount is handed to the enter-amount fragment.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.backup.ui.debug.ActivityResultHandler;
import com.sysabex.bip.R;
import com.sysabex.bip.data.DataManager;
import com.sysabex.bip.di.AppComponentImpl;
import com.sysabex.bip.di.AppModuleFactory;
import common.Logger;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.reaction.AdapterClickListener;
import com.sysabex.biputil.ViewUtils;
import unnamed.ConfigManager;
import com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure.GetThreedSessionIDRequest;
import com.sysabex.entities.SendMoney.RequestModel.Receiver;
import com.sysabex.entities.SendMoney.RequestModel.Sender;
import com.sysabex.entities.SendMoney.RequestModel.SmsOtp.SmsOtpRequest;
import com.sysabex.entities.SendMoney.RequestModel.initTransfer.InitTransferRequest;
import com.sysabex.entities.SendMoney.RequestModel.initTransfer.TransferAmountModel;
import com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo;
import com.sysabex.entities.SendMoney.ResponseModel.SmsOtp.SmsOtpResponse;
import com.sysabex.interactors.SendMoney.ThreedSecureInteractor;
import com.sysabex.interactors.SendMoney.SmsOtpInteractor;
import com.sysabex.interactors.TransferInteractor;
import com.sysabex.interactors.jid.JidConstants;
import com.sysabex.presenter.InteractorCallback;
import com.sysabex.presenter.SendMoneyPresenter;
import com.sysabex.views.SendMoney.CardsView;
import com.sysabex.views.SendMoney.SmsOtpView;
import com.sysabex.views.SendMoney.ThreedSecureView;
import com.sysabex.views.SendMoney.TransferView;

import java.util.UUID;

/**
 * Implements four view interfaces so that each interactor the presenter owns can deliver its
 * results straight back to this activity after attachView(this).
 */
public class SendMoneyActivity extends BaseFragmentActivity implements CardsView, SmsOtpView, ThreedSecureView, TransferView {

    public PickSwipeableViewPager viewPager;

    public TabLayout tabLayout;

    public SendMoneyPagerAdapter pagerAdapter;
    /**
     * Holds either the instance restored by the fragment manager or a newly created one, so the
     * same object is reused when setupPages adds it to the pager.
     */
    public SelectAmountFragment selectAmountFragment;
    public EnterAmountFragment enterAmountFragment;

    public RelativeLayout sendMoneyHeader;

    /**
     * Copied as-is into every OTP and 3-D Secure request and into the confirmation intent. They
     * may be null if the intent lacks the extras.
     */
    public String senderMsisdn, receiverMsisdn;
    /**
     * txnId comes from the "TXN_ID" extra, or from a new random UUID in the Wsuser path. tckn is
     * passed through unchanged to the requests and the confirmation screen.
     */
    public String txnId, tckn, deeplinkTxnId;

    public CardInfo selectedCard;
    /**
     * Latest amount reported by onTransferAmountChanged. It must be non-null before a result code
     * of 0 arrives in onSmsOtpResponse, which reads its amount and currency without a check.
     */
    public TransferAmountModel transferAmount;

    public static final int DEFAULT_VALUE = 0;
    public SendMoneyPresenter presenter;

    /**
     * Created anew in every onCreate. Its saac flag is what makes setupPages drop the
     * select-amount page.
     */
    public InitTransferRequest initTransferRequest;

    public String wsUser;
    public AppCompatCheckBox checkBox;
    /**
     * Kept so that setupPages can remove the previous listener before adding a new one; otherwise
     * repeated calls would stack listeners and each page change would fire several times.
     */
    private SendMoneyPageChangeListener pageChangeListener;

    @Override
    public void onDestroy() {
        com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.ViewRelease.clearText(checkBox);
        super.onDestroy();
    }

    public void headerBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);

        // members injection from the application component
        AppComponentImpl component = (AppComponentImpl) getAppComponent();
        moduleDependency = AppModuleFactory.provide(component.appModule);
        // DoubleCheck.lazy wraps each provider so the object is built on the first get() and the
        // same instance is returned afterwards. dataManager, configManager and sessionManager are
        // instead resolved immediately.
        lazyEventBus = dagger.internal.DoubleCheck.lazy(component.eventBusProvider);
        lazyPreferences = dagger.internal.DoubleCheck.lazy(component.preferencesProvider);
        lazyConnectionManager = dagger.internal.DoubleCheck.lazy(component.connectionManagerProvider);
        lazyNotificationHelper = dagger.internal.DoubleCheck.lazy(component.notificationHelperProvider);
        lazyAnalytics = dagger.internal.DoubleCheck.lazy(component.analyticsProvider);
        lazyPermissionHelper = dagger.internal.DoubleCheck.lazy(component.permissionHelperProvider);
        dataManager = (DataManager) component.dataManagerProvider.get();
        lazyDialogHelper = dagger.internal.DoubleCheck.lazy(component.dialogHelperProvider);
        configManager = (ConfigManager) component.configManagerProvider.get();
        lazyNetworkMonitor = dagger.internal.DoubleCheck.lazy(component.networkMonitorProvider);
        lazyUserRepository = dagger.internal.DoubleCheck.lazy(component.userRepositoryProvider);
        lazyCallManager = dagger.internal.DoubleCheck.lazy(component.callManagerProvider);
        lazyMediaManager = dagger.internal.DoubleCheck.lazy(component.mediaManagerProvider);
        sessionManager = component.sessionManager();
        lazyLocaleManager = dagger.internal.DoubleCheck.lazy(component.localeManagerProvider);
        lazyRemoteConfig = dagger.internal.DoubleCheck.lazy(component.remoteConfigProvider);
        lazyScheduler = dagger.internal.DoubleCheck.lazy(component.schedulerProvider);
        lazyXmppConnection = dagger.internal.DoubleCheck.lazy(component.xmppConnectionProvider);
        lazyDeeplinkHandler = dagger.internal.DoubleCheck.lazy(component.deeplinkHandlerProvider);
        lazyJidHelper = dagger.internal.DoubleCheck.lazy(JidConstants.INSTANCE);

        // The interactors used below are all reached through fields of this presenter, so it must
        // be assigned before any attachView or request call.
        presenter = component.sendMoneyPresenter();
        initTransferRequest = new InitTransferRequest();

        View headerView = findViewById(R.id.callSettingsHeader);
        ((TextView) headerView.findViewById(R.id.headerNavigationTitle)).setText(getString(R.string.send_money_title));

        // Read early, but the Wsuser branch at the end of onCreate replaces it with a random UUID.
        txnId = getIntent().getStringExtra("TXN_ID");
        sendMoneyHeader = findViewById(R.id.headerNavigationSendMoney);
        ((TextView) findViewById(R.id.rightButtonText)).setText(getString(R.string.send_money_button));
        sendMoneyHeader.setOnClickListener(new AdapterClickListener(this, 4));

        viewPager = findViewById(R.id.sendMoneyPager);
        tabLayout = findViewById(R.id.tabs);

        FragmentManager fragmentManager = getSupportFragmentManager();

        pagerAdapter = new SendMoneyPagerAdapter(fragmentManager);

        // After recreation the fragment manager already holds the restored fragments. Reusing them
        // keeps the pager pointing at the instances that carry the restored state, instead of at
        // fresh duplicates.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof SelectAmountFragment) {
                selectAmountFragment = (SelectAmountFragment) fragment;
            } else if (fragment instanceof EnterAmountFragment) {
                enterAmountFragment = (EnterAmountFragment) fragment;
            }
        }

        // A new fragment is made only when none of that class was found among the restored ones,
        // for example on the first launch.
        if (selectAmountFragment == null) {
            selectAmountFragment = new SelectAmountFragment();
        }

        if (enterAmountFragment == null) {
            enterAmountFragment = new EnterAmountFragment();
        }

        // Attachment happens before any execute call, so that callbacks already have this activity
        // as their view.
        presenter.cardsInteractor.attachView(this);
        presenter.smsOtpInteractor.attachView(this);
        presenter.threedSecureInteractor.attachView(this);
        presenter.transferInteractor.attachView(this);

        TransferInteractor transferInteractor = presenter.transferInteractor;
        TransferView transferView = (TransferView) transferInteractor.view;
        // Starts the transfer interactor right away, with its callback bound to the view just
        // attached, that is, this activity.
        transferInteractor.execute(new InteractorCallback(transferView, 2));

        // intent extras
        senderMsisdn = getIntent().getStringExtra("SENDER_MSISDN");
        // Plain path only. The Wsuser branch below overwrites both numbers.
        receiverMsisdn = getIntent().getStringExtra("RECEIVER_MSISDN");

        // for saac send money
        if (getIntent().getStringExtra("Wsuser") != null) {
            // The mere presence of a non-null "Wsuser" extra selects this path. An empty string
            // still counts.
            initTransferRequest.setSaacSendMoney(true);
            senderMsisdn = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t();
            // A fresh UUID is drawn on every creation, so a recreated activity uses a different
            // transaction id from the one before.
            txnId = UUID.randomUUID().toString();
            receiverMsisdn = getIntent().getStringExtra("ReceiverMsisdn");
            deeplinkTxnId = getIntent().getStringExtra("DeeplinkTxnId");
            wsUser = getIntent().getStringExtra("Wsuser");

            // Passes the intent's amount to the enter-amount fragment under the key "Amount". The
            // value is null if the extra is missing.
            Bundle bundle = new Bundle();
            bundle.putString("Amount", getIntent().getStringExtra("Amount"));
            enterAmountFragment.setArguments(bundle);
        }
    }

    /**
     * Does nothing when presenter is null. Otherwise it builds a request from the shared sender,
     * receiver, txnId and tckn fields.
     */
    public void requestThreedSecureSession() {
        if (presenter != null) {
            GetThreedSessionIDRequest request = new GetThreedSessionIDRequest();

            Receiver receiver = new Receiver();
            receiver.setMsisdn(receiverMsisdn);
            request.setReceiver(receiver);

            Sender sender = new Sender();
            sender.setMsisdn(senderMsisdn);
            request.setSender(sender);
            request.setTxnId(txnId);
            request.setTckn(tckn);

            ThreedSecureInteractor threedSecureInteractor = presenter.threedSecureInteractor;
            // The request is handed over through the interactor's field, so it must be set before
            // execute for that call to send it.
            threedSecureInteractor.request = request;
            threedSecureInteractor.execute(new InteractorCallback((ThreedSecureView) threedSecureInteractor.view, 7));
        }
    }

    // SMS OTP SERVICE

    public void requestSmsOtp() {
        // Carries the same fields as the 3-D Secure request. There is no presenter null check
        // here, so this must run after onCreate has assigned presenter.
        SmsOtpRequest request = new SmsOtpRequest();
        request.setTxnId(txnId);

        Sender sender = new Sender();
        sender.setMsisdn(senderMsisdn);

        Receiver receiver = new Receiver();
        receiver.setMsisdn(receiverMsisdn);

        request.setSender(sender);
        request.setReceiver(receiver);
        request.setTckn(tckn);

        SmsOtpInteractor smsOtpInteractor = presenter.smsOtpInteractor;
        smsOtpInteractor.request = request;
        smsOtpInteractor.execute(new InteractorCallback((SmsOtpView) smsOtpInteractor.view, 3));
    }

    @Override
    public void onSmsOtpResponse(SmsOtpResponse response) {
        // A null response is ignored. A result code of 0 opens the confirmation screen, passing
        // getVerifyExpireDate as REMAINING_TIME_TAG. Any other code, say 5, is shown in a dialog
        // tagged "dialogResultFinishActivity".
        if (response != null) {
            if (response.getOperationResult().getResultCode() == 0) {
                Intent intent = new Intent(this, SmsConfirmActivity.class);
                intent.putExtra("SENDER_MSISDN", senderMsisdn);
                intent.putExtra("RECEIVER_MSISDN", receiverMsisdn);
                intent.putExtra("AMOUNT_TAG", transferAmount.getAmount());
                intent.putExtra("CURRENCY_TAG", transferAmount.getCurrency());
                intent.putExtra("TXN_ID", txnId);
                intent.putExtra("TCKN_TAG", tckn);
                intent.putExtra("REMAINING_TIME_TAG", response.getVerifyExpireDate());
                smsConfirmLauncher.launch(intent);
            } else {
                DialogUtils.showDialog(this, response.getOperationResult().getResultCode(), "dialogResultFinishActivity", true);
            }
        }
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it starts, which registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> smsConfirmLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(this, 14));

    @Override
    public void onSmsOtpError(Throwable error) {
        Logger.e("SendMoneyActivity", "onSmsOtpError", error);
        // Every failure, whatever its cause, is logged and then shown with the same fixed code
        // 999.
        DialogUtils.showError(this, 999, null);
    }

    /**
     * Rebuilds the pages. For example, pickAmountPerCard true on a plain transfer gives [select,
     * enter]. False, or any saac transfer, gives only [enter]; in that case the select fragment
     * stops sending on select and the enter fragment's amount is reset.
     */
    public void setupPages(boolean pickAmountPerCard) {
        if (initTransferRequest.isSaacSendMoney()) {
            // the select amount page is not offered for wsuser transfers
            pickAmountPerCard = false;
        }

        // All three collections are cleared together. addFragment rejects names still in
        // addedFragmentNames, so without this a second call would add nothing.
        pagerAdapter.fragments.clear();
        pagerAdapter.titles.clear();
        pagerAdapter.addedFragmentNames.clear();
        if (pickAmountPerCard) {
            pagerAdapter.addFragment(selectAmountFragment, getString(R.string.select_amount));
        } else {
            selectAmountFragment.sendOnSelect = false;
            enterAmountFragment.resetAmount(true);
        }
        pagerAdapter.addFragment(enterAmountFragment, getString(R.string.enter_amount));

        // Setting the adapter again makes the pager reread the new page count; setupWithViewPager
        // then rebuilds the tabs from the adapter's titles.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new SendMoneyPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void onTransferAmountChanged(TransferAmountModel transferAmount) {
        this.transferAmount = transferAmount;
        if (transferAmount != null && sendMoneyHeader != null) {
            // The send button shows only when the amount text is non-empty and not exactly "0".
            // For example, "0" hides it, while "0.00" and "10" show it. A null model is stored but
            // leaves visibility unchanged.
            ViewUtils.setVisible(!TextUtils.isEmpty(transferAmount.getAmount()) && !transferAmount.getAmount().equals("0"), sendMoneyHeader);
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        super.applyTheme(theme);

        // The base class themes the screen first, then the tab strip gets the same theme.
        ThemeUtils.applyThemeToView(theme, tabLayout);
    }
}
