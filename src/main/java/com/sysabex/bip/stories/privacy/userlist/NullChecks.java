package com.sysabex.bip.stories.privacy.userlist;

import android.util.Log;

import io.reactivex.Single;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.rx2.RxSingleKt;

/**
 * Null and argument checks used by converted Kotlin code and by the Rx helpers. The Kotlin-runtime style
 * checks hand on to kotlin.jvm.internal.Intrinsics so they throw the same exceptions Kotlin code would.
 */
public class NullChecks {

    /** The app's analytics tracker where one is set; while it is null the pinning failure handler tracks nothing. */
    public static com.sysabex.bip.utils.AnalyticsTracker mixpanelHelper;

    protected NullChecks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireNonNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A view the layout must hold (checkNotNullExpressionValue under the name the remote call info view calls). */
    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireNonNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /** Returns the value, or throws a NullPointerException with the message when it is null. */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    /** Throws IllegalArgumentException with the message when the value is null. */
    public static void checkArgument(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }

    /** Marks a branch that must not be reached. */
    public static void fail() {
        Intrinsics.throwNpe();
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Logs a component that failed to start, with the reason the callback gave. */
    public static void reportFailure(String reason, String prefix) {
        Log.e("NullChecks", prefix + reason);
    }

    /** Runs a suspending block as an Rx Single (kotlinx-coroutines-rx2). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Single<T> rxSingle(CoroutineContext context, Function2 block) {
        return RxSingleKt.rxSingle(context, block);
    }
}
