/*
 * Drives the screen where a user enters the five-digit SMS code during registration, and lets them
 * ask for a new SMS or for a call. onCreate reads the launch extras, injects dependencies and
 * inflates the layout. Each setContentView notifies the view registry, which calls onViewChanged
 * to bind the view fields and attach the click and text listeners. Typing fills one box per digit,
 * and a full five-digit entry is submitted once the device is online. The resend and call actions
 * run only while no countdown is active, and each starts a new one. IntentBuilder_ builds and
 * starts the Intent that opens this screen.
 */
package com.sysabex.bip.ui.firststart;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.bip.R;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;

import io.reactivex.internal.functions.Functions;

import o.ActivityComposer;
import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import com.sysabex.bip.logger.AppLogger;
import o.AudioDeviceHelper;
import o.AuthPresenter;
import org.androidannotations.api.view.OnViewChangedNotifier;
import o.CallEventTracker;
import o.CharDecrypter;
import o.CodeRequest;
import o.ConnectivityChecker2;
import io.reactivex.disposables.Disposable;
import o.ErrorConsumer4;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import com.sysabex.biputil.permission.PermissionManager;
import common.PermissionRequester;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import o.ServiceUtils;
import o.SuccessConsumer;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

/**
 * Serves as both the view source (HasViews) and the listener that binds views, so the registry can
 * call back into this same instance after each layout change.
 */
