/*
 * Hosts the search screen by wrapping SearchEveryWhereActivity with view-injection plumbing and
 * intent-extra reading. onCreate swaps in its own OnViewChangedNotifier so listeners registered
 * during injection attach to it, reads the launch extras, and then sets the layout. Every
 * setContentView overload then fires that notifier once the views exist. The nested IntentBuilder
 * is the launching side: it puts a string extra on an Intent aimed at this class and starts it,
 * with or without a result.
 */
package com.sysabex.bip.ui.search;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;

import common.ActivityIntentBuilder;
import o.CharCipher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

/**
 * Final subclass of SearchEveryWhereActivity. Implementing HasViews lets the notifier look up
 * views through internalFindViewById once a layout is set.
 */
public final class SearchEveryWhereActivity_ extends SearchEveryWhereActivity implements HasViews {
    /**
     * One notifier per activity instance. It collects the view-bound listeners registered while it
     * is the current notifier in onCreate, and each setContentView overload notifies it after the
     * content changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private static int lastIndex = 0;
    private static int nextIndex = 1;
    /**
     * Key shared by every decodeString call in this class. It goes to CharCipher.decrypt and is
     * also multiplied into the per-character mask.
     */
    private static long xorKey = 3028290874260176375L;

    /**
     * Order matters here. The notifier is installed before injection and super.onCreate so their
     * registrations land in this instance's injector. readExtras runs before both so extraValue is
     * already set when they run. The previous notifier is restored before the layout is set.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        int i = nextIndex + 23;
        lastIndex = i % 128;
        if (i % 2 != 0) {
        }
        try {
            OnViewChangedNotifier state = injector;
            // replaceNotifier returns the notifier that was current before, which is kept so it
            // can be restored afterwards.
            OnViewChangedNotifier state2 = OnViewChangedNotifier.replaceNotifier(state);
            readExtras();
            injection().inject(this);
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(state2);
            // Going through the overridden setContentView(int) means the injector is notified once
            // this layout's views exist.
            setContentView(R.layout.activity_search_every_where);
        } catch (Exception e) {
            throw e;
        }
        int i1;
        try {
            int i2 = nextIndex + 45;
            lastIndex = i2 % 128;
            i1 = i2 % 2 != 0 ? 0 : 1;
        } catch (Exception e) {
            throw e;
        }
        switch (i1) {
            case 0:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
    }

    /**
     * Used by the notifier to resolve view ids. Both branches return the plain findViewById result
     * through an unchecked cast to T. A mismatched type therefore fails with ClassCastException
     * where the caller assigns the result, not here.
     */
    @Override
    public final <T extends View> T internalFindViewById(int i) {
        int i1;
        try {
            int i2 = nextIndex + 35;
            lastIndex = i2 % 128;
            i1 = i2 % 2 != 0 ? 34 : 3;
        } catch (Exception e) {
            throw e;
        }
        View findViewById;
        switch (i1) {
            case 3:
                findViewById = findViewById(i);
                break;
            default:
                findViewById = findViewById(i);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        return (T) findViewById;
    }

    /**
     * Inflating the layout before notifying is required. Listeners resolve their views through
     * internalFindViewById, which would find nothing if they ran first.
     */
    @Override
    public final void setContentView(int i) {
        try {
            int i2 = lastIndex + 23;
            nextIndex = i2 % 128;
            int i3 = i2 % 2;
        } catch (Exception e) {
            throw e;
        }
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
        int i4 = nextIndex + 7;
        lastIndex = i4 % 128;
        switch (i4 % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
    }

    /**
     * Same contract as the resource-id overload. The view is attached with the given layout params
     * first, then the injector is notified.
     */
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        int i = 1;
        int i2 = lastIndex + 79;
        nextIndex = i2 % 128;
        switch (i2 % 2 == 0 ? 0 : 1) {
            case 1:
                super.setContentView(view, layoutParams);
                this.injector.notifyViewChanged(this);
                break;
            default:
                super.setContentView(view, layoutParams);
                this.injector.notifyViewChanged(this);
                try {
                    int i3 = 95 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        int i4 = nextIndex + 105;
        lastIndex = i4 % 128;
        switch (i4 % 2 == 0 ? 0 : i) {
            case 1:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
    }

    /**
     * Attaches the view with default layout params, then notifies the injector so bound views are
     * resolved against it.
     */
    @Override
    public final void setContentView(View view) {
        int i = nextIndex + 33;
        lastIndex = i % 128;
        switch (i % 2 != 0 ? 0 : 1) {
            case 1:
                super.setContentView(view);
                this.injector.notifyViewChanged(this);
                break;
            default:
                super.setContentView(view);
                this.injector.notifyViewChanged(this);
                try {
                    int i2 = 96 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * super.setIntent must come first, because readExtras reads getIntent(). Calling it afterwards
     * makes extraValue follow the replacement intent instead of the launch intent.
     */
    @Override
    public final void setIntent(Intent intent) {
        int i2;
        try {
            i2 = lastIndex;
        } catch (Exception e) {
            throw e;
        }
        int i3 = i2 + 117;
        int i4 = i3 % 128;
        try {
            nextIndex = i4;
        } catch (Exception e) {
            throw e;
        }
        switch (i3 % 2 == 0 ? 0 : 1) {
            case 0:
                super.setIntent(intent);
                readExtras();
                try {
                    ((SearchEveryWhereActivity_) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                super.setIntent(intent);
                readExtras();
                break;
        }
        int i5 = nextIndex + 105;
        lastIndex = i5 % 128;
        if (i5 % 2 != 0) {
        }
    }

    /**
     * Returns early when the intent has no extras bundle. If the bundle lacks the key, extraValue
     * is left as it was. This matters when setIntent calls this again and the new intent omits the
     * extra.
     */
    private void readExtras() {
        int i = 0;
        int i2 = lastIndex + 65;
        nextIndex = i2 % 128;
        Bundle extras;
        switch (i2 % 2 == 0 ? 1 : 0) {
            case 0:
                extras = getIntent().getExtras();
                if (extras != null) {
                    break;
                }
                return;
            default:
                extras = getIntent().getExtras();
                try {
                    int i3 = 25 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (extras != null) {
                    break;
                }
                return;
        }
        // The key name is produced at runtime by decodeString. intern() turns equal decoded keys
        // into one shared String instance.
        if (extras.containsKey(decodeString(new char[]{}).intern())) {
            int i4 = lastIndex + 13;
            nextIndex = i4 % 128;
            switch (i4 % 2 != 0 ? 1 : i) {
                case 0:
                    this.extraValue = extras.getString(decodeString(new char[]{}).intern());
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    this.extraValue = extras.getString(decodeString(new char[]{}).intern());
                    break;
            }
            int i5 = nextIndex + 97;
            lastIndex = i5 % 128;
            switch (i5 % 2 != 0 ? 3 : 43) {
                default:
                    break;
            }
        }
    }

    /**
     * Entry point for callers that want to open this screen. It returns a builder bound to the
     * given context and to this class.
     */
    public static IntentBuilder createBuilder(Context context) {
        IntentBuilder intentBuilder = new IntentBuilder(context);
        try {
            int i = nextIndex + 89;
            lastIndex = i % 128;
            int i2 = i % 2;
            return intentBuilder;
        } catch (Exception e) {
            throw e;
        }
    }

    // Decrypts the chars, then XORs each char from index 4 on with the first four chars and the key.
    private static String decodeString(char[] copy) {
        int i2 = nextIndex + 37;
        lastIndex = i2 % 128;
        if (i2 % 2 != 0) {
        }
        char[] decrypt = CharCipher.decrypt(xorKey, copy);
        // Indexes 0 to 3 form a four-char mask and are dropped from the result. For example, a
        // decrypted array of length 7 mixes indexes 4, 5 and 6 with decrypt[0], decrypt[1] and
        // decrypt[2], and returns a 3-char string. The String constructor throws
        // StringIndexOutOfBoundsException if fewer than four chars come back.
        int i = 4;
        while (true) {
            switch (i < decrypt.length ? 14 : 68) {
                case 68:
                    return new String(decrypt, 4, decrypt.length - 4);
                default:
                    {
                        int i3 = lastIndex + 77;
                        nextIndex = i3 % 128;
                        if (i3 % 2 == 0) {
                        }
                        int i4 = i - 4;
                        // The long product is cast to char, so only its low 16 bits survive. At
                        // index 4 the multiplier i4 is 0, so that char is XORed with decrypt[0]
                        // alone.
                        decrypt[i] = (char) (decrypt[i] ^ decrypt[i % 4] ^ i4 * xorKey);
                        i++;
                        continue;
                    }
            }
        }
    }

    // Invokes the inherited hashCode directly.
    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Builds the Intent that targets SearchEveryWhereActivity_. It keeps its own static counters
     * and its own key, so its decodeString results are independent of the outer class's.
     */
    public static final class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private static int lastIndex = 0;
        private static int nextIndex = 1;
        /**
         * Key used only by this builder's decodeString, for both decryption and masking.
         */
        private static long xorKey = -8844908699611363035L;

        /**
         * Fixes the target class at construction, so every intent from this builder opens
         * SearchEveryWhereActivity_.
         */
        public IntentBuilder(Context context) {
            super(context, SearchEveryWhereActivity_.class);
        }

        /**
         * An Activity context is launched through ActivityCompat with request code i and no
         * options bundle. Any other context falls back to startActivity, where the request code is
         * ignored and no result can come back. In both cases a PostActivityStarter wrapping the
         * same context is returned.
         */
        @Override
        public final PostActivityStarter startForResult(int i) {
            int i1 = 0;
            int i2;
            try {
                i2 = lastIndex;
            } catch (Exception e) {
                throw e;
            }
            int i3 = i2 + 23;
            int i4 = i3 % 128;
            try {
                nextIndex = i4;
            } catch (Exception e) {
                throw e;
            }
            if (i3 % 2 == 0) {
            }
            switch (this.context instanceof Activity ? 0 : 1) {
                case 1:
                    this.context.startActivity(this.intent);
                    break;
                default:
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, null);
                    break;
            }
            PostActivityStarter startResult = new PostActivityStarter(this.context);
            int i5 = lastIndex + 77;
            nextIndex = i5 % 128;
            switch (i5 % 2 != 0 ? 46 : i1) {
                case 46:
                    break;
                default:
                    try {
                        int i6 = 94 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
            return startResult;
        }

        /**
         * Stores str under a runtime-decoded key and returns the builder from putExtra, so calls
         * can be chained.
         */
        public final IntentBuilder withExtra(String str) {
            int i = nextIndex + 63;
            lastIndex = i % 128;
            IntentBuilder intentBuilder;
            switch (i % 2 != 0 ? 1 : 0) {
                case 0:
                    intentBuilder = super.putExtra(decodeString(new char[]{}).intern(), str);
                    break;
                default:
                    intentBuilder = super.putExtra(decodeString(new char[]{}).intern(), str);
                    try {
                        ((IntentBuilder) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
            int i2 = lastIndex + 89;
            nextIndex = i2 % 128;
            if (i2 % 2 == 0) {
            }
            return intentBuilder;
        }

        // Decrypts the chars, then XORs each char from the start index on with the first four chars and the key.
        private static String decodeString(char[] copy) {
            int i = lastIndex + 15;
            nextIndex = i % 128;
            char[] decrypt;
            int i2;
            switch (i % 2 == 0 ? 1 : 0) {
                case 0:
                    decrypt = CharCipher.decrypt(xorKey, copy);
                    i2 = 4;
                    break;
                default:
                    decrypt = CharCipher.decrypt(xorKey, copy);
                    i2 = 3;
                    break;
            }
            while (true) {
                switch (i2 < decrypt.length ? 0 : 1) {
                    case 0:
                        {
                            // Each char at or past the start index is XORed with one of the first
                            // four chars, cycling by i2 % 4, and with (i2 - 4) times the key
                            // truncated to a char. At index 5, for example, the mask is decrypt[1]
                            // and the low 16 bits of xorKey.
                            decrypt[i2] = (char) (decrypt[i2] ^ decrypt[i2 % 4] ^ (i2 - 4) * xorKey);
                            i2++;
                            int i3 = nextIndex + 123;
                            lastIndex = i3 % 128;
                            if (i3 % 2 != 0) {
                            }
                            continue;
                        }
                    default:
                        return new String(decrypt, 4, decrypt.length - 4);
                }
            }
        }

        // Invokes the inherited hashCode directly.
        private int superHashCode() {
            return super.hashCode();
        }
    }
}
