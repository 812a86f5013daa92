package com.sysabex.bip.mqtt;

import common.CipherUtil;
import common.Logger;
import common.MqttActionListener;
import common.MqttToken;

class BipMqttManager$4 implements MqttActionListener {
    // Branch state; its parity selects the path taken below.
    private static int flowSeed = 0;
    private static int flowStep = 1;
    private static char gridWidth = '\u0005';
    private static char[] alphabet = {};
    private BipMqttManager this$0;

    BipMqttManager$4(BipMqttManager bipMqttManager) {
        this.this$0 = bipMqttManager;
    }

    @Override
    public final void onSuccess(MqttToken mqttToken) {
        int state = flowSeed + 103;
        flowStep = state % 128;
        if (state % 2 == 0) {
            Logger.log(decode((byte) 11, 3, new char[]{}).intern(),
                    decode((byte) 2, 60, new char[]{}).intern());
        } else {
            Logger.log(decode((byte) 63, 14, new char[]{}).intern(),
                    decode((byte) 52, 29, new char[]{}).intern());
        }
    }

    @Override
    public final void onFailure(MqttToken mqttToken, Throwable th) {
        int state = flowSeed + 19;
        flowStep = state % 128;
        if (state % 2 == 0) {
            Logger.log(decode((byte) 34, 120, new char[]{}).intern(),
                    decode((byte) 1, 4, new char[]{}).intern());
        } else {
            Logger.log(decode((byte) 63, 14, new char[]{}).intern(),
                    decode((byte) 82, 29, new char[]{}).intern());
        }
    }

    // Decodes a string constant pairwise over a character grid.
    private static String decode(byte shift, int length, char[] input) {
        char[] table = alphabet;
        char width = gridWidth;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            int state = flowStep + 45;
            flowSeed = state % 128;
            int index = state % 2 != 0 ? 1 : 0;
            while (index < length) {
                int step = flowSeed + 95;
                flowStep = step % 128;
                char first = input[index];
                char second = input[index + 1];
                if (first == second) {
                    int pairState = flowStep + 101;
                    flowSeed = pairState % 128;
                    if (pairState % 2 != 0) {
                        output[index] = (char) (first / shift);
                        output[index] = (char) (second << shift);
                    } else {
                        output[index] = (char) (first - shift);
                        output[index + 1] = (char) (second - shift);
                    }
                } else {
                    int firstRow = CipherUtil.rowOf(first, width);
                    int firstColumn = CipherUtil.columnOf(first, width);
                    int secondRow = CipherUtil.rowOf(second, width);
                    int secondColumn = CipherUtil.columnOf(second, width);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CipherUtil.shiftBack(firstRow, width);
                        int shiftedSecondRow = CipherUtil.shiftBack(secondRow, width);
                        output[index] = table[CipherUtil.indexAt(shiftedFirstRow, firstColumn, width)];
                        output[index + 1] = table[CipherUtil.indexAt(shiftedSecondRow, secondColumn, width)];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = CipherUtil.shiftBack(firstColumn, width);
                        int shiftedSecondColumn = CipherUtil.shiftBack(secondColumn, width);
                        output[index] = table[CipherUtil.indexAt(firstRow, shiftedFirstColumn, width)];
                        output[index + 1] = table[CipherUtil.indexAt(secondRow, shiftedSecondColumn, width)];
                    } else {
                        output[index] = table[CipherUtil.indexAt(firstRow, secondColumn, width)];
                        output[index + 1] = table[CipherUtil.indexAt(secondRow, firstColumn, width)];
                    }
                }
                index += 2;
            }
        }
        String result = new String(output);
        int state = flowSeed + 79;
        flowStep = state % 128;
        if (state % 2 == 0) {
            int none = ((Object[]) null).length;
        }
        return result;
    }
}
