/*
 * Wraps the base gaming activity so its views are reported through an OnViewChangedNotifier and
 * its launch data is read into fields. During onCreate the activity's own notifier is made
 * current, this activity registers on it, intent extras are loaded into searchQuery, and the
 * previous notifier is put back before the layout is set. Setting the layout calls
 * notifyViewChanged, which runs onViewChanged. That callback looks for a value in the data URI or
 * the extras and, if it finds one, hands it to SAACWebViewActivity and closes this screen. The
 * nested IntentBuilder builds intents that target this class.
 */
package com.sysabex.bip.ui.saac;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;

import common.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class BipGamingActivity_ extends BipGamingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Used as a per-character offset in decryptString: it is subtracted from each decoded
     * character, or used as the modulus on the other branch.
     */
    private static int decodeKey = 161;
    // Counters that only steer the obfuscator's opaque branches; the odd branches end in a deliberate fault.
    private static int stateIndex = 0;
    private static int stateIndexAlt = 1;
    /**
     * Made the current notifier while onCreate runs, so the listener registration made then
     * attaches to it; every setContentView override reports the new layout through it.
     */
    private final OnViewChangedNotifier bridge;

    public BipGamingActivity_()
    {
        bridge = new OnViewChangedNotifier();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        int i = stateIndexAlt + 47;
        stateIndex = i % 128;
        OnViewChangedNotifier previous;
        if (i % 2 != 0)
        {
            // replaceNotifier returns the notifier that was current before, which is kept so it
            // can be restored once the base onCreate has run.
            previous = OnViewChangedNotifier.replaceNotifier(bridge);
            loadExtras();
            throw new NullPointerException();
        } else
        {
            previous = OnViewChangedNotifier.replaceNotifier(bridge);
            // Extras are read before the base onCreate, so searchQuery already holds its value
            // when the base class creates its state.
            loadExtras();
            if (bridge == null)
            {
                super.onCreate(bundle);
                OnViewChangedNotifier.replaceNotifier(previous);
                setContentView(R.layout.activity_search_gaming);
                return;
            }
        }
        // Registers on whatever notifier is current, which at this point is bridge, so this
        // activity's onViewChanged fires when the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        int j = stateIndexAlt + 59;
        stateIndex = j % 128;
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Runs after the previous notifier is restored; the override below notifies bridge, which
        // triggers onViewChanged once the views exist.
        setContentView(R.layout.activity_search_gaming);
    }

    @Override
    public final <T extends View> T internalFindViewById(int i)
    {
        int state = stateIndex + 35;
        stateIndexAlt = state % 128;
        // The generic cast is unchecked, so asking for the wrong view type fails with
        // ClassCastException at the caller, not here.
        View view = findViewById(i);
        int state1 = stateIndex + 37;
        stateIndexAlt = state1 % 128;
        return (T) view;
    }

    @Override
    public final void setContentView(int i)
    {
        int state = stateIndexAlt + 57;
        stateIndex = state % 128;
        if (state % 2 == 0) {
            super.setContentView(i);
            // The notification is sent only after the layout is in place, so listeners can look up
            // the new views.
            bridge.notifyViewChanged(this);
        }
        else
        {
            super.setContentView(i);
            bridge.notifyViewChanged(this);
            throw new ArithmeticException("/ by zero");
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        int state = stateIndexAlt + 67;
        stateIndex = state % 128;
        super.setContentView(view, layoutparams);
        bridge.notifyViewChanged(this);
        int i = stateIndex + 1;
        stateIndexAlt = i % 128;
        if (i % 2 == 0)
        {
            throw new ArithmeticException("/ by zero");
        }
    }

    @Override
    public final void setContentView(View view)
    {
        int state = stateIndexAlt + 27;
        stateIndex = state % 128;
        if (state % 2 == 0) {
            super.setContentView(view);
            bridge.notifyViewChanged(this);
        } else
        {
            super.setContentView(view);
            bridge.notifyViewChanged(this);
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Decodes each character by adding key and subtracting decodeKey, then, if state is positive,
     * rotates the result left by state places, and reverses it if shiftCheck is set. The rotation
     * requires state to be no larger than shiftAmount, otherwise the array copies go out of range.
     */
    private static String decryptString(int state, int key, boolean shiftCheck, int shiftAmount, char buffer[]){
        int sa = 0;
        int counter = stateIndex + 87;
        stateIndexAlt = counter % 128;
        char[] chars = new char[shiftAmount];
        int charRounder =0;
        while(charRounder<shiftAmount)
        {
            int step = stateIndexAlt + 5;
            stateIndex = step % 128;
            if((step%2)!=0)
            {
                chars[charRounder] = (char)(key-buffer[charRounder]);
                chars[charRounder] %= decodeKey;
                charRounder+=68;
            }
            else { chars[charRounder] = (char)(buffer[charRounder]+key);
                chars[charRounder] = (char)(chars[charRounder]-decodeKey);
                charRounder++; }
        }
        // rotate the decoded characters by "state" positions
        if(state>sa) {
            // Example with shiftAmount 5 and state 2: abcde is copied, the first two characters go
            // to positions 3 and 4, and the remaining three go to positions 0 to 2, giving cdeab.
            char[] tempCharArray= new char[shiftAmount];
            int origin=0;
            System.arraycopy(chars, origin, tempCharArray,origin,shiftAmount );
            System.arraycopy(tempCharArray,origin,chars,shiftAmount-state,state);
            System.arraycopy(tempCharArray,state,chars,origin,shiftAmount-state);
        }
        // Reverses the array so that element i becomes chars[shiftAmount-1-i].
        if(shiftCheck) {
            char[] movAlt = new char[shiftAmount];
            int alti = 0;
            int shiftState = stateIndexAlt + 43;
            stateIndex = shiftState % 128;
            while(alti<shiftAmount) {
                int step = stateIndex + 27;
                stateIndexAlt = step % 128;
                if((step%2)==0) {movAlt[alti] = chars[shiftAmount>>>alti>>>1]; alti+=110; }
                else{ movAlt[alti] = chars[shiftAmount-alti-1]; alti++; }
            }
            chars = movAlt;
        }
        return new String(chars);}

    /**
     * Copies the search query from the current intent's extras into searchQuery. If there are no
     * extras it returns at once, and if the key is absent searchQuery keeps its earlier value.
     */
    private void loadExtras()
    {
        Bundle bundle;
        int state = stateIndexAlt + 73;
        stateIndex = state % 128;
        if (state % 2 == 0)
        {
            bundle = getIntent().getExtras();
            if (bundle == null)
                return;
        } else
        {
            bundle = getIntent().getExtras();
            throw new ArithmeticException("/ by zero");
        }
        if (bundle.containsKey(decryptString(4, 267, false, 9, new char[0]).intern()))
        {
            int i = stateIndexAlt + 67;
            stateIndex = i % 128;
            if (i % 2 != 0)
            {
                searchQuery = bundle.getString(decryptString(5, 15866, false, 0, new char[0]).intern());
            } else
            {
                searchQuery = bundle.getString(decryptString(4, 267, false, 9, new char[0]).intern());
            }
        }
    }

    @Override
    public final void setIntent(Intent intent)
    {
        int state = stateIndex + 115;
        stateIndexAlt = state % 128;
        // Extras are loaded again after the new intent is stored, so searchQuery follows the
        // intent that getIntent now returns.
        super.setIntent(intent);
        loadExtras();
        int i = stateIndexAlt + 49;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        int state = stateIndex + 45;
        stateIndexAlt = state % 128;
        // A data URI takes priority: when one is present, only its query parameter is used and the
        // extras are not consulted.
        Uri uri = getIntent().getData();
        String str;
        if (uri != null)
        {
            str = uri.getQueryParameter(decodeStringAlt(null, new byte[0], null, 127).intern());
        } else
        {
            int i = stateIndex + 11;
            stateIndexAlt = i % 128;
            if (i % 2 == 0)
            {
                str = getIntent().getStringExtra(decodeStringAlt(null, new byte[0], null, 63).intern());
            } else
            {
                str = getIntent().getStringExtra(decodeStringAlt(null, new byte[0], null, 127).intern());
            }
        }
        // TextUtils.isEmpty treats both null and the empty string as absent, so the screen stays
        // open unless a real value was found.
        if (!TextUtils.isEmpty(str))
        {
            Intent intent = new Intent(context, SAACWebViewActivity.class);
            intent.putExtra(decodeStringAlt(null, new byte[0], null, 127).intern(), str);
            // This activity is closed and replaced by the web view screen, which receives the
            // value as an extra.
            finish();
            startActivity(intent);
        }
    }

    /**
     * Returns a builder whose intent targets this class, for the caller to fill in and start.
     */
    public static BipGamingActivity_.IntentBuilder intentBuilder(Context context)
    {
        BipGamingActivity_.IntentBuilder intentbuilder = new BipGamingActivity_.IntentBuilder(context);
        int state = stateIndexAlt + 107;
        stateIndex = state % 128;
        return intentbuilder;
    }

    public static final class IntentBuilder extends ActivityIntentBuilder<BipGamingActivity_.IntentBuilder> {
        public IntentBuilder(Context context) {
            super(context, BipGamingActivity_.class);
        }
        @Override
        public final PostActivityStarter startForResult(final int n) {
            // Only an Activity can receive a result, so any other Context falls back to a plain
            // startActivity and the request code is dropped.
            if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, n,null);
            }
            else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
