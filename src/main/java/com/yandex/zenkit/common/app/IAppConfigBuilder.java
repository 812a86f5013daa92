/*
 * Setters for app configuration flags and identifiers (logging, feedback, Metrika, AdMob units,
 * Facebook ads, debug settings, unsafe-log filtering), plus one accessor that returns an
 * AdStatistics.
 */
package com.yandex.zenkit.common.app;

import unnamed.AdStatistics;

public interface IAppConfigBuilder {
    void setLogEnabled(boolean logEnabled);
    void setFeedbackLogsEnabled(boolean enable);
    void setMetrikaEnabled(boolean enabled);
    void setMetrikaId(String metricsId);
    void setMetrikaHost(String host);
    void setAdmobBannerUnitId(String adUnitId);
    void setAdmobUnitId(String adUnitId);
    void setDebugSettingsEnabled(boolean enabled);
    void setFullAppStatEnabled(boolean enabled);
    void setFilterUnsafeLogs(boolean filterUnsafeLogs);
    void setAdFacebookEnabled(boolean enabled);
    void setFeedbackEnabled(boolean enabled);
    AdStatistics getCommonAppConfig$9d55c4b();
}
