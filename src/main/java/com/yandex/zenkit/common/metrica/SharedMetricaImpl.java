/*
 * Extends the common metrica with a separate YandexMetrica reporter. Events go to that reporter
 * with the raw name and, through the parent, to the main SDK with the setEventPrefix prefix
 * applied. initialize must run before the reporter methods, which use the reporter without a null
 * check. Unlike the parent, its initialize does not call YandexMetrica.activate.
 */
package com.yandex.zenkit.common.metrica;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yandex.metrica.IReporter;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.p;
import com.yandex.zenkit.annotation.Reflection;

import zen.ErrorReporter;
import zen.PreferenceUtils;

@Reflection
public class SharedMetricaImpl extends CommonMetricaImpl {
    /**
     * When false, sendError reports only to the separate reporter and not to the main SDK.
     */
    private final boolean forwardErrors;
    private IReporter reporter;
    private String eventPrefix;

    public SharedMetricaImpl(boolean forwardErrors) {
        this.forwardErrors = forwardErrors;
    }

    @Override
    public final void initialize(Context context, String id) {
        context = context.getApplicationContext();
        String packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (Exception e) { }

        // Assigned only here, yet the pause, resume, reportEvent, sendEvent and sendError methods
        // all dereference it.
        this.reporter = YandexMetrica.getReporter(context, "YOUR_METRICA_API_KEY");
        this.preferences = PreferenceUtils.getPreferences(context);
        if (this.deviceId != null) {
            this.status = 0;
            identifiersLatch.countDown();
            return;
        }
        p.a(this);
    }

    @Override
    public final void pauseReporterSession(Context context) {
        // The context argument is not used; the reporter's own session is paused.
        this.reporter.pauseSession();
    }

    @Override
    public final void reportEvent(String name) {
        this.reporter.reportEvent(name);
        // The parent decorates the name, so with the prefix "zen_", reportEvent("open") sends
        // "open" to the reporter and "zen_open" to the main SDK.
        super.reportEvent(name);
    }

    @Override
    public final void resumeReporterSession(Context context) {
        this.reporter.resumeSession();
    }

    @Override
    public final void setEventPrefix(String prefix) {
        // Empty input clears the prefix to null, which decorateEventName treats as no prefix.
        if (ErrorReporter.isEmpty(prefix)) {
            this.eventPrefix = null;
        } else {
            this.eventPrefix = prefix;
        }
    }

    @Override
    public final void sendEvent(String eventName, String value) {
        this.reporter.reportEvent(eventName, value);
        super.sendEvent(eventName, value);
    }

    @Override
    public final void sendError(String name, Throwable error) {
        this.reporter.reportError(name, error);
        if (this.forwardErrors) {
            super.sendError(name, error);
        }
    }

    @Override
    protected final String decorateEventName(String str) {
        if (this.eventPrefix != null) {
            str = this.eventPrefix + str;
        }
        return str;
    }
}
