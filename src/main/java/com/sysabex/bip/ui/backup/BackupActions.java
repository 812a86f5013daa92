/*
 * An RxJava Action, run when a stream completes, that logs how many milliseconds the given Guava
 * stopwatch has measured.
 */
package com.sysabex.bip.ui.backup;

import com.google.common.base.Stopwatch;
import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/** 1: the old-data sync after login finished: logged with the time it took. */
public final class BackupActions implements Action {
    public final Stopwatch stopwatch;
    public final int selector;

    public BackupActions(Stopwatch stopwatch, int selector) {
        this.stopwatch = stopwatch;
        this.selector = selector;
    }

    @Override
    public void run() {
        // The stopwatch is read when run() fires, not when the action is built; an unstarted
        // stopwatch reports 0 ms.
        AppLogger.info("MessagingPresenter", "syncOldDataOnLogin done in " + stopwatch.elapsed(TimeUnit.MILLISECONDS) + " ms");
    }
}
