package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Base of the generated Foo_.IntentBuilder classes: an Intent for one activity class, extras and flags
 * added fluently, then started from the context or fragment given.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends o.IntentBuilderBase {

    protected Fragment fragmentSupport_;
    /** The activity options the generated builders start with (none: null). */
    protected Bundle lastOptions;
    /** The same options under the name other generated builders read (none: null). */
    protected Bundle options;

    public ActivityIntentBuilder(Context context, Class<?> activityClass) {
        super(context, new Intent(context, activityClass));
    }

    public ActivityIntentBuilder(Fragment fragment, Class<?> activityClass) {
        this(fragment.getActivity(), activityClass);
        this.fragmentSupport_ = fragment;
    }

    public Context getContext() {
        return context;
    }

    public Intent get() {
        return intent;
    }

    public I flags(int flags) {
        intent.setFlags(flags);
        return (I) this;
    }

    public I putExtra(String name, String value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, boolean value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, int value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, long value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, double value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, Parcelable value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, Serializable value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, Bundle value) { intent.putExtra(name, value); return (I) this; }
    public I putExtra(String name, String[] value) { intent.putExtra(name, value); return (I) this; }

    /** A boolean extra, under the name the backup chooser's builder uses. */
    public I setTag(String name, boolean value) { return putExtra(name, value); }

    /** A string extra, under the name the card verification screen's builder uses. */
    public I build(String name, String value) { return putExtra(name, value); }

    /** putExtra under the generated builders' other name. */
    public I extra(String name, String value) { return putExtra(name, value); }

    /** The obfuscated builder steps the older screens call: b(flags) is flags, a() is start. */
    public I b(int flags) { return flags(flags); }

    public Object a() { return start(); }

    public Object start() {
        return startForResult(-1);
    }

    public Object start(int requestCode) {
        return startForResult(requestCode);
    }

    /** Starts the activity; with a request code >= 0 for a result (through the fragment when there is one). */
    public Object startForResult(int requestCode) {
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return null;
    }
}