public final class RegistrationSMSValidationActivity_ extends RegistrationSMSValidationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key handed to CharDecrypter.decrypt and mixed into every character by decryptString; it is
     * static, so all instances share it.
     */
    private static long decryptKey = -6004461803462171960L;
    /**
     * lastSequence and sequenceState are static counters that many methods rewrite as sums taken
     * modulo 128, so they always stay in 0..127 and are shared by every instance and thread.
     */
    private static int lastSequence;
    private static int sequenceState = 1;
    /**
     * Per-instance registry of view-change listeners; notifyViewChanged on it is what makes
     * onViewChanged run.
     */
    private final OnViewChangedNotifier registry = new OnViewChangedNotifier();

    /**
     * The order matters: the listener is registered and fields are filled before super.onCreate,
     * and the layout is set only after the previous notifier is back.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        int i = sequenceState + 51;
        lastSequence = i % 128;
        int i1 = i % 2;
        OnViewChangedNotifier current = registry;
        // Makes this instance's registry the current notifier and keeps the one it replaced, so
        // registerOnViewChangedListener adds this activity to its own registry.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(current);
        if(current != null)
        {
            int i2 = sequenceState + 93;
            lastSequence = i2 % 128;
            if(i2 % 2 != 0)
            {
                OnViewChangedNotifier.registerOnViewChangedListener(this);
                ((RegistrationSMSValidationActivity_) null).superHashCode();
            } else
            {
                OnViewChangedNotifier.registerOnViewChangedListener(this);
            }
        }
        // Extras are copied into fields before injection and super.onCreate, so code that runs in
        // the parent's onCreate can already see jid, formattedNumber, isVirtualNumber and
        // prefilledCode.
        readExtras();
        injector().inject(this);
        super.onCreate(bundle);
        // Puts the earlier notifier back, so other view holders that are created later do not
        // register into this activity's registry.
        OnViewChangedNotifier.replaceNotifier(previous);
        // Inflating the layout ends in notifyViewChanged, which calls onViewChanged and binds
        // every view field.
        setContentView(R.layout.pass_check_page);
        int i2 = lastSequence + 15;
        sequenceState = i2 % 128;
        if(i2 % 2 != 0)
        {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Unchecked generic lookup: the cast to T happens at the caller, so asking for the wrong view
     * type fails with ClassCastException there, and a missing id returns null.
     */
    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        int i1 = sequenceState + 57;
        lastSequence = i1 % 128;
        int i2 = i1 % 2;
        View view = findViewById(i);
        int i3 = lastSequence + 47;
        sequenceState = i3 % 128;
        if(i3 % 2 != 0)
        {
            return (T) view;
        }
        int i4 = 81 / 0;
        return (T) view;
    }

    /**
     * Every setContentView overload calls the parent first and then notifies the registry, so view
     * fields are re-bound to the new hierarchy each time the content is replaced.
     */
    @Override
    public final void setContentView(int i)
    {
        int i1 = sequenceState + 21;
        lastSequence = i1 % 128;
        if(i1 % 2 == 0)
        {
            super.setContentView(i);
            registry.notifyViewChanged(this);
        } else
        {
            super.setContentView(i);
            registry.notifyViewChanged(this);
            int i2 = 56 / 0;
        }
        int i2 = lastSequence + 61;
        sequenceState = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        int i = sequenceState + 1;
        lastSequence = i % 128;
        int i1 = i % 2;
        super.setContentView(view, layoutparams);
        registry.notifyViewChanged(this);
        int i2 = lastSequence + 51;
        sequenceState = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public final void setContentView(View view)
    {
        int i = lastSequence + 93;
        sequenceState = i % 128;
        int i1 = i % 2;
        super.setContentView(view);
        registry.notifyViewChanged(this);
        int i2 = lastSequence + 13;
        sequenceState = i2 % 128;
        if(i2 % 2 != 0)
        {
            return;
        }
        int i3 = 1 / 0;
    }

    /**
     * Returns a builder tied to the given context; nothing is started until start is called on it.
     */
    public static RegistrationSMSValidationActivity_.IntentBuilder_ intent(Context context)
    {
        RegistrationSMSValidationActivity_.IntentBuilder_ intentbuilder = new RegistrationSMSValidationActivity_.IntentBuilder_(context);
        int i = sequenceState + 117;
        lastSequence = i % 128;
        if(i % 2 != 0)
        {
            ((RegistrationSMSValidationActivity_) null).superHashCode();
            return intentbuilder;
        }
        return intentbuilder;
    }

    /**
     * Runs after each content change; it binds the fields and then attaches listeners only to the
     * views that exist, so a layout lacking one of them just loses that action.
     */
    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        int i = lastSequence + 51;
        sequenceState = i % 128;
        int i1 = i % 2;
        progressBar = (ProgressBar)viewfinder.internalFindViewById(R.id.progress);
        titleView = (TextView)viewfinder.internalFindViewById(R.id.tv_entered_phone_number);
        digit0 = (TextView)viewfinder.internalFindViewById(R.id.passText1);
        digit1 = (TextView)viewfinder.internalFindViewById(R.id.passText2);
        digit2 = (TextView)viewfinder.internalFindViewById(R.id.passText3);
        digit3 = (TextView)viewfinder.internalFindViewById(R.id.passText4);
        digit4 = (TextView)viewfinder.internalFindViewById(R.id.passText5);
        contentView = (TextView)viewfinder.internalFindViewById(R.id.passEditText);
        timerView = (TextView)viewfinder.internalFindViewById(R.id.counterText);
        wrongNumberView = viewfinder.internalFindViewById(R.id.infoSendMailTextView);
        resendGroup = viewfinder.internalFindViewById(R.id.reSendWrapper);
        hintGroup = viewfinder.internalFindViewById(R.id.reSendWrapperCall);
        backButton = viewfinder.internalFindViewById(R.id.iv_pass_check_finish_action);
        // Resend action: it asks the server to send a new SMS code for the stored jid and this
        // device's id.
        if(resendGroup != null)
        {
            final RegistrationSMSValidationActivity_ resendOwner = this;
            resendGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    // timerActive gates both the resend and the call action, so a tap while the
                    // countdown runs does nothing.
                    if(!resendOwner.timerActive)
                    {
                        // Input is switched off and the boxes are cleared before the request, so a
                        // stale partial code cannot be submitted alongside the new one.
                        resendOwner.setInputEnabled(false);
                        resendOwner.displayCode("");
                        AudioDeviceHelper.sendEvent(RegistrationSMSValidationActivity.decode((char)(resendOwner.getApplicationInfo().targetSdkVersion
                                - 28), resendOwner.getApplicationInfo().targetSdkVersion - 11,
                                resendOwner.getResources().getString(R.string.TICKER_GLS_S).substring(1, 4)
                                .codePointAt(2) + 93).intern(), resendOwner);
                        // The builder's category, action and label each fall back to "" when the
                        // decoded text is null, so the CodeRequest never receives a null for these
                        // three.
                        CodeRequest.Builder eventBuilder = new CodeRequest.Builder();
                        String s = RegistrationSMSValidationActivity.decode((char)(resendOwner.getResources()
                                .getString(R.string.GLS_E).substring(1, 4).codePointAt(2) - 115),
                                resendOwner.getResources().getString(R.string.GLS_C).substring(1, 4).codePointAt(1)
                                - 27, resendOwner.getPackageName().length() + 209).intern();
                        eventBuilder.category = s == null ? "" : s;
                        String s1 = RegistrationSMSValidationActivity.decode((char)(resendOwner.getApplicationInfo().targetSdkVersion
                                + 6221),
                                resendOwner.getResources().getString(R.string.GLS_P).substring(1, 4).codePointAt(0)
                                - 41, resendOwner.getPackageName().codePointAt(11) + 126).intern();
                        eventBuilder.action = s1 == null ? "" : s1;
                        String s2 = RegistrationSMSValidationActivity.decode((char)(resendOwner.getPackageName().length()
                                - 16),
                                resendOwner.getResources().getString(R.string.LS_J).substring(1, 4).length() + 14,
                                resendOwner.getResources().getString(R.string.payment_error_charging_restriction_user)
                                .substring(22, 24).codePointAt(0) + 162).intern();
                        eventBuilder.label = s2 != null ? s2 : "";
                        // The tracked event is built from the builder's four values; value is sent
                        // as it stands, since this handler never sets it.
                        CallEventTracker.send(new CodeRequest(eventBuilder.category, eventBuilder.action, eventBuilder.label, eventBuilder.value, (byte)0));
                        AuthPresenter presenter = resendOwner.imosPresenter.registration();
                        String phoneNumber = resendOwner.jid;
                        String deviceId = resendOwner.deviceId();
                        // The request uses the stored jid as the phone number; if readExtras found
                        // no such extra, jid keeps whatever value it already had.
                        Observable<SendAuthCodeResponseBean> request = presenter.apiProvider.service.sendAuthCode(phoneNumber, deviceId);
                        // The first composer is built on Schedulers.io(); requireNonNull only
                        // guards the composer object, and the result is wrapped back into an
                        // Observable.
                        Observable scheduled = Observable.wrap(((ObservableTransformer)ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(request));
                        // A second composer tied to this activity is applied, and then
                        // SuccessConsumer and ErrorConsumer4 take the response or the error; the
                        // completion action and subscription callback do nothing.
                        Disposable disposable = Observable.wrap(((ObservableTransformer)ObjectHelper.requireNonNull(new ActivityComposer(resendOwner), "composer is null")).apply(scheduled))
                                .subscribe(new SuccessConsumer(resendOwner), new ErrorConsumer4(resendOwner), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        // Kept in the activity's disposables so the pending request can be
                        // disposed together with the others.
                        resendOwner.disposables.add(disposable);
                        // The countdown starts as soon as the request is sent, without waiting for
                        // its result.
                        resendOwner.startCountdown();
                    }
                }
            });
        }
        // Call action: it logs the tap, clears the code and asks for a single runtime permission,
        // and the RegistrationSMSValidationActivity$4 callback gets the outcome.
        if(hintGroup != null)
        {
            final RegistrationSMSValidationActivity_ callOwner = this;
            hintGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view)
                {
                    if(!callOwner.timerActive)
                    {
                        AudioDeviceHelper.sendEvent(RegistrationSMSValidationActivity.decode((char)(callOwner.getResources()
                                .getString(R.string.TICKER_LS_B).substring(1, 4).length() + 34368),
                                callOwner.getPackageName().length() - 3,
                                callOwner.getResources().getString(R.string.GLS_L).substring(1, 4).length() + 239)
                                .intern(), callOwner);
                        callOwner.displayCode("");
                        String s = RegistrationSMSValidationActivity.decode((char)(callOwner.getPackageName()
                                .codePointAt(6) - 114),
                                callOwner.getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(2)
                                - 82,
                                callOwner.getResources().getString(R.string.settings_sound_alternative)
                                .substring(0, 21).codePointAt(2) + 88).intern();
                        String s1 = RegistrationSMSValidationActivity.decode((char)(callOwner.getResources()
                                .getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(1) + 28969),
                                callOwner.getResources().getString(R.string.TICKER_LS_V).substring(1, 4)
                                .codePointAt(1) - 21, callOwner.getApplicationInfo().targetSdkVersion + 227)
                                .intern();
                        // The message is logged at INFO with the two decoded strings as its text
                        // arguments and no throwable.
                        AppLogger.Default.log(0, BIPLogSeverity.INFO, s, s1, null);
                        PermissionManager checker = callOwner.getPermissionChecker();
                        RegistrationSMSValidationActivity$4 callback = new RegistrationSMSValidationActivity$4(callOwner);
                        String[] permissions = {RegistrationSMSValidationActivity.decode((char)(callOwner.getResources()
                                .getString(R.string.TICKER_GLS_P).substring(1, 4).codePointAt(1) + 43487),
                                callOwner.getApplicationInfo().targetSdkVersion + 4,
                                callOwner.getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length()
                                + 267).intern()};
                        // The request goes through the activity held by the permission checker's
                        // reference, not through this instance directly.
                        PermissionRequester.request(checker.activityRef.get(), permissions, callback);
                        // The countdown starts right after the permission request is issued,
                        // before the callback has run, so the button is locked even if the user
                        // denies the permission.
                        callOwner.startCountdown();
                    }
                }
            });
            int j = sequenceState + 95;
            lastSequence = j % 128;
            int j1 = j % 2;
        }
        // Looks up passEditText again, the same view held in contentView; the watcher reads
        // contentView, not the CharSequence it is passed.
        TextView codeInput = (TextView)viewfinder.internalFindViewById(R.id.passEditText);
        if(codeInput != null)
        {
            final RegistrationSMSValidationActivity_ textOwner = this;
            codeInput.addTextChangedListener(new TextWatcher() {

                @Override
                public final void onTextChanged(CharSequence charsequence, int i2, int i3, int i4)
                {
                    // Mirror each typed digit into its own box; missing digits clear the box
                    try
                    {
                        // A missing position makes charAt throw, and the catch clears that box;
                        // for "123" the boxes show 1, 2 and 3, while digit3 and digit4 become
                        // empty.
                        textOwner.digit0.setText(new StringBuilder().append(textOwner.contentView.getText().charAt(0)).toString());
                    }
                    catch(Exception exception)
                    {
                        textOwner.digit0.setText("");
                    }
                    try
                    {
                        textOwner.digit1.setText(new StringBuilder().append(textOwner.contentView.getText().charAt(1)).toString());
                    }
                    catch(Exception exception)
                    {
                        textOwner.digit1.setText("");
                    }
                    try
                    {
                        textOwner.digit2.setText(new StringBuilder().append(textOwner.contentView.getText().charAt(2)).toString());
                    }
                    catch(Exception exception)
                    {
                        textOwner.digit2.setText("");
                    }
                    try
                    {
                        textOwner.digit3.setText(new StringBuilder().append(textOwner.contentView.getText().charAt(3)).toString());
                    }
                    catch(Exception exception)
                    {
                        textOwner.digit3.setText("");
                    }
                    try
                    {
                        textOwner.digit4.setText(new StringBuilder().append(textOwner.contentView.getText().charAt(4)).toString());
                    }
                    catch(Exception exception)
                    {
                        textOwner.digit4.setText("");
                    }
                    // Only an entry of exactly five characters leads to submission; any other
                    // length ends in setInputEnabled(false) below.
                    if(textOwner.contentView.getText().length() == 5)
                    {
                        String code = textOwner.contentView.getText().toString();
                        // Connectivity is checked before submitting; when offline a connection
                        // error is shown, the code is not sent, and the typed digits stay in
                        // place.
                        if(ConnectivityChecker2.isNotConnected(textOwner.getApplicationContext()))
                        {
                            ServiceUtils.showConnectionError(textOwner);
                        } else
                        if(!TextUtils.isEmpty(code) && code.length() == 5)
                        {
                            // submitCode gets the full five-character string, for example "12345".
                            textOwner.submitCode(code);
                        } else
                        {
                            Snackbar.make(textOwner.findViewById(R.id.pass_check_container),
                                    textOwner.getString(R.string.sms_code_size_failed), Snackbar.LENGTH_LONG).show();
                            textOwner.displayCode("");
                        }
                        // At five characters setInputEnabled(true) runs whether or not the code
                        // was sent, so the offline case ends in the same input state.
                        textOwner.setInputEnabled(true);
                        return;
                    }
                    // For example, after deleting one digit from "12345" the length is 4, so
                    // setInputEnabled(false) runs.
                    textOwner.setInputEnabled(false);
                }

                @Override
                public final void afterTextChanged(Editable editable)
                {
                }

                @Override
                public final void beforeTextChanged(CharSequence charsequence, int i2, int i3, int i4)
                {
                }
            });
            int j = lastSequence + 69;
            sequenceState = j % 128;
            int j1 = j % 2;
        }
        initialize();
    }

    /**
     * Copies known extras from the launch Intent into fields; a null bundle skips everything, and
     * a missing key leaves its field as it was.
     */
    private void readExtras()
    {
        int i = sequenceState + 39;
        lastSequence = i % 128;
        int i1 = i % 2;
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            // Each key is decoded anew from decryptString on both the containsKey and the get
            // call.
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                int i3 = sequenceState + 125;
                lastSequence = i3 % 128;
                int i4 = i3 % 2;
                jid = extras.getString(decryptString(new char[]{}).intern());
            }
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                int i3 = lastSequence + 91;
                sequenceState = i3 % 128;
                int i4 = i3 % 2;
                extras.getString(decryptString(new char[]{}).intern());
            }
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                int i3 = sequenceState + 65;
                lastSequence = i3 % 128;
                if(i3 % 2 != 0)
                {
                    formattedNumber = extras.getString(decryptString(new char[]{}).intern());
                    ((RegistrationSMSValidationActivity_) null).superHashCode();
                } else
                {
                    formattedNumber = extras.getString(decryptString(new char[]{}).intern());
                }
            }
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                extras.getString(decryptString(new char[]{}).intern());
            }
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                int i3 = sequenceState + 25;
                lastSequence = i3 % 128;
                int i4 = i3 % 2;
                extras.getString(decryptString(new char[]{}).intern());
            }
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                // getBoolean returns false when the stored value is not a boolean.
                isVirtualNumber = extras.getBoolean(decryptString(new char[]{}).intern());
                int i3 = lastSequence + 113;
                sequenceState = i3 % 128;
                int i4 = i3 % 2;
            }
            if(extras.containsKey(decryptString(new char[]{}).intern()))
            {
                int i3 = sequenceState + 103;
                lastSequence = i3 % 128;
                if(i3 % 2 != 0)
                {
                    prefilledCode = extras.getString(decryptString(new char[]{}).intern());
                    int i4 = 45 / 0;
                } else
                {
                    prefilledCode = extras.getString(decryptString(new char[]{}).intern());
                }
            }
        }
    }

    /**
     * Replacing the Intent re-runs readExtras, so the fields follow the new Intent's extras; keys
     * absent from the new Intent keep their earlier values.
     */
    @Override
    public final void setIntent(Intent intent)
    {
        int i = lastSequence + 113;
        sequenceState = i % 128;
        if(i % 2 != 0)
        {
            super.setIntent(intent);
            readExtras();
        } else
        {
            super.setIntent(intent);
            readExtras();
            int i1 = 52 / 0;
        }
    }

    // Decodes an encrypted key; the first four chars of the decrypted buffer are a header
    private static String decryptString(char achar[])
    {
        // The parity of the updated counter chooses the start index for the mixing loop below.
        int i = sequenceState + 55;
        lastSequence = i % 128;
        int i1 = i % 2 != 0 ? 4 : 81;
        char[] decrypted;
        int index;
        if(i1 == 81)
        {
            decrypted = CharDecrypter.decrypt(decryptKey, achar);
            index = 4;
        } else
        {
            decrypted = CharDecrypter.decrypt(decryptKey, achar);
            index = 2;
        }
        // Each pass also writes the shared counters, so concurrent calls from several threads
        // change each other's branch choices.
        for(; index < decrypted.length; index++)
        {
            int i3 = sequenceState + 109;
            lastSequence = i3 % 128;
            int i4 = i3 % 2;
            // A character is XORed with the character at index % 4 and with the low 16 bits of
            // (index - 4) * decryptKey; at index 5, for example, it uses decrypted[1] and
            // decryptKey itself.
            decrypted[index] = (char)(int)(decrypted[index] ^ decrypted[index % 4] ^ (index - 4) * decryptKey);
        }
        // The first four decrypted characters are left out of the result, so decrypted must hold
        // at least four characters or the String constructor throws.
        return new String(decrypted, 4, decrypted.length - 4);
    }

    /**
     * Fluent builder for the Intent that opens this activity; the class target is fixed in the
     * constructor.
     */
    public static final class IntentBuilder_ extends ActivityIntentBuilder<RegistrationSMSValidationActivity_.IntentBuilder_>
    {

        private static int stateA;
        private static int stateB = 1;
        /**
         * keyChars is the source table for decryptString and keyMask is the value mixed into each
         * of its characters.
         */
        private static char keyChars[] = {};
        private static long keyMask = -4485001422176306593L;

        public IntentBuilder_(Context context)
        {
            super(context, RegistrationSMSValidationActivity_.class);
        }

        /**
         * The request code reaches ActivityLauncher.startForResult only when the context is an
         * Activity; otherwise it is ignored and no result comes back.
         */
        @Override
        public final PostActivityStarter start(int i)
        {
            int i1 = stateB + 43;
            stateA = i1 % 128;
            int i2 = i1 % 2;
            if(context instanceof Activity)
            {
                ActivityLauncher.startForResult((Activity)context, intent, i, null);
                int i4 = stateB + 45;
                stateA = i4 % 128;
                int i5 = i4 % 2;
            } else
            {
                // A non-Activity context starts the screen with a plain startActivity on the same
                // Intent.
                context.startActivity(intent);
            }
            // The returned starter wraps the same context, so callers can chain post-start calls
            // onto it.
            return new PostActivityStarter(context);
        }

        /**
         * Builds a string of i characters from keyChars starting at offset j; j + i must not
         * exceed keyChars.length, and i of zero gives an empty string.
         */
        public static String decryptString(char c, int i, int j)
        {
            int i2 = stateA + 23;
            stateB = i2 % 128;
            int i3 = i2 % 2;
            char ac[] = new char[i];
            int k = 0;
            while(k < i)
            {
                int i5 = stateB + 53;
                stateA = i5 % 128;
                int i6 = i5 % 2;
                // Character k is keyChars[j + k] XORed with the low 16 bits of k * keyMask and
                // with c, so the character at k = 0 is just keyChars[j] ^ c.
                ac[k] = (char)(int)(keyChars[j + k] ^ k * keyMask ^ c);
                k++;
                int i7 = stateB + 29;
                stateA = i7 % 128;
                int i8 = i7 % 2;
            }
            return new String(ac);
        }
    }

    /**
     * Returns the hashCode that the parent class chain provides.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }
}
