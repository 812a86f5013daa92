/*
 * Reports analytics events and errors through the YandexMetrica SDK and keeps the device id and
 * uuid read from shared preferences. initialize activates the SDK and loads the preferences, and
 * getUuid and getDeviceId read from them later, so initialize must run first. A static latch
 * shared by every instance gates awaitIdentifiers. initialize or refreshIdentifiers releases it at
 * once when a device id is already cached; otherwise they pass this object to p.a. The logEvent
 * overloads wrap their parameters as nested JSON text and hand it to an optional ExtraReporter and
 * then to the parent class. reportEvent, sendEvent and sendError route names through
 * decorateEventName, which a subclass may override.
 */
package com.yandex.zenkit.common.metrica;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.p;
import com.yandex.zenkit.annotation.Reflection;

import java.util.concurrent.CountDownLatch;

import zen.AbstractMetrica;
import zen.ErrorReporter;
import zen.ExtraReporter;
import zen.ListenerList;
import zen.Metrica;
import zen.MetricaListener;
import zen.PreferenceUtils;
import zen.ReporterConfig;

@Reflection
public class CommonMetricaImpl extends AbstractMetrica implements IIdentifierCallback, Metrica {
    /**
     * Has a count of one and is static, so the first countDown releases every current and later
     * awaitIdentifiers call, across all instances.
     */
    static final CountDownLatch identifiersLatch = new CountDownLatch(1);
    private final ListenerList listeners = new ListenerList();
    /**
     * In this code it is set only to a non-empty stored value; null means no id is cached yet.
     */
    String deviceId;
    protected SharedPreferences preferences;
    /**
     * Volatile so that a value written on one thread is seen by getStatus on another.
     */
    volatile int status = 0;
    private ExtraReporter extraReporter;
    private String uuid;

    @Override
    public void initialize(Context context, String id) {
        // Switches to the application context so the SDK and the preferences are not tied to the
        // caller's Activity lifetime.
        context = context.getApplicationContext();
        final YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder("YOUR_METRICA_API_KEY");
        // The app version is set only for a non-empty id; otherwise no version is set here.
        if (!ErrorReporter.isEmpty(id)) {
            builder.withAppVersion(id);
        }
        YandexMetricaConfig yandexMetricaConfig = builder.build();
        if (!ErrorReporter.isEmpty(null)) {
            yandexMetricaConfig = p.cpcwh(yandexMetricaConfig, null);
        }
        YandexMetrica.activate(context, yandexMetricaConfig);
        // Must be assigned before getUuid or getDeviceId is called, because both read it without a
        // null check.
        this.preferences = PreferenceUtils.getPreferences(context);
        // A cached device id means the identifiers are ready, so waiters are released at once and
        // p.a is not reached.
        if (this.deviceId != null) {
            this.status = 0;
            identifiersLatch.countDown();
            return;
        }
        p.a(this);
    }

    @Override
    public final String getUuid() {
        // Unlike getDeviceId, this caches an empty stored value too, because "" is not null, so
        // the preference is read at most once.
        if (this.uuid == null) {
            this.uuid = this.preferences.getString("common_metrica_uuid", "");
        }
        return this.uuid;
    }

    /**
     * Only a non-empty stored id is cached, so initialize and refreshIdentifiers take their
     * early-release branch once a real id is known.
     */
    @Override
    public final String getDeviceId() {
        if (this.deviceId == null) {
            String id = this.preferences.getString("common_metrica_deviceId", "");
            if (!ErrorReporter.isEmpty(id)) {
                this.deviceId = id;
            }
            // Returns the stored value even when it is empty, e.g. "" when nothing is stored, and
            // leaves the field null so the next call reads the preferences again.
            return id;
        }
        return this.deviceId;
    }

    @Override
    public final void refreshIdentifiers() {
        this.status = 0;
        if (this.deviceId != null) {
            this.status = 0;
            identifiersLatch.countDown();
            return;
        }
        p.a(this);
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void initExtraReporter(Context context, String str, ReporterConfig reporter) {
        // An empty name disables the extra reporter by clearing it, even if one was set before.
        if (ErrorReporter.isEmpty(str)) {
            this.extraReporter = null;
        } else {
            this.extraReporter = new ExtraReporter(context, str, reporter);
        }
    }

    @Override
    public void reportEvent(String name) {
        // Goes through decorateEventName so that a subclass prefix applies; in this class the name
        // is unchanged.
        YandexMetrica.reportEvent(decorateEventName(name));
    }

    @Override
    public final void logEvent(String name, String key) {
        // The extra reporter is optional; while it is null, only the parent class logs.
        if (this.extraReporter != null) {
            this.extraReporter.logEvent(name, key);
        }
        super.logEvent(name, key);
    }

    @Override
    public final void logEvent(String name, String param1, Object value) {
        // Wraps one parameter as JSON text, e.g. ("open", "screen", 5) logs the key
        // {"screen":"5"}; a null value becomes an empty string.
        logEvent(name, ErrorReporter.format("{\"%s\":\"%s\"}", param1, value != null ? value.toString() : ""));
    }

    @Override
    public final void logEvent(String name, String param1, String param2, Object value) {
        // Same idea one level deeper: ("x", "a", "b", 5) gives {"a":{"b":"5"}}.
        logEvent(name, ErrorReporter.format("{\"%s\":{\"%s\":\"%s\"}}", param1, param2, value != null ? value.toString() : ""));
    }

    @Override
    public final void logEvent(String name, String param1, String param2, String param3, Object value) {
        // Three nested levels, e.g. {"a":{"b":{"c":"5"}}}.
        logEvent(name, ErrorReporter.format("{\"%s\":{\"%s\":{\"%s\":\"%s\"}}}", param1, param2, param3, value != null ? value.toString() : ""));
    }

    @Override
    public final void logError(String source, Throwable e) {
        if (this.extraReporter != null) {
            this.extraReporter.logError(source, e);
        }
        super.logError(source, e);
    }

    @Override
    public final void addListener(MetricaListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void setEventPrefix(String name) {
        // Event prefixes are not used by this implementation.
    }

    @Override
    public void sendEvent(String eventName, String value) {
        String decoratedName = decorateEventName(eventName);
        YandexMetrica.reportEvent(decoratedName, value);
    }

    @Override
    public void sendError(String name, Throwable error) {
        String decoratedName = decorateEventName(name);
        YandexMetrica.reportError(decoratedName, error);
    }

    @Override
    public final void removeListener(MetricaListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void awaitIdentifiers() {
        // Blocks until the identifiers are known.
        try {
            identifiersLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without waiting further, so the caller may
            // go on before the identifiers are ready.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void pauseSession(Context context) {
        // The session is paused only for an Activity context; any other context is ignored.
        if (context instanceof Activity) {
            YandexMetrica.pauseSession((Activity) context);
        }
    }

    @Override
    public final void logEvent(String name) {
        logEvent(name, (String) null);
    }

    @Override
    public final void requestIdentifiers() {
        p.a(this);
    }

    @Override
    public final void resumeSession(Context context) {
        if (context instanceof Activity) {
            YandexMetrica.resumeSession((Activity) context);
        }
    }

    @Override
    public final void logError(String e) {
        // A new Throwable records the caller's stack trace, so the error carries a trace even
        // though none was supplied.
        logError(e, new Throwable());
    }

    /**
     * Returns the name unchanged here; SharedMetricaImpl overrides it to prepend its event prefix.
     */
    protected String decorateEventName(String name) {
        return name;
    }
}
