/*
 * Provides the loader callbacks for a message info screen, with each call routed through the
 * owning activity. LoaderManager asks for a loader and gets the activity's createLoader result for
 * the current chatId. When loader 1 finishes, its cursor is wrapped by ChatHelper.wrapCursor on a
 * job given Schedulers.io() and then swapped into the activity's adapter. When loader 2 finishes,
 * the activity's onLoaderReset hook runs, and a reset of loader 1 clears the adapter's cursor. The
 * static counters stepCounter and stateIndex are shared by every method here and are rewritten on
 * most calls.
 */
package com.sysabex.bip.ui.chat;

import android.database.Cursor;
import android.os.Bundle;

import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.internal.functions.Functions;

import com.sysabex.bip.logger.AppLogger;
import io.reactivex.disposables.CompositeDisposable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import common.LogErrorConsumer;
import io.reactivex.internal.functions.ObjectHelper;
import common.PrepareCursorCallable;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import common.SetAdapterCursorConsumer;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.SingleTransformer;

public final class BaseMessageInfoActivity$1 implements LoaderManager.LoaderCallbacks
{
    /**
     * Set once by the constructor; chatId, adapter and the disposables are all reached through
     * this reference.
     */
    private BaseMessageInfoActivity activity;

    BaseMessageInfoActivity$1(BaseMessageInfoActivity a) {
        activity = a;
    }

