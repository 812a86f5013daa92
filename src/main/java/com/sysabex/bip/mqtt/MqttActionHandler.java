package com.sysabex.bip.mqtt;

import common.CipherHelper;
import common.Logger;
import common.MqttActionListener;
import common.MqttToken;

/**
 * This class handles the actions from MQTT client.
 */

class MqttActionHandler implements MqttActionListener {

    // Key passed to the block cipher when decoding strings.
    private static int[] cipherKey = {};

    private BipMqttManager manager; // Reference to the manager of mqtt connection.

    MqttActionHandler(BipMqttManager bipMqttManager) {
        manager = bipMqttManager;
    }

    @Override
    public final void onSuccess(MqttToken asyncActionToken) {
        Logger.log(decode(new int[]{}, 14).intern(), decode(new int[]{}, 29).intern());
        manager.setAttemptingToReconnect();
        manager.resetReconnectCount();
    }

    @Override
    public final void onFailure(MqttToken asyncActionToken, Throwable exception) {
        Logger.log(decode(new int[]{}, 14).intern(), decode(new int[]{}, 29).intern());
        manager.resetReconnectCount();
    }

    // Decodes pairs of ints into four chars each and returns the first length chars.
    private static String decode(int[] data, int length) {
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        int[] key = (int[]) cipherKey.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            CipherHelper.transform(block, key, false);
            chars[i << 1] = block[0];
            chars[(i << 1) + 1] = block[1];
            chars[(i << 1) + 2] = block[2];
            chars[(i << 1) + 3] = block[3];
        }
        return new String(chars, 0, length);
    }
}
