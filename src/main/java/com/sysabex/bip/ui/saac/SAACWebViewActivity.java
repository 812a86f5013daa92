/*
 * Screen that opens services and links in a web fragment. onCreate and onNewIntent both pass the
 * intent to handleIntent. For an action that matches a fixed value and carries a URI, handleIntent
 * reads a numeric chat id and a service value, then picks one of three service requests; their
 * callback classes either load a URL into the fragment or open a chat. For any other intent, it
 * reads an id and a link from extras and opens a URL or a service in the fragment. When closing on
 * Back, it may look up a chat id on an IO thread and open that chat.
 */
package com.sysabex.bip.ui.saac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.biputil.BIPLogSeverity;


import com.sysabex.bip.logger.AppLogger;
import o.CallEventTracker;
import o.FeatureSupport;
import io.reactivex.internal.functions.Functions;
import o.JidResolver;
import o.SaacService;
import o.SaacServiceClient;
import o.SchedulerComposer;
import o.ServiceUtils;
import o.StringFormatter;
import o.ToastUtil;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

public class SAACWebViewActivity extends BaseFragmentActivity {
    /**
     * Set in onCreate before handleIntent runs; the callback classes reach it through access$2500.
     */
    SAACWebViewFragmentTes webViewFragment;
    /** Finds a service's chat by the service's id (made when Back first needs it). */
    JidResolver jidResolver;
    /**
     * The activity itself, used as the Context when openChat builds its intent.
     */
    final android.content.Context context = this;

    /** The screen's blocking progress while a service request runs. */
    final void showProgressDialog(boolean visible) {
        showProgress(visible);
    }

    /**
     * Lets the callback classes in this package use the private getErrorMessage.
     */
    static String access$2400(SAACWebViewActivity activity, int errorCode) {
        return activity.getErrorMessage(errorCode);
    }

    static SAACWebViewFragmentTes access$2500(SAACWebViewActivity activity) {
        return activity.webViewFragment;
    }

    /**
     * Codes 200, 300, 400 and 500 get specific strings; any other code, including the 100 used in
     * handleIntent, gets the general message.
     */
    private String getErrorMessage(int errorCode){
        String error;
        switch (errorCode) {
            case 200:
                error = getString(R.string.saac_deeplink_error_service_not_found);
                break;
            case 300:
                error = getString(R.string.saac_deeplink_error_service_jid_null);
                break;
            case 400:
                error = getString(R.string.saac_deeplink_error_service_register);
                break;
            case 500:
                error = getString(R.string.saac_deeplink_error_service_detail);
                break;
            default:
                error = getString(R.string.saac_deeplink_error_general);
                break;
        }
        return error;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saac_activity_webview);

