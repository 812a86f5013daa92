/*
 * Reads the install referrer from the Huawei HMS install referrer service. If the referrer carries
 * the required campaign parameters, it is turned into an install-referrer event that is recorded
 * in state, sent and broadcast. trackInstallReferrerEvent only opens an asynchronous connection,
 * and all processing happens in the listener once setup finishes. Every exception, whether from
 * connecting or from processing, is caught and ignored, so a failure simply means no event is
 * produced.
 */
package com.obsalio;

import android.content.Context;
import android.util.Base64;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

import java.util.Date;
import java.util.Map;

import core.ConfigManager;
import core.EventSender;

public final class HMSInstallReferrer extends NMInstallReferrer {
    HMSInstallReferrer(Context context, ConfigManager configManager, EventSender eventSender, ObsalioLogger obsalioLogger) {
        super(context, configManager, eventSender, obsalioLogger);
    }

    @Override // com.obsalio.NMInstallReferrer
    public final void trackInstallReferrerEvent() {
        try {
            // The client is captured by the anonymous listener so that the callback can query it
            // and close it.
            final InstallReferrerClient build = InstallReferrerClient.newBuilder(this.context).build();
            build.startConnection(new InstallReferrerStateListener() {
                @Override // com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener
                public final void onInstallReferrerSetupFinished(int i) {
                    ReferrerDetails referrerDetails;
                    // Only result code 0 is processed, and endConnection is reached only on this
                    // path.
                    if (i == 0) {
                        try {
                            referrerDetails = build.getInstallReferrer();
                            if (referrerDetails == null) {
                                return;
                            }
                            // Stops when shouldSkipInstallReferrer rejects this referrer link
                            // together with its click time, which is passed as a text number of
                            // seconds.
                            if (HMSInstallReferrer.this.shouldSkipInstallReferrer(referrerDetails.getInstallReferrer(), String.valueOf(referrerDetails.getReferrerClickTimestampSeconds()))) {
                                return;
                            }
                            Map<String, String> retrieveReferrerParams = HMSInstallReferrer.this.retrieveReferrerParams(referrerDetails.getInstallReferrer());
                            // Both required parameter keys must be present in the parsed referrer;
                            // otherwise the code logs the message and sends nothing.
                            if (retrieveReferrerParams == null || !retrieveReferrerParams.containsKey("") || !retrieveReferrerParams.containsKey("nm_campid")) {
                                HMSInstallReferrer.this.logger.i("InstallReferrer :: KEY_FID or KEY_CAMPAIGN_ID not found");
                                return;
                            }
                            NMInstallReferrerEvent nMInstallReferrerEvent = new NMInstallReferrerEvent();
                            nMInstallReferrerEvent.setInstallTime(new Date(referrerDetails.getInstallBeginTimestampMillisecond()));
                            // Install time is already in milliseconds, but click time is in
                            // seconds and is scaled, so 1,700,000,000 s becomes 1,700,000,000,000
                            // ms; the 1000L literal keeps the product in long arithmetic.
                            nMInstallReferrerEvent.setClickTime(new Date(referrerDetails.getReferrerClickTimestampSeconds() * 1000L));
                            nMInstallReferrerEvent.setReferrerLink(referrerDetails.getInstallReferrer());
                            // Runs before the params are generated from the event, so anything it
                            // adds to the event carries into them.
                            HMSInstallReferrer.this.completeEvent(retrieveReferrerParams, nMInstallReferrerEvent);
                            ObsalioReferrerParams genereateObsalioReferrerParams = NMInstallReferrer.genereateObsalioReferrerParams(nMInstallReferrerEvent);
                            if (retrieveReferrerParams.containsKey("nm_deeplink")) {
                                // The deep link arrives as Base64 with default flags and is
                                // decoded with the platform charset; malformed input makes decode
                                // throw, and the catch below then drops the whole event.
                                genereateObsalioReferrerParams.deeplink_url = new String(Base64.decode(retrieveReferrerParams.get("nm_deeplink"), 0));
                            }
                            // Stores the click time in the same seconds-as-text form that is given
                            // to shouldSkipInstallReferrer above.
                            HMSInstallReferrer.this.stateManager.setInstallReferrerClickTime(String.valueOf(referrerDetails.getReferrerClickTimestampSeconds()));
                            HMSInstallReferrer.this.stateManager.setInstallReferrerLink(nMInstallReferrerEvent.getReferrerLink());
                            HMSInstallReferrer.this.requestSender.sendEvent(nMInstallReferrerEvent);
                            NMInstallReferrer.broadcastReferrer(HMSInstallReferrer.this.context, genereateObsalioReferrerParams);
                        } catch (Exception unused) {
                        } finally {
                            // Runs after an early return, an exception or normal completion alike,
                            // so every code-0 path closes the connection.
                            build.endConnection();
                        }
                    }
                }

                @Override // com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener
                public final void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception unused) {
        }
    }
}