    /**
     * Passes the activity's current chatId, so onCreate must have set it before LoaderManager asks
     * for a loader; the id i picks which loader createLoader builds.
     */
    @Override public final Loader<Cursor> onCreateLoader(int i, Bundle args) {
        int iValue = stepCounter + 99;
        stateIndex = iValue % 128;
        Loader<Cursor> val;
        if ((iValue % 2 == 0 ? 17 : 70) != 70) {
            BaseMessageInfoActivity owner = this.activity;
            val = owner.createLoader(owner.chatId, i);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            val = this.activity.createLoader(this.activity.chatId, i);
        }
        int iValue1 = stepCounter + 109;
        stateIndex = iValue1 % 128;
        if ((iValue1 % 2 == 0 ? 26 : 84) == 84) {
            return val;
        }
        try {
            ((BaseMessageInfoActivity$1) null).superHashCode();
            return val;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Only ids 1 and 2 do work: 2 runs the activity hook and returns, 1 starts the cursor pipeline
     * below, and any other id just returns.
     */
    @Override public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        int id = loader.getId();
        if (id != 1) {
            if (id == 2) {
                activity.onLoaderReset();
                int i = stepCounter + 35;
                stateIndex = i % 128;
                int i1 = i % 2;
            }
            int i2 = stateIndex + 31;
            stepCounter = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        // Both hooks run synchronously on the calling thread, in this order, before any cursor
        // work is scheduled.
        activity.prepareLoad();
        activity.finishLoad();
        // Adding the subscription to the screen's CompositeDisposable lets it be disposed together
        // with the screen's other subscriptions.
        CompositeDisposable disposables = BaseMessageInfoActivity.disposablesOf(activity);
        // The wrap happens lazily inside the callable once subscribed, and SchedulerComposer is
        // given Schedulers.io() for it.
        Single single = Single.fromCallable(new PrepareCursorCallable(cursor));
        Single composed = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(single));
        LogErrorConsumer onError = LogErrorConsumer.INSTANCE;
        ObjectHelper.requireNonNull(onError, "onError is null");
        // A failure is first passed to LogErrorConsumer for logging, then SingleOnErrorReturn
        // replaces it with the raw cursor. For example, if wrapping throws, the consumer still
        // receives the unwrapped cursor.
        SingleDoOnError doOnError = new SingleDoOnError<>(composed, onError);
        // The fallback value must be non-null, so a null cursor for loader 1 fails here with a
        // NullPointerException before anything is subscribed.
        ObjectHelper.requireNonNull(cursor, "value is null");
        disposables.add(new SingleOnErrorReturn<>(doOnError, null, cursor).subscribe(new SetAdapterCursorConsumer(this), Functions.ON_ERROR_MISSING));
    }

    /**
     * Only loader 1 feeds the adapter, so only its reset swaps in a null cursor; both branches
     * test the same id condition.
     */
    @Override public final void onLoaderReset(Loader loader) {
        int i = stepCounter + 69;
        stateIndex = i % 128;
        if ((i % 2 == 0 ? 14 : 32) != 32) {
            if ((loader.getId() == 1 ? 0 : 1) == 1) {
                return;
            }
        } else {
            if (loader.getId() != 1) {
                return;
            }
        }
        activity.adapter.swapCursor((Cursor) null);
        int i2 = stepCounter + 3;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Returns ChatHelper.wrapCursor applied to the given cursor.
     */
    public static Cursor prepareCursor(Cursor cursor) {
        int iValue = stepCounter + 67;
        stateIndex = iValue % 128;
        int marker = iValue % 2 == 0 ? 99 : 9;
        Cursor val = ChatHelper.wrapCursor(cursor);
        if (marker == 99) {
            try {
                int i = 27 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int iValue1 = stepCounter + 59;
        stateIndex = iValue1 % 128;
        int iValue2 = iValue1 % 2;
        return val;
    }

    /**
     * Logs the error at ERROR severity through AppLogger. The tag and message come from
     * decodeString and are interned, and the leading 0 is passed through unchanged.
     */
    public static void logError(Throwable error) {
        int iValue = stepCounter + 115;
        stateIndex = iValue % 128;
        int iValue1 = iValue % 2;
        String tag = decodeString((short) 0, 1343617450, (byte) 0, -239965670, -6).intern();
        String message = decodeString((short) 0, 1343617473, (byte) 0, -239965624, -6).intern();
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, error);
        int iValue2 = stepCounter + 111;
        stateIndex = iValue2 % 128;
        if ((iValue2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i = 56 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Being static, it takes the callbacks instance explicitly; onLoadFinished builds
     * SetAdapterCursorConsumer with this instance. Each branch swaps the same cursor into the
     * activity's adapter.
     */
    public static void setAdapterCursor(BaseMessageInfoActivity$1 callbacks, Cursor cursor) {
        int var2 = stepCounter + 17;
        stateIndex = var2 % 128;
        if ((var2 % 2 == 0 ? 1 : 0) != 0) {
            callbacks.activity.adapter.swapCursor(cursor);
            try {
                int i = 24 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            callbacks.activity.adapter.swapCursor(cursor);
        }
        int var61 = stateIndex + 5;
        stepCounter = var61 % 128;
        int var62 = var61 % 2;
    }

    /**
     * These are the key tables read by decodeString; shortKeys is consulted only when byteKeys is
     * null.
     */
    private static byte[] byteKeys = {};
    private static short[] shortKeys;
    private static int keyOffset = -1343617450;
    private static int keyMask = 239965736;
    private static int decoderStep = 5;
    /**
     * Every update adds a positive constant to a non-negative value and takes the result % 128, so
     * both counters stay within 0..127.
     */
    private static int stepCounter;
    private static int stateIndex = 1;

    // Decodes an obfuscated string constant from the key tables.
    private static String decodeString(short delta, int offset, byte mask, int start, int length) {
        StringBuilder builder = new StringBuilder();
        // The count starts as length plus decoderStep, and only a sum of -1 makes the real count
        // come from the key table at keyOffset + offset.
        int count = length + decoderStep;
        int fromTable;
        if (count == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if ((fromTable != 0 ? 0 : 1) != 1) {
            int iValue = stepCounter + 9;
            stateIndex = iValue % 128;
            int iValue1 = iValue % 2;
            byte[] bytes = byteKeys;
            if (bytes != null) {
                count = (byte) (bytes[keyOffset + offset] + decoderStep);
            } else {
                count = (short) (shortKeys[keyOffset + offset] + decoderStep);
            }
        }
        if (count > 0) {
            int iValue = stateIndex + 109;
            stepCounter = iValue % 128;
            int iValue1 = iValue % 2;
            // The table is read downward from this position, moving one entry for each char after
            // the first.
            int position = offset + count - 2 + keyOffset;
            int adjust;
            if (fromTable != 0) {
                int iValue2 = stepCounter + 89;
                stateIndex = iValue2 % 128;
                if ((iValue2 % 2 == 0 ? 36 : 31) != 36) {
                    adjust = 1;
                } else {
                    adjust = 0;
                }
            } else {
                adjust = 0;
            }
            int index = position + adjust;
            // The first char comes straight from start + keyMask. Each later char adds the next
            // entry plus delta, XORed with mask, to the previous char, so the output is a running
            // sum.
            char c = (char) (start + keyMask);
            builder.append(c);
            for (int n = 1; n < count; n++) {
                int iValue3 = stateIndex + 77;
                stepCounter = iValue3 % 128;
                int iValue4 = iValue3 % 2;
                int next;
                short value;
                if ((byteKeys != null ? 0 : 1) != 0) {
                    short[] shorts = shortKeys;
                    next = index - 1;
                    value = (short) (shorts[index] + delta);
                } else {
                    byte[] bytes = byteKeys;
                    next = index - 1;
                    value = (byte) (bytes[index] + delta);
                }
                c += value ^ mask;
                index = next;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    // Invoked on a null reference to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
