/*
 * Exposes three methods to JavaScript through the React Native bridge under the module name
 * "ConnectNative". One writes a string to the Android debug log, one hands a string back through a
 * JavaScript callback, and one finishes the current Activity. The module keeps the application
 * context it was built with, and the companion holds no state.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import o.Preconditions;
import o.ReactModuleAnnotation;
import kotlin.jvm.internal.DefaultConstructorMarker;

@ReactModuleAnnotation("ConnectNative")
public final class ConnectNativeModule extends ReactContextBaseJavaModule {
    public static final String NAME = "ConnectNative";
    public static final Companion Companion = new Companion(null);
    private final ReactApplicationContext reactContext;

    @Override
    public final String getName() {
        // React Native looks the module up by this name, so it must stay equal to NAME and the
        // annotation value.
        return "ConnectNative";
    }

    public ConnectNativeModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        Preconditions.checkNotNullParameter(reactApplicationContext, "reactContext");
        this.reactContext = reactApplicationContext;
    }

    @ReactMethod
    public final void sendMessageToNative(String str) {
        Log.d("This log is from java", str);
    }

    @ReactMethod
    public final void sendCallbackToNative(Callback callback, String str) {
        Preconditions.checkNotNullParameter(callback, "rnCallback");
        Preconditions.checkNotNullParameter(str, "str");
        // A React Native callback may be invoked only once, so this method passes the string back
        // exactly once per call.
        callback.invoke(str);
    }

    @ReactMethod
    public final void finishActivity() {
        // When no activity is attached, the method does nothing; the second read is checked again
        // because it is a separate call from the first.
        if (getCurrentActivity() != null) {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                Preconditions.throwNpe();
            }
            currentActivity.finish();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
