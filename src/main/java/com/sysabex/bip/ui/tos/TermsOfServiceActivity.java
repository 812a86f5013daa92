/*
 * Shows the terms-of-service screen. A WebView inside a progress wrapper shows the terms page, a
 * header link opens the terms panel, and the approve button or accept text records the user's
 * approval. onCreate reads from its intent whether approval is required, injects dependencies and
 * installs the WebView client. Depending on API level, it then checks whether the terms page URL
 * exists and loads the page with a flag chosen from the result. Approval either starts
 * phone-number registration or calls the terms-approval API and, on success, opens the main
 * activity. Log text, tracking names and preference keys are decoded at run time by the two
 * decryptString helpers, and the static counters are shared by all instances and rewritten by
 * nearly every method.
 */
package com.sysabex.bip.ui.tos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.firststart.RegisterationPhoneNumberActivity_;
import com.sysabex.bip.ui.groupchat.GroupNewActivity;
import o.ActivityBuilder;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.ui.web.BipProgressedWebView;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.response.TosApprovalResponseBean;
import com.sysabex.entities.Other.UrlExistResponse;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.Objects;

import com.sysabex.bip.logger.AppLogger;
import common.AudioDeviceHelper;
import o.CallEventTracker;
import o.CodeRequest;
import o.ContactUsLinkBuilder;
import io.reactivex.disposables.Disposable;
import common.FeatureFlags;
import o.AuthCodeApi;
import javax.inject.Inject;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import o.PreferenceStore;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import o.StringFormatter;
import o.ToastUtil;
import o.UrlCheckPresenter;
import o.ViewUtils2;
import o.WebUrlHelper;

public class TermsOfServiceActivity extends BaseFragmentActivity {
    // Counters driving the obfuscated control flow; some parities end in a deliberate exception.
    private static int flowCounterA = 0;
    private static int flowCounterB = 1;

    /**
     * The static decryptString multiplies this by each character's index and XORs the product into
     * the result; only the low 16 bits survive the char cast.
     */
    private static long keySeed = -7961219293090172723L;
    /**
     * Source table for the static decryptString: each call reads length entries starting at its
     * checksum argument.
     */
    private static char[] keyChars = {};

