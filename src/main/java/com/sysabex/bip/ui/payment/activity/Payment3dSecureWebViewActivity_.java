/*
 * Adds view binding, intent extras and launching to the 3-D Secure payment web view screen.
 * onCreate reads the launching intent's extras into the superclass fields, injects dependencies,
 * runs the superclass creation while this object is the pending view-change listener, then sets
 * the layout. Each setContentView overload forwards to the platform and then fires pageHolder,
 * which calls onViewChanged to bind the web view and header views and then call initViews.
 * setIntent reads the extras again, so a new intent refreshes the same fields. The static counters
 * stateSeed and stateCursor are shared by all instances and updated on most calls, and the nested
 * IntentBuilder starts the screen.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.web.BipProgressedWebView;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import o.CharDecrypter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class Payment3dSecureWebViewActivity_ extends Payment3dSecureWebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this instance's view-change listeners; onCreate makes it the current notifier so
     * the registration below lands here, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier pageHolder = new OnViewChangedNotifier();
    /**
     * Fixed key given to CharDecrypter and mixed into each char by decryptString.
     */
    private static long stringKey = 7170304532262016305L;
    /**
     * stateCursor and stateSeed are each set to the other plus a constant, reduced mod 128, so
     * both stay in 0..127; for example, with stateSeed at 1, onCreate sets stateCursor to 42.
     */
    private static int stateCursor = 0;
    private static int stateSeed = 1;

    public Payment3dSecureWebViewActivity_()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        int i = stateSeed + 41;
        stateCursor = i % 128;
        i %= 2;
        // Register as the pending view listener while the superclass is created.
        OnViewChangedNotifier holder = pageHolder;
        // replaceNotifier hands back the notifier that was current before, kept in previous so it
        // can be restored once super.onCreate returns; without that, later registrations would
        // keep landing in this instance's notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        if(holder != null)
        {
            int j = stateSeed + 47;
            stateCursor = j % 128;
            j %= 2;
            OnViewChangedNotifier.registerOnViewChangedListener(this);
        }
        // Extras are read before injection and super.onCreate, so the superclass already sees
        // returnUrl, sessionId and the other fields.
        loadExtras();
        getComponent().inject(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout after the notifier is restored goes through the int overload below,
        // which triggers onViewChanged and binds the views.
        setContentView(R.layout.payment_3dsecure_webview);
        int k = stateSeed + 99;
        stateCursor = k % 128;
        if(k % 2 != 0)
            k = 3 / 0;
    }

    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        int j = stateCursor + 101;
        stateSeed = j % 128;
        j %= 2;
        // The platform lookup result is cast to T without a check, so a wrong type only fails
        // where the caller uses it.
        View view = findViewById(i);
        int k = stateCursor + 67;
        stateSeed = k % 128;
        if(k % 2 == 0)
            ((Payment3dSecureWebViewActivity_) null).superHashCode();
        return (T) view;
    }

    @Override
    public final void setContentView(int i)
    {
        int j = stateCursor + 59;
        stateSeed = j % 128;
        j %= 2;
        super.setContentView(i);
        // Notifying only after the platform has inflated the layout lets onViewChanged find the
        // new views.
        pageHolder.notifyViewChanged(this);
        int k = stateCursor + 105;
        stateSeed = k % 128;
        k %= 2;
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        int i = stateSeed + 29;
        stateCursor = i % 128;
        if(i % 2 == 0)
        {
            super.setContentView(view, layoutparams);
            pageHolder.notifyViewChanged(this);
        } else
        {
            super.setContentView(view, layoutparams);
            pageHolder.notifyViewChanged(this);
            int length = ((Object[]) null).length;
        }
        int j = stateCursor + 97;
        stateSeed = j % 128;
        j %= 2;
    }

    @Override
    public final void setContentView(View view)
    {
        int i = stateCursor + 39;
        stateSeed = i % 128;
        if(i % 2 != 0)
        {
            super.setContentView(view);
            pageHolder.notifyViewChanged(this);
        } else
        {
            super.setContentView(view);
            pageHolder.notifyViewChanged(this);
            i = 16 / 0;
        }
        int j = stateCursor + 17;
        stateSeed = j % 128;
        j %= 2;
    }

    /**
     * The builder targets this subclass, so a screen launched through it gets the extras reading
     * and view wiring above.
     */
    public static Payment3dSecureWebViewActivity_.IntentBuilder intentBuilder(Context context)
    {
        IntentBuilder intentbuilder = new IntentBuilder(context);
        int i = stateCursor + 23;
        stateSeed = i % 128;
        i %= 2;
        return intentbuilder;
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        int i = stateSeed + 41;
        stateCursor = i % 128;
        i %= 2;
        // Each lookup returns null if the layout lacks the id; only the back button is
        // null-checked before use.
        progressedWebView = (BipProgressedWebView)viewfinder.internalFindViewById(R.id.payment_3d_secure_progressed_webview_content);
        titleView = (TextView)viewfinder.internalFindViewById(R.id.headerNavigationTitle);
        rightButton = viewfinder.internalFindViewById(R.id.headerNavigationRightButton);
        View view = viewfinder.internalFindViewById(R.id.headerNavigationBackButton);
        if(view != null)
        {
            // The back button just calls finish(); no result is set here.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view1)
                {
                    finish();
                }
            });
            i = stateCursor + 33;
            stateSeed = i % 128;
            i %= 2;
        }
        // initViews runs last, so it sees every field bound above.
        initViews();
        i = stateSeed + 89;
        stateCursor = i % 128;
        i %= 2;
    }

    private void loadExtras()
    {
        // getExtras() gives null when the intent carries no extras, and then every field keeps its
        // prior value.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // Each key is decoded at runtime and interned; a field is overwritten only when its
            // key is present, so absent keys leave earlier values in place.
            if(bundle.containsKey(decryptString(new char[] {
            }).intern()))
            {
                int j = stateCursor + 5;
                stateSeed = j % 128;
                if(j % 2 != 0)
                {
                    returnUrl = bundle.getString(decryptString(new char[] {
                    }).intern());
                } else
                {
                    returnUrl = bundle.getString(decryptString(new char[] {
                    }).intern());
                    int length = ((Object[]) null).length;
                }
            }
            if(bundle.containsKey(decryptString(new char[] {
            }).intern()))
                sessionId = bundle.getString(decryptString(new char[] {
                }).intern());
            if(bundle.containsKey(decryptString(new char[] {
            }).intern()))
            {
                int k = stateSeed + 11;
                stateCursor = k % 128;
                k %= 2;
                orderId = bundle.getString(decryptString(new char[] {
                }).intern());
            }
            if(bundle.containsKey(decryptString(new char[] {
            }).intern()))
            {
                int l = stateSeed + 43;
                stateCursor = l % 128;
                l %= 2;
                amount = bundle.getString(decryptString(new char[] {
                }).intern());
            }
            if(bundle.containsKey(decryptString(new char[] {
            }).intern()))
                currency = bundle.getString(decryptString(new char[] {
                }).intern());
            if(bundle.containsKey(decryptString(new char[] {
            }).intern()))
            {
                int j = stateCursor + 69;
                stateSeed = j % 128;
                if(j % 2 == 0)
                {
                    callbackUrl = bundle.getString(decryptString(new char[] {
                    }).intern());
                    ((Payment3dSecureWebViewActivity_) null).superHashCode();
                } else
                {
                    callbackUrl = bundle.getString(decryptString(new char[] {
                    }).intern());
                }
            }
        }
    }

    @Override
    public final void setIntent(Intent intent)
    {
        int i = stateCursor + 57;
        stateSeed = i % 128;
        i %= 2;
        super.setIntent(intent);
        // Re-reading the extras keeps the fields in step with the replacement intent, while keys
        // missing from it keep the old values.
        loadExtras();
        int j = stateSeed + 51;
        stateCursor = j % 128;
        if(j % 2 != 0)
            j = 48 / 0;
    }

    // Unmasks the decrypted chars and drops the four-char prefix.
    private static String decryptString(char ac[])
    {
        // CharDecrypter yields a char array using stringKey; its first four chars then serve as a
        // rotating mask for the rest.
        char ac1[] = CharDecrypter.decrypt(stringKey, ac);
        int i = stateSeed + 101;
        stateCursor = i % 128;
        i %= 2;
        // Each char from index 4 on is XORed with ac1[j % 4] and with (j - 4) times stringKey, cut
        // to 16 bits by the cast; for j = 5 the mask is ac1[1] and 1 * stringKey, and the first
        // four chars are never changed.
        for(int j = 4; j < ac1.length; j++)
            ac1[j] = (char)(int)(ac1[j] ^ ac1[j % 4] ^ (j - 4) * stringKey);
        // Needs at least four decrypted chars; the result is everything after them.
        String s = new String(ac1, 4, ac1.length - 4);
        int k = stateSeed + 17;
        stateCursor = k % 128;
        k %= 2;
        return s;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    public static final class IntentBuilder extends ActivityIntentBuilder<Payment3dSecureWebViewActivity_.IntentBuilder>
    {

        /**
         * Static state of the builder: decodeString mixes decodeKey into every char, and
         * decodeStep and decodeIndex are updated mod 128 on each call and loop pass, staying in
         * 0..127.
         */
        private static long decodeKey = -5980274906075222129L;
        private static int decodeStep;
        private static int decodeIndex = 1;

        public IntentBuilder(Context context)
        {
            super(context, Payment3dSecureWebViewActivity_.class);
        }

        @Override
        public final PostActivityStarter start(int requestCode)
        {
            // Only an Activity can receive a result, so for any other context requestCode is not
            // used and a plain startActivity is done.
            if(!(context instanceof Activity))
            {
                context.startActivity(intent);
                int j = decodeIndex + 73;
                decodeStep = j % 128;
                j %= 2;
            } else
            {
                int j = decodeIndex + 83;
                decodeStep = j % 128;
                if(j % 2 == 0)
                {
                    // Activity contexts pass requestCode to ActivityLauncher, so the caller can
                    // receive a result.
                    ActivityLauncher.launch((Activity)context, intent, requestCode, null);
                } else
                {
                    Activity activity = (Activity)context;
                    ActivityLauncher.launch(activity, intent, requestCode, null);
                    ((IntentBuilder) null).superHashCode();
                }
                int k = decodeIndex + 51;
                decodeStep = k % 128;
                k %= 2;
            }
            // The returned PostActivityStarter wraps the same context for calls made after launch.
            PostActivityStarter result = new PostActivityStarter(context);
            int l = decodeIndex + 119;
            decodeStep = l % 128;
            if(l % 2 != 0)
                ((IntentBuilder) null).superHashCode();
            return result;
        }

        // The first char is the key for the remaining chars.
        static String decodeString(char ac[])
        {
            // ac[0] is the key for this string, so the output is one char shorter than the input;
            // an empty array fails at this read.
            char c = ac[0];
            char ac1[] = new char[ac.length - 1];
            int i = 1;
            while(i < ac.length)
            {
                int j = decodeIndex + 15;
                decodeStep = j % 128;
                j %= 2;
                // Output char i - 1 is ac[i] XORed with i times the key char and with decodeKey,
                // cut to 16 bits; for example, the second output char is ac[2] ^ (2 * c) ^
                // decodeKey.
                ac1[i - 1] = (char)(int)(ac[i] ^ i * c ^ decodeKey);
                i++;
                int k = decodeStep + 35;
                decodeIndex = k % 128;
                k %= 2;
            }
            return new String(ac1);
        }

        private int superHashCode()
        {
            return super.hashCode();
        }
    }
}
