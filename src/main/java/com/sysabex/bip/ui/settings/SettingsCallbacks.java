/*
 * Logs the outcome of background work for the messaging presenter, picked by selector. 26 and 29
 * log the value at debug level; 27 and 28 log it as an error. Any other selector logs at debug
 * level with its number.
 */
package com.sysabex.bip.ui.settings;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/** Result/error handlers of MessagingPresenter's background sends: each selector logs one outcome. */
public final class SettingsCallbacks implements Consumer {
    private static final String TAG = "MessagingPresenter";
    /**
     * Fixed at construction, so one instance always handles the same outcome.
     */
    public final int selector;

    public SettingsCallbacks(int selector) {
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        switch (selector) {
            case 26:
                AppLogger.debug(TAG, "backup message sent: " + value);
                break;
            case 27:
                // The received value is passed as the error argument rather than joined into the
                // message text.
                AppLogger.error(TAG, "backup message send failed", value);
                break;
            case 28:
                AppLogger.error(TAG, "startDownload failed", value);
                break;
            case 29:
                AppLogger.debug(TAG, "connectIfNot ping answered: " + value);
                break;
            default:
                AppLogger.debug(TAG, "callback " + selector + ": " + value);
                break;
        }
    }
}