        // The keys and ranges passed to decryptString here and throughout are derived at run time
        // from resource strings, the package name and targetSdkVersion, so changing any of these
        // changes the decoded texts.
        CallEventTracker.track(decryptString((char) (getResources().getString(R.string.group).substring(0, 5).length() - 5),
                getApplicationInfo().targetSdkVersion - 10, getApplicationInfo().targetSdkVersion - 28).intern());
        // The fragment must be looked up before handleIntent, which writes to it in every non-null
        // path.
        webViewFragment = (SAACWebViewFragmentTes) getSupportFragmentManager().findFragmentById(R.id.fragmentWebView);
        final Intent intent = getIntent();
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        // One tag is shared by every log line this method writes.
        final String tag = decryptString((char) (getResources().getString(R.string.LS_RMM_N).substring(0, 4).codePointAt(0) - 37),
                getResources().getString(R.string.LS_T).substring(0, 4).length() + 15,
                getApplicationInfo().targetSdkVersion - 10).intern();
        // For a null intent, a warning is logged and the screen stays open with nothing loaded.
        if (intent == null) {
            final String message = decryptString((char) (getApplicationInfo().targetSdkVersion - 28), getPackageName().length() + 30,
                    getPackageName().length() + 21).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.WARNING, tag, message, null);
            return;
        }
        final String action = intent.getAction();
        // The comparison is made on the decoded constant, so a null action fails the test and
        // falls through to the extras path below.
        if (decryptString((char) (getPackageName().codePointAt(12) + 64891), getPackageName().length() + 10,
                getApplicationInfo().targetSdkVersion + 55).intern().equals(action)) {
            final String message = decryptString((char) (getResources().getString(R.string.GLS_G).substring(1, 4).length() + 40014),
                    getResources().getString(R.string.LS_ML).substring(0, 4).length() + 5,
                    getApplicationInfo().targetSdkVersion + 81).intern();
            AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, message, null);
            // The flag starts true and is cleared by each branch that starts a request or reports
            // an unsupported feature; if it is still true at the end, the general error toast is
            // shown and the main screen opens.
            boolean openBiPActivity = true;

            final Uri data = intent.getData();
            if (data != null) {
                // The scheme decides where the service value comes from: the path without its
                // leading slash (a path of "/abc" gives "abc") or a query parameter.
                final boolean isBuddy = data.getScheme().startsWith(decryptString((char) (getApplicationInfo().targetSdkVersion + 28687),
                        getPackageName().length() - 12,
                        getResources().getString(R.string.social).substring(0, 6).codePointAt(2) + 19).intern());
                final String jid = data.getQueryParameter(decryptString((char) (getApplicationInfo().targetSdkVersion - 28),
                        getApplicationInfo().targetSdkVersion - 24,
                        getResources().getString(R.string.group).substring(0, 5).length() + 117).intern());
                final String serviceJid;
                if (isBuddy) {
                    serviceJid = data.getPath().substring(1);
                } else {
                    serviceJid = data.getQueryParameter(decryptString((char) (getResources().getString(R.string.TICKER_LS_GIF)
                            .substring(0, 5).length() + 52525), getPackageName().length() - 14,
                            getResources().getString(R.string.downloading_new_version).substring(12, 13)
                            .codePointAt(0) + 16).intern());
                }
                final String action1 = decryptString((char) (getResources().getString(R.string.GLS_E).substring(1, 4).codePointAt(0) - 49),
                        getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24)
                        .length() + 6, getPackageName().length() + 112).intern();

                // This one service value goes straight to the main screen, with no toast.
                if (action1.equals(serviceJid)) {
                    openBiPActivity();
                    return;
                }

                // Clearing the flag here means the unsupported-feature toast and ServiceUtils
                // handler replace the general fallback.
                if (!FeatureSupport.isSupported()){
                    openBiPActivity = false;
                    ToastUtil.show(R.string.feature_not_supported, 1);
                    ServiceUtils.onFeatureNotSupported(this);
                }else if (!StringFormatter.isEmpty(jid) && StringFormatter.isNumeric(jid) && FeatureSupport.isSupported()) {
                    final Long dataId = Long.parseLong(jid);

                    // An empty service value shows the general message; the flag stays set, so the
                    // end of the method also returns to the main screen.
                    if (StringFormatter.isEmpty(serviceJid)){
                        ToastUtil.makeText(getErrorMessage(100), Toast.LENGTH_SHORT).toast.show();
                    }else {
                        try {
                            SaacService service = new SaacServiceClient(this);

                            // Dispatch on the request type, matched by hash code first and then by value
                            final int requestType;
                            // The hash is a quick pre-check and equals makes the decision, so a
                            // different value with the same hash is not matched; an unknown value
                            // gives -1, starts no request and leaves the flag set.
                            final int hashCode = serviceJid.hashCode();
                            if (hashCode == 3417674 && serviceJid.equals(decryptString((char) (getResources()
                                    .getString(R.string.image_editor_image_item).substring(0, 23).length() - 23),
                                    getApplicationInfo().targetSdkVersion - 24,
                                    getApplicationInfo().targetSdkVersion + 121).intern())) {
                                requestType = 2;
                            } else if (hashCode == 3526536 && serviceJid.equals(decryptString((char) (getPackageName().codePointAt(1) - 111),
                                    getPackageName().length() - 12, getPackageName().length() + 120).intern())) {
                                requestType = 0;
                            } else if (hashCode == 514841930 && serviceJid.equals(decryptString((char) (getResources()
                                    .getString(R.string.TICKER_LS_GIF).substring(0, 5).codePointAt(1) + 22984),
                                    getResources().getString(R.string.GLS_ML).substring(0, 10).codePointAt(0) - 28,
                                    getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).codePointAt(0) + 91).intern())) {
                                requestType = 1;
                            } else {
                                requestType = -1;
                            }

                            // Type 0 sends the name query parameter with the chat id, and the
                            // SAACWebViewActivity$4 callback opens the returned chat.
                            if (requestType == 0) {
                                final String name = data.getQueryParameter(decryptString((char) (getResources()
                                        .getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(9) - 108),
                                        getPackageName().codePointAt(14) - 101,
                                        getPackageName().length() + 137).intern());
                                // The progress dialog is hidden on the UI thread before the
                                // request is issued.
                                runOnUiThread(() -> dismissProgressForParameterRequest(this));
                                service.requestChatWithParameter(dataId, name, new SAACWebViewActivity$4(this, serviceJid, dataId, jid));
                                openBiPActivity = false;
                            } else if (requestType == 1) {
                                final String text3 = decryptString((char) (getPackageName().codePointAt(3) - 46),
                                        getApplicationInfo().targetSdkVersion + 12,
                                        getApplicationInfo().targetSdkVersion + 129).intern() + jid;
                                AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text3, null);
                                runOnUiThread(() -> dismissProgressForUrlRequest(this));
                                // Type 1 asks for a URL, and SAACWebViewActivity$1 loads the
                                // result into webViewFragment and stores the chat id on it.
                                service.requestUrl(dataId, new SAACWebViewActivity$1(this, dataId, serviceJid, jid));
                                openBiPActivity = false;
                            } else if (requestType == 2) {
                                String text2 = decryptString((char) (getApplicationInfo().targetSdkVersion + 13403),
                                        getResources().getString(R.string.new_group_call).substring(7, 10).length() + 48,
                                        getPackageName().codePointAt(7) + 90).intern() + jid;
                                AppLogger.LogWriter.log(4, BIPLogSeverity.INFO, tag, text2, null);
                                runOnUiThread(() -> dismissProgressForChatRequest(this));
                                // Type 2 asks for a chat, and SAACWebViewActivity$3 finishes this
                                // screen and opens the returned chat.
                                service.requestChat(dataId, new SAACWebViewActivity$3(this, serviceJid, dataId, jid));
                                openBiPActivity = false;
                            }
                        } catch (Exception e) {
                            String text = decryptString((char) (getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() + 46351),
                                    getApplicationInfo().targetSdkVersion - 2,
                                    getResources().getString(R.string.mobile_payment_agreement).substring(0, 4)
                                    .length() + 244).intern() + dataId;
                            AppLogger.LogWriter.log(4, BIPLogSeverity.ERROR, tag, text, e);
                        }
                    }
                }
            }

            if (openBiPActivity) {
                ToastUtil.makeText(getErrorMessage(100), Toast.LENGTH_SHORT).toast.show();
                openBiPActivity();
            }
            return;
        }

        // The id defaults to 0 when the extra is missing, and 0 means no service to open.
        long dataId = getIntent().getLongExtra(decryptString((char) (getResources().getString(R.string.draw_line).substring(0, 9).codePointAt(7)
                + 24599), getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).length() + 6,
                getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).codePointAt(0) + 225).intern(), 0L);
        String jid = getIntent().getStringExtra(decryptString((char) (getApplicationInfo().targetSdkVersion - 28),
                getPackageName().codePointAt(3) - 43, getPackageName().length() + 267).intern());
        // A link that has the decoded prefix, or contains the decoded marker, opens through
        // openUrl and returns before any title is set.
        if (!TextUtils.isEmpty(jid) && (jid.startsWith(decryptString((char) (getApplicationInfo().targetSdkVersion + 52198),
                getApplicationInfo().targetSdkVersion - 25,
                getResources().getString(R.string.payment_error_charging_restriction_user).substring(22, 24)
                .codePointAt(1) + 254).intern()) || jid.contains(decryptString((char) (getApplicationInfo().targetSdkVersion - 28),
                getResources().getString(R.string.downloading_new_version).substring(12, 13).length() + 14,
                getApplicationInfo().targetSdkVersion + 261).intern()))) {
            webViewFragment.openUrl(jid);
            return;
        }
        // Otherwise a non-zero id opens the service; failing that, a non-empty link is loaded as
        // the URL, and with neither, nothing is loaded.
        if (dataId != 0L) {
            webViewFragment.openService(dataId);
        } else {
            if (!TextUtils.isEmpty(jid)) {
                webViewFragment.url = jid;
                webViewFragment.loadUrl();
            }
        }

        // The title is read with "" as the default and is assigned after loading has started.
        if (getIntent().getExtras() != null) {
            final String text = getIntent().getExtras().getString(decryptString((char) (getApplicationInfo().targetSdkVersion - 28),
                    getResources().getString(R.string.GLS_V).substring(1, 4).codePointAt(0) - 36,
                    getApplicationInfo().targetSdkVersion + 276).intern(), "");
            webViewFragment.title = text;
        }
    }
    /**
     * Finishes this screen, then starts BiPActivity with an int extra of 1 under a decoded key.
     */
    final void openBiPActivity() {
        SAACWebViewActivity.this.finish();
        final Intent intent = new Intent(SAACWebViewActivity.this, BiPActivity.class);
        intent.putExtra(decryptString((char) (getApplicationInfo().targetSdkVersion - 28),
                getResources().getString(R.string.emergency_message_location_settings_change_unavailable)
                .substring(0, 60).length() - 25,
                getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration).substring(1, 4)
                .length() + 314).intern(), 1);
        startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each later intent goes through the same handling as the first one.
        handleIntent(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBackPressed() {
        // Read from the launch intent; defaults to false.
        boolean isOpenedFromBoard = getIntent().getBooleanExtra(decryptString((char) (getApplicationInfo().targetSdkVersion + 38230),
                getApplicationInfo().targetSdkVersion - 25, getApplicationInfo().targetSdkVersion + 324).intern(), false);

        // When the fragment does not allow closing, this method does nothing else with the press.
        if (webViewFragment.shouldCloseOnBack()) {
            // As the task root, it starts BiPActivity with FLAG_ACTIVITY_CLEAR_TOP before closing,
            // so the task still has a screen to show.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, BiPActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (isOpenedFromBoard) {
                long dataId = getIntent().getLongExtra(decryptString((char) (getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4)
                        .codePointAt(1) + 24673),
                        getResources().getString(R.string.max_participant_in_room_error).substring(9, 10).length() + 8,
                        getApplicationInfo().targetSdkVersion + 246).intern(), 0L);
                // resolveJid runs only on subscription, and SchedulerComposer with Schedulers.io()
                // sets which threads are used; the subscription goes into compositeDisposable.
                Single source = Single.fromCallable(() -> resolveJid(this, dataId));
                Single<String> composed = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(source));
                // Empty results are filtered out, so only a found chat id calls openChat; errors
                // go to Functions.ON_ERROR_MISSING.
                compositeDisposable.add(composed.filter(SAACWebViewActivity::isNotEmpty)
                        .subscribe(chatJid -> openChat(this, chatJid), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            }
            // This runs in all three cases without waiting, so the chat lookup finishes after the
            // back navigation has begun.
            super.onBackPressed();
        }
    }

    public static void dismissProgressForParameterRequest(final SAACWebViewActivity activity) {
        activity.showProgressDialog(false);
    }

    public static void dismissProgressForUrlRequest(final SAACWebViewActivity activity) {
        activity.showProgressDialog(false);
    }

    public static void dismissProgressForChatRequest(final SAACWebViewActivity activity) {
        activity.showProgressDialog(false);
    }

    /**
     * The resolver is created on first use and then reused for the life of the activity.
     */
    public static String resolveJid(final SAACWebViewActivity activity, final long dataId) {
        if (activity.jidResolver == null) {
            activity.jidResolver = new JidResolver(activity);
        }
        return activity.jidResolver.resolve(Long.valueOf(dataId));
    }

    public static boolean isNotEmpty(final String s) {
        return !StringFormatter.isEmpty(s);
    }

    public static void openChat(final SAACWebViewActivity activity, final String jid) {
        activity.finish();
        // finish comes before startActivity, so the chat screen replaces this one.
        activity.startActivity(ChatHelper.getChatIntent(activity.context, jid));
    }

    private static char[] cipherTable = new char[] {
    };
    /**
     * XORed into every character that decryptString produces from cipherTable.
     */
    private static long cipherSeed = 4210227517680716179L;

    // Decodes an obfuscated string stored in the cipher table
    private static String decryptString(final char firstChar, final int length, final int offset) {
        char[] output = new char[length];
        for (int idx = 0; idx < length; idx++) {
            // At idx 0 the seed term is 0, so the first character is cipherTable[offset] XOR
            // firstChar; later positions add idx * cipherSeed, truncated to 16 bits by the cast.
            // offset + length must stay within cipherTable.
            output[idx] = (char) (cipherTable[offset + idx] ^ idx * cipherSeed ^ firstChar);
        }
        return new String(output);
    }
}