    /**
     * Found inside progressWebView rather than in the activity layout; the URL-check callbacks
     * load the terms page into it.
     */
    private WebView webView;
    /**
     * Panel that the header link shows and the close button hides.
     */
    private View termsWrapper;
    /**
     * Read from the launching intent in onCreate, defaulting to false. It selects which of the two
     * approveTerms paths runs and whether page tracking happens on create.
     */
    private boolean requireApproval;
    private Button approveButton;
    private TextView headerLinkText;
    private View acceptText;
    private ImageView closeButton;
    private BipProgressedWebView progressWebView;
    /**
     * Being Lazy, the presenter is created only when checkTosPageUrl first calls get(). The inject
     * call in onCreate fills this field, so it must run before subscribeUrlCheck.
     */
    @Inject
    public Lazy<UrlCheckPresenter> urlCheckPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_of_service);

        // Injection must come before any use of urlCheckPresenter, because subscribeUrlCheck,
        // called later in this method on API 23 and up, depends on it.
        getActivityComponent().inject(this);
        // The extra name is decoded at run time from arguments built from resource strings and
        // targetSdkVersion. For example, substring(1, 4).length() - 3 is 0 whenever that string
        // has at least four chars, and substring throws if it is shorter.
        requireApproval = getIntent().getBooleanExtra((decryptString((char) (getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).codePointAt(0) - 46), getApplicationInfo().targetSdkVersion + 2, getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).length() - 3)).intern(), false);
        if (requireApproval) {
            // Page tracking and screen logging happen only when approval is required.
            CallEventTracker.trackPage((decryptString((char) (getPackageName().length() + 49565), getApplicationInfo().targetSdkVersion - 15, getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).codePointAt(6) - 2)).intern());
            AudioDeviceHelper.logScreen((decryptString((char) (getResources().getString(R.string.GLS_E).substring(1, 4).length() + 49578), getApplicationInfo().targetSdkVersion - 15, getApplicationInfo().targetSdkVersion + 2)).intern(), this);
        }

        findViewById(R.id.v_terms_logo_root);
        acceptText = findViewById(R.id.accept_text);
        closeButton = (ImageView) findViewById(R.id.closeButton);
        termsWrapper = findViewById(R.id.termsWrapper);
        boolean panelEnabled = FeatureFlags.enabled;

        progressWebView = (BipProgressedWebView) findViewById(R.id.tosProgressedWebView);
        webView = (WebView) progressWebView.findView(R.id.webViewPage);
        // The custom client catches links whose scheme starts with a decoded prefix and hands them
        // to another activity instead of loading them in the page.
        webView.setWebViewClient(new WebViewClient() {
            private int counterA = 0;
            private int counterB = 1;

            private int offsetBase = 37;
            private boolean useFirstMask = true;
            private boolean useSecondMask = true;
            private char[] charTable = {};

            // Captured in the initializer so the overridden callback can start activities on the
            // outer activity.
            private TermsOfServiceActivity activity;
            {
                activity = TermsOfServiceActivity.this;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                counterB = (counterA + 69) % 128;
                final Uri url = request.getUrl();
                // requireNonNull throws NullPointerException for a URL with no scheme. When the
                // prefix matches, an intent with a decoded action and the same URL is started, and
                // true is returned so the WebView does not load the URL itself.
                if (Objects.requireNonNull(url.getScheme()).startsWith((decryptString(null, new byte[] {}, null, 127)).intern())){
                    Intent intent = new Intent((decryptString(null, new byte[] {}, null, 127)).intern(), Uri.parse(url.toString()));
                    activity.startActivity(intent);
                    return true;
                }
                // Every other URL gets the default WebViewClient behaviour.
                boolean handled = super.shouldOverrideUrlLoading(view, request);
                counterA = (counterB + 89) % 128;
                return handled;
            }

            // Decodes an obfuscated string from charTable.
            private String decryptString(int[] lookup, byte[] positions, char key[], int checksum){
                // The mask flags choose the branch. With useSecondMask true, as initialised, only
                // the positions branch runs; useFirstMask is checked only when useSecondMask is
                // false.
                char[] table = charTable;
                int offset = offsetBase;
                if (!useSecondMask) {
                    if (useFirstMask) {
                        int length = key.length;
                        char[] result = new char[length];
                        for (int i = 0; i < length; i++) {
                            // Characters are read in reverse, so result[0] comes from key[length -
                            // 1]. Each key value minus checksum indexes table, and offset is
                            // subtracted from the table entry.
                            result[i] = (char) (table[key[length - 1 - i] - checksum] - offset);
                        }
                        return new String(result);
                    }
                    int length = lookup.length;
                    char[] result = new char[length];
                    int i = 0;
                    while (i < length) {
                        counterA = (counterB + 23) % 128;
                        if (counterA % 2 != 0) {
                            result[i] = (char) (table[lookup[(length << 1) % i] - checksum] - offset);
                            i += 61;
                            continue;
                        }
                        result[i] = (char) (table[lookup[length - 1 - i] - checksum] - offset);
                        i++;
                    }
                    return new String(result);
                }
                counterB = (counterA + 61) % 128;
                char[] result = new char[positions.length];
                counterA = (counterB + 21) % 128;
                for(int i = 0 ; !(i >= result.length) ; ++i){
                    // Here checksum is added to each position rather than subtracted. Positions
                    // are again read from the end, so with three positions result[0] uses
                    // positions[2].
                    result[i] = (char) ((table[positions[result.length - 1 - i] + checksum])-offset);
                }
                String decoded = new String(result);
                counterA = (counterB + 89) % 128;
                if ((counterA % 2) != 0) {
                    Object[] objects = null;
                    int length = objects.length;
                }
                return decoded;
            }
        });

        boolean isMarshmallow;
        // On API 23 and up the URL check starts during creation. Below that, it starts from
        // displayTermsWrapper, the header listener that is finally installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            isMarshmallow = true;
        } else {
            flowCounterB = (flowCounterA + 99) % 128;
            isMarshmallow = false;
        }
        if (isMarshmallow) {
            flowCounterA = (flowCounterB + 17) % 128;
            subscribeUrlCheck();
        }

        // Stores TRUE under a decoded preference key each time the screen is created, before the
        // user does anything.
        PreferenceStore.put((decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getPackageName().length() + 4, getResources().getString(R.string.draw_line).substring(0, 9).codePointAt(5) - 65)).intern(), Boolean.TRUE);

        headerLinkText = (TextView)findViewById(R.id.tos_header_link_textviews);
        // The header text is new_tems_screen_text formatted with the app name and passed through
        // ContactUsLinkBuilder.linkify.
        headerLinkText.setText(new ContactUsLinkBuilder().linkify(StringFormatter.format(R.string.new_tems_screen_text, getString(R.string.app_name)),null,null).build());
        headerLinkText.setOnClickListener(v -> revealTermsWrapper(this));
        approveButton = (Button) findViewById(R.id.btnApprove);
        approveButton.setOnClickListener(v -> retryApprove(this));
        closeButton.setOnClickListener(v -> toggleTermsPanel(this));
        acceptText.setOnClickListener(v -> loadTermsAndShow(this));

        // This block repeats the header and listener setup. setOnClickListener replaces any
        // earlier listener, so the four assigned below are the ones that fire: header to
        // displayTermsWrapper, approve to retryTerms, close to hideTermsWrapper and accept text to
        // reloadTerms.
        PreferenceStore.put((decryptString((char) (getResources().getString(R.string.GLS_P).substring(1, 4).length() - 3), getResources().getString(R.string.social_inappropriate_media).substring(8, 12).codePointAt(0) - 12, getApplicationInfo().targetSdkVersion + 15)).intern(), Boolean.TRUE);

        headerLinkText = (TextView)findViewById(R.id.tos_header_link_textviews);
        headerLinkText.setText(new ContactUsLinkBuilder().linkify(StringFormatter.format(R.string.new_tems_screen_text, getString(R.string.app_name)),null,null).build());
        headerLinkText.setOnClickListener(v -> displayTermsWrapper(this));
        approveButton = (Button) findViewById(R.id.btnApprove);
        approveButton.setOnClickListener(v -> retryTerms(this));
        closeButton.setOnClickListener(v -> hideTermsWrapper(this));
        acceptText.setOnClickListener(v -> reloadTerms(this));
        flowCounterA = (flowCounterB + 43) % 128;
        if ((flowCounterA % 2) != 0){
            int unused = 7 / 0;
        }
    }

    /**
     * Deferring checkTosPageUrl means the presenter lookup and URL building happen at subscription
     * time, not when the Observable is created.
     */
    private void subscribeUrlCheck() {
        boolean panelEnabled = FeatureFlags.enabled;
        Observable<UrlExistResponse> urlCheck = Observable.defer(() -> checkTosPageUrl(this));
        // Success goes to onUrlChecked and failure to onUrlCheckError, so the WebView gets a URL
        // to load either way; the completion and subscription callbacks do nothing.
        Disposable disposable = Observable.wrap(((ObservableTransformer<UrlExistResponse, UrlExistResponse>) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(urlCheck)).subscribe(response -> onUrlChecked(this, response), throwable -> onUrlCheckError(this, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The Disposable is added to the activity's container, so its disposal is tied to that
        // container rather than to this method.
        getDisposables().add(disposable);
        flowCounterA = (flowCounterB + 67) % 128;
    }

    @Override
    public final boolean isRetryBlocked() {
        flowCounterB = (flowCounterA + 35) % 128;
        flowCounterB = (flowCounterA + 37) % 128;
        if((flowCounterB % 2)==0){
            int unused = 88 / 0;
            return false;
        }
        return false;
    }

    @SuppressLint({"CheckResult"})
    private void approveTerms() {
        flowCounterA = (flowCounterB + 5) % 128;
        if ((flowCounterA % 2)!=0){
            int unused = 0 / 0;
        }
        if (requireApproval) {
            // Approval-required path. It logs the screen, sends one tracked event, writes a log
            // line and stores two preference values (TRUE, then FALSE) under decoded keys, then
            // starts phone-number registration.
            AudioDeviceHelper.logScreen((decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getPackageName().length() - 2, getPackageName().codePointAt(8) - 36)).intern(), this);
            CodeRequest codeRequest = new CodeRequest.Builder()
                    .category((decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).length() + 5, getApplicationInfo().targetSdkVersion + 49)).intern())
                    .action((decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion - 20, getResources().getString(R.string.TICKER_LS_M).substring(1, 4).length() + 83)).intern())
                    .label((decryptString((char) (getResources().getString(R.string.GLS_A).substring(1, 4).codePointAt(2) - 115), getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5).length() + 9, getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(1) + 27)).intern())
                    .build();
            CallEventTracker.trackEvent(codeRequest);
            AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, (decryptString((char) (getPackageName().codePointAt(6) - 114), getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(1) - 29, getApplicationInfo().targetSdkVersion + 66)).intern(), (decryptString((char) (getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(1) - 36), getResources().getString(R.string.TICKER_LS_M).substring(1, 4).length() + 21, getPackageName().codePointAt(11) + 6)).intern(), null);
            PreferenceStore.put((decryptString((char) (getPackageName().codePointAt(2) - 109), getPackageName().codePointAt(12) - 23, getApplicationInfo().targetSdkVersion + 110)).intern(),
                    Boolean.TRUE);

            PreferenceStore.put((decryptString((char) (getResources().getString(R.string.group).substring(0, 5).codePointAt(2) - 111), getApplicationInfo().targetSdkVersion - 8, getResources().getString(R.string.image_editor_image_item).substring(0, 23).length() + 20)).intern(),
                    Boolean.FALSE);
            ActivityBuilder builder = RegisterationPhoneNumberActivity_.intent((Context) this);
            // The extra name comes from that class's own decode call and is set to true. The
            // builder must really be an IntentBuilder_, or the cast below throws
            // ClassCastException.
            String tosExtraKey = RegisterationPhoneNumberActivity_.IntentBuilder_.decode((short) 112, 362966023, (byte) 85, 1678715811, -45).intern();
            builder.intent.putExtra(tosExtraKey, true);
            RegisterationPhoneNumberActivity_.IntentBuilder_ intentBuilder = (RegisterationPhoneNumberActivity_.IntentBuilder_) builder;
            intentBuilder.startForResult(-1);
            new GroupNewActivity.ActivityStarter(intentBuilder.context);
            // Finishing takes this screen off the back stack once registration has been started.
            finish();
            flowCounterA = (flowCounterB + 37) % 128;
            if((flowCounterA % 2)!=0){
                int unused = 81 / 0;
            }
            return;
        }
        // Otherwise the approval goes to the server. After logging and storing TRUE under a
        // decoded key, getTosApproval is requested through the io-scheduler composer and passed
        // through bindToLifecycle.
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, (decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.draw_text).substring(0, 9).length() + 11, getPackageName().codePointAt(1) - 17)).intern(), (decryptString((char) (getResources().getString(R.string.launch).substring(1, 2).length() - 1), getApplicationInfo().targetSdkVersion + 0, getResources().getString(R.string.group).substring(0, 5).length() + 156)).intern(), null);
        PreferenceStore.put((decryptString((char) (getResources().getString(R.string.channel_add_new).substring(0, 1).length() - 1), getApplicationInfo().targetSdkVersion - 5, getResources().getString(R.string.channel_add_new).substring(0, 1).codePointAt(0) + 95)).intern(), Boolean.TRUE);
        final Observable<TosApprovalResponseBean> observable = ((AuthCodeApi) imosPresenter.get().repository.api).getTosApproval();
        // Success opens the main screen. Failure logs the error and shows a toast but leaves this
        // screen open, so the user can tap again.
        bindToLifecycle(Observable.wrap(((ObservableTransformer<TosApprovalResponseBean, TosApprovalResponseBean>) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(observable))).subscribe(response -> goToMainScreen(this), throwable -> showRegistrationError(this, throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        flowCounterB = (flowCounterA + 13) % 128;
        if((flowCounterB % 2)==0){
            Object[] objects = null;
            int length = objects.length;
        }
    }

    /**
     * Logs the screen, tracks one event and makes the terms panel visible through ViewUtils2.
     * onCreate first assigns this to the header, then replaces it with displayTermsWrapper.
     */
    public static void revealTermsWrapper(TermsOfServiceActivity self) {
        AudioDeviceHelper.logScreen((decryptString((char) ((self.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) - 4), self.getResources().getString(R.string.draw_emoji).substring(0, 10).codePointAt(4) - 9, self.getPackageName().length() + 321)).intern(), self);
        CodeRequest codeRequest = new CodeRequest.Builder()
                .category((decryptString((char) (self.getResources().getString(R.string.TICKER_LS_M).substring(1, 4).length() - 3), self.getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).length() + 5, self.getPackageName().codePointAt(8) - 22)).intern())
                .action((decryptString((char) (self.getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).length() - 2), self.getApplicationInfo().targetSdkVersion - 20, self.getResources().getString(R.string.GLS_G).substring(1, 4).length() + 83)).intern())
                .label((decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), self.getPackageName().length() + 7, self.getResources().getString(R.string.TICKER_LS_G).substring(1, 4).length() + 334)).intern())
                .build();
        CallEventTracker.trackEvent(codeRequest);
        ViewUtils2.setVisible(true, new View[]{self.termsWrapper});
    }

    /**
     * This is the installed header listener. Below API 23 it also starts the URL check, so each
     * tap subscribes a new check and loads the page again; on newer devices the check already ran
     * in onCreate.
     */
    public static void displayTermsWrapper(TermsOfServiceActivity self) {
        boolean beforeMarshmallow;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            beforeMarshmallow = true;
        } else {
            flowCounterB = (flowCounterA + 115) % 128;
            beforeMarshmallow = false;
        }
        if (beforeMarshmallow) {
            flowCounterB = (flowCounterA + 97) % 128;
            self.subscribeUrlCheck();
        }
        AudioDeviceHelper.logScreen((decryptString((char) (self.getResources().getString(R.string.GLS_V).substring(1, 4).codePointAt(1) - 36), self.getResources().getString(R.string.payment_error_charging_restriction_user).substring(22, 24).codePointAt(0) - 23, self.getApplicationInfo().targetSdkVersion + 309)).intern(), self);
        CodeRequest codeRequest = new CodeRequest.Builder()
                .category((decryptString((char) (self.getPackageName().length() - 16), self.getPackageName().codePointAt(1) - 102, self.getResources().getString(R.string.TICKER_LS_T).substring(0, 10).length() + 67)).intern())
                .action((decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), self.getApplicationInfo().targetSdkVersion - 20, self.getResources().getString(R.string.TICKER_LS_FRRA).substring(1, 4).codePointAt(2) - 29)).intern())
                .label((decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), self.getApplicationInfo().targetSdkVersion - 5, self.getApplicationInfo().targetSdkVersion + 309)).intern())
                .build();
        CallEventTracker.trackEvent(codeRequest);
        // Shown directly with setVisibility, unlike revealTermsWrapper.
        self.termsWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility follows the parity of the new flowCounterB. From flowCounterA 0 it becomes 65,
     * which is odd, so the panel is hidden; from 1 it becomes 66, which is even, so the panel is
     * shown. onCreate replaces this listener with hideTermsWrapper.
     */
    public static void toggleTermsPanel(TermsOfServiceActivity self) {
        flowCounterB = (flowCounterA + 65) % 128;
        if ((flowCounterB % 2)!=0){
            ViewUtils2.setVisible(false, new View[]{self.termsWrapper});
        } else {
            ViewUtils2.setVisible(true, new View[]{self.termsWrapper});
        }
        flowCounterA = (flowCounterB + 85) % 128;
    }

    /**
     * The accept-text listener that onCreate finally installs; it only forwards to approveTerms.
     */
    public static void reloadTerms(TermsOfServiceActivity self) {
        flowCounterB = (flowCounterA + 7) % 128;
        self.approveTerms();
        flowCounterA = (flowCounterB + 41) % 128;
    }

    /**
     * The approve-button listener that onCreate finally installs; it forwards to approveTerms.
     */
    public static void retryTerms(TermsOfServiceActivity self) {
        flowCounterB = (flowCounterA + 55) % 128;
        self.approveTerms();
        flowCounterA = (flowCounterB + 55) % 128;
        if((flowCounterA % 2)!=0){
            int unused = 8 / 0;
        }
    }
    /**
     * Assigned to the approve button first, then replaced by retryTerms.
     */
    public static void retryApprove(TermsOfServiceActivity self) {
        flowCounterB = (flowCounterA + 121) % 128;
        boolean evenCounter = (flowCounterB % 2) == 0;
        self.approveTerms();
        if (evenCounter) {
            int unused = 78 / 0;
        }
    }

    /**
     * The installed close-button listener. GONE also removes the panel from the layout, not just
     * from view.
     */
    public static void hideTermsWrapper(TermsOfServiceActivity self) {
        flowCounterB = (flowCounterA + 11) % 128;
        self.termsWrapper.setVisibility(View.GONE);
        flowCounterB = (flowCounterA + 57) % 128;
    }

    /**
     * Assigned to the accept text first, then replaced by reloadTerms.
     */
    public static void loadTermsAndShow(TermsOfServiceActivity self) {
        flowCounterA = (flowCounterB + 75) % 128;
        self.approveTerms();
        flowCounterA = (flowCounterB + 39) % 128;
        if(((flowCounterA % 2)!=0)){
            Object[] objects = null;
            int i = objects.length;
        }
    }

    /**
     * Builds the terms URL from the host activity and tos_page_without_header_postfix and returns
     * the presenter's checkUrl Observable without subscribing to it. subscribeUrlCheck supplies
     * the scheduler and callbacks.
     */
    public static Observable<UrlExistResponse> checkTosPageUrl(TermsOfServiceActivity self){
        flowCounterB = (flowCounterA + 53) % 128;
        // The first get() on the Lazy creates the presenter, and later calls return the same
        // instance.
        UrlCheckPresenter presenter = self.urlCheckPresenter.get();
        String url = WebUrlHelper.buildTosUrl(self.hostActivity, self.getString(R.string.tos_page_without_header_postfix));
        Observable<UrlExistResponse> tosUrlCheck = presenter.service.value.checkUrl(url);
        if ((flowCounterB % 2) == 0) {
            int unused = 86 / 0;
        }
        flowCounterB = (flowCounterA + 27) % 128;
        if(((flowCounterB % 2)==0)){
            Object[] objects = null;
            int i = objects.length;
        }
        return tosUrlCheck;
    }

    /**
     * Logs the check's isUrlExist value after a decoded prefix, then loads the terms page into the
     * WebView.
     */
    public static void onUrlChecked(TermsOfServiceActivity self, UrlExistResponse it){
        AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, (decryptString((char) (self.getResources().getString(R.string.draw_line).substring(0, 9).codePointAt(2) - 97), self.getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).codePointAt(1) - 12, self.getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(1) + 58)).intern(),
                new StringBuilder().append((decryptString((char) (self.getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration).substring(1, 4).codePointAt(0) + 49944), self.getResources().getString(R.string.max_participant_in_room_error).substring(9, 10).length() + 54, self.getResources().getString(R.string.group).substring(0, 5).codePointAt(2) + 171)).intern()).append(it.isUrlExist()).toString(), null);
        // The flag passed to buildTosPageUrl is true only when the URL does not exist and the
        // updated flowCounterA is even. For example, flowCounterB 1 gives 64, which is even, so
        // the flag is true; an existing URL always gives false.
        boolean useFallback = false;
        if (!it.isUrlExist()) {
            flowCounterA = (flowCounterB + 63) % 128;
            if ((flowCounterA % 2) == 0) {
                useFallback = true;
            }
        }
        self.webView.loadUrl(WebUrlHelper.buildTosPageUrl(self.hostActivity, self.getString(R.string.tos_page_without_header_postfix), useFallback));
        flowCounterA = (flowCounterB + 49) % 128;
    }

    /**
     * When the check fails the page is still loaded, with the flag set to true. That is the same
     * value onUrlChecked passes for a missing URL when its counter is even.
     */
    public static void onUrlCheckError(TermsOfServiceActivity self, Throwable throwable){
        flowCounterB = (flowCounterA + 101) % 128;
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, (decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), self.getResources().getString(R.string.refresh).substring(0, 7).length() + 13, self.getResources().getString(R.string.LS_ML).substring(0, 4).codePointAt(2) + 58)).intern(),
                (decryptString((char) (self.getPackageName().length() - 16), self.getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(0) - 24, self.getPackageName().length() + 241)).intern(), throwable);
        self.webView.loadUrl(WebUrlHelper.buildTosPageUrl(self.hostActivity, self.getString(R.string.tos_page_without_header_postfix), true));
        flowCounterB = (flowCounterA + 113) % 128;
    }

    /**
     * Runs after a successful approval call. Two decoded preference keys are set to FALSE before
     * the main activity opens.
     */
    public static void goToMainScreen(TermsOfServiceActivity self){
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, (decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), self.getResources().getString(R.string.GLS_ML).substring(0, 10).length() + 10, self.getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(4) - 20)).intern(), (decryptString((char) (self.getPackageName().codePointAt(5) + 60339), self.getApplicationInfo().targetSdkVersion - 4, self.getPackageName().length() + 195)).intern(), null);
        PreferenceStore.put((decryptString((char) (self.getPackageName().length() - 16), self.getApplicationInfo().targetSdkVersion - 5, self.getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).length() + 135)).intern(), Boolean.FALSE);
        PreferenceStore.put((decryptString((char) (self.getPackageName().codePointAt(2) - 109), self.getPackageName().codePointAt(12) - 26, self.getResources().getString(R.string.launch).substring(1, 2).length() + 42)).intern(), Boolean.FALSE);
        Intent intent = new Intent(self.hostActivity, BiPActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing BiPActivity in the task forward and removes
        // the activities above it. It also delivers this intent through onNewIntent rather than
        // recreating the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra((decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), self.getApplicationInfo().targetSdkVersion - 6, self.getApplicationInfo().targetSdkVersion + 207)).intern(), true);
        self.startActivity(intent);
        // Finishing stops Back from returning to the terms screen.
        self.finish();
        flowCounterA = (flowCounterB + 75) % 128;
    }
    /**
     * Failure handler for the approval call. It logs the throwable at ERROR and shows a toast with
     * registration_failed_Please_try_again_later formatted with the app name.
     */
    public static void showRegistrationError(TermsOfServiceActivity self, Throwable th){
        flowCounterA = (flowCounterB + 95) % 128;
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, (decryptString((char) (self.getApplicationInfo().targetSdkVersion - 28), (self.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) + 16, self.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(1) + 58)).intern(), (decryptString((char) (self.getApplicationInfo().targetSdkVersion + 42383), self.getResources().getString(R.string.emergency_message_location_settings_not_enabled).substring(0, 84).length() - 62, self.getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).length() + 186)).intern(), th);
        ToastUtil.makeText(StringFormatter.format(R.string.registration_failed_Please_try_again_later, self.getString(R.string.app_name)), 1).toast.show();
        flowCounterA = (flowCounterB + 29) % 128;
        if(((flowCounterA % 2)!=0)){
            Object[] objects = null;
            int i = objects.length;
        }
    }
    // Decodes an obfuscated string from keyChars.
    private static String decryptString(char key, int length, int checksum){
        // flowCounterA is rewritten on entry and on every pass of the loop, so each call changes
        // the state that later parity checks read.
        int counter = flowCounterB + 69;
        flowCounterA = counter % 128;
        char[] result = new char[length];
        int i = (counter % 2) != 0 ? 1 : 0;
        for( ; !(i >= length) ; ++i){
            flowCounterA = (flowCounterB + 17) % 128;
            // Each char is the table entry at checksum + i XORed with i * keySeed and with key.
            // The cast keeps only the low 16 bits of the long result, so for i = 0 only the entry
            // and key count.
            result[i] = (char) ((keyChars[checksum+i]) ^ (i*keySeed) ^ key);
        }
        return new String(result);
    }
}
