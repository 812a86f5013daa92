/*
 * Subclass of AddNewCard3DSecureWebViewActivity that binds its views and its string extra, plus a
 * builder that starts it. onCreate makes this instance's notifier current, registers the activity
 * with it, reads the extra, runs injection, calls super.onCreate, restores the previous notifier
 * and then sets the layout. Each setContentView override notifies the injector, which calls
 * onViewChanged to look up the web view, title and right button, make the back button finish, and
 * then call onViewsReady. IntentBuilder targets this class, passes a URL with a decoded key, and
 * launches either for a result or with a plain start. Static counters shared by all instances are
 * stepped on many calls.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.CipherHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;
import common.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class AddNewCard3DSecureWebViewActivity_ extends AddNewCard3DSecureWebViewActivity
    implements HasViews, OnViewChangedListener
{

	/**
	 * Static, so shared by every instance and by the static methods; each step adds a constant to
	 * one counter and stores the sum mod 128 in the other, which keeps both in 0..127.
	 */
	private static int flowState = 0;
	private static int flowStep = 1;
    /**
     * Per-instance notifier, created in the constructor and notified by every setContentView
     * override so that onViewChanged runs.
     */
    private final OnViewChangedNotifier injector;

    public AddNewCard3DSecureWebViewActivity_()
    {
        injector = new OnViewChangedNotifier();
    }

    public static IntentBuilder createIntentBuilder(Context context)
    {
        IntentBuilder intentbuilder = new IntentBuilder(context);
        // With the starting flowState of 0, j is 85 and flowStep becomes 85 % 128 = 85.
        int j = flowState + 85;
        flowStep = j % 128;
        int i = j % 2;
        return intentbuilder;
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        int i = flowStep + 105;
        flowState = i % 128;
        if (i % 2 != 0) {}
        // Each lookup goes through internalFindViewById to findViewById, so an id missing from the
        // layout leaves the field null; all fields are set before onViewsReady reads them.
        webView = (WebView)viewfinder.internalFindViewById(R.id.payment_3d_secure_webview_content);
        titleView = (TextView)viewfinder.internalFindViewById(R.id.headerNavigationTitle);
        rightButton = viewfinder.internalFindViewById(R.id.headerNavigationRightButton);
        View view = viewfinder.internalFindViewById(R.id.headerNavigationBackButton);
        // The back button is optional; a layout without it still binds, it just gets no finish
        // handler.
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view1)
                {
                    finish();
                }
            });
        // Runs last, after the web view, title and right button fields have been assigned.
        onViewsReady();
        int j = flowStep + 119;
        flowState = j % 128;
        if (j % 2 != 0)
        {
            ((AddNewCard3DSecureWebViewActivity_) null).superHashCode();
        }
    }

    private void readExtras()
    {
        int i = flowStep + 97;
        flowState = i % 128;
        // getExtras returns null when the intent carries no extras, hence the null check below.
        android.os.Bundle bundle = getIntent().getExtras();
        if (i % 2 != 0)
        {
            int k = 54 / 0;
        }
        if (bundle != null)
        {
            // The containsKey guard leaves extraValue untouched when the key is absent, so a value
            // read from an earlier intent is kept rather than replaced by null.
            if (bundle.containsKey(decodeString(new int[] {
                -355873044, -1484793716, -128965231, 903590930, -812828282, 496845998, 1063058333, 456007222
            }, 15).intern()))
            {
                extraValue = bundle.getString(decodeString(new int[] {
                    -355873044, -1484793716, -128965231, 903590930, -812828282, 496845998, 1063058333, 456007222
                }, 15).intern());
                int l = flowStep + 121;
                flowState = l % 128;
                if (l % 2 != 0) {}
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        int i = flowState + 111;
        flowStep = i % 128;
        // Installs this activity's notifier while it is being created; the previous one is restored afterwards
        OnViewChangedNotifier injectionstate = injector;
        // replaceNotifier hands back the notifier that was current before, which is kept here and
        // put back once super.onCreate has returned.
        OnViewChangedNotifier injectionstate1 = OnViewChangedNotifier.replaceNotifier(injectionstate);
        boolean register;
        if (i % 2 != 0)
        {
            register = injectionstate != null;
        }
        else
        {
            OnViewChangedNotifier current = injectionstate;
            int length = ((Object[]) null).length;
            register = current != null;
        }
        if (register)
        {
            int j = flowStep + 109;
            flowState = j % 128;
            // Registers this activity with the injector just installed, because it
            // was made current above.
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            if (j % 2 != 0)
            {
                int check = 61 / 0;
            }
        }

        // Extras are read before injection and before super.onCreate, so extraValue is already set
        // when the parent's onCreate runs.
        readExtras();
        try
        {
            getInjectorHost().inject(this);
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(injectionstate1);
            // The layout is set last and goes through the override below, so onViewChanged and
            // onViewsReady run only once the views exist; it uses the injector field directly,
            // which is why restoring the old notifier first is harmless.
            setContentView(R.layout.payment_3dsecure_webview);
            return;
        }
        catch (Exception e)
        {
        	throw e;
        }
    }

    @Override
    public final void setContentView(int i)
    {
    	int j = flowState + 27;
        flowStep = j % 128;
        if (j % 2 != 0)
        {
        	try
        	{
        		super.setContentView(i);
        	}
        	catch(Exception err)
        	{
        		throw err;
        	}
        	// Notification comes after super.setContentView, so the lookups in onViewChanged find
        	// the inflated views.
        	injector.notifyViewChanged(this);
        }
        else
        {
        	super.setContentView(i);
        	injector.notifyViewChanged(this);
        	int check = 48/0;
        }
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        int i = flowStep + 125;
        flowState = i % 128;
        if (i % 2 == 0)
        {
            // Same order as the int overload: inflate or attach first, then notify the injector.
            super.setContentView(view, layoutparams);
            injector.notifyViewChanged(this);
        } else
        {
            super.setContentView(view, layoutparams);
            injector.notifyViewChanged(this);
            ((AddNewCard3DSecureWebViewActivity_) null).superHashCode();
        }
    }

    @Override
    public final void setContentView(View view)
    {
        int i = flowStep + 33;
        flowState = i % 128;
        if (i % 2 != 0){        }
        super.setContentView(view);
        injector.notifyViewChanged(this);
        try{
        int j = flowState + 61;
        flowStep = j % 128;
        if (j % 2 == 0)
        {
        	 int check = 30/0;
        }
        }
        catch (Exception e)
        {
        	throw e;
        }
    }

    @Override
    public final void setIntent(Intent intent)
    {
        int i = flowState + 107;
        flowStep = i % 128;
        if (i % 2 == 0)
        {
            // Extras are read again so extraValue follows the new intent; if the new intent lacks
            // the key, the old value is kept.
            super.setIntent(intent);
            readExtras();
            int check = 11/0;
        } else
        {
            super.setIntent(intent);
            readExtras();
        }
    }

    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        int j = flowState + 75;
        flowStep = j % 128;
        if (j % 2 == 0)
        {

        }
        // The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
        // caller assigns the result.
        View view = findViewById(i);
        j = flowStep + 119;
        flowState = j % 128;
        if (j % 2 != 0)
        {        }
        return (T) view;
    }

    /**
     * Key table for decodeString; each call clones it, so the static array itself is never passed
     * to CipherHelper.decrypt.
     */
    private static int decodeKey[] = {
        468943134, -911455922, 1290103477, -455713561, 62180882, -2031760470, -1446335991, 131116685, -895520065, -1995999149, -2083518477, -1690259910, 1292736240, 1730916477, -126302109, 1272015444, 
        -2021611939, 1199416080
    };

    // Decodes an encoded string with the key table; i is the length of the result
    private static String decodeString(int ai[], int i)
    {
    	int j = flowState + 11;
        flowStep = j % 128;
        if (j % 2 == 0){};
        char ac[] = new char[4];
        // Each int gives two chars, so ai must have an even length; for example, 8 ints fill a
        // 16-char buffer, and a length argument of 15 keeps the first 15 chars.
        char ac1[] = new char[ai.length << 1];
        int ai1[] = (int[])decodeKey.clone();
        for (int k = 0; k < ai.length; k += 2)
        {
            // Shifting right by 16 and casting to char takes the high 16 bits; the plain cast
            // takes the low 16 bits.
            ac[0] = (char)(ai[k] >> 16);
            ac[1] = (char)ai[k];
            ac[2] = (char)(ai[k + 1] >> 16);
            ac[3] = (char)ai[k + 1];
            CipherHelper.decrypt(ac, ai1, false);
            // Block k fills output positions 2k to 2k+3; for k = 2 that is positions 4 to 7.
            ac1[k << 1] = ac[0];
            ac1[(k << 1) + 1] = ac[1];
            ac1[(k << 1) + 2] = ac[2];
            ac1[(k << 1) + 3] = ac[3];
        }

        // i must not exceed twice ai.length, or the String constructor throws.
        String result = new String(ac1, 0, i);
        j = flowStep + 95;
        flowState = j % 128;
        if (j % 2 != 0){}
        return result;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    /**
     * Builder over ActivityIntentBuilder aimed at this class, with its own static counters
     * separate from the activity's.
     */
    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
    	private static int builderState = 0;
    	private static int builderStep = 1;
    /**
     * Source chars for decryptString, which copies a slice of them chosen by its offset and
     * length.
     */
    private static char encodedChars[]= {55, 110, 91, 86, 108, 110, 109, 107, 101, 84, 75, 92, 108, 115, 110};

        public final IntentBuilder withUrl(String s)
        {
        	int j = builderStep + 121;
            builderState = j % 128;
            if (j % 2 != 0)
          	 {}
            // Passes build a key decoded from all 15 table chars (offset 0, no shift, rotation 4),
            // plus the caller's string, and returns the builder so calls can chain.
            IntentBuilder builder = super.build(decryptString(false,new byte[] { 1, 1, 1, 1, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, 0 }, new int[] { 0, 15, 0, 4 }).intern(), s);
            int i = builderStep + 117;
            builderState = i % 128;
            if (i % 2 != 0)
            {}
            return builder;
        }

        @Override
		public final PostActivityStarter start(int i)
        {
			int j = builderStep + 17;
            builderState = j % 128;

            if (j % 2 != 0)
          	 {
                boolean isActivity = context instanceof Activity;
                int length = ((Object[]) null).length;
          	 }
            // From an Activity the request code i is passed on, so the result returns to that
            // activity; from any other context a plain startActivity is used and i is dropped.
            if (context instanceof Activity)
            {
                int k = builderStep + 9;
                builderState = k % 128;
                if (k % 2 != 0)
                {
                    ActivityCompat.startActivityForResult((Activity)context, intent, i, null);
                    int length = ((Object[]) null).length;
                }
                else
                {
                    ActivityCompat.startActivityForResult((Activity)context, intent, i, null);
                }
            }
            else
            {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Context context)
        {
            super(context, AddNewCard3DSecureWebViewActivity_.class);
        }

        // Decodes a string from the character table; ai holds offset, length, shift and rotation
        private static String decryptString(boolean flag, byte abyte0[], int ai[])
        {
            // ai holds, in order, the offset into encodedChars, the length, a subtractive shift
            // and a left rotation.
            int i = ai[0];
            int j = ai[1];
            int k = ai[2];
            int l = ai[3];
            char ac[] = new char[j];
            // The offset plus the length must not exceed encodedChars.length (15), or arraycopy
            // throws.
            System.arraycopy(encodedChars, i, ac, 0, j);

            if (abyte0 != null)
            {
            	char ac1[] = new char[j];
            	int n = builderState + 43;
            	builderStep = n % 128;
            	char c = '\0';
            	// Each output char is twice the input plus the flag bit, minus the previous output
            	// char, starting from 0; for example, inputs 10 and 12 with bits 1 and 0 give 21
            	// and then 24 - 21 = 3. abyte0 needs at least j entries.
            	for(int m = 0; m < j; m++)
            	{
                    if (abyte0[m] == 1)
                    {
                        ac1[m] = (char)((ac[m]<<1) + 1 - c);
                    }
                    else
                    {
                        ac1[m] = (char)((ac[m]<<1) - c);
                    }
                    c = ac1[m];
            	}
                ac = ac1;
            }
            // Rotates left by l; with j = 5 and l = 2, "abcde" becomes "cdeab". l must not exceed
            // j.
            if (l > 0)
            {
            	char ac3[] = new char[j];
                System.arraycopy(ac, 0, ac3, 0, j);
                System.arraycopy(ac3, 0, ac, j - l, l);
                System.arraycopy(ac3, l, ac, 0, j - l);
                int n = builderStep + 111;
                builderState = n % 128;
                if (n % 2 != 0)
                {}
            }
            char ac2[];
            if (flag)
            {
                ac2 = new char[j];
                for (int j1 = 0; j1 < j; j1++)
                {
                    int n = builderStep + 95;
                    builderState = n % 128;
                    if (n % 2 != 0)
                    {
                        ac2[j1] = ac[j / j1 % 0];
                    }
                    else
                    {
                        // Mirrors the order: position j1 takes char j - 1 - j1.
                        ac2[j1] = ac[(j - j1) - 1];
                    }
                }
            } else
            {
                // With no reversal, ac2 is the same array as ac, not a copy.
                ac2 = ac;
            }
            // Subtracts the shift from every char; a shift of zero or less leaves the chars
            // unchanged.
            if (k > 0)
            {
            	for (int k1 = 0; k1 < j; k1++)
                {
                    ac2[k1] = (char)(ac2[k1] - ai[2]);
                }
            }
            return new String (ac2);
        }
    }
}
