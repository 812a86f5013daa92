/*
 * Receives the MQTT client's callbacks and hands the work to a shared BipMqttManager, which also
 * supplies the context and topic. Each callback logs a line whose text decode rebuilds from an
 * encoded character table. Arriving messages go to the manager unless they are flagged to skip. A
 * lost connection ends the background process only when its cause text matches. A completed
 * connection may resubscribe and report battery state first, and it ends the background process on
 * every path.
 */
package com.sysabex.bip.mqtt;

import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import androidx.core.util.Pair;
import android.text.TextUtils;

import com.sysabex.bip.utils.AnalyticsTracker;
import o.AppUtils;
import common.DeliveryToken;
import common.Logger;
import common.MqttCallbackListener;
import common.MqttPayload;
import com.sysabex.biputil.network.NetworkUtils;

/**
 * This class handles the callbacks from MQTT client.
 */

class MqttCallbackHandler implements MqttCallbackListener {

    // Character table and key used by decode() to rebuild the encoded strings.
    private static long decodeKey = -8883912066072807002L;
    /**
     * Each decode call reads length chars from offset, so offset plus length must stay within this
     * table.
     */
    private static char[] encodedChars = {};

    private BipMqttManager manager; // Reference to the manager of mqtt connection.

    MqttCallbackHandler(BipMqttManager bipMqttManager) {
        manager = bipMqttManager;
    }

    @Override
    public final void connectionLost(Throwable cause) {
        // Connectivity is sampled before logging so the log shows whether the network was up when
        // the connection dropped.
        boolean condition = NetworkUtils.isConnected(manager.getContext());
        Logger.log(decode(14, '\u1dcd', 0).intern(), decode(23, '\u55ff', 14).intern() + cause + decode(20, '\u9323', 37).intern() + condition);
        // A null cause returns here, before cause.toString() is reached below, and so does
        // standalone mode.
        if (cause == null
                || AppUtils.isStandaloneMode()) {
            return;
        }
        // Both substrings must appear in the cause text before the background process is ended
        // with true.
        boolean matchesReason = cause.toString().contains("32109")
                && cause.toString().contains(decode(24, '\0', 57).intern());
        if (matchesReason) {
            Logger.log(decode(14, '\u1dcd', 0).intern(), decode(53, '\0', 81).intern());
            manager.handleBackgroundProcessEnded(true);
        }
    }

    @Override
    public final void messageArrived(String topic, MqttPayload.MqttMessage message) {
        Logger.log(decode(14, '\u1dcd', 0).intern(), decode(23, '\0', 134).intern() + topic + decode(11, '\0', 157).intern() + message);
        // Flagged messages are logged and dropped, never reaching manager.handleMessage.
        if (message.skipProcessing) {
            Logger.log(decode(14, '\u1dcd', 0).intern(), decode(43, '\u9b3e', 168).intern());
            return;
        }
        manager.handleMessage(message);
    }

    @Override
    public final void deliveryComplete(DeliveryToken token) {
        Logger.log(decode(14, '\u1dcd', 0).intern(), decode(16, '\0', 211).intern());
    }

    @Override
    public final void connectComplete(boolean reconnect, String serverURI) {
        Logger.log(decode(14, '\u1dcd', 0).intern(), decode(28, '\u747a', 227).intern() + reconnect);
        // Only a first connect resubscribes, and an empty topic skips both the subscription and
        // the battery report.
        if (!reconnect) {
            if (!TextUtils.isEmpty(manager.getTopic())) {
                manager.resubscribeToChannelTopics(decode(13, '\0', 255).intern() + manager.getTopic());
                // A static flag, set right after tracking, keeps the report to at most one. Below
                // API level M the flag value stays false.
                if (!BipMqttManager.isBatteryStateReported()) {
                    boolean conditionForBatteryOptimization = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PowerManager powerManager = (PowerManager) manager.getContext().getSystemService(decode(5, '\u6888', 268).intern());
                        conditionForBatteryOptimization = !powerManager.isIgnoringBatteryOptimizations(manager.getContext().getPackageName());
                    }
                    Pair<String, String> state = Pair.create(decode(19, '\ufdb1', 285).intern(), conditionForBatteryOptimization ? decode(2, '\0', 304).intern() : decode(3, '\u2af0', 306).intern());
                    AnalyticsTracker.track(manager.getContext(), decode(12, '\0', 273).intern(), new Pair[]{state});
                    BipMqttManager.setBatteryStateReported();
                }
            }
        }

        if (AppUtils.isStandaloneMode()) {
            if (reconnect) {
                // With a pending start process, a standalone reconnect broadcasts the intent, then
                // ends and returns. Every other path reaches the final call.
                if (manager.isStartProcess()) {
                    Logger.log(decode(14, '\u1dcd', 0).intern(), decode(47, '\0', 309).intern());
                    Intent initIntent = new Intent(decode(39, '\u0663', 356).intern());
                    manager.getContext().sendBroadcast(initIntent);
                    manager.handleBackgroundProcessEnded(false);
                    return;
                }
            }
        } else if (reconnect) {
            Logger.log(decode(14, '\u1dcd', 0).intern(), decode(47, '\0', 395).intern());
        }
        manager.handleBackgroundProcessEnded(false);
    }

    // Rebuilds a string of the given length from the character table, starting at offset.
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }
}
